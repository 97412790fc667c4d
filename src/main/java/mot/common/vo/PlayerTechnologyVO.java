package mot.common.vo;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * A technology, by full name, that a player has just gained.
 */
public class PlayerTechnologyVO implements ValueObject {
	private String technology;
	private String player;

	public PlayerTechnologyVO() {
	}

	public PlayerTechnologyVO(String technology, String player) {
		this.technology = technology;
		this.player = player;
	}

	/**
	 * The technology looked up by the full name carried.
	 */
	public Technology getTechnology() throws ApplicationError {
		return Technologies.getTechnology(technology);
	}

	public String getPlayer() {
		return player;
	}
}
