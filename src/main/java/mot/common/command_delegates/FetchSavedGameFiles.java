/*
 * Payload-free command delegate whose log label is its class name plus the inherited sequence.
 */
package mot.common.command_delegates;

public class FetchSavedGameFiles extends CommandDeligate {

	public FetchSavedGameFiles() {
		super();
	}
	@Override
	public String toString() {
		return "FetchSavedGameFiles " + getSequence();
	}

}
