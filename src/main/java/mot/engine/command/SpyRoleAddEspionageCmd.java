package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.spies.Spies;
import mot.engine.spies.SpyRole;
import mot.engine.spies.SpyRoleEspionage;

/**
 * Moves spies between defending and espionage against the target; positive qty assigns, negative
 * qty recalls.
 */
public class SpyRoleAddEspionageCmd extends SpyRoleCmd
{
	public SpyRoleAddEspionageCmd(Player owner, Player target, int qty)
	{
		super(owner, target, qty);
	}
	
	/**
	 * Move spies between defending and espionage against the target player.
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
		if(qty == 0)
			throw new ValidationError("Must specify a quantity of spies");
		
		Spies spies = MotEngine.instance.getSpiesNotNull();
		// Assigning draws on defending spies; recalling is limited to spies already spying on the
		// target.
		if(qty > 0)
		{
			int defendingSpies = spies.getQtySpiesDefending(aOwner);
			if(qty > defendingSpies)
				throw new ValidationError("You do not have this many spies to assign");
		}
		else
		{
			int defendingSpies = spies.getQtySpiesEspionage(aOwner, target);
			if(-qty > defendingSpies)
				throw new ValidationError("You do not have this many spies to remove");
		}
		
		SpyRole adds[] = spies.getSpies(aOwner, target);
		int qtySpies = qty;
		for(int idx=0;(adds != null)&&(idx<adds.length);idx++)
		{
			if(adds[idx] instanceof SpyRoleEspionage)
			{
				SpyRoleEspionage s = (SpyRoleEspionage)adds[idx];
				// The role reports the remainder still to place; a role emptied to zero is
				// removed.
				qtySpies = s.addQtySpies(qty);
				if(s.getQtySpies() == 0)
					spies.removeSpyRole(s);
			}
		}
		// if there are any left over, add the replacement spies...
		if(qtySpies > 0)
			spies.addSpyRole(new SpyRoleEspionage(aOwner, target, qtySpies));

		// now add the spies from defending spies...
		if(qty > 0)
		{
			SpyRole defendingSpies = spies.getDefendingSpies(aOwner);
			// Defending spies are reduced only after the espionage side is updated; an emptied
			// defending role is removed.
			defendingSpies.addQtySpies(-qty);
			if(defendingSpies.getQtySpies() == 0)
				spies.removeSpyRole(defendingSpies);
		}

		// now remove the spies from the SpyRole... back to defending spies...
		if(qty < 0)
			spies.addDefendingSpies(aOwner, -qty);
		
		
		return new StateUpdateCommandResult(
				EngineVoFactory.getPlayer(aOwner),
				new PlayerDetailsVOAdapter(aOwner));
	}
}
