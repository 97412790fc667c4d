/*
 * Passes engine notifications for a computer-controlled player to that player's own helpers and
 * sends nothing over a connection. Only factory notifications do any work. Low funds adds money. A
 * battle's end may ask for troops or turn an attack into a bombardment, then tells the strategist.
 * A direct event goes to process, which always throws, so callers must use the factory form for
 * this proxy.
 */
package mot.common.proxy;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattlePlanet;
import mot.engine.event.BattleEndEF;
import mot.engine.event.FundsLowEF;
import mot.engine.event.MotEventFactory;
import mot.engine.event.PlanetInvadeEF;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.relations.Relations;

public class ComputerPlayerProxy extends ClientProxyBase
{
	public ComputerPlayerProxy(ComputerPlayer	player)
	{
		super(player);
	}
	


	public void notify(MotEvent event) throws ApplicationError
	{
		process(event);
	}
	
	public void notify(MotEventFactory factory) throws ApplicationError
	{
		// The cast holds because the constructor only accepts a ComputerPlayer.
		ComputerPlayer	owner = (ComputerPlayer) getOwner();
		MotEngine engine = MotEngine.instance;
		
 		if (factory instanceof FundsLowEF)
		{
			// Low funds adds five times the player's total maintenance cost, so a maintenance cost
			// of 40 adds 200.
			FundsLowEF fimcase = (FundsLowEF) factory;
			//TODO trade stuff to make funds;
			owner.addFunds(5 * owner.getTotalMaintenanceCost());
		}
		else if (factory instanceof BattleEndEF)
		{
			BattleEndEF	endEF					= (BattleEndEF)factory;
			Battle 		battle				= endEF.getBattle();
			BattlePlanet planet 				= battle.getPlanet();
			// The troop logic runs only if the battle was at a planet that someone else owns, this
			// player is at war with that owner, this player won, and the planet has no defenses.
			if (planet != null)
			{
				if (planet.getOwner() != null)
				{
					Player planetOwner 	= planet.getOwner();
					Relations relations = MotEngine.instance.getRelations();
					// This compares references, so it is false only when the planet owner is this
					// very player object.
					if (planetOwner != this.getOwner())
					{
						if (relations.isWar(planetOwner, owner))
						{
							if (battle.isWinner(owner))
							{
								if (!planet.getPlanet().hasDefenses())
								{
									Planet destination = planet.getPlanet();
									// Troops are requested first, so the count below already
									// includes that request; if still no troops are headed to the
									// planet, the attack becomes a bombardment.
									owner.notifyNeedTroops(destination);
									//This isnt very efficient.  If there arent enough troops,
									//we be asking for new ones on every computer request.
									if (owner.getTransportManagerNotNull().getQtyTroopsWithDestination(planet.getPlanet())==0)
									{
										//no troops are headed to that planet, so change the attack to a bombard
										owner.getGeneral().convertAttackToBombardAt(destination);
									}
								}
							}
						}
					}
				}
			}
			// This runs at every battle end, whatever the planet checks above decided, as long as
			// this player was in the battle from the start.
			if (battle.containsStartingPlayer(owner))
			{
				owner.getStratagist().notiftBattleEnd(battle);
			}
		}
		else if (factory instanceof PlanetInvadeEF)
		{
		}
	}
	
	/**
	 * Any direct event ends in an ApplicationError, so this proxy only handles factories.
	 */
	public void process(MotEvent event) throws ApplicationError
	{
		throw new ApplicationError("Dont do that!!!!");
	}

}
