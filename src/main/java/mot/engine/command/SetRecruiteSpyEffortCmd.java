/*
 * Sets how much the owning user player spends on recruiting spies each turn. Negative amounts and
 * amounts above the player's current funds are rejected. The result carries the updated player and
 * player details.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class SetRecruiteSpyEffortCmd extends Command
{
	private int recruitEffort;
	
	public SetRecruiteSpyEffortCmd(Player owner, int recruitEffort)
	{
		super(owner);
		this.recruitEffort = recruitEffort;
	}
	
	/**
	 * Set the funds spent on recruiting spies each turn.
	 * @throws ApplicationError
	 * @throws ValidationError 
	 */
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		// The cast assumes the owner is a UserPlayer; any other Player type fails with
		// ClassCastException.
		UserPlayer owner = (UserPlayer)this.getOwner();
		
		if(recruitEffort < 0)
			throw new ValidationError(L.negativeAllocation);
		// The limit is the funds held now, e.g. 50 funds allows efforts from 0 to 50.
		if(recruitEffort > owner.getFunds())
			throw new ValidationError(L.unwiseSpending);
		
		owner.setSpyRecruitEffortPerTurn(recruitEffort);

		StateUpdateCommandResult cmdResult = new StateUpdateCommandResult(
				EngineVoFactory.getPlayer(this.owner),
				new PlayerDetailsVOAdapter(this.owner));
		
		cmdResult.addStateUpdate(new PlayerDetailsVOAdapter(owner));
		return cmdResult;
	}
}
