/*
 * Clears the task of a transport owned by the commanding player, after checking that the transport
 * has a task and sits in an orbit. It returns a state update that names the transport.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.RemoveMooVO;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

public class RemoveTaskFromTransportCmd extends Command {

	private Transport transport;

	public RemoveTaskFromTransportCmd(Transport transport, Player owner) {
		super(owner);
		this.transport = transport;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// Ownership is compared by reference, so the transport must hold the very same Player
		// object as this command.
		if (transport.getOwner() != getOwner()) {
			throw new ValidationError(L.transportNotYours);
		}
		if (transport.getTask() == null) {
			throw new ValidationError(L.nothingToDeploy);
		}
		if (transport.getOrbit() == null) {
			throw new ValidationError(L.transportMustOrbit);
		}

		transport.setTask(null);

		return new StateUpdateCommandResult(new RemoveMooVO(transport.getName()));
	}

}
