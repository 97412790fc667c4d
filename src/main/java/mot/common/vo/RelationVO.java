/*
 * Carries the diplomatic relation between two players: which treaties could be signed, which are
 * in force, a numeric value and, in the fuller form, the players' names, ratings, agreements and
 * diplomatic history. The two constructors fill different sets of fields, and anything a
 * constructor does not set keeps its Java default of false, 0 or null. Each canHave flag has both
 * an isX and a canHaveX getter that return the same field. Only the treaty flags and the value
 * have setters.
 */
package mot.common.vo;

import mot.common.bean.DiplomaticHistoryEventWithEffect;

public class RelationVO implements ValueObject {
	/**
	 * Whether each treaty type could be signed; they are set only by the first constructor and the
	 * setters.
	 */
	private boolean canHaveAllianceTreaty;
	private boolean canHaveNonAgressionTreaty;
	private boolean canHavePeaceTreaty;
	private boolean canHaveResearchTreaty;
	private boolean canHaveTradeTreaty;
	private boolean canHaveWarTreaty;

	/**
	 * Treaties currently in force, one flag per type.
	 */
	private boolean aliance;
	private boolean nonAgression;
	private boolean peace;
	private boolean research;
	private boolean trade;
	private boolean war;

	/**
	 * A single number for the relation, set by either constructor or by setValue; no range is
	 * enforced here.
	 */
	private int value;

	private String player1Name;
	private String player2Name;
	/**
	 * Set only by the second constructor and has no setter, so it is false for objects built any
	 * other way.
	 */
	private boolean relationsEstablished;
	/**
	 * What each player's computer strategist adds to the value towards the other, 0 for a human.
	 */
	private int player1Rating;
	private int player2Rating;
	/**
	 * Filled only by the second constructor; the other constructors leave them null.
	 */
	private RelationResearchAgreementVO researchAgreement;
	private RelationTradeAgreementVO tradeAgreement;
	/**
	 * Null unless the second constructor was given a history.
	 */
	private DiplomaticHistoryEventWithEffect[] diplomaticHistory;

	public RelationVO() {
	}

	/**
	 * Fills the treaty possibilities, the treaties in force and the value; names, ratings,
	 * agreements and history stay null or 0.
	 */
	public RelationVO(boolean canHaveAllianceTreaty, boolean canHaveNonAgressionTreaty, boolean canHavePeaceTreaty,
			boolean canHaveResearchTreaty, boolean canHaveTradeTreaty, boolean canHaveWarTreaty, boolean aliance,
			boolean nonAgression, boolean peace, boolean research, boolean trade, boolean war, int value) {
		this.canHaveAllianceTreaty = canHaveAllianceTreaty;
		this.canHaveNonAgressionTreaty = canHaveNonAgressionTreaty;
		this.canHavePeaceTreaty = canHavePeaceTreaty;
		this.canHaveResearchTreaty = canHaveResearchTreaty;
		this.canHaveTradeTreaty = canHaveTradeTreaty;
		this.canHaveWarTreaty = canHaveWarTreaty;
		this.aliance = aliance;
		this.nonAgression = nonAgression;
		this.peace = peace;
		this.research = research;
		this.trade = trade;
		this.war = war;
		this.value = value;
	}

	/**
	 * The relation between two named players as one of them sees it: whether they have
	 * diplomatic relations, each side's rating, the treaties in force, the research and trade
	 * agreements (null when there is none), the value and the diplomatic history.
	 */
	public RelationVO(String player1Name, String player2Name, boolean relationsEstablished, int player1Rating,
			int player2Rating, boolean aliance, boolean nonAgression, boolean peace, boolean war,
			RelationResearchAgreementVO researchAgreement, RelationTradeAgreementVO tradeAgreement, int value,
			DiplomaticHistoryEventWithEffect[] diplomaticHistory) {
		// The research and trade flags and all canHave flags are not parameters here, so they stay
		// false unless a setter changes them.
		this.player1Name = player1Name;
		this.player2Name = player2Name;
		this.relationsEstablished = relationsEstablished;
		this.player1Rating = player1Rating;
		this.player2Rating = player2Rating;
		this.aliance = aliance;
		this.nonAgression = nonAgression;
		this.peace = peace;
		this.war = war;
		this.researchAgreement = researchAgreement;
		this.tradeAgreement = tradeAgreement;
		this.value = value;
		this.diplomaticHistory = diplomaticHistory;
	}

