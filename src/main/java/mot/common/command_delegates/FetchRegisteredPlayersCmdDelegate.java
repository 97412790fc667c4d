/*
 * Request with no state of its own; toString gives a label and the sequence.
 */
package mot.common.command_delegates;

public class FetchRegisteredPlayersCmdDelegate extends CommandDeligate {

    public String toString() {
	return "FetchRegisteredPlayers " + getSequence();
    }
}
