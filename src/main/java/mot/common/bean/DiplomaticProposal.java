/*
 * Holds one diplomatic proposal between two players: ten treaty flags (war, peace, the pacts,
 * trade, research and four cancellations), an optional ally name to defend, and two optional
 * PlayerAssets bundles, offered and wanted. Static factories build single-purpose proposals, while
 * the add and remove methods grow and shrink the bundles, creating a bundle on first use and
 * resetting it to null once it holds no assets. Null therefore marks an absent side, and the
 * classifiers (isDemand, isSwap, isFreeGift) test only for null. The text methods branch on the
 * same flags and bundles to build HTML or one-line messages for history, requests and replies.
 * encode writes only the set flags and present bundles.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.vo.TechnologyListVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * encode and getElementName are this class's XMLBean overrides. Java serialization differs from
 * encode here: no field is transient, so it also carries executed and strategistEventCreated.
 */
public class DiplomaticProposal extends XMLBean implements Serializable {

	/**
	 * Treaty flags. Any number may be true at once; hasTreaty, getQtyTreaties, removeTreaies,
	 * removeAll and encode each read or reset all ten.
	 */
	private boolean war;

	private boolean peace;

	private boolean nonAggression;

	private boolean alliance;

	private boolean trade;

	private boolean research;

	private boolean cancelNonAggression;

	private boolean cancelAlliance;

	private boolean cancelResearch;

	private boolean cancelTrade;

	/**
	 * Name of the ally to defend; null means no such request, and isDefendAlly tests only this. It
	 * is not one of the ten flags, so hasTreaty, getQtyTreaties and isEmpty ignore it.
	 */
	private String defendAlly;

	/**
	 * Assets the proposing side gives. Null means it gives nothing; the add methods create it
	 * lazily and the remove methods set it back to null once it holds no assets.
	 */
	private PlayerAssets offered;

	/**
	 * Assets the proposing side asks for; the history summary lists them as what it received. The
	 * null rules are the same as for offered.
	 */
	private PlayerAssets wanted;

	/**
	 * Set only through setExecuted. clear resets it, but removeTreaies and removeAll leave it, and
	 * the copy constructor starts it at false.
	 */
	private boolean executed = false;

	/**
	 * Set only through its setter. No other method here reads or resets it, not even clear.
	 */
	private boolean strategistEventCreated = false;

	/**
	 * A quick way to create a war declaration
	 * 
	 * @return
	 */
	public static DiplomaticProposal getWar() {
		// Each treaty factory starts from the no-arg constructor, so every other flag is false and
		// both bundles are null, which makes hasTreaty true and hasAssets false.
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setWar(true);
		return proposal;
	}

	/**
	 * A quick way to create a peace request
	 * 
	 * @return
	 */
	public static DiplomaticProposal getPeace() {
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setPeace(true);
		return proposal;
	}

	/**
	 * A quick way to create a non-aggression treaty request
	 * 
	 * @return
	 */
	public static DiplomaticProposal getNonAggression() {
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setNonAggression(true);
		return proposal;
	}

	/**
	 * A quick way to create a alliance treaty request
	 * 
	 * @return
	 */
	public static DiplomaticProposal getAlliance() {
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setAlliance(true);
		return proposal;
	}

	/**
	 * A quick way to create a trade treaty request
	 * 
	 * @return
	 */
	public static DiplomaticProposal getTrade() {
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setTrade(true);
		return proposal;
	}

	/**
	 * A quick way to create a research treaty request
	 * 
	 * @return
	 */
	public static DiplomaticProposal getResearch() {
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setResearch(true);
		return proposal;
	}

	/**
	 * Create a cancel non-aggression treaty request
	 * 
	 * @return
	 */
	public static DiplomaticProposal getCancelNonAggression() {
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setCancelNonAggression(true);
		return proposal;
	}

	/**
	 * Create a Cancel alliance treaty request
	 * 
	 * @return
	 */
	public static DiplomaticProposal getCancelAlliance() {
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setCancelAlliance(true);
		return proposal;
	}

	/**
	 * Create a cancel research treaty request
	 * 
	 * @return
	 */
	public static DiplomaticProposal getCancelResearch() {
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setCancelResearch(true);
		return proposal;
	}

	/**
	 * Create a Cancel Trade treaty request
	 * 
	 * @return
	 */
	public static DiplomaticProposal getCancelTrade() {
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setCancelTrade(true);
		return proposal;
	}

	/**
	 * Create a defend ally proposal
	 * 
	 * @param ally
	 * @return
	 */
	public static DiplomaticProposal getDefendAlly(String ally) {
		// The name is stored as given. A null name yields a proposal with no request at all:
		// isDefendAlly is false and containsProposal is false.
		DiplomaticProposal proposal = new DiplomaticProposal();
		proposal.setDefendAlly(ally);
		return proposal;
	}

	/**
	 * A quick way to create an asset give request
	 * 
	 * @param technology
	 * @param levels
	 * @param tradingUnits
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal gift(Technology technology, int levels, String tradingUnits) throws ApplicationError {
		// Gift factories fill only the offered side and set no flag, so the result satisfies
		// isFreeGift and the one-line texts take their gift branch.
		return new DiplomaticProposal(new PlayerAssets(technology, levels, tradingUnits), null);
	}

	/**
	 * A quick way to create an asset give request
	 * 
	 * @param technology
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal gift(Technology technology) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(technology), null);
	}

	/**
	 * A quick way to create an asset give request
	 * 
	 * @param planetName
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal gift(String planetName) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(planetName), null);
	}

	/**
	 * A quick way to create an asset give request
	 * 
	 * @param money
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal gift(int money) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(money), null);
	}

	/**
	 * A quick way to create an asset give request
	 * 
	 * @param craft
	 * @return
	 */
	public static DiplomaticProposal gift(NameList craft) {
		return new DiplomaticProposal(new PlayerAssets(craft), null);
	}

