/*
 * Lets a player point the spies assigned to espionage against a target at one technology, or clear
 * that choice. The owner's spy center must allow viewing the target, and the technology must
 * permit espionage. An espionage spy role must also exist for the pair. The role's technology is
 * then set, or cleared when the same technology is chosen again, and the owner's player and detail
 * views are returned.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.spies.SpyCenter;
import mot.engine.spies.SpyRoleEspionage;

public class SpyRoleSetEspionageTargetCmd extends Command {

	private Player target;
	private Technology technology;
	
	public SpyRoleSetEspionageTargetCmd(Player owner, Player target, Technology technology) {
		super(owner);
		
		this.target = target;
		this.technology = technology;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// The owner is cast to UserPlayer, so an owner of any other player type fails with a
		// ClassCastException.
		UserPlayer owner = (UserPlayer) getOwner();
		if (target == null || owner == null) {
			throw new ValidationError("Must specify two players - Spy owner and spy taget");
		}
		
		SpyCenter spyCenter = owner.getSpyCenter();
		if (spyCenter == null) {
			// A missing spy center is replaced by a fresh local one that is used only for the view
			// check; it is not stored on the owner.
			spyCenter = new SpyCenter();
		}

		if (!spyCenter.canViewDetailsOf(target)) {
			throw new ValidationError(L.YOU_DO_NOT_HAVE_THIS_MANY_SPIES_TO_ASSIGN);
		}

		
		
		if (technology.isForbidEspionage()) {
			throw new ValidationError("Espionage does not work on this technology");
		}
		
		SpyRoleEspionage spyRoleEspionage = MotEngine.instance.getSpiesNotNull().getEspionageSpyRole(owner, target);
		if (spyRoleEspionage == null) {
			throw new ValidationError("There are no spies assigned to espionage");
		}
		
		// The comparison is by reference, so choosing the technology already set clears it;
		// example: with X set, a request for X leaves none, and a request for Y sets Y.
		if (spyRoleEspionage.getTechnology() == technology) {
			//toggle selection back to none
			spyRoleEspionage.setTechnology((Technology) null);  
		} else {
			spyRoleEspionage.setTechnology(technology);
		}
		
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(owner), new PlayerDetailsVOAdapter(owner));
	}
	
	
}
