/*
 * Validates a research-agreement technology choice for the command's owner and records it on the
 * treaty. Execution checks that both players are set, finds their treaty through the engine's
 * relations and confirms the technology is among the owner's candidates. It then calls
 * selectTechnology and returns the owner's refreshed available-for-research list and relations as
 * state updates.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.TechnologyAvailableForResearchVO;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.relations.ResearchAgreementTreaty;

public class RemoveMissingTechCmd extends Command {

	/**
	 * The agreement partner; the treaty is looked up for the pair of owner and otherPlayer, so
	 * both must be set.
	 */
	private Player otherPlayer;
	private Technology tech;
	
	public RemoveMissingTechCmd(UserPlayer owner, Player otherPlayer, Technology tech) {
		super(owner);
		this.otherPlayer = otherPlayer;
		this.tech = tech;
	}
	
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (otherPlayer == null || owner == null) {
			throw new ValidationError("Must specify two players - the partied with a research agreement");
		}
		
		ResearchAgreementTreaty researchAgreementTreaty = MotEngine.instance.getRelationsNotNull().getResearchAgreementTreaty(owner, otherPlayer);
		
		if (researchAgreementTreaty == null) {
			throw new ValidationError("There is no research agreement");
		}
		
		// Only technologies the treaty offers to the owner are accepted; a null candidate list is
		// treated like an empty one, so every choice is rejected.
		TechnologyList candidatesTechnologies = researchAgreementTreaty.getCandidatesTechnologies(owner);
		if (candidatesTechnologies == null || !candidatesTechnologies.contains(tech)) {
			throw new ValidationError("Technology " + tech.getName() + " is not available");
		}
		
		// The selection happens only after all checks pass, so a rejected request leaves the
		// treaty unchanged.
		researchAgreementTreaty.selectTechnology(owner, otherPlayer, tech);
		
		StateUpdateCommandResult result = new StateUpdateCommandResult();
		// The research list is read after the selection, so the client receives state that already
		// includes its effect.
		Technology[] technologyAvailableForResearch = owner.getTechnologyAvailableForResearch();
		result.addStateUpdate(new TechnologyAvailableForResearchVO(new GeneralTechnologyList(technologyAvailableForResearch)));
		result.addStateUpdate(EngineVoFactory.getRelations(MotEngine.instance.getRelationsNotNull().getRelations(owner), owner));
		return result;
	}
}