	/**
	 * A quick way to create an asset demand request
	 * 
	 * @param technology
	 * @param levels
	 * @param tradingUnits
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal demand(Technology technology, int levels, String tradingUnits) throws ApplicationError {
		// Demand factories mirror the gifts: only wanted is set, so isDemand holds while
		// isFreeGift and isSwap do not.
		return new DiplomaticProposal(null, new PlayerAssets(technology, levels, tradingUnits));
	}

	/**
	 * A quick way to create an asset demand request
	 * 
	 * @param technology
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal demand(Technology technology) throws ApplicationError {
		return new DiplomaticProposal(null, new PlayerAssets(technology));
	}

	/**
	 * A quick way to create an asset demand request
	 * 
	 * @param planetName
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal demand(String planetName) throws ApplicationError {
		return new DiplomaticProposal(null, new PlayerAssets(planetName));
	}

	/**
	 * A quick way to create an asset demand request
	 * 
	 * @param money
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal demand(int money) throws ApplicationError {
		return new DiplomaticProposal(null, new PlayerAssets(money));
	}

	/**
	 * A quick way to create an asset demand request
	 * 
	 * @param craft
	 * @return
	 */
	public static DiplomaticProposal demand(NameList craft) {
		return new DiplomaticProposal(null, new PlayerAssets(craft));
	}

	/**
	 * A quick way to create an asset demand request
	 * 
	 * @param assets
	 * @return
	 */
	public static DiplomaticProposal demand(PlayerAssets assets) {
		// The bundle is stored by reference, so later changes made through the caller's reference
		// are seen by this proposal and by its text methods.
		return new DiplomaticProposal(null, assets);
	}

