package mot.common.bean;

import java.io.Serializable;

/**
 * A player's name, type ("Computer" or "Human") and colour, as shown in a galaxy preview.
 */
public class PlayerSummary implements Serializable {

	private String name;

	private String type;

	private PlayerColor playerColor;

	public PlayerSummary(String name, String type, PlayerColor playerColor) {
		this.name = name;
		this.type = type;
		this.playerColor = playerColor;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public boolean isTypeHuman() {
		return "Human".equals(type);
	}

	public PlayerColor getPlayerColor() {
		return playerColor;
	}
}
