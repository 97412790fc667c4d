package mot.engine.spies;

import mot.common.lang.L;
import mot.engine.players.Player;

/**
 * Spies trying to steal technology from the target.
 */
public class SpyRoleEspionage extends SpyRole {

	/**
	 * Construct an empty spy role.
	 */
	public SpyRoleEspionage() {
		super();
	}

	/**
	 * Espionage is resolved in SpyRole.endTurn as stealing technology from the target.
	 */
	public SpyRoleEspionage(Player p, Player t, int q) {
		super(p, t, q);
	}

	@Override
	public String getTaskDescription() {
		return L.espionageOption;
	}

	@Override
	protected String getElementName() {
		return "spy-role-espionage";
	}
}
