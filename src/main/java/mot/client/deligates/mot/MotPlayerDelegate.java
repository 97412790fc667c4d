/*
 * Client-side view of one game player that answers UI queries from three server value objects: a
 * PlayerVO supplied by a subclass through getPlayerValue, and a PlayerConstantsVO and a
 * PlayerDetailsVO pushed in through the two update overloads. Most getters null-check their source
 * and fall back to null, 0 or false, so callers can query before data has arrived. Treaty and
 * enemy queries test another player's name against name lists held in the PlayerVO. Planet queries
 * filter the shared planet cache of DeligateCacheManager. The colonise and attack checks read the
 * local player from MainWindow.getOwner rather than this instance.
 */
package mot.client.deligates.mot;

import java.util.ArrayList;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerColor;
import mot.common.bean.SalvageList;
import mot.common.event.DiplomaticEvent;
import mot.common.lang.L;
import mot.common.morals.MoralChoiceList;
import mot.common.morals.MoralChoices;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.NameValuePairList;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerDetailsVO;
import mot.common.vo.PlayerVO;

public abstract class MotPlayerDelegate implements PlayerDelegate{

	/**
	 * Both start null and are set only by the update methods; until then the getters that read
	 * them return null or 0.
	 */
	private PlayerConstantsVO constants = null;
	private PlayerDetailsVO details = null;

	public PlayerDetailsVO getDetailsValue() {
		return details;
	}
	
	public PlayerConstantsVO getConstantsValue() {
		return constants;
	}
	
	/**
	 * Supplied by subclasses and may return null, which the guarded getters below treat as no data
	 * yet.
	 */
	public abstract PlayerVO getPlayerValue();
	
	public String getName() {
		// Unlike most getters this does not guard against a null player value, so getPlayerValue
		// must be non-null here; toString depends on it too.
		return getPlayerValue().getName();
	}
	
	
	/**
	 * Returns null until constants have arrived, as do getColorName and getAlignment.
	 */
	public PlayerColor getColor() throws ApplicationError {
		PlayerConstantsVO playerConstants = getConstantsValue();
		if (playerConstants == null) {
			return null;
		}
		return playerConstants.getPlayerColor();
	}
	
	
	public String getColorName() throws ApplicationError {
		PlayerConstantsVO playerConstants = getConstantsValue();
		if (playerConstants == null) {
			return null;
		}
		return playerConstants.getColor();
	}
	
	public String getAlignment() {
		PlayerConstantsVO playerConstants = getConstantsValue();
		if (playerConstants == null) {
			return null;
		}
		return playerConstants.getAlignment();
	}
	
	
	public int getFunds() {
		PlayerVO playerVO = getPlayerValue();
		if (playerVO == null) {
			return 0;
		}
		return playerVO.getFunds();
	}
	
	
	
	public int getBoralium() {
		PlayerVO playerVO = getPlayerValue();
		if (playerVO == null) {
			return 0;
		}
		return playerVO.getBoralium();
	}
	
	
	/**
	 * Identity is by name: the argument is compared against this player's name with Comp.same.
	 * These overloads take specific parameter types, so Java picks them at compile time and they
	 * do not override Object.equals.
	 */
	public boolean equals(PlayerDelegate playerDelegate) {
		return Comp.same(playerDelegate, getPlayerValue().getName());
	}
	

