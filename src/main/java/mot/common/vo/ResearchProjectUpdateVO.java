/*
 * Pairs a player name with the research project to apply for that player; both fields are stored
 * as given.
 */
package mot.common.vo;

public class ResearchProjectUpdateVO implements ValueObject {
	private String player;
	private ResearchProjectVO project;

	public ResearchProjectUpdateVO() {
	}

	public ResearchProjectUpdateVO(String player, ResearchProjectVO project) {
		this.player = player;
		this.project = project;
	}

	@Override
	public String toString() {
		// Shows the project's technology name, or the text null when there is no project.
		return "UserResearchProjectVO [" + (project == null ? "null" : project.getTechnology()) + "]";
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public ResearchProjectVO getProject() {
		return project;
	}

	public void setProject(ResearchProjectVO project) {
		this.project = project;
	}
}
