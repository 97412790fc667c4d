package mot.engine.spies;

import mot.common.bean.NameList;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.NewSpyEF;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Builds up recruiting effort over turns and turns it into new defending spies.
 */
public class SpyCenter extends XMLBean {
	private int totalEffort;
	private int qtyBuiltSpies;
	private NameList playerSpies;

	private static final int MAX_SPY_RECRUITE_EFFORT = 2000;

	/**
	 * Construct a spy center.
	 */
	public SpyCenter() {
		super();
	}

	/**
	 * Set the quantity of spies built so far.
	 * 
	 * @param qty
	 *            The quantity of spies built so far.
	 */
	public void setQtyBuiltSpies(int qty) {
		qtyBuiltSpies = qty;
	}

	/**
	 * Get the quantity of spies built so far.
	 * 
	 * @return The quantity of spies built so far.
	 */
	public int getQtyBuiltSpies() {
		return qtyBuiltSpies;
	}

	/** Adds recruiting effort for this turn. */
	public void addEffort(int effort) {
		totalEffort += effort;
	}

	/**
	 * The chance of recruiting is effort against a random draw up to the threshold. Effort resets
	 * to zero only on success, so it keeps adding up until a spy joins.
	 */
	public void endTurn(Player player) throws ApplicationError {
		if (totalEffort <= 0) {
			return;
		}

		int threshold = getRecruitThreshold();
		int spyChance = Utils.random(threshold);
		if (totalEffort >= spyChance) {
			qtyBuiltSpies++;
			if (Logger.isDebug()) {
				Logger.logDebug("SpyCenter.endTurn() TotalEffort=" + totalEffort + " NEW SPY RECRUITED (" + qtyBuiltSpies + ")");
			}
			// Each new spy starts out defending its owner.
			totalEffort = 0;
			// add a new spy to defence col...
			MotEngine.instance.getSpies().addDefendingSpies(player, 1);

			// broadcast a message to the player
			MotEngine.instance.broadcast(new NewSpyEF(qtyBuiltSpies), player);
		}
	}

	/**
	 * Each spy already built raises the cost by 100. With 5 built, the threshold is 2000 + 500 =
	 * 2500.
	 */
	private int getRecruitThreshold() {
		return MAX_SPY_RECRUITE_EFFORT + qtyBuiltSpies * 100;
	}

	/**
	 * An estimate that counts this turn's planned effort. It can go above 1.0, which means a sure
	 * recruit. With 1000 saved and 500 planned against 2500, the result is 0.6.
	 */
	public double getChanceToRecuite(UserPlayer player) {
		int effort = player.getSpyRecruitEffortPerTurn();
		double threshold = getRecruitThreshold();
		return (double) (totalEffort + effort) / threshold;
	}

	/**
	 * False when no names are recorded or the player is null.
	 */
	public boolean canViewDetailsOf(Player player) {
		if (playerSpies == null || player == null) {
			return false;
		}
		return playerSpies.contains(player.getName());
	}

	public void addPlayerSpy(Player player) {
		if (playerSpies == null) {
			playerSpies = new NameList();
		}
		playerSpies.add(player.getName());
	}

	@Override
	protected void writeContent(XMLWriter xml) throws ApplicationError {
		xml.addElement("qty-built-spies", qtyBuiltSpies);
		xml.addElement("total-effort", totalEffort);
		if (playerSpies != null) {
			playerSpies.toXML(xml, "player-spies");
		}
	}

	@Override
	protected String getElementName() {
		return "spy-center";
	}

	/**
	 * @param totalEffort
	 *            The totalEffort to set.
	 */
	public void setTotalEffort(int totalEffort) {
		this.totalEffort = totalEffort;
	}

	/**
	 * @return Returns the totalEffort.
	 */
	public int getTotalEffort() {
		return totalEffort;
	}

	public void setPlayerSpies(NameList spies) {
		playerSpies = spies;
	}

	public NameList getPlayerSpies() {
		return playerSpies;
	}

	/**
	 * Names of the players whose details can be viewed, or null.
	 */
	public String[] getPlayerSpiesAsArray() {
		if (playerSpies == null) {
			return null;
		}
		return playerSpies.getNamesAsArray();
	}
}
