package mot.common.bean;

import mot.common.command_results.CommandResult;

/**
 * Instances of this class contains an overview of the state of a galaxy
 */
public class GalaxySummary extends CommandResult {
	/**
	 * Fields are set only through the constructor or setters; arrays are stored as given.
	 */
	private PlayerSummary [] players;
	private SectorOwnerGrid sectorOwnerGrid;
	private StellarObjectSummary [] stellarObjects;
	private GalaxyDetails galaxyDetails;
	
	/**
	 * No-argument constructor leaves every field null until the setters are called.
	 */
	public GalaxySummary() {
		
	}

	/**
	 * Constructes with values
	 */
	public GalaxySummary(PlayerSummary [] players, SectorOwnerGrid sectorOwnerGrid, StellarObjectSummary [] stellarObjects, GalaxyDetails galaxyDetails) {
		// References are stored without checks, so any argument may be null.
		this.players = players;
		this.sectorOwnerGrid = sectorOwnerGrid;
		this.stellarObjects = stellarObjects;
		this.galaxyDetails = galaxyDetails;
	}
	/**
	 * @return the players
	 */
	public PlayerSummary[] getPlayers() {
		return players;
	}
	/**
	 * @param players the players to set
	 */
	public void setPlayers(PlayerSummary[] players) {
		this.players = players;
	}
	/**
	 * @return the sectorOwnerGrid
	 */
	public SectorOwnerGrid getSectorOwnerGrid() {
		return sectorOwnerGrid;
	}
	/**
	 * @param sectorOwnerGrid the sectorOwnerGrid to set
	 */
	public void setSectorOwnerGrid(SectorOwnerGrid sectorOwnerGrid) {
		this.sectorOwnerGrid = sectorOwnerGrid;
	}

	/**
	 * @return the galaxyDetails
	 */
	public GalaxyDetails getGalaxyDetails() {
		return galaxyDetails;
	}

	/**
	 * @param galaxyDetails the galaxyDetails to set
	 */
	public void setGalaxyDetails(GalaxyDetails galaxyDetails) {
		this.galaxyDetails = galaxyDetails;
	}

	/**
	 * @return the stellarObjects
	 */
	public StellarObjectSummary[] getStellarObjects() {
		return stellarObjects;
	}

	/**
	 * @param stellarObjects the stellarObjects to set
	 */
	public void setStellarObjects(StellarObjectSummary[] stellarObjects) {
		this.stellarObjects = stellarObjects;
	}
	
}
