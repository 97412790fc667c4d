/*
 * Creates crafts from named designs and registers them with the engine. The owner-only create
 * places the craft in orbit around the owner's home planet and then calls the design-name create.
 * That method looks up the design, builds the craft through getCraftInstance and, for user
 * players, stores a copy of the design in the player's own design list. getCraftInstance applies a
 * build-quality modifier to a first-of-design craft, adds the craft to the engine's Crafts
 * collection (creating it if absent) and then announces the arrival in orbit. build makes a craft
 * without going through that registration.
 */
package mot.engine.crafts;

import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.CraftBuildExperience;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class CraftFactory {

	public static Craft create(
			Player owner,
			Player concealed,
			String designName,
			boolean producedThisTurn,
			boolean isFirstOfDesign)	throws ApplicationError
	{
				
		// A player without a home planet has no orbit to launch from, so creation fails with an
		// ApplicationError.
		Planet homePlanet = owner.getHomePlanet();
		if ( homePlanet == null )
			throw( 
				new ApplicationError(
					"CraftFactory.create() Player "+owner.getName()+" does not have any planets"
				)
			);
		
		SolarSystem solarSystem = homePlanet.getSolarSystem();
		Orbit orbit = new Orbit( solarSystem , homePlanet );

		return create( designName , owner , concealed , orbit , producedThisTurn , isFirstOfDesign );
	}

	public static Craft create(
			String designString,
			Player owner,
			Player concealed,
			Orbit orbit,
			boolean producedThisTurn,
			boolean isFirstOfDesign)	throws ApplicationError
	{
		
		// An unknown design name raises an error before anything is built or registered.
		CraftDesign design = CraftDesigns.getInstance().find(designString);
		if ( design == null)
			throw new ApplicationError( "No such design "+designString );
		
		Craft craft = getCraftInstance(design, owner, concealed, orbit, producedThisTurn, isFirstOfDesign);
		
		/* see if we need to give the player a new (first) design. */
		if ( owner instanceof UserPlayer ) {
			UserPlayer player = ((UserPlayer)owner);
			CraftDesigns designs = player.getCraftDesigns();
	
			// A user player with no design list gets an empty one here, so the copy below always
			// has somewhere to go.
			if ( designs == null ) {
				designs = new CraftDesigns();
				player.setCraftDesigns( designs );
			}
			// This runs for every craft a user player receives, not only the first of a design.
			designs.setCraftDesign( new CraftDesign( design ) );
		}
		
		return craft;
	}

	public static Craft getCraftInstance(CraftDesign design, Player owner,
			Player concealed, Orbit orbit, boolean producedThisTurn,
			boolean isFirstOfDesign) throws ApplicationError {
		// Quality defaults to 1. For the first craft of a design with a named hull, it comes from
		// the owner's experience with that hull. It is read before the new experience is added, so
		// this craft is rated on prior experience only.
		double modifier = 1;
		if ( isFirstOfDesign && design.getHullName() != null ) {
			String hullName = design.getHullName();
			CraftBuildExperience experience = owner.getCraftBuildExperienceNotNull();
			modifier = experience.getBuildQuality(owner, hullName);
			experience.addDesignExperience(hullName);
		}
		Craft craft = new Craft(owner,  concealed, design, orbit, modifier);
		
		Crafts crafts = MotEngine.getInstance().getCrafts();
		if ( crafts == null ) {
			crafts = new Crafts();
			MotEngine.instance.setCrafts( crafts );
		}
		
		crafts.add(craft);
		
		// Arrival runs only when an orbit is given; with a null orbit the craft is registered but
		// not placed.
		if ( orbit != null ) {
			craft.arrivedAt( orbit , producedThisTurn );
		}
		return craft;
	}

	public static Craft build( CraftDesign design , Player owner , Orbit orbit ) throws ApplicationError {
		// Unlike create, this path does not add the craft to the Crafts collection, and it places
		// the craft with setOrbit instead of arrivedAt.
		Craft c = new Craft( owner , design , orbit );
		c.setOrbit( orbit );
		return c;
	}

	
}
