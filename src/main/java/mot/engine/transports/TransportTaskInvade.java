/*
 * Loads troops from an owned planet onto a transport, carries them to a target planet and fights a
 * ground battle there. The constructor takes the troops out of the planet's ground defense,
 * attaches the task, starts the move and tells the owner. arrivedAt retries a wrong arrival,
 * destroys an unescorted transport facing enemies or defenses, and for computer players invades
 * only at war. deploy runs a TroopBattle, updates the planet's defense and crisis, and broadcasts
 * the result. After a conquest it sends separate events to the attacker and the former owner.
 */
package mot.engine.transports;

import mot.common.bean.MessageType;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.RemoveMooVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.SolarSystemVOAdapter;
import mot.engine.adapter.TransportVOAdapter;
import mot.engine.battles.TroopBattle;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.event.MessageEF;
import mot.engine.event.PlanetConqueredEF;
import mot.engine.event.PlanetInvadeEF;
import mot.engine.planets.CrisisEmergency;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;
import mot.engine.players.UserPlayer;

public class TransportTaskInvade extends TransportTask
{
	/**
	 * Troops aboard, built up only through addTroops.
	 */
	private int qtyAttackers;
	private PlanetReference destination;
	/**
	 * Held as a reference so it can be saved and restored by player name through setOwner(String).
	 */
	private PlayerReference owner;
	
	public TransportTaskInvade()
	{
	}
	
	public TransportTaskInvade(Transport transport, Planet 
		owner_planet, Planet invaded_planet, int qty) 
		throws ApplicationError
	{
		if (invaded_planet != null)
			this.destination = new PlanetReference(invaded_planet);
		// Starts at zero so that addTroops sets it to the count actually loaded.
		this.qtyAttackers = 0;
		this.owner = new PlayerReference(owner_planet.getOwner());
		if (Logger.isDebug())
			  Logger.logDebug("TransportTaskInvade.init() " +
					  "Move " + qty + " troops from " + 
					  owner_planet.getName() + " to " + invaded_planet);
		// The transport is placed at the origin before loading so it departs from there.
		transport.transferTo(owner_planet.getOrbit());
		this.addTroops(null, owner_planet, qty);
		transport.setTask(this);
		// Without a target the transport keeps the troops and stays at the origin.
		if (invaded_planet != null)
		  transport.moveTo(invaded_planet.getOrbit());
		MessageEF event = new MessageEF(
				GameStrings.transportLoadingPrefix + 
				qty + GameStrings.troopsFromSeparator + 
				owner_planet.getName(), MessageType.plain, null);
		MotEngine.getInstance().broadcast(event, transport.getOwner());
	}	
	
	/**
	 * Clamps the request to the planet's ground defense. Example: requesting 10 with 6 available
	 * loads 6, leaves the planet 0 and adds 6 to qtyAttackers. A null transport skips the message,
	 * as the constructor does.
	 */
	public void addTroops(Transport transport, Planet planet, int qty) 
		throws ApplicationError
	{
		int qty_troops_remaining = planet.getQtyGroundDefense();
		
		if (qty > qty_troops_remaining)
			qty = qty_troops_remaining;
		planet.setQtyGroundDefense(qty_troops_remaining - qty);
		this.qtyAttackers += qty;
		if (transport != null)
		{
			MessageEF event = new MessageEF(
					transport.getName() + 
					GameStrings.transportCarriesSeparator + this.qtyAttackers +
					GameStrings.troopsSuffix, MessageType.plain, null);
			MotEngine.getInstance().broadcast(event, transport.getOwner());
		}
		
	}

	/**
	 * The destination name is appended only when a destination is set.
	 */
	public String getDescription() throws ApplicationError
	{
		String desc = GameStrings.transportDescriptionPrefix + 
		  this.qtyAttackers + GameStrings.troopsDescriptionSuffix;
			
		if (this.destination != null)
			desc += GameStrings.destinationSeparator + this.destination.getName();
		return desc;
	}

