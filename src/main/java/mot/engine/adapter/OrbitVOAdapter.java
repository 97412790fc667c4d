/*
 * Wraps an engine Orbit as an OrbitVO holding the stellar object's name and, when one exists, the
 * planet's name.
 */
package mot.engine.adapter;

import mot.common.vo.OrbitVO;
import mot.engine.common.Orbit;

public class OrbitVOAdapter extends OrbitVO
{
	public OrbitVOAdapter()
	{
		super();
	}
	
	public OrbitVOAdapter( Orbit orbit )
	{
		// An orbit without a planet gives a null planet name.
		super( orbit.getStellarObject().getName(), orbit.getPlanet() != null ? orbit.getPlanet().getName() : null );
	}

	/**
	 * Reports the common OrbitVO class name rather than this adapter's own name.
	 */
	@Override
	protected String getClassName()
	{
		return "mot.common.vo.OrbitVO";
	}
}
