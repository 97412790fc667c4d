package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.spies.Spies;
import mot.engine.spies.SpyCenter;
import mot.engine.spies.SpyRole;

/**
 * Spends a fixed number of defending spies to gain a view of the target player's details.
 */
public class SpyRoleAddPlayerCmd extends Command
{
	private Player target;
	private static final int spiesRequired = 3;
	
	public SpyRoleAddPlayerCmd(Player owner, Player player)
	{
		super(owner);
		this.target = player;
	}
	
	/**
	 * Use defending spies to gain a view of the target player's details.
	 * @throws ApplicationError
	 * @throws ValidationError 
	 */
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		UserPlayer aOwner = (UserPlayer)this.getOwner();
		// owner and target player must be set
		if((target == null) || (aOwner == null))
			throw new ValidationError("Must specify two players - Spy owner and spy taget");
		
		Spies spies = MotEngine.instance.getSpiesNotNull();
		int defendingSpies = spies.getQtySpiesDefending(aOwner);
		if(spiesRequired > defendingSpies)
			throw new ValidationError(L.notEnoughSpies);

		SpyCenter sc = aOwner.getSpyCenter();
		// A fresh spy center is not stored on the player, so the target added to it is not kept.
		if(sc == null)
			sc = new SpyCenter();

		// check if the player is already added to this spy center of the player
		if(sc.canViewDetailsOf(target))
			throw new ValidationError(L.alreadyAssignedSpiesPlayer);

		// add the player to the list of spied players
		sc.addPlayerSpy(target);
		
		SpyRole defSpies = spies.getDefendingSpies(aOwner);
		// Three defending spies are spent; the defending role is dropped when it reaches zero.
		defSpies.addQtySpies(-spiesRequired);
		if(defSpies.getQtySpies() == 0)
			spies.removeSpyRole(defSpies);

		return new StateUpdateCommandResult(
				EngineVoFactory.getPlayer(aOwner),
				new PlayerDetailsVOAdapter(aOwner));
	}
}
