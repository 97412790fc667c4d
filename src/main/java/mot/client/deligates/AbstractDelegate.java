/*
 * Defines an empty abstract base type that declares no fields or methods.
 */
package mot.client.deligates;

public abstract class AbstractDelegate {}
