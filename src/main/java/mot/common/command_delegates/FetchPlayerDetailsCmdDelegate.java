/*
 * Request built with a player name; toString returns a fixed label without the sequence.
 */
package mot.common.command_delegates;

public class FetchPlayerDetailsCmdDelegate extends CommandDeligate {

	private String name;

	public FetchPlayerDetailsCmdDelegate(String name) {
		this.name = name;
	}

	public String toString() {
		return "FetchEmpireDetailsCmdDelegate";
	}
}
