/*
 * Wraps an orbital design as an influence source tied to a planet. A new Orbital is built from the
 * given orbital's hull, scanner and module techs. Its owner is the planet's owner, and its
 * influence is the orbital's influence for the planet's resource. The influence grid uses it this
 * way for planet mining stations.
 */
package mot.engine.planets;

import mot.common.designs.Orbital;
import mot.common.technology.Hull;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public class OrbitalInfluenceGeneratorAdapter extends Orbital implements InfluenceGenerator
{
	private Planet planet;

	public OrbitalInfluenceGeneratorAdapter(Planet planet, Hull h, Scanner s, Modules m)
	{
		super(h, s, m);
		this.planet = planet;
	}

	public OrbitalInfluenceGeneratorAdapter(Planet planet, Orbital orbital) throws ApplicationError
	{
		super(orbital.getHullTech(), orbital.getScannerTech(), orbital.getModuleTechs());
		this.planet = planet;
	}

	public Player getOwner() throws ApplicationError
	{
		return planet.getOwner();
	}

	public int getInfluence()
	{
		// Influence depends on the planet's current resource, so the same design can give
		// different amounts on different planets.
		return super.getInfluence(planet.getResource());
	}
}