	public void arrivedAt(Orbit on, Transport transport) throws ApplicationError
	{
		if (Logger.isDebug())
			Logger.logDebug("TransportTaskInvade.move() " +
					"Move " + this.qtyAttackers + " troops to " + 
					this.destination);
		
		// Returns here when there is no destination, so destination is non-null below.
		if (this.destination == null)
			return;
		
		Planet planet = this.destination.getPlanet();
		// A null orbit falls back to the destination planet's orbit so the comparison below can
		// proceed.
		if (on == null)
		{
			Logger.logWarning("Transport.arivedAt() Transport " + transport + " Has null orbit!!");
			if (destination != null)
				on = new Orbit(planet);
		}
		

		
		// If transport has not arrived at planet then try moving to planet again
		if (planet.getStellarObject() != on.getStellarObject())
		{
			transport.moveTo(planet.getOrbit());
		}
		// If enemy ships or planet defenses are present
		else if (owner.getPlayer().getQtyEnemyCraftAt(on.getStellarObject()) > 0 
			     ||  planet.hasDefenses())
		{
			// If no military ships
			if (owner.getPlayer().getQtyMilitaryCraftsAt(on.getStellarObject()) == 0)
			{
				transport.destroy();
				if (!owner.getPlayer().isComputerPlayer())
				{
				  MessageEF event = new MessageEF(
						  GameStrings.transportLostAt + 
						  destination.getName(), MessageType.flashing, null);
				  MotEngine.instance.broadcast(event, owner.getPlayer());
				}
			}
		}
		// If the planet is not at war then leave
		else
		if (owner.getPlayer().isComputerPlayer())
		{
			if (planet.getOwner() != null && 
				MotEngine.getInstance().getRelations().isWar(
				  planet.getOwner(), this.getOwner()))
			{
				// Invades only an owned planet whose owner is at war with this owner; the result
				// of deploy is discarded here.
				deploy(transport, planet.getStellarObject(), planet);
			}
			else
			{
				transport.setTask(null);
			}
				
		}
	}


	
	public boolean canDeployTo(StellarObject stellar_object) 
		throws ApplicationError
	{
		// Troops may be sent to any stellar object.
		return true;
	}
	
