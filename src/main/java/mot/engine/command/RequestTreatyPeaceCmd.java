package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Peace can only be requested while the two players are at war, the reverse of the other treaty
 * requests.
 */
public class RequestTreatyPeaceCmd extends Command {

	protected Player target;
	private String message;

	public RequestTreatyPeaceCmd(Player owner, Player target) {
		super(owner);
		this.target = target;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {

		if (target == null || owner == null) {
			throw new ValidationError("Must specify two players - Spy owner and spy taget");
		}
		// no check for differing players are made - allow?
		if (!owner.hasDiplomaticRelationsWith(target)) {
			throw new ValidationError("You do not have diplomatic relations with " + target.getName());
		}
		if (!MotEngine.instance.getRelations().isWar(owner, target)) {
			throw new ValidationError("You are not at ware with player " + target.getName());
		}

		// ask target whether they accept
		target.requestPeace(owner, message);

		return null;
	}
}