	public boolean equals(NamedObjectDelegate namedObjectDelegate) {
		return Comp.same(namedObjectDelegate, getPlayerValue().getName());
	}
	

	
	public boolean hasDiplomaticRelationsWith(PlayerDelegate playerDelegate) throws ApplicationError {
		PlayerVO playerVO = getPlayerValue();
		if (playerVO == null) {
			return false;
		}
		String relations[] = playerVO.getHasRelationsWith();
		// The answer depends only on whether the other player's name is in the PlayerVO's
		// relations array.
		return Comp.in(playerDelegate.getName(), relations);
	}
	
	
	public String[] getEnemyPlayers() throws ApplicationError {
		PlayerVO playerVO = getPlayerValue();
		if (playerVO == null) {
			return null;
		}
		return playerVO.getWars();
	}
	
	
	public String[] getTreatyNames(PlayerDelegate playerDelegate) throws ApplicationError {
		// Each treaty list that contains the other player's name adds one label, in the fixed
		// order peace, war, non-aggression, alliance, trade, research. For example, a player in
		// both the peace list and the trade list yields {L.or, L.ot}.
		ArrayList<String> names = new ArrayList<String>();
		
		PlayerVO playerVO = getPlayerValue();
		if (playerVO == null) {
			return null;
		}
		
		String peace[] = playerVO.getPeace();
		if (Comp.in(playerDelegate.getName(), peace)) {
			names.add(L.or);
		}
		
		String wars[] = playerVO.getWars();
		if (Comp.in(playerDelegate.getName(), wars)) {
			names.add(L.ou);
		}
		
		String nonAgression[] = playerVO.getNonAgression();
		if (Comp.in(playerDelegate.getName(), nonAgression)) {
			names.add(L.oq);
		}
		
		String alliances[] = playerVO.getAlliances();
		if (Comp.in(playerDelegate.getName(), alliances)) {
			names.add(L.op);
		}
		
		// Trade partners come as a BasicNameValueList rather than a String array, and they are
		// tested by name in the same way.
		BasicNameValueList traders = playerVO.getTraders();
		if (Comp.in(playerDelegate.getName(), traders)) {
			names.add(L.ot);
		}
		
		String research[] = playerVO.getResearch();
		if (Comp.in(playerDelegate.getName(), research)) {
			names.add(L.os);
		}		
		
		// convert into array
		if (names.size() > 0) {
			return names.toArray(new String[names.size()]);
		}
		return null;
	}


	public RelationDelegate getRelation(PlayerDelegate playerDelegate) throws ApplicationError {

		PlayerVO playerVO = getPlayerValue();
		if (playerVO == null) {
			return null;
		}
		
		// Makes the same six membership tests as getTreatyNames, but keeps them as flags so that
		// one RelationDelegate can carry every treaty together with the numeric relationship
		// value.
		boolean treatyPeace = false;
		boolean treatyWar = false;
		boolean treatyNonAgression = false;
		boolean treatyAlliance = false;
		boolean treatyTrade = false;
		boolean treatyResearch = false;
		
		String peace[] = playerVO.getPeace();
		treatyPeace = Comp.in(playerDelegate.getName(), peace);
		
		String wars[] = playerVO.getWars();
		treatyWar = Comp.in(playerDelegate.getName(), wars);
		
		String nonAgression[] = playerVO.getNonAgression();
		treatyNonAgression = Comp.in(playerDelegate.getName(), nonAgression);
		
		String alliances[] = playerVO.getAlliances();
		treatyAlliance = Comp.in(playerDelegate.getName(), alliances);
		
		BasicNameValueList traders = playerVO.getTraders();
		treatyTrade = Comp.in(playerDelegate.getName(), traders);
		
		String research[] = playerVO.getResearch();
		treatyResearch = Comp.in(playerDelegate.getName(), research);		
		
		// The relationship value stays 0 when the PlayerVO has no value list. Otherwise
		// getParameterAsValidInt looks it up under the other player's name.
		int value = 0;
		NameValuePairList relationshipValues = playerVO.getRelationshipValues();
		if (relationshipValues != null) {
			value = relationshipValues.getParameterAsValidInt(playerDelegate.getName());
		}
		return new RelationDelegate(value, treatyPeace, treatyWar, treatyNonAgression, treatyAlliance, treatyTrade, treatyResearch);
	}
	
	
	
	public String[] getAlliances() throws ApplicationError {
		
		PlayerVO playerVO = getPlayerValue();
		if (playerVO == null) {
			return null;
		}
		
		return playerVO.getAlliances();
	}
	
	
	public BasicNameValueList getTraders() throws ApplicationError {

		PlayerVO playerVO = getPlayerValue();
		if (playerVO == null) {
			return null;
		}
		
		return playerVO.getTraders();
	}	
	
	
	public int getQtySpiesDefending() throws ApplicationError {

		PlayerVO playerVO = getPlayerValue();
		if (playerVO == null) {
			return 0;
		}
		
		return playerVO.getQtySpiesDefending();
		
	}	
	

