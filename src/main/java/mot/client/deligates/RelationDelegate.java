/*
 * Holds one player's relation to another as a value plus one flag per treaty kind, all fixed at
 * construction. The canHave methods work out which treaties may still be offered from only the
 * war, trade and research flags, while the peace, non-aggression and alliance flags are only read
 * back through the is getters.
 */
package mot.client.deligates;

import mot.common.util.ApplicationError;

public class RelationDelegate implements Delegate {

	private int value;
	private boolean peace;
	private boolean war;
	private boolean nonAgression;
	private boolean alliance;
	private boolean trade;
	private boolean research;

	public RelationDelegate(
		int value,
		boolean peace,
		boolean war,
		boolean nonAggression,
		boolean alliance,
		boolean trade,
		boolean research) {

		this.value = value;
		this.peace = peace;
		this.war = war;
		this.nonAgression = nonAggression;
		this.alliance = alliance;
		this.trade = trade;
		this.research = research;
	}

	public int getValue() {
		return value;
	}

	public boolean canHaveWarTreaty() {
		return !war;
	}

	/**
	 * Needs both no war and no trade treaty yet, so war=false with trade=true gives false.
	 */
	public boolean canHaveTradeTreaty() {
		return (!war && !trade);
	}

	public boolean canHaveResearchTreaty() {
		return (!war && !research);
	}

	/**
	 * Unlike the other canHave checks, peace can only be offered while at war.
	 */
	public boolean canHavePeaceTreaty() {
		return (war);
	}

	public boolean canHaveNonAgressionTreaty() {
		return (!war);
	}

	public boolean canHaveAllianceTreaty() {
		return (!war);
	}

	public boolean isWar() throws ApplicationError {
		return war;
	}

	public boolean isNonAgression() throws ApplicationError {
		return nonAgression;
	}

	public boolean isPeace() throws ApplicationError {
		return peace;
	}

	public boolean isAliance() throws ApplicationError {
		return alliance;
	}

	public boolean isTrade() throws ApplicationError {
		return trade;
	}

	public boolean isResearch() throws ApplicationError {
		return research;
	}

}
