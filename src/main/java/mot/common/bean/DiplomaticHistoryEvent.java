/*
 * Represents one dated entry in a diplomatic history, made of a numeric type and a description.
 * The type can be given directly, defaults to generic, or is derived from a DiplomaticProposal,
 * whose summary becomes the description. The is* tests and getShortTreatyDescription all read the
 * type. As a DiplomaticHistoryItem it returns its description as the message and has no effect.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class DiplomaticHistoryEvent extends XMLBean
    implements Serializable, DiplomaticHistoryItem
{

	/**
	 * The type codes are public static fields that are not final, so any code can reassign them,
	 * and every comparison here reads their current values.
	 */
	public static int TYPE_GENERIC = 0;
	public static int TYPE_DIPLOMATIC_EXCHANGE = 1;
	public static int TYPE_START_DIPLOMATIC_RELATIONS = 2;
	public static int TYPE_END_DIPLOMATIC_RELATIONS = 4;

	public static int TYPE_WAR_DECLARED = 5;
	/**
	 * Shares the value 5 with TYPE_WAR_DECLARED, so the two name the same type.
	 */
	public static int TYPE_WAR = 5;
	public static int TYPE_PEACE = 6;
	public static int TYPE_ALLIANCE = 7;
	public static int TYPE_CANCEL_ALLIANCE = 8;
	public static int TYPE_NONAGGRESSION = 9;
	public static int TYPE_CANCEL_NONAGGRESSION = 10;
	public static int TYPE_TRADE = 11;
	public static int TYPE_RESEARCH = 12;

	public static int TYPE_CANCEL_TRADE = 13;
	public static int TYPE_CANCEL_RESEARCH = 14;
	public static int TYPE_SWAP_ASSETS = 15;

	private double date;
	private int type;
	private String description;

	public DiplomaticHistoryEvent() {
	}

	public DiplomaticHistoryEvent(double date, DiplomaticProposal proposal, String role, String person) throws ApplicationError {
		this.date = date;
		description = proposal.getDiplomaticHistorySummary(role, person);

		// The checks run in this order and the first match wins, so a proposal that is both an
		// alliance and a trade is recorded as an alliance. A swap counts only when the proposal
		// has no treaty, and anything else becomes a plain diplomatic exchange.
		if (proposal.isAlliance())
			type = TYPE_ALLIANCE;
		else if (proposal.isCancelAlliance())
			type = TYPE_CANCEL_ALLIANCE;
		else if (proposal.isNonAggression())
			type = TYPE_NONAGGRESSION;
		else if (proposal.isCancelNonAggression())
			type = TYPE_CANCEL_NONAGGRESSION;
		else if (proposal.isPeace())
			type = TYPE_PEACE;
		else if (proposal.isWar())
			type = TYPE_WAR;
		else if (proposal.isTrade())
			type = TYPE_TRADE;
		else if (proposal.isResearch())
			type = TYPE_RESEARCH;
		else if (proposal.isSwap() && !proposal.hasTreaty())
			type = TYPE_SWAP_ASSETS;
		else
			type = TYPE_DIPLOMATIC_EXCHANGE;
	}

	public DiplomaticHistoryEvent(double date, String description) {
		this.date = date;
		type = TYPE_GENERIC;
		this.description = description;
	}

	public DiplomaticHistoryEvent(double date, int type, String description) {
		this.date = date;
		this.type = type;
		this.description = description;
	}

	public DiplomaticHistoryEvent(DiplomaticHistoryEvent event) {
		this.date = event.getDate();
		type = event.getType();
		description = event.getDescription();
	}

	/**
	 * The description element is left out when description is null.
	 */
	protected void encode(XMLWriter writer) throws ApplicationError {
		writer.addElement("date", date);
		writer.addElement("type", type);
		if ( description!=null )
			writer.addElement("description", description);
	}

	protected String getElementName() {
		return "diplomatic-history-event";
	}

	public double getDate() {
		return date;
	}

	public void setDate(double date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Can return null when no description was set.
	 */
	public String toString() {
		return description;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isRelationsEstablished() {
		return type==TYPE_START_DIPLOMATIC_RELATIONS;
	}

	public boolean isRelationsEnded() {
		return type==TYPE_END_DIPLOMATIC_RELATIONS;
	}

	public boolean isWar() {
		return type==TYPE_WAR;
	}

	public boolean isPeace() {
		return type==TYPE_PEACE;
	}

	public boolean isAlliance() {
		return type==TYPE_ALLIANCE;
	}

	public boolean isCancelAlliance() {
		return type==TYPE_CANCEL_ALLIANCE;
	}

	public boolean isNonAggression() {
		return type==TYPE_NONAGGRESSION;
	}

	public boolean isCancelNonAggression() {
		return type==TYPE_CANCEL_NONAGGRESSION;
	}

	public boolean isTrade() {
		return type==TYPE_TRADE;
	}

	public boolean isResearch() {
		return type==TYPE_RESEARCH;
	}


	public boolean isSwapAssets() {
		return type==TYPE_SWAP_ASSETS;
	}


	public String getMessage() {
		return getDescription();
	}

	/**
	 * Always null here; DiplomaticHistoryEventWithEffect overrides it to return its stored text.
	 */
	public String getEffect() {
		return null;
	}

	/**
	 * Generic and diplomatic-exchange types, and any unlisted code, fall through to "Signed
	 * Unknown Treaty"; type 5 reads "War Declared".
	 */
	public String getShortTreatyDescription() {
		if ( type==TYPE_ALLIANCE )
			return "Signed Alliance Treaty";
		if ( type==TYPE_CANCEL_ALLIANCE )
			return "Cancelled Alliance Treaty";
		if ( type==TYPE_NONAGGRESSION )
			return "Signed Non Aggression Treaty";
		if ( type==TYPE_CANCEL_NONAGGRESSION )
			return "Cancelled Non Aggression Treaty";
		if ( type==TYPE_PEACE )
			return "Signed Peace Treaty";
		if ( type==TYPE_WAR )
			return "War Declared";
		if ( type==TYPE_TRADE )
			return "Signed Trade Treaty";
		if ( type==TYPE_RESEARCH )
			return "Signed Research Treaty";
		if ( type==TYPE_START_DIPLOMATIC_RELATIONS )
			return "Start Diplomatic Relations";
		if ( type==TYPE_END_DIPLOMATIC_RELATIONS )
			return "End Diplomatic Relations";
		if ( type==TYPE_SWAP_ASSETS )
			return "Swap Assets";
		return "Signed Unknown Treaty";
	}

}