	public SalvageList getSalvage() throws ApplicationError {
		// Always returns null in this class.
		return null;
	}	
	

	public PlayerCharacterBasic getPlayerCharacter() throws ApplicationError {

		PlayerConstantsVO playerConstantsVO = getConstantsValue();
		if (playerConstantsVO == null) {
			return null;
		}
		return playerConstantsVO.getPlayerCharacter();
	}
	
	
	public int getTotalResearch() throws ApplicationError {
		PlayerVO playerVO = getPlayerValue();
		if (playerVO == null) {
			return 0;
		}
		return playerVO.getTotalResearch();
	}
	
	
	public int getQtySpiesEspionage(PlayerDelegate playerDelegate) throws ApplicationError {
		// Spy counts are read from the details object, keyed by the target player's name; missing
		// details or a missing list both give 0.
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		BasicNameValueList spiesEspionage = playerDetailsVO.getQtySpiesEspionage();
		if (spiesEspionage == null) {
			return 0;
		}
		return spiesEspionage.getParameterAsValidInt(playerDelegate.getName());
	}
	
		
	public int getQtySpiesSabotage(PlayerDelegate playerDelegate) throws ApplicationError {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		BasicNameValueList spySabotage = playerDetailsVO.getQtySpiesSabotage();
		if (spySabotage == null) {
			return 0;
		}
		return spySabotage.getParameterAsValidInt(playerDelegate.getName());
	}
	
	
	
	public String[] getDiplomaticEvents(PlayerDelegate playerDelegate) throws ApplicationError {
		// Collects the message of each event whose player matches the given name, in the order the
		// events are stored. No details, no events or no matches all give null.
		ArrayList<String> diplomaticEvents = new ArrayList<String>();

		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return null;
		}
		DiplomaticEvent[] events = playerDetailsVO.getDiplomaticEvents();
		if (events != null) {
			for (int i = 0; i < events.length; i++) {
				if (Comp.same(events[i].getPlayer(), playerDelegate.getName())) {
					diplomaticEvents.add(events[i].getMessage());
				}
			}
		}
		
