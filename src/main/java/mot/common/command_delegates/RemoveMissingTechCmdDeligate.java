/*
 * Command naming a technology and another player, with a toString that shows only the sequence and
 * the bracketed tech name.
 */
package mot.common.command_delegates;

public class RemoveMissingTechCmdDeligate extends CommandDeligate {

    private String techName;
    private String otherPlayerName;

    public RemoveMissingTechCmdDeligate() {
        // empty
    }

    /**
     * Argument order is other player first, then tech name, which is the reverse of the field
     * declarations.
     */
    public RemoveMissingTechCmdDeligate(String otherPlayerName, String techName) {
    	this.otherPlayerName = otherPlayerName;
        this.techName = techName;
    }

    @Override
    public String toString() {
        // The other player's name is left out of this text.
        return "RemoveMissingTechCmdDeligate " + getSequence() + " [" + techName + "]";
    }

	public String getTechName() {
		return techName;
	}

	public void setTechName(String techName) {
		this.techName = techName;
	}

	public String getOtherPlayerName() {
		return otherPlayerName;
	}

	public void setOtherPlayerName(String otherPlayerName) {
		this.otherPlayerName = otherPlayerName;
	}

}
