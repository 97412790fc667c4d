/*
 * ProjectBuilder is a DesignBuilder for a player's project. It exposes the design's weapons,
 * shields and scanners, the orbital or mining station it builds on, its orbit, owner and project.
 * addProduction feeds it production in lumps and may throw ApplicationError or ValidationError.
 */
package mot.engine.common;

import mot.common.designs.DesignBuilder;
import mot.common.designs.Orbital;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Project;
import mot.engine.players.Player;

public interface ProjectBuilder extends DesignBuilder
{
	public String getName();
	// -----------------------------------------------------------------------------------------------------------------
	public Weapons getWeapons();
	public Shields getShields();
	public Scanners getScanners();
	
	public void setWeapons(Weapons weapons);
	public void setShields(Shields shields);
	public void setScanners(Scanners scanners);
	public void setOrbital(Orbital orbital);
	/**
	 * The mining station is given as an OrbitalReference, while setOrbital takes the Orbital
	 * design itself.
	 */
	public void setMiningStation(OrbitalReference orbital);
	public Orbit getOrbit();
	/**
	 * Declares ApplicationError, matching OwnedObject.getOwner, which resolves a reference.
	 */
	public Player getOwner() throws ApplicationError;
	public Project getProject(); 
	/** Add production lumps to project-aware object */
	public void addProduction(int lump) throws ApplicationError, ValidationError;
}
