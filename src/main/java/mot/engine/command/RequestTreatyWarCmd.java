package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.relations.AllianceTreaty;
import mot.engine.relations.NonAgressionTreaty;
import mot.engine.relations.Relations;

public class RequestTreatyWarCmd extends Command {

	protected Player target;
	private String message;

	public RequestTreatyWarCmd(Player owner, Player target, String message) {
		super(owner);
		this.target = target;
		this.message = message;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// Unlike the other treaty requests, this one also refuses a target that is the owner
		// itself.
		if (target == null || owner == null || target == owner) {
			throw new ValidationError("Must specify two players - Spy owner and spy taget");
		}
		if (!owner.hasDiplomaticRelationsWith(target)) {
			throw new ValidationError("You do not have diplomatic relations with " + target.getName());
		}

		Relations relations = MotEngine.instance.getRelations();

		if (relations.isWar(owner, target)) { throw new ValidationError("You are at war with player "
				+ target.getName()); }

		NonAgressionTreaty treaty = relations.getNonAggressionTreaty(owner, target);
		// An expired treaty counts as none, so breaking it sends no notification.
		if (treaty != null && treaty.isOutOfDate()) {
			treaty = null;
		}
		if (treaty != null) {
			ComputerPlayer[] computerPlayers = MotEngine.instance.getPlayersNotNull().getComputerPlayers();
			// A null array from getComputerPlayers means there is nobody to notify.
			if (computerPlayers != null) {
				for (int i = 0; i < computerPlayers.length; i++) {
					computerPlayers[i].getStratagist().notifyBreakNonAggression(owner);
				}
			}
		}
		AllianceTreaty alliance = relations.getAllianceTreaty(owner, target);
		if (alliance != null && alliance.isOutOfDate()) {
			alliance = null;
		}
		// Both treaty kinds are checked separately, so a pair bound by both sends two
		// notifications to each computer player.
		if (alliance != null) {
			ComputerPlayer[] computerPlayers = MotEngine.instance.getPlayersNotNull().getComputerPlayers();
			if (computerPlayers != null) {
				for (int i = 0; i < computerPlayers.length; i++) {
					computerPlayers[i].getStratagist().notifyBreakAlliance(owner);
				}
			}
		}

		// declare war on target
		target.declareWar(owner, message, false);

		StateUpdateCommandResult vo = new StateUpdateCommandResult(EngineVoFactory.getPlayer(owner),
				new PlayerDetailsVOAdapter(owner));

		return vo;
	}
}
