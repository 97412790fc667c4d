/*
 * Gives the client its own player's view: leaders, technologies, craft designs, resources,
 * research, wonders and owned solar systems. The data sits in three value objects: the user
 * player, the player technologies and the craft designs. Each is replaced or merged by an update
 * overload and read by the getters. Several getters answer null or zero while their value object
 * has not arrived. getPlayerValue hands the user player value to the MotPlayerDelegate superclass.
 * Planet and stellar object lookups go through DeligateCacheManager.
 */
package mot.client.deligates.mot;

import java.util.ArrayList;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.NameList;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerResources;
import mot.common.bean.SalvageList;
import mot.common.bean.Settings;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.GovenorDetailsList;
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
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Theories;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.CraftDesignVO;
import mot.common.vo.CraftDesignsVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.PlayerVO;
import mot.common.vo.ResearchProjectUpdateVO;
import mot.common.vo.ResearchProjectVO;
import mot.common.vo.UserPlayerVO;
import mot.common.leaders.GovernorLeader;
import mot.common.bean.PlayerWonderDetails;

public class MotUserPlayerDelegate extends MotPlayerDelegate implements UserPlayerDelegate {
	
	/**
	 * Full set of the player's craft designs; replaced by update(CraftDesignsVO), or created empty
	 * and merged into by update(CraftDesignVO).
	 */
	private CraftDesignsVO craftDesignsValue;
	/**
	 * Technologies known to the player; replaced by update(PlayerTechnologiesVO) or created on the
	 * first addTechnology call.
	 */
	private PlayerTechnologiesVO playerTechnologiesValue;
	/**
	 * User player state; also returned by getPlayerValue, so superclass methods read this same
	 * object.
	 */
	private UserPlayerVO userPlayerValue;
	
	public MotUserPlayerDelegate() {
	}
	
	public MotUserPlayerDelegate(UserPlayerVO userPlayerValue) {
		this.userPlayerValue = userPlayerValue;
	}
	
	/**
	 * Fixed answers for this delegate type: it is neither automated nor the monster player.
	 */
	public boolean isAutomated() {
		return false;
	}

	public boolean isMonsterPlayer() {
		return false;
	}

	/**
	 * The same hull name string that MotTransportDelegate uses when looking up transport graphics.
	 */
	public String getTransportName() {
		return "Transport";
	}

	/**
	 * A new leader is built on each call from the details found for the stored general type, plus
	 * its experience; with no general type there is no leader. The governor getter below works the
	 * same way.
	 */
	public GeneralLeader getGeneralLeader() throws ApplicationError {
		UserPlayerVO uvo = getUserPlayerValue();
		String generalTypeName = uvo.getGeneralName();
		if (generalTypeName == null) {
			return null;
		}
		return new GeneralLeader(GeneralDetailsList.getInstance().getGeneralDetails(generalTypeName), uvo.getGeneralExperience());
	}

	public GovenorLeader getGovenorLeader() throws ApplicationError {
		UserPlayerVO uvo = getUserPlayerValue();
		String govenorTypeName = uvo.getGovenorName();
		if (govenorTypeName == null) {
			return null;
		}
		return new GovenorLeader(GovenorDetailsList.getInstance().getGovenorDetails(govenorTypeName), uvo.getGovenorExperience());
	}

	/**
	 * Needs both the last design name and the design set; if either is missing the result is null,
	 * otherwise the design is looked up by name.
	 */
	public CraftDesign getLastCraftDesigned() throws ApplicationError {
		CraftDesignsVO cdvo = getPlayerCraftDesignsValue();
		String craftDesignName = null;
		if (cdvo != null) {
			craftDesignName = cdvo.getLastCraftDesigned();
		}
		if (craftDesignName == null) {
			return null;
		}
		CraftDesigns designs = getCraftDesigns();
		if (designs == null) {
			return null;
		}
		return designs.get(craftDesignName);
	}

	/**
	 * Details are visible only for a player whose name appears in the user's spy list; a null
	 * player gives false before the list is consulted.
	 */
	public boolean canViewDetails(final PlayerDelegate playerDeligate) throws ApplicationError {
		UserPlayerVO upvo = getUserPlayerValue();
		return ((playerDeligate != null) && (Comp.in(playerDeligate.getName(), upvo.getPlayerSpies())));

	}

	public OrbitVO getFleetWayPoint() throws ApplicationError {
		return getUserPlayerValue().getFleetWayPoint();
	}

	public NameList getWeaponsToExcludeFromFireAll() throws ApplicationError {
		// Taken from the global settings, not from the player's value objects, so every call
		// reflects the current settings.
		String[] ignore = Settings.getInstance().getWeaponsToExcludeFromFireAll();
		return new NameList(ignore);
	}

	/**
	 * Each technology getter converts the matching part of the player technologies value into its
	 * list type, reading the field without the null check that hasDiscovered makes.
	 */
	public Biotechnologies getBiotechnologies() throws ApplicationError {
		return getPlayerTechnologiesValue().getBiotechnologiesAsList();
	}

