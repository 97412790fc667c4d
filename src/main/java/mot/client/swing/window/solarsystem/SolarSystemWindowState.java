package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;

/**
 * Mutable holder shared by the window, PlanetOtherPanel and the close action, so all of them see
 * the same current planet and system.
 */
public class SolarSystemWindowState
{
	private SolarSystemDelegate solarSystem;
	/**
	 * May be null when the system has no planets, or before a selection is made.
	 */
	private PlanetDelegate currentPlanet;
	
	/**
	 * Constructor for SolarSystemWindowState
	 * 
	 * @param solarSystem
	 * @param currentPlanet
	 */
	public SolarSystemWindowState ( SolarSystemDelegate solarSystem, PlanetDelegate currentPlanet )
	{
		// A null currentPlanet is allowed. The window fills it in once selection runs.
		super();
		this.solarSystem = solarSystem;
		this.currentPlanet = currentPlanet;
	}

	/**
	 * Accessor for currentPlanet
	 * 
	 * @return returns the currentPlanet
	 */
	public PlanetDelegate getCurrentPlanet()
	{
		return currentPlanet;
	}

	/**
	 * Mutator for currentPlanet
	 * 
	 * @param currentPlanet currentPlanet to set.
	 */
	public void setCurrentPlanet(PlanetDelegate currentPlanet)
	{
		this.currentPlanet = currentPlanet;
	}

	/**
	 * Accessor for solarSystem
	 * 
	 * @return returns the solarSystem
	 */
	public SolarSystemDelegate getSolarSystem()
	{
		return solarSystem;
	}

	/**
	 * Mutator for solarSystem
	 * 
	 * @param solarSystem solarSystem to set.
	 */
	public void setSolarSystem(SolarSystemDelegate solarSystem)
	{
		this.solarSystem = solarSystem;
	}
}
