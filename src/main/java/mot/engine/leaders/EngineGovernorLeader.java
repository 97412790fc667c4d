/*
 * Governor leader that turns engine events into experience and announces level-ups to the owning
 * player. End of turn grants a flat amount plus a bonus per trading partner, colonising grants a
 * larger lump, and every award goes through addExperience(int, Player) so that level gains are
 * detected.
 */
package mot.engine.leaders;

import mot.common.leaders.GovernorDetails;
import mot.common.leaders.GovernorLeader;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.event.LeaderGainLevelEF;
import mot.engine.players.Player;

public class EngineGovernorLeader extends GovernorLeader {

	private static final int EXPERIENCE_WHEN_END_TURN = 1;
	private static final int EXPERIENCE_PER_TRADE_ROUTE = 2;
	private static final int EXPERIENCE_WHEN_COLONISE_PLANET = 50;

	public EngineGovernorLeader() {
		super();
	}

	public EngineGovernorLeader(GovernorDetails details) {
		super(details);
	}

	public EngineGovernorLeader(GovernorDetails details, int experience) {
		super(details);
		setExperience(experience);
	}

	/**
	 * With 3 trading partners the leader gets 1, then 6, in two separate awards, so a level
	 * reached by either award triggers its own event.
	 */
	public void notifyEndTurn(Player owner) throws ApplicationError {
		addExperience(EXPERIENCE_WHEN_END_TURN, owner);
		int qtyTradersWith = MotEngine.instance.getRelationsNotNull().getQtyTradersWith(owner);
		if (qtyTradersWith > 0) {
			addExperience(qtyTradersWith * EXPERIENCE_PER_TRADE_ROUTE, owner);
		}
	}

	public void notifyColonisePlanet(Player owner) throws ApplicationError {
		addExperience(EXPERIENCE_WHEN_COLONISE_PLANET, owner);
	}

	public void addExperience(int experience, Player owner) throws ApplicationError {
		int levelBefore = getLevel();
		addExperience(experience);
		if (getLevel() > levelBefore) {
			MotEngine.instance.broadcast(new LeaderGainLevelEF(this), owner);
		}

	}

}
