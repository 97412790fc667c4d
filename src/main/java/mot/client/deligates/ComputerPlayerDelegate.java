/*
 * Marks computer-controlled players; it adds no methods to PlayerDelegate.
 */
package mot.client.deligates;

public interface ComputerPlayerDelegate extends PlayerDelegate {}
