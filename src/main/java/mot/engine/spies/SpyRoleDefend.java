package mot.engine.spies;

import mot.common.lang.L;
import mot.engine.players.Player;

/**
 * Spies defending their owner against enemy spies.
 */
public class SpyRoleDefend extends SpyRole {

	/**
	 * Construct an empty spy role.
	 */
	public SpyRoleDefend() {
		super();
	}

	/**
	 * A defending role always targets its own owner, and that is how Spies finds it.
	 */
	public SpyRoleDefend(Player p, int q) {
		super(p, p, q);
	}

	@Override
	public String getTaskDescription() {
		return L.defendOption;
	}

	@Override
	protected String getElementName() {
		return "spy-role-defend";
	}
}
