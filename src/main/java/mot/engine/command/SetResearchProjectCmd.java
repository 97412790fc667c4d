/*
 * Makes a technology the owner's current research project. The technology must be open for
 * research or, failing that, be held in the owner's salvage list. When the salvage list supplies
 * it, the entry is removed from that list.
 */
package mot.engine.command;

import mot.common.bean.SalvageList;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;

public class SetResearchProjectCmd extends Command
{
	private Technology technology;
	
	public SetResearchProjectCmd(Technology t, Player owner)
	{
		super(owner);
		this.technology = t;
	}
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		Player owner = this.getOwner();
		boolean fromSalvage = false;
		Technology[] techs = owner.getTechnologyAvailableForResearch();
		
		// get the players available technology list
		if( !Comp.in(technology, techs) )
		{
			// if you are creating research from salvage, you must
			// remove it from the salvage list.
			SalvageList salvageList = this.owner.getSalvage();
			if( (salvageList!=null) && salvageList.contains(technology)){
				fromSalvage = true;
				// use then remove the salvage technology
				salvageList.remove(technology);
			}
			else
				throw new ValidationError("Cannot Research Technology " + technology.getName() + " - Not available for research");
		}
		// fromSalvage is passed on so the new research project records which route supplied the
		// technology.
		owner.setResearchProject(new ResearchProject(technology, owner, fromSalvage));
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(this.owner));
	}
}
