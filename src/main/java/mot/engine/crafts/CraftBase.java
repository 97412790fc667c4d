package mot.engine.crafts;

import mot.common.technology.Engine;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.battles.Battles;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.event.PlanetCrisisEF;
import mot.engine.planets.CrisisFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.CraftTaskReference;
import mot.engine.relations.Relations;

/**
 * Base for crafts: adds the assigned task reference and a per-turn moved flag, both written out by
 * writeContent.
 */
public abstract class CraftBase extends MoveableOwnedObject {

	private CraftTaskReference task;
	
	private boolean hasMoved;

	public CraftBase() {
		super();
	}
	
	public CraftBase( String designName, Player owner , Engine engine , Orbit orbit ) {
		super( designName , owner , engine , orbit );
	}
	

	protected static String generateName(String hullName) {

		return MotEngine.getInstance().getNameGenerator().getNextName( hullName );
	}

	/**
	 * Joins every enemy craft the owner sees at the planet's stellar object into the attack.
	 */
	public void attack( Planet planet ) throws ApplicationError {
		attack( planet , getOwner().getEnemyCraftAt(planet.getStellarObject(), true) );
	}

	/**
	 * Joins every enemy craft the owner sees at the stellar object into the attack.
	 */
	public void attack( StellarObject stellarObject ) throws ApplicationError {
		attack( stellarObject , getOwner().getEnemyCraftAt(stellarObject, true) );
	}

	/**
	 * Attacks the planet of the orbit, or its stellar object when the orbit has no planet.
	 */
	public void attack( Orbit orbit ) throws ApplicationError {
		if ( orbit.getPlanet() != null )
			attack( orbit.getPlanet() );
		else
			attack( orbit.getStellarObject() );
	}

	public void attack( Planet planet , Craft[] aditionalForces ) throws ApplicationError {

		if ( Logger.isDebug() )
			Logger.logDebug( "CraftBase.attack() "+this.getName()+" attack "+planet.getName() );

		// Attacking is two-phase: a craft not yet in the planet's solar system only moves there,
		// and the battle starts on a later call once it has arrived.
		StellarObject mySO = getOrbitStellarObject();
		
		if ( mySO == null || mySO != (StellarObject)planet.getSolarSystem() )
			this.moveTo( planet.getOrbit() );
		else {
			// War is declared by the planet's owner before joining, so the battle never starts
			// between players still at peace.
			if ( !MotEngine.instance.getRelations().isWar( getOwner() , planet.getOwner() ) )
				planet.getOwner().declareWar( getOwner() , null , false );

			Battles.join( planet );
			Battles.join( getOrbit() , this , true );
			if ( aditionalForces != null )
				Battles.join(getOrbit(), aditionalForces , true);			
		}

	}
	
	/**
	 * The enemy is the owner of the first additional craft, else the owner of the orbital; with
	 * neither, or when it is this craft's own owner, nothing is joined.
	 */
	public void attack( StellarObject stellarObject , Craft[] aditionalForces ) throws ApplicationError {

		if ( Logger.isDebug() )
			Logger.logDebug( "CraftBase.attack() "+this.getName()+" attack "+Comp.toString(aditionalForces,", ") );

		Orbit pos = getOrbit();
		
		// When not at the target this moves to the stellar object's orbit.
		if ( pos == null || !pos.atSameSO(stellarObject) )
			this.moveTo( stellarObject.getOrbit() );
		else {
			StellarObjectOrbital orbital = stellarObject.getOrbital();
			Player enemy = null;
			if ( aditionalForces != null && aditionalForces.length > 0 )
				enemy = aditionalForces[0].getOwner();
			if ( enemy == null && orbital != null )
				enemy = orbital.getOwner();
			if ( enemy == null ) {
				Logger.logWarning( "CraftBase.attack() NO ENEMY" );
				return;
			}
			if ( this.getOwner() == enemy ) {
				Logger.logWarning( "CraftBase.attack() ATTACKING MYSELF" );
				return;
			}
			if ( !MotEngine.instance.getRelations().isWar( getOwner() , enemy ) )
				enemy.declareWar( getOwner() , null , false );

			// The battle takes place at the first additional craft's orbit when it has one, else
			// at this craft's orbit.
			if ( aditionalForces != null && aditionalForces.length > 0 && aditionalForces[0].getOrbit() != null )
				pos = aditionalForces[0].getOrbit();
			Planet p = pos.getPlanet();
			// The planet joins only if it is the enemy's and has defenses, so an undefended planet
			// is not dragged into the fight.
			if ( p != null &&  p.isOwnedBy(enemy) && p.hasDefenses() )
				Battles.join( pos.getPlanet() );
			if ( orbital != null && orbital.getOwner() == enemy )
				Battles.join(pos, orbital);
			Battles.join(pos , this , true);
			if ( aditionalForces != null && aditionalForces.length > 0 )
				Battles.join(pos, aditionalForces);			
		}

	}

	
	public void blockade( StellarObject stellarObject ) throws ApplicationError {
		StellarObject mySO = getOrbitStellarObject();
		// Only moves; arriving in orbit is what makes the craft count as blockading.
		if ( mySO == null || mySO != stellarObject )
			this.moveTo( stellarObject.getOrbit() );
	}
	