	/**
	 * A quick way to create an asset swap request
	 * 
	 * @param techA
	 * @param levelsA
	 * @param tradingUnitsNameA
	 * @param techB
	 * @param levelsB
	 * @param tradingUnitsNameB
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal swap(Technology techA, int levelsA, String tradingUnitsNameA, Technology techB,
			int levelsB, String tradingUnitsNameB) throws ApplicationError {
		// Swap factories fill both sides, the A arguments offered and the B arguments wanted, so
		// isSwap holds.
		return new DiplomaticProposal(new PlayerAssets(techA, levelsA, tradingUnitsNameA), new PlayerAssets(techB, levelsB,
				tradingUnitsNameB));
	}

	/**
	 * A quick way to create an asset swap request
	 * 
	 * @param techA
	 * @param techB
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal swap(Technology techA, Technology techB) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(techA), new PlayerAssets(techB));
	}

	/**
	 * A quick way to create an asset swap request
	 * 
	 * @param moneyA
	 * @param moneyB
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal swap(int moneyA, int moneyB) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(moneyA), new PlayerAssets(moneyB));
	}

	/**
	 * A quick way to create an asset swap request
	 * 
	 * @param planetNameA
	 * @param planetNameB
	 * @return
	 * @throws ApplicationError
	 */
	public static DiplomaticProposal swap(String planetNameA, String planetNameB) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(planetNameA), new PlayerAssets(planetNameB));
	}

	public DiplomaticProposal() {
		super();
	}

	/**
	 * Both bundles are stored by reference and either may be null. Two nulls give the same state
	 * as the no-arg constructor.
	 */
	public DiplomaticProposal(PlayerAssets offered, PlayerAssets wanted) {
		super();
		this.offered = offered;
		this.wanted = wanted;
	}

	/**
	 * Copy constructor. It copies every treaty flag and the ally name, then wraps each non-null
	 * bundle in a new PlayerAssets built from it, so the copy never holds the source's bundle
	 * instances. executed and strategistEventCreated are not copied and start false.
	 */
	public DiplomaticProposal(DiplomaticProposal diplomaticRequest) {
		super();
		this.war = diplomaticRequest.isWar();
		this.peace = diplomaticRequest.isPeace();
		this.nonAggression = diplomaticRequest.isNonAggression();
		this.alliance = diplomaticRequest.isAlliance();
		this.trade = diplomaticRequest.isTrade();
		this.research = diplomaticRequest.isResearch();
		this.defendAlly = diplomaticRequest.getDefendAlly();
		this.cancelNonAggression = diplomaticRequest.isCancelNonAggression();
		this.cancelAlliance = diplomaticRequest.isCancelAlliance();
		this.cancelResearch = diplomaticRequest.isCancelResearch();
		this.cancelTrade = diplomaticRequest.isCancelTrade();
		// A null bundle stays null, so the copy classifies as the same gift, demand or swap as the
		// source.
		if (diplomaticRequest.getOffered() != null) {
			this.offered = new PlayerAssets(diplomaticRequest.getOffered());
		}
		if (diplomaticRequest.getWanted() != null) {
			this.wanted = new PlayerAssets(diplomaticRequest.getWanted());
		}
	}

	/**
	 * @param offered
	 *            the offered to set
	 */
	public void setOffered(PlayerAssets offered) {
		this.offered = offered;
	}

	/**
	 * @return the offered
	 */
	public PlayerAssets getOffered() {
		return offered;
	}

	/**
	 * Creates an empty bundle on demand and keeps it, so offered is non-null afterwards even if
	 * empty. A prior demand then stops satisfying isDemand and starts satisfying isSwap, because
	 * those test for null, not content.
	 */
	public PlayerAssets getOfferedNotNull() {
		if (offered == null) {
			offered = new PlayerAssets();
		}
		return offered;
	}

	/**
	 * @param wanted
	 *            the wanted to set
	 */
	public void setWanted(PlayerAssets wanted) {
		this.wanted = wanted;
	}

	/**
	 * @return the wanted
	 */
	public PlayerAssets getWanted() {
		return wanted;
	}

	/**
	 * Same lazy creation for wanted. After this call isFreeGift and isWarWithNoDemand turn false
	 * even if the new bundle stays empty, since they test wanted for null.
	 */
	public PlayerAssets getWantedNotNull() {
		if (wanted == null) {
			wanted = new PlayerAssets();
		}
		return wanted;
	}

	public boolean isWar() {
		return war;
	}

	public void setWar(boolean war) {
		this.war = war;
	}

	/**
	 * War counts as plain war only while wanted is null; any wanted bundle, even an empty one,
	 * turns it into isWarWithDemand.
	 */
	public boolean isWarWithNoDemand() {
		return war && wanted == null;
	}

	/**
	 * The classifiers look only at which bundles are null. For example, offered null and wanted
	 * non-null is a demand whatever wanted holds, and both non-null is a swap even if one side is
	 * empty.
	 */
	public boolean isDemand() {
		return offered == null && wanted != null;
	}

	public boolean isSwap() {
		return offered != null && wanted != null;
	}

	public boolean isWarWithDemand() {
		return war && wanted != null;
	}

	/**
	 * Unlike isDemand and isSwap, a gift also needs every treaty flag off. defendAlly is not a
	 * flag, so it does not stop a proposal counting as a free gift.
	 */
	public boolean isFreeGift() {
		return !hasTreaty() && offered != null && wanted == null;
	}

	public boolean isPeace() {
		return peace;
	}

	public void setPeace(boolean peace) {
		this.peace = peace;
	}

	public boolean isNonAggression() {
		return nonAggression;
	}

	public void setNonAggression(boolean nonAggression) {
		this.nonAggression = nonAggression;
	}

	public boolean isAlliance() {
		return alliance;
	}

	public void setAlliance(boolean alliance) {
		this.alliance = alliance;
	}

	public boolean isTrade() {
		return trade;
	}

	public void setTrade(boolean trade) {
		this.trade = trade;
	}

	public boolean isResearch() {
		return research;
	}

	public void setResearch(boolean research) {
		this.research = research;
	}

	public boolean isDefendAlly() {
		return defendAlly != null;
	}

	public String getDefendAlly() {
		return defendAlly;
	}

	public void setDefendAlly(String defendAlly) {
		this.defendAlly = defendAlly;
	}

	/**
	 * True when any of the ten flags is set. Assets and defendAlly are not considered, so a
	 * defend-only or assets-only proposal returns false.
	 */
	public boolean hasTreaty() {
		return war || peace || nonAggression || alliance || trade || research || cancelAlliance || cancelNonAggression
				|| cancelTrade || cancelResearch;
	}

	/**
	 * Clears the ten flags only. defendAlly, both bundles and executed keep their values.
	 */
	public void removeTreaies() {
		war = false;
		peace = false;
		nonAggression = false;
		alliance = false;
		trade = false;
		research = false;
		cancelAlliance = false;
		cancelNonAggression = false;
		cancelResearch = false;
		cancelTrade = false;
	}

	/**
	 * Returns to the no-arg state by setting both bundles to null, so any bundle a caller obtained
	 * earlier is left as it was. removeAll instead empties the bundles in place.
	 * strategistEventCreated is not reset.
	 */
	public void clear() {
		removeTreaies();
		offered = null;
		wanted = null;
		executed = false;
		defendAlly = null;
	}

	/**
	 * A premade text description of the action that took place and who initiated the action
	 * 
	 * @param diplomatID
	 *            Who set the proposal
	 * @param otherDiplomatID
	 *            Who accepted, denied the proposal, etc...
	 * @return
	 * @throws ApplicationError
	 */
	public String getDiplomaticHistorySummary(String diplomatID, String otherDiplomatID) throws ApplicationError {
		// War is tested first, so any war proposal gets an under-threat-of-war text whatever other
		// flags are set. These war branches test the bundles only for null; the later branches
		// also require hasAssets. In the war swap text, offered is listed after Offered and wanted
		// after Received.
		if (isWar()) {
			if (wanted != null && offered != null) {
				return "<html>" + otherDiplomatID + " agreed to asset swap " + diplomatID + " under threat of war<br/>Offered: "
						+ getAssetsText(offered, "&nbsp;&nbsp;&nbsp;") + "<br/>Received: "
						+ getAssetsText(wanted, "&nbsp;&nbsp;&nbsp;") + "</html>";
			} else if (wanted != null) {
				return "<html>" + otherDiplomatID + " agreed to asset demand by " + diplomatID + " under threat of war<br/>Received: "
						+ getAssetsText(wanted, "&nbsp;&nbsp;&nbsp;") + "</html>";
			} else if (offered != null) {
				return "<html>" + otherDiplomatID + " agreed to take a gift " + diplomatID + " under threat of war<br/>Offered: "
						+ getAssetsText(offered, "&nbsp;&nbsp;&nbsp;") + "</html>";
			} else {
				// War with neither bundle present yields a plain text line without the html
				// wrapper, unlike the asset texts above.
				return diplomatID + L._DECLARED_WAR_ON_ + otherDiplomatID;
			}
		} else if (wanted != null && wanted.hasAssets() && offered != null && offered.hasAssets()) {
			String offeredText = getAssetsText(offered, false, false);
			String wantedText = getAssetsText(wanted, false, false);
			// With a treaty alongside the swap, getTreatyString lists every set flag plus the ally
			// name after a Treaties label.
			if (hasTreaty()) {
				return "<html>" + otherDiplomatID + " agreed to asset swap that " + diplomatID + " proposed<br/>Offered: "
						+ offeredText + "<br/>Received: " + wantedText + "<br/>Treaties: " + getTreatyString() + "</html>";
			} else {
				return "<html>" + otherDiplomatID + " agreed to asset swap that " + diplomatID + " proposed<br/>Offered: "
						+ offeredText + "<br/>Received: " + wantedText + "</html>";
			}
		} else if (offered != null && offered.hasAssets() && (wanted == null || !wanted.hasAssets())) {
			String offeredText = getAssetsText(offered, false, false);
			if (hasTreaty()) {
				String treatyString = getTreatyString();
				return "<html>" + otherDiplomatID + " agreed to " + getTreatyString() + "from " + diplomatID
						+ " with gifts<br/>Offered: " + offeredText + "<br/>Treaties: " + treatyString + "</html>";
			} else {
				return "<html>" + diplomatID + " gave a gift to " + otherDiplomatID + "<br/>Offered: " + offeredText + "</html>";
			}

		} else if (wanted != null && wanted.hasAssets() && (offered == null || !offered.hasAssets())) {
			String wantedText = getAssetsText(wanted, false, false);
			if (hasTreaty()) {
				String treatyString = getTreatyString();
				return "<html>" + otherDiplomatID + " agreed to " + getTreatyString() + "from " + diplomatID
						+ " with demand<br/>Received: " + wantedText + "<br/>Treaties: " + treatyString + "</html>";
			} else {
				return "<html>" + diplomatID + " demanded a gift from " + otherDiplomatID + "<br/>Received: " + wantedText
						+ "</html>";
			}
		} else {
			// Neither side holds assets. The first flag found in the order alliance,
			// non-aggression, peace, trade, research names the agreement. A cancellation returns
			// at once with diplomatID as the actor. If nothing matches, for example only
			// defendAlly is set, the result is otherDiplomatID, " from ", diplomatID.
			String rc = otherDiplomatID;
			if (isAlliance()) {
				rc += " agreed to an " + L.ALLIENCE_TREATY;
			} else if (isNonAggression()) {
				rc += " agreed to a " + L.NON_AGGRESSION_TREATY;
			} else if (isPeace()) {
				rc += " agreed to a " + L.PEACE_TREATY;
			} else if (isTrade()) {
				rc += " agreed to a " + L.TRADE_TREATY;
			} else if (isResearch()) {
				rc += " agreed to a " + L.RESEARCH_TREATY;
			} else if (isCancelAlliance()) {
				return diplomatID + " cancelled alliance with " + otherDiplomatID;
			} else if (isCancelNonAggression()) {
				return diplomatID + " cancelled non aggression treaty with " + otherDiplomatID;
			} else if (isCancelResearch()) {
				return diplomatID + " cancelled Research Agreement with " + otherDiplomatID;
			} else if (isCancelTrade()) {
				return diplomatID + " cancelled Trade Agreement with " + otherDiplomatID;
			}
			return rc + " from " + diplomatID;

		}
	}

	/**
	 * Concise text description of what must get done
	 * 
	 * @return
	 * @throws ApplicationError
	 */
	public String getOneLineProposalText(String adversaryDiplomatID) throws ApplicationError {
		// Assets take priority here. When either side holds assets, only the exchange, gift or
		// demand is described. Treaties appear only because appendTreaty is true, which adds the
		// peace, non-aggression, alliance, trade and research labels to each side's text; in a
		// swap both texts carry them.
		if (wanted != null && wanted.hasAssets() && offered != null && offered.hasAssets()) {
			String offeredText = getAssetsText(offered, false, true);
			String wantedText = getAssetsText(wanted, false, true);

			return L.YOU_OFFERED_ + adversaryDiplomatID + " " + offeredText + L._IN_EXCHANGE_FOR + wantedText;
		} else if (offered != null && offered.hasAssets() && (wanted == null || !wanted.hasAssets())) {
			String offeredText = getAssetsText(offered, false, true);
			return L.YOU_GIFTED_ + adversaryDiplomatID + L._WITH_ + offeredText;
		} else if (wanted != null && wanted.hasAssets() && (offered == null || !offered.hasAssets())) {
			String wantedText = getAssetsText(wanted, false, true);
			return L.YOU_DEMANDED_ + adversaryDiplomatID + L._GIVE_YOU_ + wantedText;
		} else {
			// No assets on either side. War chooses the opening, then one treaty is named, checked
			// in the order alliance, cancel alliance, non-aggression, cancel non-aggression,
			// cancel research, cancel trade, peace, trade, research. War alone yields only the
			// declaration.
			String rc = null;
			if (isWar()) {
				rc = L.YOU_DECLARED_WAR_ON + adversaryDiplomatID;
			} else {
				rc = L.YOU_OFFERED_ + adversaryDiplomatID;
			}
			if (isAlliance()) {
				rc += " " + L.ALLIENCE_TREATY;
			} else if (isCancelAlliance()) {
				rc += " cancel " + L.ALLIENCE_TREATY;
			} else if (isNonAggression()) {
				rc += " " + L.NON_AGGRESSION_TREATY;
			} else if (isCancelNonAggression()) {
				rc += " cancel " + L.NON_AGGRESSION_TREATY;
			} else if (isCancelResearch()) {
				rc += " cancel " + L.TREATY_RESEARCH;
			} else if (isCancelTrade()) {
				rc += " cancel " + L.TRADE_TREATY;
			} else if (isPeace()) {
				rc += " " + L.PEACE_TREATY;
			} else if (isTrade()) {
				rc += " " + L.TRADE_TREATY;
			} else if (isResearch()) {
				rc += " " + L.RESEARCH_TREATY;
			}
			return rc;
		}
	}

	/**
	 * Concise history text describing the rejected proposal
	 * 
	 * @return
	 * @throws ApplicationError
	 */
	public String getOneLineDiplomaticHistoryRejectionText() throws ApplicationError {
		// Same branch order and treaty priority as getOneLineProposalText, but the text names no
		// adversary.
		if (wanted != null && wanted.hasAssets() && offered != null && offered.hasAssets()) {
			String offeredText = getAssetsText(offered, false, true);
			String wantedText = getAssetsText(wanted, false, true);

			return "Rejected exchange " + offeredText + " for " + wantedText;
		} else if (offered != null && offered.hasAssets() && (wanted == null || !wanted.hasAssets())) {
			String offeredText = getAssetsText(offered, false, true);
			return "Rejected gift of " + offeredText;
		} else if (wanted != null && wanted.hasAssets() && (offered == null || !offered.hasAssets())) {
			String wantedText = getAssetsText(wanted, false, true);
			return "Rejected demand of " + wantedText;
		} else {
			// With war set, the opening notes that war followed the rejection. Any flag then
			// matched is appended the same way as in the proposal text.
			String rc = null;
			if (isWar()) {
				rc = "War declared because rejection of ";
			} else {
				rc = "Rejected ";
			}
			if (isAlliance()) {
				rc += " " + L.ALLIENCE_TREATY;
			} else if (isCancelAlliance()) {
				rc += " cancel " + L.ALLIENCE_TREATY;
			} else if (isNonAggression()) {
				rc += " " + L.NON_AGGRESSION_TREATY;
			} else if (isCancelNonAggression()) {
				rc += " cancel " + L.NON_AGGRESSION_TREATY;
			} else if (isCancelResearch()) {
				rc += " cancel " + L.TREATY_RESEARCH;
			} else if (isCancelTrade()) {
				rc += " cancel " + L.TRADE_TREATY;
			} else if (isPeace()) {
				rc += " " + L.PEACE_TREATY;
			} else if (isTrade()) {
				rc += " " + L.TRADE_TREATY;
			} else if (isResearch()) {
				rc += " " + L.RESEARCH_TREATY;
			}
			return rc;
		}
	}

	/**
	 * HTML block form used by the war history and request messages. Each present item goes on its
	 * own line, joined by <br/>, with tabs prefixed to every line when tabs is non-null.
	 * noBreakAbove stays true until the first item is written, so no break leads the text.
	 * Example: money 50 and two technologies give the money line, a break, technology one, a
	 * break, technology two. playerAssets must be non-null; money of zero or less is left out.
	 */
	private String getAssetsText(PlayerAssets playerAssets, String tabs) throws ApplicationError {
		StringBuilder rc = new StringBuilder();
		boolean noBreakAbove = true;
		if (playerAssets.getMoney() > 0) {
			if (tabs != null) {
				rc.append(tabs);
			}
			rc.append(L.MONEY_ + playerAssets.getMoney());
			noBreakAbove = false;
		}
		TechnologyListVO technologies = playerAssets.getTechnologies();
		// A non-null technology list clears noBreakAbove even when its array is null or empty, so
		// a planet or craft that follows is still preceded by a break.
		if (technologies != null) {
			if (!noBreakAbove) {
				rc.append("<br/>");
			}
			Technology[] technologyArray = technologies.getAllAsArray();
			if (technologyArray != null) {
				// The test on i puts breaks only between technologies; the break before the first
				// one was already added above.
				for (int i = 0; i < technologyArray.length; i++) {
					if (i > 0) {
						rc.append("<br/>");
					}
					if (tabs != null) {
						rc.append(tabs);
					}
					rc.append(L.TECHNOLOGY_ + technologyArray[i].getName());
				}
			}
			noBreakAbove = false;
		}
		if (playerAssets.getPlanet() != null) {
			if (!noBreakAbove) {
				rc.append("<br/>");
			}
			if (tabs != null) {
				rc.append(tabs);
			}
			rc.append(L.PLANET + " " + playerAssets.getPlanet());
			noBreakAbove = false;
		}
		if (playerAssets.getCraftNames() != null) {
			if (!noBreakAbove) {
				rc.append("<br/>");
			}
			if (tabs != null) {
				rc.append(tabs);
			}
			rc.append(L.CRAFT_ + playerAssets.getCraftNames());
			noBreakAbove = false;
		}
		return rc.toString();
	}

	/**
	 * One-line or multi-line form. Items are separated by <br/> when multiLine is true, otherwise
	 * by a space, and technologies are joined with ", " through getNames. Example: money 100 and a
	 * planet with multiLine false give the money text, one space, then the planet text. Money of
	 * zero or less is left out; playerAssets must be non-null.
	 */
	private String getAssetsText(PlayerAssets playerAssets, boolean multiLine, boolean appendTreaty) throws ApplicationError {
		StringBuilder rc = new StringBuilder();
		boolean noBreakAbove = true;
		if (playerAssets.getMoney() > 0) {
			rc.append(L.MONEY_ + playerAssets.getMoney());
			noBreakAbove = false;
		}
		if (playerAssets.getTechnologies() != null) {
			if (!noBreakAbove) {
				if (multiLine) {
					rc.append("<br/>");
				} else {
					rc.append(" ");
				}
			}
			rc.append(L.TECHNOLOGY_ + playerAssets.getTechnologies().getNames(", "));
			noBreakAbove = false;
		}
		if (playerAssets.getPlanet() != null) {
			if (!noBreakAbove) {
				if (multiLine) {
					rc.append("<br/>");
				} else {
					rc.append(" ");
				}
			}
			rc.append(L.PLANET_ + playerAssets.getPlanet());
			noBreakAbove = false;
		}
		if (playerAssets.getCraftNames() != null) {
			if (!noBreakAbove) {
				if (multiLine) {
					rc.append("<br/>");
				} else {
					rc.append(" ");
				}
			}
			rc.append(L.CRAFT_ + playerAssets.getCraftNames());
			noBreakAbove = false;
		}
		// Only peace, non-aggression, alliance, trade and research are appended, in that order,
		// each with its own leading space on top of the separator. War, the cancellations and
		// defendAlly never appear here.
		if (appendTreaty) {
			if (peace) {
				if (!noBreakAbove) {
					if (multiLine) {
						rc.append("<br/>");
					} else {
						rc.append(" ");
					}
				}
				rc.append(" " + L.PEACE_TREATY);
				noBreakAbove = false;
			}
			if (nonAggression) {
				if (!noBreakAbove) {
					if (multiLine) {
						rc.append("<br/>");
					} else {
						rc.append(" ");
					}
				}
				rc.append(" " + L.NON_AGGRESSION_TREATY);
				noBreakAbove = false;
			}
			if (alliance) {
				if (!noBreakAbove) {
					if (multiLine) {
						rc.append("<br/>");
					} else {
						rc.append(" ");
					}
				}
				rc.append(" " + L.ALLIENCE_TREATY);
				noBreakAbove = false;
			}
			if (trade) {
				if (!noBreakAbove) {
					if (multiLine) {
						rc.append("<br/>");
					} else {
						rc.append(" ");
					}
				}
				rc.append(" " + L.TRADE_TREATY);
				noBreakAbove = false;
			}
			if (research) {
				if (!noBreakAbove) {
					if (multiLine) {
						rc.append("<br/>");
					} else {
						rc.append(" ");
					}
				}
				rc.append(" " + L.RESEARCH_TREATY);
				noBreakAbove = false;
			}
		}
		return rc.toString();
	}

	/**
	 * A premade text describing a proposal received from another player
	 * 
	 * @param adversaryName
	 *            Who sent the proposal
	 * @return
	 * @throws ApplicationError
	 */
	public String getGalaxyWindowRequestMessage(String adversaryName) throws ApplicationError {
		// Only the first match is returned, checked in the order war, alliance, cancel alliance,
		// non-aggression, cancel non-aggression, cancel research, cancel trade, peace, trade,
		// research, defend ally, then the assets. A treaty sent together with assets is therefore
		// described by the treaty alone.
		if (isWar()) {
			return L.PLAYER_ + adversaryName + L.HAS_DECLARED_WAR_ON_YOU;
		} else if (isAlliance()) {
			return L.PLAYER_ + adversaryName + L.REQUESTS_AN_ALLIANCE_WITH_YOU;
		} else if (isCancelAlliance()) {
			return L.PLAYER_ + adversaryName + " Cancels " + L.REQUESTS_AN_ALLIANCE_WITH_YOU;
		} else if (isNonAggression()) {
			return L.PLAYER_ + adversaryName + L.REQUESTS_A_NON_AGRESSION_PACT_WITH_YOU;
		} else if (isCancelNonAggression()) {
			return L.PLAYER_ + adversaryName + " Cancels " + L.REQUESTS_A_NON_AGRESSION_PACT_WITH_YOU;
		} else if (isCancelResearch()) {
			return L.PLAYER_ + adversaryName + " Cancels Research Agreement";
		} else if (isCancelTrade()) {
			return L.PLAYER_ + adversaryName + " Cancels Trade Agreement";

		} else if (isPeace()) {
			return L.PLAYER_ + adversaryName + L.REQUESTS_A_PEACE_TREATY_WITH_YOU;
		} else if (isTrade()) {
			return L.PLAYER_ + adversaryName + L.REQUEST_A_TRADE_AGREEMENT_WITH_YOU;
		} else if (isResearch()) {
			return L.PLAYER_ + adversaryName + L.REQUESTS_A_RESEAECH_TREATY_WITH_YOU;
		} else if (isDefendAlly()) {
			return L.PLAYER_ + adversaryName + " requests help defending " + getDefendAlly();
		} else if (wanted != null && offered != null) {
			return L.PLAYER_ + adversaryName + L.REQUESTS_AN_EXCHANGE_OFFERED + getAssetsText(offered, null) + L.WANTED
					+ getAssetsText(wanted, null) + L.WOULD_YOU_LIKE_TO_ACCEPT;
		} else if (offered != null) {
			return L.PLAYER_ + adversaryName + L.HAS_GIVEN_YOU + getAssetsText(offered, null) + L.AS_A_GESTURE_OF_GOODWILL;
		} else if (wanted != null) {
			return L.PLAYER_ + adversaryName + L.DEMANDS + getAssetsText(wanted, null) + L.WILL_YOU_CONCEDE;
		} else {
			// Reached when nothing is set, for example a proposal straight from the no-arg
			// constructor.
			return "Received unknown diplomatic request from " + adversaryName;
		}
	}

	/**
	 * A premade text description of the action that took place and who initiated the action
	 * 
	 * @param otherEnemy
	 *            Who accepted, denied the proposal, etc...
	 * @param yes
	 *            were the proposals accepted
	 * @return
	 * @throws ApplicationError
	 */
	public String getGalaxyWindowEnemyResponseMessage(String otherEnemy, boolean yes) throws ApplicationError {
		// War, cancel alliance and cancel non-aggression share one branch that always returns. The
		// label is overwritten in the order war, cancel alliance, cancel non-aggression, so with
		// several of these set the last one tested decides it. The texts for a swap and a demand
		// depend on yes; a gift or no assets give a war-declared text.
		String rc = null;
		if (isWar() || isCancelAlliance() || isCancelNonAggression()) {
			String treatyName = "WAR";
			if (isCancelAlliance()) {
				treatyName = "Cancel Alliance";
			}
			if (isCancelNonAggression()) {
				treatyName = "Cancel Non Aggression";
			}
			if (wanted != null && offered != null) {
				if (!yes) {
					return "You rejected exchange or " + treatyName + " with player " + otherEnemy + " [Now at WAR]";
				} else {
					return "You accepted exchange or " + treatyName + " with player " + otherEnemy + " [WAR averted]";
				}
			} else if (offered != null) {
				return L.PLAYER_ + otherEnemy + L.HAS_DECLARED_WAR_ON_YOU + " with a gift";
			} else if (wanted != null) {
				if (!yes) {
					return "You rejected demand or " + treatyName + " with player " + otherEnemy + " [Now at WAR]";
				} else {
					return "You accepted demand or " + treatyName + " with player " + otherEnemy + " [WAR averted]";
				}
			} else {
				return L.PLAYER_ + otherEnemy + L.HAS_DECLARED_WAR_ON_YOU;
			}
		} else if (isAlliance()) {
			if (yes) {
				rc = L.ALLIANCE_SIGNED_WITH + otherEnemy;
			} else {
				rc = L.ALLIANCE_REJECTED_WITH + otherEnemy;
			}
		} else if (isNonAggression()) {
			if (yes) {
				rc = L.NON_AGRESSION_PACT_SIGNED_WITH + otherEnemy;
			} else {
				rc = L.NON_AGRESSION_PACT_REJECTED_WITH + otherEnemy;
			}
		} else if (isPeace()) {
			if (yes) {
				rc = L.PEACE_TREATY_SIGNED_WITH + otherEnemy;
			} else {
				rc = L.PEACE_TREATY_REJECTED_WITH + otherEnemy;
			}
		} else if (isTrade()) {
			if (yes) {
				rc = L.TRADE_AGREEMENT_SIGNED_WITH + otherEnemy;
			} else {
				rc = L.TRADE_AGREEMENT_REJECTED_WITH + otherEnemy;
			}
		} else if (isResearch()) {
			if (yes) {
				rc = L.RESEARCH_TREATY_SIGNED_WITH + otherEnemy;
			} else {
				rc = L.RESEARCH_TREATY_REJECTED_WITH + otherEnemy;
			}
		}
		// Assets add an exchange, gift or demand suffix only when a treaty text exists. With
		// assets but no matching treaty, rc is null and null is returned, so callers must handle
		// null. With neither, the unknown-request text is returned.
		if (wanted != null && offered != null) {
			if (rc != null) {
				return rc + L._AND_ + L.EXCHANGE_TREATY;
			} else {
				return rc;
			}
		} else if (offered != null) {
			if (rc != null) {
				return rc + L._AND_ + L.GIFT_TREATY;
			} else {
				return rc;
			}
		} else if (wanted != null) {
			if (rc != null) {
				return rc + L._AND_ + L.DEMAND_TREATY;
			} else {
				return rc;
			}
		} else if (rc == null) {
			return "Received unknown diplomatic request from " + otherEnemy;
		} else {
			return rc;
		}
	}

	/**
	 * Concise text of treaties on the table
	 * 
	 * @return
	 */
	public String getTreatyString() {
		// Concatenates one label per set flag, each followed by a space, plus the defend label and
		// ally name. Unlike the asset texts, it includes war and the cancellations. With no flag
		// and no ally, nothing is appended.
		String s = "";
		if (war) {
			s += L.WAR + " ";
		}
		if (peace) {
			s += L.PEACE_TREATY + " ";
		}
		if (nonAggression) {
			s += L.NON_AGGRESSION_TREATY + " ";
		}
		if (alliance) {
			s += L.ALLIENCE_TREATY + " ";
		}
		if (trade) {
			s += L.TRADE_TREATY + " ";
		}
		if (research) {
			s += L.RESEARCH_TREATY + " ";
		}
		if (defendAlly != null) {
			s += L.DEFEND + " " + defendAlly;
		}
		if (cancelNonAggression) {
			s += "Cancel " + L.NON_AGGRESSION_TREATY + " ";
		}
		if (cancelAlliance) {
			s += "Cancel " + L.ALLIENCE_TREATY + " ";
		}
		if (cancelResearch) {
			s += "Cancel " + L.RESEARCH + " ";
		}
		if (cancelTrade) {
			s += "Cancel " + L.TRADE + " ";
		}
		return s;
	}

	@Override
	public String toString() {
		// A null side is left out, and present bundles print through their own toString. For
		// example, a bare war proposal prints only its treaty string inside the brackets.
		return "DiplomaticProposal [" + getTreatyString() + (wanted == null ? "" : ", wanted " + wanted)
				+ (offered == null ? "" : ", offered " + offered) + "]";
	}

	/**
	 * How many treaties are part of this object and intended to be set simultaneously between two players (as opposed to gift
	 * proposals)
	 * 
	 * @return
	 */
	public int getQtyTreaties() {
		// Counts the same ten flags that hasTreaty tests, so the result ranges from 0 to 10 and
		// hasTreaty() equals getQtyTreaties() > 0. defendAlly is not counted.
		int qtyTreaties = 0;
		if (war) {
			qtyTreaties++;
		}
		if (peace) {
			qtyTreaties++;
		}
		if (nonAggression) {
			qtyTreaties++;
		}
		if (alliance) {
			qtyTreaties++;
		}
		if (trade) {
			qtyTreaties++;
		}
		if (research) {
			qtyTreaties++;
		}
		if (cancelAlliance) {
			qtyTreaties++;
		}
		if (cancelNonAggression) {
			qtyTreaties++;
		}
		if (cancelResearch) {
			qtyTreaties++;
		}
		if (cancelTrade) {
			qtyTreaties++;
		}
		return qtyTreaties;
	}

	/**
	 * @return the executed
	 */
	public boolean isExecuted() {
		return executed;
	}

	/**
	 * @param executed
	 *            the executed to set
	 */
	public void setExecuted(boolean executed) {
		this.executed = executed;
	}

	/**
	 * Empties both bundles in place instead of setting them to null. Both sides therefore stay
	 * non-null, and isSwap, isDemand and isFreeGift still see them as present while hasAssets
	 * turns false. A caller holding one of these bundles sees it emptied too. executed and
	 * strategistEventCreated are kept.
	 */
	public void removeAll() {
		if (offered != null) {
			offered.removeAll();
		}
		if (wanted != null) {
			wanted.removeAll();
		}
		war = false;
		peace = false;
		nonAggression = false;
		alliance = false;
		trade = false;
		research = false;
		defendAlly = null;
		cancelAlliance = false;
		cancelNonAggression = false;
		cancelResearch = false;
		cancelTrade = false;
	}

	/**
	 * The add guards refuse while war is set or while the same treaty or its cancellation is
	 * already on the table.
	 */
	public boolean canAddAllianceTreaty() {
		return !war && !alliance && !cancelAlliance;
	}

	public boolean canCancelAllianceTreaty() {
		return !war && !alliance && !cancelAlliance;
	}

	public boolean canAddNonAgressionTreaty() {
		return !war && !nonAggression && !cancelNonAggression;
	}

	public boolean canCancelNonAgressionTreaty() {
		return !war && !nonAggression && !cancelNonAggression;
	}

	/**
	 * Peace is checked only against itself, so it may be added while war is set.
	 */
	public boolean canAddPeaceTreaty() {
		return !peace;
	}

	public boolean canAddResearchTreaty() {
		return !war && !research && !cancelResearch;
	}

	public boolean canAddTradeTreaty() {
		return !war && !trade && !cancelTrade;
	}

	/**
	 * War is refused while any positive treaty is set, but the cancellation flags do not block it.
	 */
	public boolean canAddWarTreaty() {
		return !war && !trade && !alliance && !nonAggression && !peace && !research;
	}

	/**
	 * Each add method creates its bundle on first use, which changes how the classifiers read the
	 * proposal. Planet and money go through setters; craft and technology go through add calls on
	 * the bundle.
	 */
	public void addWantedPlanet(String planetName) {
		if (wanted == null) {
			wanted = new PlayerAssets();
		}
		wanted.setPlanet(planetName);
	}

	public void addOfferedPlanet(String planetName) {
		if (offered == null) {
			offered = new PlayerAssets();
		}
		offered.setPlanet(planetName);
	}

	public void addWantedCraft(String name) {
		if (wanted == null) {
			wanted = new PlayerAssets();
		}
		wanted.addCraft(name);
	}

	public void addOfferedCraft(String name) {
		if (offered == null) {
			offered = new PlayerAssets();
		}
		offered.addCraft(name);
	}

	public void addWantedMoney(int money) {
		if (wanted == null) {
			wanted = new PlayerAssets();
		}
		wanted.setMoney(money);
	}

	public void addOfferedMoney(int money) {
		if (offered == null) {
			offered = new PlayerAssets();
		}
		offered.setMoney(money);
	}

	public void addWantedTechnology(Technology technology) {
		if (wanted == null) {
			wanted = new PlayerAssets();
		}
		wanted.addTechnology(technology);
	}

	public void addOfferedTechnology(Technology technology) {
		if (offered == null) {
			offered = new PlayerAssets();
		}
		offered.addTechnology(technology);
	}

	/**
	 * Each remove method is a no-op on a null bundle. Otherwise, once the bundle no longer holds
	 * assets it is set back to null, so null keeps marking an absent side for the classifiers.
	 */
	public void removeOfferedTechnology(Technology technology) {
		if (offered != null) {
			offered.removeTechnology(technology);
			if (!offered.hasAssets()) {
				offered = null;
			}
		}
	}

	public void removeWantedTechnology(Technology technology) {
		if (wanted != null) {
			wanted.removeTechnology(technology);
			if (!wanted.hasAssets()) {
				wanted = null;
			}
		}
	}

	public void removeOfferedCraft(String name) {
		if (offered != null) {
			offered.removeCraft(name);
			if (!offered.hasAssets()) {
				offered = null;
			}
		}

	}

	public void removeWantedCraft(String name) {
		if (wanted != null) {
			wanted.removeCraft(name);
			if (!wanted.hasAssets()) {
				wanted = null;
			}
		}
	}

	public void removeOfferedPlanet(String name) {
		if (offered != null) {
			offered.setPlanet(null);
			if (!offered.hasAssets()) {
				offered = null;
			}
		}
	}

	public void removeWantedPlanet(String name) {
		if (wanted != null) {
			wanted.setPlanet(null);
			if (!wanted.hasAssets()) {
				wanted = null;
			}
		}
	}

	/**
	 * Tests the bundles only for null and does not look at defendAlly. containsProposal does, so
	 * for a proposal holding only an ally name both methods return true.
	 */
	public boolean isEmpty() {
		return offered == null && wanted == null && !hasTreaty();
	}

	public boolean containsProposal() {
		return offered != null || wanted != null || hasTreaty() || isDefendAlly();
	}

	/**
	 * Returns null when there is no offered side, rather than an empty list.
	 */
	public TechnologyList getOfferedTechnologList() throws ApplicationError {
		if (offered != null) {
			return offered.getTechnologList();
		} else {
			return null;
		}
	}

	public TechnologyList getWantedTechnologList() throws ApplicationError {
		if (wanted != null) {
			return wanted.getTechnologList();
		} else {
			return null;
		}
	}

	/**
	 * Null when there is no offered side; otherwise whatever the bundle holds, which may itself be
	 * null.
	 */
	public NameList getOfferedCraftNames() {
		if (offered == null) {
			return null;
		} else {
			return offered.getCraftNames();
		}
	}

	public NameList getWantedCraftNames() {
		if (wanted == null) {
			return null;
		} else {
			return wanted.getCraftNames();
		}
	}

	/**
	 * Writes only flags that are true and bundles that are non-null, so a missing element must be
	 * read as false or absent. Each bundle writes itself through toXML under the name wanted or
	 * offered. executed and strategistEventCreated are not written.
	 */
	@Override
	protected void encode(XMLWriter xmlStream) throws ApplicationError {
		if (war) {
			xmlStream.addElement("war", war);
		}
		if (peace) {
			xmlStream.addElement("peace", peace);
		}
		if (nonAggression) {
			xmlStream.addElement("non-aggression", nonAggression);
		}
		if (alliance) {
			xmlStream.addElement("alliance", alliance);
		}
		if (trade) {
			xmlStream.addElement("trade", trade);
		}
		if (research) {
			xmlStream.addElement("research", research);
		}
		if (wanted != null) {
			wanted.toXML(xmlStream, "wanted");
		}
		if (offered != null) {
			offered.toXML(xmlStream, "offered");
		}
		if (defendAlly != null) {
			xmlStream.addElement("defend-ally", defendAlly);
		}
		if (cancelNonAggression) {
			xmlStream.addElement("cancel-non-aggression", cancelNonAggression);
		}
		if (cancelAlliance) {
			xmlStream.addElement("cancel-alliance", cancelAlliance);
		}
		if (cancelResearch) {
			xmlStream.addElement("cancel-research", cancelResearch);
		}
		if (cancelTrade) {
			xmlStream.addElement("cancel-trade", cancelTrade);
		}
	}

	@Override
	protected String getElementName() {
		return "diplomatic-proposal";
	}

	public boolean isCancelNonAggression() {
		return cancelNonAggression;
	}

	public void setCancelNonAggression(boolean cancelNonAggression) {
		this.cancelNonAggression = cancelNonAggression;
	}

	public boolean isCancelAlliance() {
		return cancelAlliance;
	}

	public void setCancelAlliance(boolean cancelAlliance) {
		this.cancelAlliance = cancelAlliance;
	}

	/**
	 * Unlike the classifiers, this checks what the bundles hold, so empty bundles left by
	 * getOfferedNotNull or removeAll count as having no assets.
	 */
	public boolean hasAssets() {
		return (wanted != null && wanted.hasAssets()) || (offered != null && offered.hasAssets());
	}

	public boolean isCancelResearch() {
		return cancelResearch;
	}

	public void setCancelResearch(boolean cancelResearch) {
		this.cancelResearch = cancelResearch;
	}

	public boolean isCancelTrade() {
		return cancelTrade;
	}

	public void setCancelTrade(boolean cancelTrade) {
		this.cancelTrade = cancelTrade;
	}

	public boolean isStrategistEventCreated() {
		return strategistEventCreated;
	}

	public void setStrategistEventCreated(boolean strategistEventCreated) {
		this.strategistEventCreated = strategistEventCreated;
	}

}
