package mot.engine.spies;

import mot.common.lang.L;
import mot.engine.players.Player;

/**
 * Spies trying to sabotage the target's planets.
 */
public class SpyRoleSabotage extends SpyRole {

	/**
	 * Construct an empty spy role.
	 */
	public SpyRoleSabotage() {
		super();
	}

	/**
	 * Sabotage is resolved in SpyRole.endTurn against one random planet of the target.
	 */
	public SpyRoleSabotage(Player p, Player t, int q) {
		super(p, t, q);
	}

	@Override
	public String getTaskDescription() {
		return L.sabotageOption;
	}

	@Override
	protected String getElementName() {
		return "spy-role-sabotage";
	}
}
