/*
 * Pairs a player name with an influence score; the name is fixed once built, while the score can
 * be replaced or accumulated.
 */
package mot.common.bean;

import java.io.Serializable;

/**
 * One player's influence in a galaxy sector.
 */
public class SectorInfluenceItem implements Serializable {

	private String player;

	private int influence;

	public SectorInfluenceItem(String player, int influence) {
		this.player = player;
		this.influence = influence;
	}

	public String getPlayer() {
		return player;
	}

	public int getInfluence() {
		return influence;
	}

	public void setInfluence(int influence) {
		this.influence = influence;
	}

	/**
	 * Accumulates rather than replaces: a score of 5 followed by addInfluence(3) gives 8.
	 */
	public void addInfluence(int influence) {
		this.influence += influence;
	}
}
