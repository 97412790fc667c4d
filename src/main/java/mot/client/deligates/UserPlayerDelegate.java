package mot.client.deligates;

import mot.common.bean.NameList;
import mot.common.bean.PlayerResources;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.CraftDesignsSupplier;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.GovenorLeader;
import mot.common.technology.Biotechnologies;
import mot.common.technology.Computers;
import mot.common.technology.Engines;
import mot.common.technology.Factories;
import mot.common.technology.Hulls;
import mot.common.technology.Laboratories;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyOwner;
import mot.common.technology.Theories;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;
import mot.common.leaders.GovernorLeader;
import mot.common.bean.PlayerWonderDetails;

/**
 * Represents the player of the user, with the details only available to that player.
 */
public interface UserPlayerDelegate extends PlayerDelegate, CraftDesignsSupplier, TechnologyOwner {

	/**
	 * Returns the players assigned transport name
	 * 
	 * @throws ApplicationError
	 * @return String
	 */
	public String getTransportName() throws ApplicationError;

	/**
	 * Returns the players leader as a GeneralLeader.
	 * 
	 * @return GeneralLeader
	 * @throws ApplicationError
	 */
	public GeneralLeader getGeneralLeader() throws ApplicationError;

	/**
	 * Returns the players leader as a GovenorLeader.
	 * 
	 * @return GovenorLeader
	 * @throws ApplicationError
	 */
	public GovenorLeader getGovenorLeader() throws ApplicationError;
	

	/**
	 * Returns true if we can view the detailed information about the other player.
	 * 
	 * @param otherPlayer
	 * @return boolean
	 * @throws ApplicationError 
	 */
	public boolean canViewDetails(PlayerDelegate otherPlayer) throws ApplicationError;

	/**
	 * Returns the players fleet way point as a OrbitVO.
	 * 
	 * @return OrbitVO
	 * @throws ApplicationError 
	 */
	public OrbitVO getFleetWayPoint() throws ApplicationError;

	/**
	 * Returns a list of weapon names where the weapons should be excluded from the "fire all"
	 * functionality
	 * 
	 * @return NameList
	 * @throws ApplicationError
	 */
	public NameList getWeaponsToExcludeFromFireAll() throws ApplicationError;
	
	/**
	 * Returns a wrapper to the research project that is currently being researched
	 * 
	 * @return ResearchProjectDelegate	 
	 * @throws ApplicationError 
	 */
	public ResearchProjectDelegate getResearchProject() throws ApplicationError;
	
	/**
	 * Returns the craft designs of the player.
	 * 
	 * @throws ApplicationError  
	 */
	public CraftDesigns getCraftDesigns() throws ApplicationError;

	/**
	 * Returns the last craft design.
	 * 
	 * @throws ApplicationError
	 */
	public CraftDesign getLastCraftDesigned() throws ApplicationError;
	
	/**
	 * Returns the build quality of the design.
	 * 
	 * @param designName
	 * @return double
	 */
	public double getBuildQuality(String designName);
		
	/**
	 * Returns the technologies of the player.
	 * 
	 * @throws ApplicationError  
	 */
	public TechnologyList getTechnologies() throws ApplicationError ;

	/**
	 * Returns the BioTechnologies that are available for research from the cache
	 * 
	 * @return Biotechnologies
	 * @throws ApplicationError 
	 */
	public Biotechnologies getBiotechnologies() throws ApplicationError;

	/**
	 * Returns the Computers that are available for research from the cache
	 * 
	 * @return Computers
	 * @throws ApplicationError 
	 */
	public Computers getComputers() throws ApplicationError;

	/**
	 * Returns the Engines that are available for research from the cache
	 * 
	 * @return Engines
	 * @throws ApplicationError 
	 */
	public Engines getEngines() throws ApplicationError;

	/**
	 * Returns the Factories that are available for research from the cache
	 * 
	 * @return factories
	 * @throws ApplicationError 
	 */
	public Factories getFactories() throws ApplicationError;

