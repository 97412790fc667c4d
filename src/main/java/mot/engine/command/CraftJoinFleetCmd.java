/*
 * Joins an orbiting craft or fleet to the owner's fleet in the same orbit, and reports the changed
 * objects as state updates. execute first checks ownership and that no navigator is set, then
 * branches on the runtime type of the craft. A Craft goes into the first fleet found at its orbit,
 * or into a new fleet that is registered with the owner. A Fleet either merges with a second fleet
 * at that orbit or takes in the loose craft there. The result lists the fleets and craft that
 * changed, plus removal entries for any fleets that were destroyed.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.RemoveMooVO;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.adapter.FleetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Fleet;
import mot.engine.players.Player;

/**
 * Add the specified craft to the fleet commanded to the orbit.
 */
public class CraftJoinFleetCmd
	extends CraftCmd {

	public CraftJoinFleetCmd(CraftBase craft, Player owner)
		throws ApplicationError {
		super(craft, owner);
	}


	@Override
	protected CommandResult execute()
		throws ApplicationError, ValidationError {
		CraftBase cr = getCraft();

		// This is a reference comparison, so the craft's owner must be the very same Player
		// instance that issued the command.
		if (cr.getOwner() != getOwner()) {
			throw new ValidationError(L.notOwner);
		}
		// A craft with a navigator set is rejected before any fleet is touched.
		if (cr.getNavigator() != null) {
			throw new ValidationError(L.craftHasNavigator);
		}

		if (cr instanceof Craft) {
			// The craft follows the orbiting fleet.
			// If no such fleet then create an orbiting fleet.
			Craft craft = (Craft) cr;
			Orbit orbit = craft.getOrbit();
			Fleet fleet = null;
			// A null array means there is no fleet at this orbit; otherwise only the first element
			// is used.
			Fleet[] fleets = craft.getOwner().getFleetAt(orbit, false);
			if (fleets == null) {
				fleet = new Fleet(craft.getOwner(), craft.getOrbit());
				fleet.add(craft);
				// The new fleet is registered with the owner so that later getFleetAt lookups can
				// find it.
				craft.getOwner().setFleet(fleet);
			}
			else {
				fleet = fleets[0];
				fleet.add(craft);
			}
			return new StateUpdateCommandResult(
				new FleetVOAdapter(fleet,owner),
				new CraftVOAdapter(craft,owner)
			);
		}
		else if (cr instanceof Fleet) {
			Fleet fleet = (Fleet) cr;
			StateUpdateCommandResult scr =
				new StateUpdateCommandResult(
					new FleetVOAdapter(fleet,owner)
				);
			// The specified fleet joins another orbiting fleet, if possible
			// If no such orbiting fleet then any other orbiting craft
			// join the specified fleet
			Orbit orbit = fleet.getOrbit();
			Fleet[] fleets = fleet.getOwner().getFleetAt(orbit, false);
			// A merge needs at least two fleets at the orbit. Example: with fleets [A, B] and the
			// command on A, A's craft move into B and A is destroyed. With the command on any
			// other fleet, fleets[1] is emptied into fleets[0].
			if (fleets != null && fleets.length >= 2) {
				Craft[] members = null;
				Fleet f = null;
				// do not merge a fleet with itself
				if (fleet == fleets[0]) {
					f = fleets[1];
					members = fleets[0].getCrafts();
					// The removal entry carries the destroyed fleet's name, so the client can drop
					// that fleet.
					scr.addStateUpdate(new RemoveMooVO(fleets[0].getName()));
					fleets[0].destroy();
				}
				else {
					f = fleets[0];
					members = fleets[1].getCrafts();
					scr.addStateUpdate(new RemoveMooVO(fleets[1].getName()));
					fleets[1].destroy();
				}
				f.add(members);
				scr.addStateUpdate(new FleetVOAdapter(f,owner));
				// The moved craft are reported so that their new fleet membership reaches the
				// client.
				scr.addStateUpdate(EngineVoFactory.getCrafts(members,owner));
				return scr;
			}
			else {
				// Fallback when no second fleet exists: the loose craft at the same orbit join
				// this fleet. A null or empty array is rejected.
				Craft[] craft = fleet.getOwner().getCraftsAt(fleet.getOrbit(), false,false);
				if (craft == null || craft.length == 0) {
					throw new ValidationError("Invalid Command - No craft to join this fleet");
				}
				fleet.add(craft);
				scr.addStateUpdate(EngineVoFactory.getCrafts(craft,owner));
				return scr;
			}
		}
		// Any other CraftBase subtype passes the checks but returns null and changes nothing.
		return null;
	}
}