	/**
	 * Is this craft engaged in a blockade of the enemy planet, solar system?
	 * @param planet The planet, or a planet in the solar system, that might be
	 * under blockade.
	 * @return is this craft engaged in a blockade of the passed planet?
	 */	
	public boolean isBlockading( final Planet planet ) throws ApplicationError {
		final Orbit orb = this.getOrbit();
		if ( orb == null )
			return false;

		final SolarSystem ss = planet.getSolarSystem();
		final StellarObject so = orb.getStellarObject();
		final Relations relations = MotEngine.instance.getRelations();		
		// Needs all of: same solar system as the planet, an active war with the planet's owner,
		// and a military craft; relations may be null before the engine is set up.
		return
			(
					so != null && so == (StellarObject) ss && relations != null
					&&
					relations.isWar( getOwner() , planet.getOwner() )
					&&
					this.isMilitary()
			);
	}
	
	/**
	 * Is this craft in orbit around a planet or other
	 * stellar object which is owned by an enemy of this
	 * craft's owner?
	 */
	public boolean isBlockading() throws ApplicationError {
		Orbit thisOrb = this.getOrbit();
		if ( thisOrb == null )
			return false;

		StellarObject so = thisOrb.getStellarObject();
		Player owner = getOwner();
		Player[] enemies = owner.getEnemyPlayers();
		return (so != null && so.isOwnedByAnyOf(enemies));
	}

	public abstract boolean isMilitary() throws ApplicationError;
	
	public abstract void bombard( Planet planet ) throws ApplicationError;

	@Override
	protected void writeContent( final XMLWriter writer )
	throws ApplicationError
	{
		super.writeContent( writer );
		// has-moved is always written; the task only when one is set and still exists, since a
		// reference to a removed task is written without its name and cannot be read back.
		writer.addElement("has-moved", hasMoved);
		if (task != null && task.getTask() != null) {
			task.toXML(writer);
		}
	}
	
	
	/**
	 * Sets the task reference to the task provided
	 * @param craftTaskReference CraftTaskReference that refers CraftTask to do by this craft
	 */
	public void setCraftTaskReference(CraftTaskReference craftTaskReference) {
		setTaskReference(craftTaskReference);
	}
	
	public void setTaskReference(CraftTaskReference task) {
		this.task = task;
	}
	
	public CraftTaskReference getTasReference() {
		return this.task;
	}
	
	/**
	 * Sets the task 
	 * @param task CraftTask to do by this craft
	 */
	public void setTask(CraftTask task) {
		// A null task clears the reference instead of wrapping null.
		if (task == null) {
			this.task = null;			
		} else {
			this.task = new CraftTaskReference(task);
		}
	}
	
	/**
	 * Returns the task do by this craft
	 */
	public CraftTask getTask() throws ApplicationError {
		if (task == null) {
			return null;
		}
		
		return task.getTask();
	}
	
	public String getTaskName() throws ApplicationError {
		CraftTask task = this.getTask();
			
		// "None" is the display value when no task is set.
		if ( task == null )
			return "None";
		else
			return task.getName();
	}
	
	public abstract int getQuantityWeaponsWithGroup(String group);
	
	public boolean containsDeployOnPlanet() {
		// Psi and Plague are the weapon groups that count as deployable on a planet.
		return (getQuantityWeaponsWithGroup("Psi") + getQuantityWeaponsWithGroup("Plague") > 0);
	}

	public void deploy(Planet planet) throws ApplicationError {	
		
		int psi = getQuantityWeaponsWithGroup("Psi"),
		plague = getQuantityWeaponsWithGroup("Plague");
		
		if (psi > 0)
			CrisisFactory.createPsiCrisis(planet);
		if (plague > 0)
			CrisisFactory.createPlagueCrisis(planet);
		
		// Both crises can start in one call if the craft carries both groups.
		if (psi > 0 || plague > 0) {
			
			Player owner = getOwner();
			
			// notify all computer players about biological weapon deployment
			ComputerPlayer cps[] = MotEngine.instance.getPlayers().getComputerPlayers();
			if (cps != null) {
				for(int i = 0; i < cps.length; i++) {
					// The deploying player is skipped, so only other computer players react.
					if (cps[i] != owner) {
						cps[i].getStratagist().notifyUseOfBiologicalWeapons(owner);
					}
				}
			}
			
			Player target = planet.getOwner();
			
			// notify player whose planet has biological disasters
			PlanetCrisisEF event1 = new PlanetCrisisEF( planet );
			// Each side gets its own event; the planet state update is attached only for user
			// players, though the event is broadcast either way.
			if ( target instanceof UserPlayer ) {
				event1.addStateUpdate( new PlanetVOAdapter( planet , target ) );
			}		
			MotEngine.instance.broadcast(event1, target);	
			
			PlanetCrisisEF event2 = new PlanetCrisisEF( planet );
			if ( owner instanceof UserPlayer ) {				
				event2.addStateUpdate( new PlanetVOAdapter( planet , owner ) );
				// The attacker's event also carries this craft's deep state.
				EngineVoFactory.addMooDeepStateUpdate(this, owner, event2);
			}		
			MotEngine.instance.broadcast(event2, owner);								
		}
	}

	public boolean hasMoved() {
		return hasMoved;
	}

	public void setHasMoved(boolean value) {
		this.hasMoved = value;
	}
}