	public StateUpdateCommandResult deploy(Transport transport, 
		StellarObject stellar_object, Planet planet) throws ApplicationError
	{
		// The task is cleared first. On a mismatch it is set again and the transport is sent
		// on with its troops, and arrivedAt handles the arrival.
		transport.setTask(null);
		// With no planet or no transport orbit the task stays cleared and null is returned without
		// a battle.
		if (planet != null && transport.getOrbit() != null)
		{
			Orbit transport_orbit = transport.getOrbit();
			if (planet.getStellarObject() != transport_orbit.getStellarObject())
			{
			  // On a mismatch the target is updated and the task reattached, so arrivedAt handles
			  // the next arrival.
			  this.destination = new PlanetReference(planet);
			  transport.setTask(this);
			  transport.moveTo(planet.getOrbit());
			  return new StateUpdateCommandResult(new TransportVOAdapter(transport));
			}
			
			// Kept before the battle so the event can report both the starting and remaining
			// defenders.
			int start_defenders = planet.getQtyGroundDefense();
			TroopBattle battle = new TroopBattle(getOwner(), planet.getOwner(), 
					this.qtyAttackers, start_defenders);
			battle.execute();
			int qty_troops_remaining = battle.getRemainingDefenders();
			int remaining_attackers = battle.getRemainingAttackers();
			double planet_defense = battle.getAttackerAdvantage();
			planet.setQtyGroundDefense(
			  qty_troops_remaining);
			// Surviving defenders put the planet into an emergency crisis dated now; none left
			// clears the crisis.
			if (battle.getRemainingDefenders() > 0)
			  planet.setCrisis(new CrisisEmergency(
					  MotEngine.instance.getDate()));
			else
				planet.setCrisis(null);
			if (Logger.isDebug())
				Logger.logDebug(
					"TransportTaskInvade.deploy() " +
					"attacks " + planet.getName() + 
					" attackerAdvantage=" + planet_defense +
					" remainingAttackers=" + remaining_attackers +
					" remainingDefenders=" + qty_troops_remaining);
			
			PlanetInvadeEF event =
				new PlanetInvadeEF(transport, planet,
					this.qtyAttackers, start_defenders, planet_defense, 
					remaining_attackers, qty_troops_remaining);
			// The invade event also tells clients to remove the transport, since its task was
			// cleared above.
			event.addStateUpdate(new RemoveMooVO(transport.getName()));
			MotEngine.instance.broadcast(event, this.owner.getPlayer());
			// Attacker and defender receive the same event.
			MotEngine.instance.broadcast(event, planet.getOwner());
			
			// If there are no remaining defenders the planet is conquered
			if (qty_troops_remaining == 0 && remaining_attackers > 0)
			{
				// The mining station and the original owner are read before changeOwner so both
				// can still be reported afterwards.
				OrbitalReference mining_station = 
					planet.getMiningStation();
				Player orig_owner = planet.getOwner();
				planet.changeOwner(this.getOwner());
				planet.setProject(null);
				// Influence is recomputed because ownership of the planet changed.
				MotEngine.instance.getInfluence().update();
				if (orig_owner != null)
				  orig_owner.notifyColonyLost(planet, this.getOwner());	
				
				// Send star system and planet to attacker's client
				Player player = this.owner.getPlayer();
				PlanetConqueredEF conquer_event =
					new PlanetConqueredEF(transport, planet, orig_owner);
				// Only user players receive the solar system, planet, mining station and player
				// views; a computer player gets the bare event.
				if (player instanceof UserPlayer) {
					conquer_event.addStateUpdate(new SolarSystemVOAdapter(planet
							.getSolarSystem(), player));
					conquer_event.addStateUpdate(new PlanetVOAdapter(planet,
							player));
					if (mining_station != null
							&& mining_station.getPlanet() != null) {
						conquer_event.addStateUpdate(new SolarSystemVOAdapter(
								mining_station.getPlanet().getSolarSystem(),
								player));
						conquer_event.addStateUpdate(new PlanetVOAdapter(
								mining_station.getPlanet(), player));
					}
					conquer_event.addStateUpdate(EngineVoFactory
							.getPlayer(player));
				}
				MotEngine.instance.broadcast(conquer_event, player);
				
				// Send star system and planet to defenders' client
				PlanetConqueredEF conquer_event1 =
					new PlanetConqueredEF(transport, planet, orig_owner);
				if (orig_owner instanceof UserPlayer) {
					conquer_event1.addStateUpdate(new SolarSystemVOAdapter(planet
							.getSolarSystem(), orig_owner));
					conquer_event1.addStateUpdate(new PlanetVOAdapter(planet,
							orig_owner));
					if (mining_station != null
							&& mining_station.getPlanet() != null) {
						conquer_event1.addStateUpdate(new SolarSystemVOAdapter(
								mining_station.getPlanet().getSolarSystem(),
								orig_owner));
						conquer_event1.addStateUpdate(new PlanetVOAdapter(
								mining_station.getPlanet(), orig_owner));
					}
					conquer_event1.addStateUpdate(EngineVoFactory
							.getPlayer(orig_owner));
				}
				MotEngine.instance.broadcast(conquer_event1, orig_owner);
			
			}
		}
		
		// Returns null whether or not a battle took place, apart from the retarget case above.
		return null;
	}
	
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		writer.addElement("qty-attackers", qtyAttackers);
		if (destination != null)
			destination.toXML(writer, "destination");
		if (this.getOwner() != null)
		  writer.addElement("owner", this.getOwner().getName());
	}

	protected String getElementName()
	{
		return "transport-task-invade";
	}

	public int getQtyAttackers()
	{
		return qtyAttackers;
	}

	public void setQtyAttackers(int qtyAttackers)
	{
		this.qtyAttackers = qtyAttackers;
	}

	public PlanetReference getDestination()
	{
		return destination;
	}

	public void setDestination(Planet planet)
	{
		this.destination = new PlanetReference(planet);
	}

	public void setDestination(PlanetReference destination)
	{
		this.destination = destination;
	}
	
	public Player getOwner() throws ApplicationError
	{
		// owner is null after the no-argument constructor until setOwner is called.
		return owner.getPlayer();
	}
	
	public void setOwner(String owner)
	{
		this.owner = new PlayerReference(owner);
	}



}