	public String getPlayer1Name() {
		return player1Name;
	}

	public String getPlayer2Name() {
		return player2Name;
	}

	public boolean isRelationsEstablished() {
		return relationsEstablished;
	}

	public int getPlayer1Rating() {
		return player1Rating;
	}

	public int getPlayer2Rating() {
		return player2Rating;
	}

	public RelationResearchAgreementVO getResearchAgreement() {
		return researchAgreement;
	}

	public RelationTradeAgreementVO getTradeAgreement() {
		return tradeAgreement;
	}

	public DiplomaticHistoryEventWithEffect[] getDiplomaticHistory() {
		return diplomaticHistory;
	}

	public void setCanHaveAllianceTreaty(boolean canHaveAllianceTreaty) {
		this.canHaveAllianceTreaty = canHaveAllianceTreaty;
	}

	public boolean isCanHaveAllianceTreaty() {
		return canHaveAllianceTreaty;
	}

	/**
	 * Reads the same field as isCanHaveAllianceTreaty; each treaty type below has the same pair.
	 */
	public boolean canHaveAllianceTreaty() {
		return canHaveAllianceTreaty;
	}

	public void setCanHaveNonAgressionTreaty(boolean canHaveNonAgressionTreaty) {
		this.canHaveNonAgressionTreaty = canHaveNonAgressionTreaty;
	}

	public boolean isCanHaveNonAgressionTreaty() {
		return canHaveNonAgressionTreaty;
	}

	public boolean canHaveNonAgressionTreaty() {
		return canHaveNonAgressionTreaty;
	}

	public void setCanHavePeaceTreaty(boolean canHavePeaceTreaty) {
		this.canHavePeaceTreaty = canHavePeaceTreaty;
	}

	public boolean isCanHavePeaceTreaty() {
		return canHavePeaceTreaty;
	}

	public boolean canHavePeaceTreaty() {
		return canHavePeaceTreaty;
	}

	public void setCanHaveResearchTreaty(boolean canHaveResearchTreaty) {
		this.canHaveResearchTreaty = canHaveResearchTreaty;
	}

	public boolean isCanHaveResearchTreaty() {
		return canHaveResearchTreaty;
	}

	public boolean canHaveResearchTreaty() {
		return canHaveResearchTreaty;
	}

	public void setCanHaveTradeTreaty(boolean canHaveTradeTreaty) {
		this.canHaveTradeTreaty = canHaveTradeTreaty;
	}

	public boolean isCanHaveTradeTreaty() {
		return canHaveTradeTreaty;
	}

	public boolean canHaveTradeTreaty() {
		return canHaveTradeTreaty;
	}

	public void setCanHaveWarTreaty(boolean canHaveWarTreaty) {
		this.canHaveWarTreaty = canHaveWarTreaty;
	}

	public boolean isCanHaveWarTreaty() {
		return canHaveWarTreaty;
	}

	public boolean canHaveWarTreaty() {
		return canHaveWarTreaty;
	}

	public void setAliance(boolean aliance) {
		this.aliance = aliance;
	}

	public boolean isAliance() {
		return aliance;
	}

	public void setNonAgression(boolean nonAgression) {
		this.nonAgression = nonAgression;
	}

	public boolean isNonAgression() {
		return nonAgression;
	}

	public void setPeace(boolean peace) {
		this.peace = peace;
	}

	public boolean isPeace() {
		return peace;
	}

	/**
	 * The research and trade flags can be set only by the first constructor or by these setters.
	 */
	public void setResearch(boolean research) {
		this.research = research;
	}

	public boolean isResearch() {
		return research;
	}

	public void setTrade(boolean trade) {
		this.trade = trade;
	}

	public boolean isTrade() {
		return trade;
	}

	public void setWar(boolean war) {
		this.war = war;
	}

	public boolean isWar() {
		return war;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
