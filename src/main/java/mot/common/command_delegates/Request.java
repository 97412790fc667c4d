/*
 * Serializable contract for any object exposing an int sequence number.
 */
package mot.common.command_delegates;

import java.io.Serializable;

public interface Request extends Serializable {
	
	public int getSequence();
	
}
