package mot.common.bean;

import java.util.ArrayList;

import mot.common.util.Comp;
import mot.common.vo.ValueObject;

/**
 * This is the basic player-independent information about a galaxy.
 */
public class GalaxyDetails implements ValueObject {
	/** Size of galaxy */
	private Size size;
	/** Size of sectors */
	private int sectorSize;
	/** Nebula locations and sizes */
	private ArrayList<Nebula> nebulae = new ArrayList<Nebula>(); 
	/** Optimization to avoid frequent conversion to array. Not serialized. */
	private transient Nebula [] nebulaeArray;

	/**
	 * Constructor
	 */
    public GalaxyDetails(Size size, int sectorSize) {
    	// The nebula list starts empty and is not touched by the constructor.
    	this.size = size;
    	this.sectorSize = sectorSize;
    }

	/**
	 * @return the sectorSize
	 */
	public int getSectorSize() {
		return sectorSize;
	}

	/**
	 * @param sectorSize the sectorSize to set
	 */
	public void setSectorSize(int sectorSize) {
		this.sectorSize = sectorSize;
	}


	/**
	 * @return the size
	 */
	public Size getSize() {
		return size;
	}

	/**
	 * @param size the size to set
	 */
	public void setSize(Size size) {
		this.size = size;
	}
	
	/**
	 * @return the nebulae as an array
	 */
	public Nebula [] getNebulaeAsArray() {
		// Returns null, not an empty array, while there are no nebulae; callers must check for
		// null.
		if (nebulaeArray == null && nebulae != null && nebulae.size() > 0) {
			// The array is cached until the list is changed through a setter or a removal.
			nebulaeArray = nebulae.toArray(new Nebula[nebulae.size()]);
		}
		return nebulaeArray;
	}

	/**
	 * @param nebula the nebula to add
	 */
	public void setNebulae(Nebula nebula) {
		// Despite its name this adds one nebula rather than replacing the list.
		this.nebulae.add(nebula);
		// Clears the cache so the next array request includes the new nebula.
		nebulaeArray = null;
	}
	
	/**
	 * @return toString
	 */
	@Override
	public String toString() {
		return "GalaxyDetails";
	}

	/**
	 * Removes every nebula with this name.
	 */
	public void removeNebula(String name) {
		for (int i = nebulae.size() - 1; i >= 0; i--) {
			if (Comp.same(nebulae.get(i).getName(), name)) {
				nebulae.remove(i);
			}
		}
		nebulaeArray = null;
	}

	/**
	 * @return the nebulae
	 */
	public ArrayList<Nebula> getNebulae() {
		return nebulae;
	}

	/**
	 * @param nebulae the nebulae to set
	 */
	public void setNebulae(ArrayList<Nebula> nebulae) {
		// Replacing the list clears the cached array so the next array request uses the new list.
		this.nebulae = nebulae;
		nebulaeArray = null;
	}
}
