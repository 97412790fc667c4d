package mot.common.command_delegates;

/**
 * Sets the research project to the technology with the given full name.
 */
public class SetResearchProjectCmdDeligate extends CommandDeligate {

	private String tech;

	public SetResearchProjectCmdDeligate() {
		super();
	}

	public SetResearchProjectCmdDeligate(String tech) {
		super();
		this.tech = tech;
	}

	public String getTech() {
		return tech;
	}

	public String toString() {
		return "SetResearchProjectCmdDeligate " + getSequence() + " " + tech;
	}
}
