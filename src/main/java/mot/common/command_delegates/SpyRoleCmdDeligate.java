package mot.common.command_delegates;

/**
 * Base for spy role commands: the target they name and, where it applies, the change in spies.
 */
public abstract class SpyRoleCmdDeligate extends CommandDeligate {

	protected String target;
	protected int qty;

	protected SpyRoleCmdDeligate() {
		super();
	}

	protected SpyRoleCmdDeligate(String target) {
		super();
		this.target = target;
	}

	protected SpyRoleCmdDeligate(String target, int qty) {
		super();
		this.target = target;
		this.qty = qty;
	}

	public String getTarget() {
		return target;
	}

	public int getQty() {
		return qty;
	}
}
