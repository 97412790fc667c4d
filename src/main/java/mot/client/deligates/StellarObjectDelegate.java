package mot.client.deligates;

import mot.common.bean.Location;
import mot.common.bean.StellarObjectGraphics;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.StellarObjectVO;

/**
 * Read view of a map object for the user's player. Many methods declare ApplicationError because
 * they may look up other delegates or game data.
 */
public interface StellarObjectDelegate extends LabeledObjectDelegate {

	/**
	 * Returns the name of the stellar object
	 * 
	 * @return String
	 */
	public String getName();

	/**
	 * Returns the StellarObjectGraphics object that consists 
	 * of details
	 * 
	 * @param large true for the large graphics, false for the small ones
	 * @return StellarObjectGraphics 
	 * @throws ApplicationError
	 */
	public StellarObjectGraphics getGraphics(boolean large) throws ApplicationError;

	/**
	 * This returns the graphics name of the stellar object.
	 * 
	 * @throws ApplicationError 
	 */	
	public String getGraphicsName() throws ApplicationError;
	
	/**
	 * Returns the location of the StellarObject
	 * 
	 * @return Location
	 */
	public Location getLocation();

	/**
	 * Returns the date the stellar object was last visited by the player
	 * 
	 * @return int
	 * @throws ApplicationError
	 */
	public int getLastVisitedDate() throws ApplicationError;

	/**
	 * Returns true if the stellar object is owned by the player
	 * 
	 * @return boolean
	 * @throws ApplicationError
	 */
	public boolean isOwnedBy(PlayerDelegate player) throws ApplicationError;

	/**
	 * Returns true if the Stellar Object can be viewed
	 * 
	 * @return boolean
	 * @throws ApplicationError
	 */
	public boolean isVisible() throws ApplicationError;

	/**
	 * Returns the names of the players who own the stellar object
	 * 
	 * @return String[]
	 * @throws ApplicationError
	 */
	public String[] getOwners() throws ApplicationError;

	/**
	 * Returns the players who own the stellar object
	 * 
	 * @return PlayerDelegate[]
	 */
	public PlayerDelegate[] getOwnerDelegates() throws ApplicationError;

	/**
	 * Returns the orbital of the stellar object as a StellarObjectOrbitalDelegate. 
	 * 
	 * @return StellarObjectOrbitalDelegate
	 */
	public StellarObjectOrbitalDelegate getStellarObjectOrbital() throws ApplicationError;


	/**
	 * Returns true if the stellar object is guarded by a monster
	 * 
	 * @return boolean
	 * @throws ApplicationError
	 */
	public boolean isGuardedByMonster() throws ApplicationError;

	/**
	 * Returns true if the stellar objects are equal
	 * 
	 * @param stellarObject
	 * @return boolean
	 */
	public boolean equals(StellarObjectDelegate stellarObject);

	/**
	 * Returns the orbit of the stellar object
	 * 
	 * @return OrbitVO
	 */	
	public OrbitVO getOrbit();

	/**
	 * Updates the stellar object with the passed in VO
	 */
	public void update(StellarObjectVO stellarObject);

	/**
	 * Returns the range of the stellar object from the player
	 * 
	 * @param player
	 * @return int
	 * @throws ApplicationError
	 */
	public int getRange(PlayerDelegate player)throws ApplicationError;

	/**
	 * Returns the image for the stellar object
	 * 
	 * @return String
	 */
	public String getImage() throws ApplicationError;
	
	/**
	 * Returns true if the stellar object is a wayPoint
	 * 
	 * @return boolean
	 */
	public boolean isWayPoint() throws ApplicationError;

	public boolean isHidden();
}
