package mot.client.deligates;

import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerColor;
import mot.common.bean.SalvageList;
import mot.common.morals.MoralChoiceList;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;

/**
 * PlayerDeligate is a wrapper method to wrap around PlayerVO and provide complex get methods
 * that cannot be called on the server. This represents a single player.
 */
public interface PlayerDelegate extends NamedObjectDelegate {

	/**
	 * The getters without ApplicationError read values already held on the client; the ones that
	 * declare it may need lookups.
	 */
	public String getAlignment();

	public int getFunds();

	public int getBoralium();
	
 	public boolean isAutomated();

	/**
	 * Returns the players assigned color for the VO with the color name for the
	 * specified language
	 * 
	 * @throws ApplicationError
	 * @return PlayerColor
	 */
	public PlayerColor getColor() throws ApplicationError;

	/**
	 * Returns the color name for the color that the player has
	 * 
	 * @throws ApplicationError
	 * @return value correlating to the color of the player
	 */
	public String getColorName() throws ApplicationError;

	/**
	 * Returns true if the players name's match
	 * 
	 * @param player
	 * @return boolean
	 */
	public boolean equals(PlayerDelegate player);

	/**
	 * Returns true if the player has any diplomatic relations with the other player. This will be types
	 * like peace, war, trade, noagression pact, cultural pact or alliance.
	 * 
	 * @return boolean
	 * @throws ApplicationError 
	 */
	public boolean hasDiplomaticRelationsWith(PlayerDelegate otherPlayer) throws ApplicationError;

	/**
	 * Returns the player names of those who are at war with this player.
	 * 
	 * @return String []
	 * @throws ApplicationError 
	 */
	public String[] getEnemyPlayers() throws ApplicationError;

	/**
	 * Returns the names of the agreements between this player and the other player.
	 * 
	 * @return String []
	 * @throws ApplicationError 
	 */
	public String[] getTreatyNames(PlayerDelegate otherPlayer) throws ApplicationError;

	/**
	 * Returns true if the player is an enemy of another player
	 * 
	 * @param playerName
	 * @return boolean
	 * @throws ApplicationError 
	 */
	public boolean isEnemy(String playerName) throws ApplicationError;

	/**
	 * Returns true if the player is an enemy of ANY of the players listed
	 * in the playerNames array. If only one playerName is in the array then
	 * it will return the same result as if there was only one player name
	 * passed in the method on its own.
	 * 
	 * @return boolean
	 * @throws ApplicationError 
	 */
	public boolean isEnemy(String[] playerNames) throws ApplicationError;

	/**
	 * Returns true if the player has the validation to attack the planet passed in. Sometimes
	 * this will be false if there is a monster (or the player has attacked the planet for the 
	 * round for example). If requireDefence is true then the planet must also have defences.
	 * If false then its defences will be ignored.
	 * 
	 * @param planet
	 * @return boolean
	 * @throws ApplicationError 
	 */
	public boolean canAttack(PlanetDelegate planet, boolean requireDefence)
		throws ApplicationError;

	/**
	 * Returns true if the player can colonise the planet.
	 * 
	 * @return boolean
	 * @throws ApplicationError 
	 */
	public boolean canColonise(PlanetDelegate planet) throws ApplicationError;

	/**
	 * Filters an array of PlanetDelegates for the planets that are colonisable by the player
	 * 
	 * @param planets
	 * @return PlanetDelegate[]
	 * @throws ApplicationError 
	 */
	public PlanetDelegate[] getColonisablePlanets(PlanetDelegate[] planets) throws ApplicationError;

	/**
	 * filters an array of planetDelegates for the planets that can be attacked by the current available player ships
	 * 
	 * @param planets
	 * @param includedUnscannedPlanets, this will include planets that havn't been scanned or dont have defense information
	 * @param includedPlayerTransports
	 * @return PlanetDelegate[]
	 * @throws ApplicationError 
	 */
	public PlanetDelegate[] getAttackablePlanets(
		PlanetDelegate[] planets,
		boolean includedUnscannedPlanets,
		boolean includedPlayerTransports)
		throws ApplicationError;

	/**
	 * Returns an array of planets that are owned by the player where the population is
	 * not innitially all mining
	 * 
	 * @return PlanetDelegate[]
	 * @throws ApplicationError 
	 */
	public PlanetDelegate[] getNonMiningColonies() throws ApplicationError;

	/**
	 * Retursn an array of planets that are within sensor range where planet.getColonisability(race) is greater than 0. This
	 * list excludes visible monster planets if monsters are set to passive
	 * 
	 * @return PlanetDelegate[]
	 * @throws ApplicationError 
	 */
	public PlanetDelegate[] getVisibleHabitablePlanets() throws ApplicationError;

	/**
	 * Returns an array of planets that are within sensor range. This
	 * list excludes visible monster planets if monsters are set to passive
	 * 
	 * @return PlanetDelegate[]
	 * @throws ApplicationError 
	 */
	public PlanetDelegate[] getVisiblePlanets() throws ApplicationError;

