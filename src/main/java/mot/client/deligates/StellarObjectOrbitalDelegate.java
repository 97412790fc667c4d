package mot.client.deligates;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.designs.Orbital;
import mot.common.util.ApplicationError;
import mot.common.vo.StellarObjectOrbitalVO;

/**
 * This class represents an orbital of a stellar object.
 */
public class StellarObjectOrbitalDelegate implements Delegate {

	private StellarObjectOrbitalVO orbitalVO;

	/**
	 * Constructor setting the attributes of the deligate
	 * 
	 * @param orbitalVO
	 */
	public StellarObjectOrbitalDelegate(StellarObjectOrbitalVO orbitalVO) {
		this.orbitalVO = orbitalVO;
	}

	/**
	 *	Returns the orbital
	 * 
	 * @return Orbital
	 * @throws ApplicationError 
	 */
	public Orbital getOrbital() throws ApplicationError {
		// The VO is never checked for null, so constructing with null makes every getter throw
		// NullPointerException.
		return orbitalVO.getOrbital();
	}


	/**
	 *	Returns the owner of the orbital
	 * 
	 * @return PlayerDelegate
	 * @throws ApplicationError 
	 */
	public PlayerDelegate getOwner() throws ApplicationError {
		// The owner is looked up by name through the cache manager, so the result follows whatever
		// the cache holds for that name.
		return DeligateCacheManager.getPlayer(orbitalVO.getOwner());
	}

	/**
	 *	Returns the name of the owner of the orbital
	 * 
	 * @return String
	 * @throws ApplicationError 
	 */
	public String getOwnerName() throws ApplicationError {
		return orbitalVO.getOwner();
	}

	/**
	 * Replaces the orbital with updated attributes from the server
	 * 
	 * @param orbitalVO StellarObjectOrbitalVO
	 */
	public void updateStellarObjectOrbitalValue(StellarObjectOrbitalVO orbitalVO) {
		// Only the reference is swapped; delegates returned earlier by getOwner are not refreshed.
		this.orbitalVO = orbitalVO;
	}
}
