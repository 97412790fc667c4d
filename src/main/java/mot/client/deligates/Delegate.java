/*
 * Defines the root marker type for all client-side delegates; it declares no methods.
 */
package mot.client.deligates;

public interface Delegate {}
