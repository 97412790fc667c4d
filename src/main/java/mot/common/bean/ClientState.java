/*
 * Holds one global, mutable flag in a static field, false until some code sets it.
 */
package mot.common.bean;

public class ClientState {
	
	public static boolean localClientInUse_ignoreExploredState = false;
	
}
