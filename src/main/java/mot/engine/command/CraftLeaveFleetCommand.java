/*
 * Takes one craft out of its fleet after checking that the owner matches, that the craft is in a
 * fleet and that the fleet is in orbit. If the fleet becomes empty it is destroyed, and the client
 * gets a removal entry instead of a fleet update. The craft itself is reported either way.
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
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.players.Player;

public class CraftLeaveFleetCommand extends Command {

	private Craft craft;

	public CraftLeaveFleetCommand(Craft craft, Player owner){
		super(owner);
		this.craft=craft;
	}

	/**
	 * Check that the craft is owned by owner and
	 * then remove it from its fleet
	 * and return the craft and the fleet
	 */
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {

		// The fleet is read before the ownership check, but it is only used after all three checks
		// pass.
		Fleet fleet = craft.getFleet();

		if ( ! craft.isOwnedBy(owner)){
			throw new ValidationError(L.notOwner);
		}
		if (fleet == null){
			throw new ValidationError(L.craftNotInFleet);
		}
		if (fleet.getOrbit() == null){
			throw new ValidationError(L.fleetNotInOrbit);
		}

		fleet.remove(craft);
		// A size below 1 means the removed craft was the fleet's last member.
		if (fleet.getSize() < 1) {
			fleet.destroy();
			return new StateUpdateCommandResult(new RemoveMooVO(fleet.getName()), new CraftVOAdapter(craft,owner));
		}
		return new StateUpdateCommandResult(new FleetVOAdapter(fleet,owner), new CraftVOAdapter(craft,owner));

	}

}