	/**
	 * Returns a RelationDelegate object with various attributes for working out what
	 * treaties the player has with the passed in player as well as the general relation
	 * attribute.
	 * 
	 * @return RelationDelegate
	 * @throws ApplicationError 
	 */
	public RelationDelegate getRelation(PlayerDelegate otherPlayer) throws ApplicationError;

	/**
	 * Returns the alliances that there is between this player and other players.
	 * 
	 * @return String []
	 * @throws ApplicationError 
	 */
	public String[] getAlliances() throws ApplicationError;

	/**
	 * Returns the players who have craft that are within planetary orbit of the
	 * players planet.
	 * 
	 * @return BasicNameValueList
	 * @throws ApplicationError 
	 */
	public BasicNameValueList getTraders() throws ApplicationError;

	/**
	 * Returns total qty of spies the player has set to defend
	 * 
	 * @throws ApplicationError 
	 */
	public int getQtySpiesDefending() throws ApplicationError;

	/**
	 * Returns the salvage list for the player 
	 * 
	 * @throws ApplicationError 
	 */
	public SalvageList getSalvage() throws ApplicationError;

	/**
	 * Returns the player characters or leaders as a BasicPlayerCharacter object. Returns null
	 * if the player has not yet met you or if you havn't encountered the leader yet.
	 * 
	 * @return PlayerCharacterBasic
	 * @throws ApplicationError 
	 */
	public PlayerCharacterBasic getPlayerCharacter() throws ApplicationError;
	
	/**
	 * Total research includes the research from treaties and from planets
	 * 
	 * @return int
	 * @throws ApplicationError 
	 */
	public int getTotalResearch() throws ApplicationError;

	/**
	 * Gets the number of spies that this player has acting on a specific player for espionage
	 * 
	 * @return int
	 * @throws ApplicationError 
	 */
	public int getQtySpiesEspionage(PlayerDelegate otherPlayer) throws ApplicationError;

	/**
	 * Gets the number of spies that this player has acting on a specific player
	 * 
	 * @return int
	 * @throws ApplicationError 
	 */
	public int getQtySpiesSabotage(PlayerDelegate otherPlayer) throws ApplicationError;

	/**
	 * Returns the diplomatic events between this player and the other player.
	 * 
	 * @param player
	 * @return String []
	 * @throws ApplicationError 
	 */
	public String[] getDiplomaticEvents(PlayerDelegate player) throws ApplicationError;
	
	/**
	 * Returns the moral choices that the user chooses when the computer does as the user asks in 
	 * the embassy screen
	 * 
	 * @return MoralChoiceList 
	 * @throws ApplicationError 
	 */
	public MoralChoiceList getMoralChoices() throws ApplicationError;
	
	/**
	 * Returns the total population made up from the totals of the planets
	 * 
	 * @return int
	 * @throws ApplicationError 
	 */
	public int getTotalPopulation() throws ApplicationError;
	
	/**
	 * Returns the total production made up from the totals of the planets
	 * 
	 * @return int
	 * @throws ApplicationError 
	 */
	public int getTotalProduction() throws ApplicationError;
	
	/**
	 * Returns the total income for the player from all resources.
	 * 
	 * @return int
	 * @throws ApplicationError 
	 */
	public int getTotalIncome(boolean includeTradeIn) throws ApplicationError;
	
	/**
	 * Returns the total income from trade.
	 * 
	 * @return int
	 * @throws ApplicationError 
	 */
	public int getTradeIncome() throws ApplicationError;
	
	/**
	 * Returns the total cost of maintaining defenses.
	 * 
	 * @return int
	 * @throws ApplicationError 
	 */
	public int getTotalMaintenanceCost() throws ApplicationError;
	
	/**
	 * Returns the total cost of maintaining spies.
	 * 
	 * @return int
	 * @throws ApplicationError 
	 */
	public int getSpiesMaintenanceCost() throws ApplicationError;
	
	/**
	 * Returns the costs to recruit spies for this turn.
	 * 
	 * @return int
	 */
	public int getSpyRecruitCosts();
	
	/**
	 * Returns the chance to recruit spies for this turn.
	 * 
	 * @return double
	 */
	public double getSpyRecruitChance();

	/**
	 * Returns the total of spies to recruit for this turn.
	 * 
	 * @return int
	 */
	public int getSpyRecruitTotal();

	/**
	 * Returns the total chance of succeeding at espionage as a percentage of funds spent versus
	 * cost against the defending player.
	 * 
	 * @return int
	 * @throws ApplicationError 
	 */
	public int getEspionageSuccessChance(String defendingPlayerName) throws ApplicationError;
	
	/**
	 * Returns the total chance of succeeding at sabotage as a percentage of funds spent versus
	 * cost against the defending player.
	 * 
	 * @return int
	 */
	public int getSabotageSuccessChance(String defendingPlayerName) throws ApplicationError;

	/**
	 * Returns true if the player is the monster player
	 * 
	 * @return boolean
	 */
	public boolean isMonsterPlayer();

}
