package mot.common.vo;

import mot.common.designs.Orbital;

/**
 * A value object representation of an outpost
 */
public class OutpostVO extends StellarObjectOrbitalVO
{
	/**
	 * Default constructor
	*/
	public OutpostVO()
	{
	}

	/**
	 * Explicit value constructor
	 * @param name the outpost's name
	 * @param orbital the associated orbital
	 */
	public OutpostVO(String name, Orbital orbital)
	{
		// All state lives in the parent; this type only marks the orbital as an outpost.
		super(name, orbital);
	}
}
