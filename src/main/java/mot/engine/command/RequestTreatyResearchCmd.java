package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class RequestTreatyResearchCmd extends Command {

	protected Player target;
	private String message;

	public RequestTreatyResearchCmd(Player owner, Player target) {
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
		// Only the requesting player's own count is checked against the limit; the target's count
		// is not examined here.
		if (MotEngine.instance.getRelations().hasMaximumResearchers(getOwner())) {
			throw new ValidationError("You have already used your maximum quantity of research agreements");
		}

		// ask target whether they accept
		target.requestResearchTreaty(owner, message);

		return null;
	}
}