	public Computers getComputers() throws ApplicationError {
		return getPlayerTechnologiesValue().getComputersAsList();
	}

	public Engines getEngines() throws ApplicationError {
		return getPlayerTechnologiesValue().getEnginesAsList();
	}

	public Factories getFactories() throws ApplicationError {
		return getPlayerTechnologiesValue().getFactoriesAsList();
	}

	public Hulls getHulls() throws ApplicationError {
		return getPlayerTechnologiesValue().getHullsAsList();
	}

	public Laboratories getLaboratories() throws ApplicationError {
		return getPlayerTechnologiesValue().getLaboratoriesAsList();
	}

	public Scanners getScanners() throws ApplicationError {
		return getPlayerTechnologiesValue().getScannersAsList();
	}

	public Shields getShields() throws ApplicationError {
		return getPlayerTechnologiesValue().getShieldsAsList();
	}

	public Specials getSpecials() throws ApplicationError {
		return getPlayerTechnologiesValue().getSpecialsAsList();
	}

	public Weapons getWeapons() throws ApplicationError {
		return getPlayerTechnologiesValue().getWeaponsAsList();
	}

	public Modules getModules() throws ApplicationError {
		return getPlayerTechnologiesValue().getModulesAsList();
	}
	
	public Theories getTheories() throws ApplicationError {
		return getPlayerTechnologiesValue().getTheoriesAsList();
	}

	public MiscTechnologies getMiscTechnologies() throws ApplicationError {
		return getPlayerTechnologiesValue().getMiscTechnologiesAsList();
	}

	public TechnologyList getTechnologies() throws ApplicationError {
		return getPlayerTechnologiesValue().getAllAsList();
	}

	public PlanetDelegate getHomePlanet() throws ApplicationError {
		UserPlayerVO uvo = getUserPlayerValue();
		// Several getters return null or zero before the player value arrives, but the leader,
		// spy and way point getters do not check for this.
		if (uvo == null) {
			return null;
		}
		// The home planet name is resolved through the planet cache.
		return DeligateCacheManager.getPlanet(uvo.getHomePlanet());
	}

	public PlayerResources getPlayerResources() throws ApplicationError {
		UserPlayerVO uvo = getUserPlayerValue();
		if (uvo == null) {
			return null;
		}
		return uvo.getPlayerResources();
	}

	public TechnologyList getMissedTechnologies() throws ApplicationError {
		// Reads the player constants from the superclass and then the player character; a missing
		// link at either step gives null.
		PlayerConstantsVO constantsValue = getConstantsValue();
		if (constantsValue == null) {
			return null;
		}
		PlayerCharacterBasic playerCharacter = constantsValue.getPlayerCharacter();
		if (playerCharacter == null) {
			return null;
		}
		TechnologyList list = playerCharacter.getMissedTechnologiesAsList();
		// An empty missed list is reported as null, so callers see the same answer for none and
		// unknown.
		if ((list == null) || (list.getQuantity() == 0)) {
			return null;
		}
		return list;
	}

	public SalvageList getSalvage() throws ApplicationError {
		UserPlayerVO uvo = getUserPlayerValue();
		if (uvo == null) {
			return null;
		}

		// The salvage names, which may be null, are wrapped in a new SalvageList on each call.
		String[] salvage = uvo.getSalvage();
		return new SalvageList(salvage);
	}

	public ResearchProjectDelegate getResearchProject() throws ApplicationError {
		UserPlayerVO uvo = getUserPlayerValue();
		if (uvo == null) {
			return null;
		}
		ResearchProjectVO rpvo = uvo.getResearchProject();
		if (rpvo == null) {
			return null;
		}
		// A fresh delegate wraps the project each time it is asked for.
		return new ResearchProjectDelegate(rpvo);
	}

	public CraftDesigns getCraftDesigns() throws ApplicationError {
		CraftDesignsVO cdvo = getPlayerCraftDesignsValue();
		return (cdvo == null ? null : cdvo.getCraftDesigns());
	}

	/**
	 * Gives 0 while no design set has been received; otherwise the quality recorded for the named
	 * design.
	 */
	public double getBuildQuality(String designName) {
		CraftDesignsVO cdvo = getPlayerCraftDesignsValue();
		return (cdvo == null ? 0 : cdvo.getBuildQuality(designName));
	}

	public int getNetIncome() throws ApplicationError {
		UserPlayerVO uvo = getUserPlayerValue();
		if (uvo == null) {
			return 0;
		}
		return uvo.getNetIncome();
	}
	
	public int getQtyFreeTransport() {
		UserPlayerVO uvo = getUserPlayerValue();
		if (uvo == null) {
			return 0;
		}
		return uvo.getQtyFreeTransport();
	}	
	
	public double getChanceToDiscoverSalvage() {
		UserPlayerVO uvo = getUserPlayerValue();
		if (uvo == null) {
			return 0.0;
		}
		return uvo.getChanceToDiscoverSalvage();
	}
	
