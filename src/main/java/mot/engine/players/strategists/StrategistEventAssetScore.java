/*
 * Abstract strategist event that carries a net asset score next to the player and turn kept by its
 * parent, and emits that score as an XML element when the event's content is written.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

public abstract class StrategistEventAssetScore extends StratagistEvent {
	private int netAssetScore;

	/**
	 * Leaves the score at its default of 0 until the setter is called.
	 */
	protected StrategistEventAssetScore() {
	}


	protected StrategistEventAssetScore(Player player, int turn, int netAssetScore) {
		super(player, turn);
		this.netAssetScore = netAssetScore;
	}

	/**
	 * @return the netAssetScore
	 */
	public int getNetAssetScore() {
		return this.netAssetScore;
	}

	/**
	 * @param netAssetScore
	 *            the netAssetScore to set
	 */
	public void setNetAssetScore(int netAssetScore) {
		this.netAssetScore = netAssetScore;
	}

	protected void writeContent(XMLWriter xmlwriter) throws ApplicationError {
		// The parent's elements are written first, so the score element always comes after them.
		super.writeContent(xmlwriter);
		xmlwriter.addElement("net-asset-score", this.netAssetScore);
	}
}