		if (diplomaticEvents.size() > 0) {
			return diplomaticEvents.toArray(new String[diplomaticEvents.size()]);
		}
		// no events
		return null;
	}

	
	
	public MoralChoiceList getMoralChoices() throws ApplicationError {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return null;
		}
		String names[] = playerDetailsVO.getMoralChoices();
		if (names == null) {
			return null;
		}
		
		// Each stored name is turned into a choice through MoralChoices.getMoralChoice; an empty
		// name array yields an empty list rather than null.
		MoralChoiceList choices = new MoralChoiceList();
		for (int i = 0; i < names.length; i++) {
			choices.add(MoralChoices.getMoralChoice(names[i]));
		}
		return choices;
	}	
	
	
	
	public int getTotalPopulation() throws ApplicationError {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		return playerDetailsVO.getTotalPopulation();
	}

	
	public int getTotalProduction() throws ApplicationError {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		return playerDetailsVO.getTotalProduction();
	}
	
	
	
	public int getTotalIncome(boolean includeTrade) throws ApplicationError {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		
		// Picks one of two totals already held in the details object; no income is summed here.
		if (includeTrade) {
			return playerDetailsVO.getTotalIncomeWithTrade();
		}
		else {
			return playerDetailsVO.getTotalIncomeWithoutTrade();
		}
	}
	
	
	public int getTradeIncome() throws ApplicationError {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		return playerDetailsVO.getTradeIncome();
	}
	
	
	public int getTotalMaintenanceCost() throws ApplicationError {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		return playerDetailsVO.getTotalMaintenanceCost();
	}

	
	public int getSpiesMaintenanceCost() throws ApplicationError {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		return playerDetailsVO.getSpiesMaintenanceCost();
	}
	
	
	
	public int getSpyRecruitCosts() {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		return playerDetailsVO.getSpyRecruitCosts();
	}
	
	
	
	public double getSpyRecruitChance() {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0d;
		}
		return playerDetailsVO.getSpyRecruitChance();
	}
	
	
	public int getSpyRecruitTotal() {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		return playerDetailsVO.getSpyRecruitTotal();
	}	
	
	
	
	
	
	/**
	 * Success chances are read per defending player from the details object and are 0 until
	 * details arrive.
	 */
	public int getEspionageSuccessChance(String defendingPlayerName) throws ApplicationError {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		return playerDetailsVO.getEspionageSuccessChance(defendingPlayerName);
	}
	
	
	
	public int getSabotageSuccessChance(String defendingPlayerName) throws ApplicationError {
		PlayerDetailsVO playerDetailsVO = getDetailsValue();
		if (playerDetailsVO == null) {
			return 0;
		}
		return playerDetailsVO.getSabotageSuccessChance(defendingPlayerName);
	}
	
	
	
	
	/**
	 * Keeps planets that have an owner and pass canAttack; mining colonies are kept only when
	 * includeMiningColonies is set. The list is created lazily, so a null input or no match
	 * returns null.
	 */
	public PlanetDelegate[] getAttackablePlanets(PlanetDelegate planets[], boolean includeMiningColonies,
			boolean requireDefence) throws ApplicationError {

		ArrayList<PlanetDelegate> attackablePlanets = null;
		
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				if (planets[i].hasOwner()) {
					if (canAttack(planets[i], requireDefence)) {
						if (planets[i].isMiningColony()) {
							if (includeMiningColonies) {
								if (attackablePlanets == null) {
									attackablePlanets = new ArrayList<PlanetDelegate>();
								}
								attackablePlanets.add(planets[i]);
							}
						}
						else {
							if (attackablePlanets == null) {
								attackablePlanets = new ArrayList<PlanetDelegate>();
							}
							attackablePlanets.add(planets[i]);
						}
					}
				}
			}
		}
		if (attackablePlanets == null) {
			return null;
		}
		return attackablePlanets.toArray(new PlanetDelegate[attackablePlanets.size()]);
	}
	
	
	public PlanetDelegate[]	getNonMiningColonies() throws ApplicationError {
		// Scans every cached planet and keeps those owned by this player that are not mining
		// colonies; returns null when the cache returns null or nothing matches.
		PlanetDelegate allPlanets[] = DeligateCacheManager.getPlanets();
		if (allPlanets == null) {
			return null;
		}
		ArrayList<PlanetDelegate> planets = null;
		for (int i = 0; i < allPlanets.length; i++) {
			if (allPlanets[i].isOwnedBy(this)) {
				if (! allPlanets[i].isMiningColony()) {
					if (planets == null) {
						planets = new ArrayList<PlanetDelegate>();
					}
					planets.add(allPlanets[i]);
				}
			}
		}
		if (planets == null) {
			return null;
		}
		return planets.toArray(new PlanetDelegate[planets.size()]);
	}	

	


	
	/**
	 * Keeps planets in visible solar systems that canColonise accepts, so the result reflects the
	 * local player's colonising ability, not this player's.
	 */
	public PlanetDelegate[] getVisibleHabitablePlanets() throws ApplicationError {
		PlanetDelegate allPlanets[] = DeligateCacheManager.getPlanets();
		if (allPlanets == null) {
			return null;
		}
		ArrayList<PlanetDelegate> planets = null;
		for (int i = 0; i < allPlanets.length; i++) {
			SolarSystemDelegate solarSystem = allPlanets[i].getSolarSystem();
			if (solarSystem.isVisible()) {
				if (canColonise(allPlanets[i])) {
					if (planets == null) {
						planets = new ArrayList<PlanetDelegate>();
					}
					planets.add(allPlanets[i]);
				}
			}
		}
		if (planets == null) {
			return null;
		}
		return planets.toArray(new PlanetDelegate[planets.size()]);		
	}
	
	
	public PlanetDelegate[] getVisiblePlanets() throws ApplicationError {
		PlanetDelegate allPlanets[] = DeligateCacheManager.getPlanets();
		if (allPlanets == null) {
			return null;
		}
		ArrayList<PlanetDelegate> planets = null;
		for (int i = 0; i < allPlanets.length; i++) {
			// Each planet's getSolarSystem must be non-null, because isVisible is called on it
			// directly.
			SolarSystemDelegate solarSystem = allPlanets[i].getSolarSystem();
			if (solarSystem.isVisible()) {
				if (planets == null) {
					planets = new ArrayList<PlanetDelegate>();
				}
				planets.add(allPlanets[i]);
			}
		}
		if (planets == null) {
			return null;
		}
		return planets.toArray(new PlanetDelegate[planets.size()]);		
	}	

	
	
	public boolean canColonise(PlanetDelegate planet) throws ApplicationError {
		// The colonising ability comes from the local player returned by MainWindow.getOwner,
		// whichever player this delegate represents.
		UserPlayerDelegate localPlayer = MainWindow.getOwner();
		Specials localSpecials = localPlayer.getSpecials();

		if (localSpecials != null) {
			Special ability = localSpecials.getBestCanColonise();
			if (ability != null) {
				// A planet is colonisable when the best special's rating does not exceed its
				// teraforming value: a rating of 3 accepts teraforming 3 or 4 and rejects 2.
				if (ability.getCanColoniseRating() <= planet.getTeraforming()) {
					return true;
				}
			}
		}
		return false;
	}	
	
	
	
	
	
	public PlanetDelegate[] getColonisablePlanets(PlanetDelegate planets[]) throws ApplicationError {
		// Null input gives null; otherwise the planets that pass canColonise are kept in input
		// order, and no match also gives null.
		if (planets == null) {
			return null;
		}
		
		ArrayList<PlanetDelegate> colonisablePlanets = null;
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				if (canColonise(planets[i])) {
					if (colonisablePlanets == null) {
						colonisablePlanets = new ArrayList<PlanetDelegate>();
					}
					colonisablePlanets.add(planets[i]);
				}
			}
		}
		if (colonisablePlanets == null) {
			return null;
		}
		return colonisablePlanets.toArray(new PlanetDelegate[colonisablePlanets.size()]);		
	}
	

	
	public boolean canAttack(PlanetDelegate planet, boolean requireDefence) throws ApplicationError {
		 
		// War status is read from the local player's enemy list, so the check answers whether the
		// local player may attack the planet's owner.
		String enemyNames[] = MainWindow.getOwner().getEnemyPlayers();
		boolean isAtWar = Comp.in(planet.getOwnerName(), enemyNames);
		// With requireDefence set, an enemy planet without defences is excluded: at war with no
		// defences gives false.
		if (requireDefence) {
			return ( (isAtWar) && (planet.hasDefences()) );
		}
		else {
			return isAtWar;
		}
	}
	
	
	
	
	public boolean isEnemy(String playerName) throws ApplicationError {
		if (playerName == null) {
			return false;
		}
		else if (playerName.equalsIgnoreCase("Monster")) {
			// Monster matches in any letter case and counts as an enemy even when there is no war
			// list.
			return true;
		}

		String warList[] = getEnemyPlayers();
		if (warList == null) {
			return false;
		}
		return Comp.in(playerName, warList);
	}
	
	
	
	public boolean isEnemy(String playerNames[]) throws ApplicationError {
		if (playerNames == null) {
			return false;
		}
		
		// Monster is checked first. After that, each name is tested against the war list, and the
		// first match returns true.
		if (Comp.in("Monster", playerNames)) {
			return true;
		}
		
		String warList[] = getEnemyPlayers();
		if (warList == null) {
			return false;
		}

		for (int i = 0; i < playerNames.length; i++) {
			if (Comp.in(playerNames[i], warList)) {
				return true;
			}
		}
		return false;
	}	
	

	
	
	public String toString() {
		return getName();
	}


	/**
	 * Replaces the details wholesale; passing null returns the detail-based getters to their empty
	 * defaults.
	 */
	public void update(PlayerDetailsVO playerDetails) {
		this.details = playerDetails;
	}

	
	/**
	 * Replaces the constants; passing null makes getColor, getColorName, getAlignment and
	 * getPlayerCharacter return null again.
	 */
	public void update(PlayerConstantsVO playerConstants) {
		this.constants = playerConstants;
	}
	

}