	public int getTotalResearch() throws ApplicationError {
		UserPlayerVO uvo = getUserPlayerValue();
		if (uvo == null) {
			return 0;
		}
		return uvo.getTotalResearch();		
	}

	///////////////////// Overrides

	public PlayerVO getPlayerValue() {
		// Overrides the superclass so that inherited player methods read the user player value.
		return userPlayerValue;
	}
	
	///////////////////// Value objects

	public UserPlayerVO getUserPlayerValue() {
		return userPlayerValue;
	}

	public PlayerTechnologiesVO getPlayerTechnologiesValue() {
		return playerTechnologiesValue;
	}

	public CraftDesignsVO getPlayerCraftDesignsValue() {
		return craftDesignsValue;
	}
	
	//////////////////// updates
	
	public void update(CraftDesignsVO value) {
		 craftDesignsValue = value;
	}

	/**
	 * Lets a single design arrive before the full set: an empty set is created and the design is
	 * merged into it. A later update(CraftDesignsVO) replaces the whole set, merged designs
	 * included.
	 */
	public void update(CraftDesignVO value) {
		 if (craftDesignsValue == null) {
			 craftDesignsValue = new CraftDesignsVO();
		 }
		 craftDesignsValue.update(value);
	}
	
	public void update(PlayerTechnologiesVO value) {
		 playerTechnologiesValue = value;
	}
	
	public void update(ResearchProjectUpdateVO value) {
		// Ignored when the update is null or the user player has not arrived yet; otherwise the
		// project is set in place on the existing user player value.
		if (value != null) {
			if (userPlayerValue != null) {
				this.userPlayerValue.setResearchProject(value.getProject());
			}
		}
	}
	
	public void update(UserPlayerVO value) {
		// Replaces the whole value, including any research project set through the previous
		// overload.
		this.userPlayerValue = value; 
	}
	
	// others
	
	public void addTechnology(final Technology technology) throws ApplicationError {
		// Creates a technologies value named after this player when none has been received, so a
		// technology can be added before the full list arrives.
		if (playerTechnologiesValue == null) {
			playerTechnologiesValue = new PlayerTechnologiesVO(getName(), null);
		}
		playerTechnologiesValue.add(technology);
	}
	
	public SolarSystemDelegate[] getSolarSystemsOwnedBy() throws ApplicationError {
		StellarObjectDelegate[] stellarObjects = DeligateCacheManager.getStellarObjects();
		if (stellarObjects == null) {
			return null;
		}

		// The list is made only when a match is found, so with no owned solar system the result is
		// null rather than an empty array. Only entries that are SolarSystemDelegate instances
		// owned by this player are kept, in cache order.
		ArrayList list = null;
		for (int i = 0; i < stellarObjects.length; i++) {
			if ((stellarObjects[i] instanceof SolarSystemDelegate) && stellarObjects[i].isOwnedBy(this)) {
				if (list == null) {
					list = new ArrayList();
				}
				list.add(stellarObjects[i]);
			}
		}
		if (list == null) {
			return null;
		}
		return (SolarSystemDelegate[]) list.toArray(new SolarSystemDelegate[list.size()]);
	}
	
	
		/**
	     * Has the user discovered the technology?
	     */
		public boolean hasDiscovered(final Technology t) throws ApplicationError {
			// Checks the complete technology list, and answers false if technologies have not been
			// received yet.
			if (getPlayerTechnologiesValue() == null) {
				return false;
			}
			return getTechnologies().contains(t);
		}
	


	public GeneralLeader[] getLeaderPoolGeneral() throws ApplicationError {
		return getUserPlayerValue().getLeaderPoolGeneral();
	}

	public GovernorLeader[] getLeaderPoolGovernor() throws ApplicationError {
		return getUserPlayerValue().getLeaderPoolGovernor();
	}

	/**
	 * Null when either the latest fighter name or the design set is missing; otherwise the design
	 * of that name.
	 */
	public CraftDesign getLatestFighter() throws ApplicationError {
		String name = getUserPlayerValue().getLatestFighter();
		CraftDesigns designs = getCraftDesigns();
		return (name == null || designs == null) ? null : designs.get(name);
	}

	/**
	 * Keeps the wonders whose planet name matches the given planet. Null comes back only when the
	 * player has no wonder array; no match gives an empty array. Example: wonders at planets A, B
	 * and A, asked for planet A, give a two-element array.
	 */
	public PlayerWonderDetails[] getPlayerWondersAt(PlanetDelegate planet) throws ApplicationError {
		PlayerWonderDetails[] wonders = getUserPlayerValue().getPlayerWonders();
		if (wonders == null) {
			return null;
		}
		ArrayList<PlayerWonderDetails> list = new ArrayList<PlayerWonderDetails>();
		for (int i = 0; i < wonders.length; i++) {
			if (Comp.same(wonders[i].getPlanetName(), planet.getName())) {
				list.add(wonders[i]);
			}
		}
		return list.toArray(new PlayerWonderDetails[list.size()]);
	}
}
