package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Sends a non-aggression request. Unlike the war command, owner and target may be the same player.
 */
public class RequestTreatyNonAgressionCmd extends Command {

	protected Player target;
	protected String message;

	public RequestTreatyNonAgressionCmd(Player owner, Player target) {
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
		
		if (MotEngine.instance.getRelations().isWar(owner, target)) {
			throw new ValidationError("You are at war with player " + target.getName());
		}

		// ask target whether they accept
		target.requestNonAgression(owner, message);

		return null;
	}
}