	/**
	 * Returns the Hulls that are available for research from the cache
	 * 
	 * @return hulls
	 * @throws ApplicationError 
	 */
	public Hulls getHulls() throws ApplicationError;

	/**
	 * Returns the Laboratories that are available for research from the cache
	 * 
	 * @return laboratories
	 * @throws ApplicationError 
	 */
	public Laboratories getLaboratories() throws ApplicationError;

	/**
	 * Returns the Scanners that are available for research from the cache
	 * 
	 * @return scanners
	 * @throws ApplicationError 
	 */
	public Scanners getScanners() throws ApplicationError;

	/**
	 * Returns the Shields that are available for research from the cache
	 * 
	 * @return shields
	 * @throws ApplicationError 
	 */
	public Shields getShields() throws ApplicationError;

	/**
	 * Returns the Specials that are available for research from the cache
	 * 
	 * @return specials
	 * @throws ApplicationError 
	 */
	public Specials getSpecials() throws ApplicationError;

	/**
	 * Returns the Weapons that are available for research from the cache
	 * 
	 * @return weapons
	 * @throws ApplicationError 
	 */
	public Weapons getWeapons() throws ApplicationError;
	
	/**
	 * Returns the Modules that are available for research from the cache
	 * 
	 * @return modules
	 * @throws ApplicationError 
	 */
	public Modules getModules() throws ApplicationError;
	
	/**
	 * Returns the Theories that are available for research from the cache
	 * 
	 * @return theories  
	 * @throws ApplicationError 
	 */
	public Theories getTheories() throws ApplicationError;

	/**
	 * Returns the miscellenious technologies that are available for research and can be built
	 * from the cache.
	 * 
	 * @return MiscTechnologies
	 * @throws ApplicationError 
	 */
	public MiscTechnologies getMiscTechnologies() throws ApplicationError;
	
	/**
	 * Returns the home planet for the player as a PlanetDelegate
	 * 
	 * @return PlanetDelegate
	 * @throws ApplicationError 
	 */
	 public PlanetDelegate getHomePlanet() throws ApplicationError;
	
	/**
	 * Returns the players resources as a PlayerResources object
	 * 
	 * @return PlayerResources 
	 * @throws ApplicationError 
	 */
	 public PlayerResources getPlayerResources() throws ApplicationError;
	 
	 
	/**	
	 * Returns the list of missed technologies
	 * 
	 * @throws ApplicationError 
	 */
	public TechnologyList getMissedTechnologies() throws ApplicationError;
	
	/**
	 * Returns the solar systems owned by the current player
	 * 
	 * @return SolarSystemDelegate[] 
	 * @throws ApplicationError 
	 */
	 public SolarSystemDelegate[] getSolarSystemsOwnedBy() throws ApplicationError;
	 

	/**
	 * Returns the total predicted net income for a player.  
	 * 
	 * @return int 
	 * @throws ApplicationError 
	 */	
	public int getNetIncome()throws ApplicationError;	
	
	/**
	 * Returns the qty of free transports for a player.  
	 * 
	 * @return int 
	 */	
	public int getQtyFreeTransport();	
	
	/**
	 * Returns the chance to discover salvage for a player.  
	 * 
	 * @return double 
	 */	
	public double getChanceToDiscoverSalvage();

	/**
	 * Generals and governors waiting in the player's leader pools.
	 */
	public GeneralLeader[] getLeaderPoolGeneral() throws ApplicationError;
	public GovernorLeader[] getLeaderPoolGovernor() throws ApplicationError;

	/**
	 * The craft design set as the latest fighter, or null.
	 */
	public CraftDesign getLatestFighter() throws ApplicationError;

	/**
	 * The player's wonders built on the given planet, or null.
	 */
	public PlayerWonderDetails[] getPlayerWondersAt(PlanetDelegate planet) throws ApplicationError;
}
