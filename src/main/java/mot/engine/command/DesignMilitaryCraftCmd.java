/*
 * Produces a military design for the player and wraps it in a CraftDesignCR, choosing the route by
 * hull. With no hull, the military designer picks the design. An outpost hull and a station hull
 * both go to the battle station factory; for a station, the fighter bays are counted from the
 * orbit's planet or stellar object. Any other hull goes to the military designer together with
 * that hull.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.CraftDesignCR;
import mot.common.designs.Orbital;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.battles.BattleStationFactory;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;
import mot.engine.players.mayor.CraftDesignerMilitary;

/**
 * Design a battle station or a warship
 * for the specified player,
 * and return it as a craft design command result
 */
public class DesignMilitaryCraftCmd
	extends Command {

	private UserPlayer player;
	private Hull hull;
	/**
	 * Read only for station hulls, and may be null.
	 */
	private Orbit orbit;

	public DesignMilitaryCraftCmd(UserPlayer player, Hull hull, Orbit orbit) {
		super(player);
		this.player = player;
		this.hull=hull;
		this.orbit=orbit;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (hull == null) {
			CraftDesignerMilitary designer = new CraftDesignerMilitary();
			return new CraftDesignCR(designer.designCraft(player, 0, 0.2, 0.0));
		}
		if (hull.isOutpost()) {
			return new CraftDesignCR(BattleStationFactory.createBattleStationDesign(hull, player, false, false, true, 0));
		}
		if (hull.isStation()) {
			// Stays 0 when the orbit is null or when no orbital is found.
			int qtyFighterBays=0;
			if (orbit != null) {
				Planet planet = orbit.getPlanet();
				StellarObject stellarObject = orbit.getStellarObject();
				// The planet takes precedence: the stellar object is consulted only when the orbit
				// has no planet. Example: a planet whose orbital is null gives 0 bays, even if a
				// stellar object is present.
				if (planet != null) {
					Orbital orbital = planet.getOrbital();
					if (orbital != null) {
						qtyFighterBays = orbital.getQtyFighterBays();
					}
				}
				else if (stellarObject != null) {
					StellarObjectOrbital orbital = stellarObject.getOrbital();
					if (orbital != null) {
						qtyFighterBays = orbital.getQtyFighterBays();
					}
				}
			}
			// Compared with the outpost call, the first two flags are true and the counted bays
			// are passed instead of 0.
			return new CraftDesignCR(BattleStationFactory.createBattleStationDesign(hull, player, true, true, true, qtyFighterBays));
		}
		else {
			CraftDesignerMilitary designer = new CraftDesignerMilitary();
			return new CraftDesignCR(designer.designCraft(player, hull, 0, 0.2, 0.0));
		}
	}
}
