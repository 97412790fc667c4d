package mot.engine.command;

import mot.engine.common.MoveableOwnedObject;
import mot.engine.players.Player;

/**
 * A command that is issued on a game object
 */
public abstract class MooCmd
	extends Command {

	/**
	 * The game object the command acts on; it may be replaced later through setMoo.
	 */
	private MoveableOwnedObject moo;

	protected MooCmd(MoveableOwnedObject moo, Player owner) {
		super(owner);
		this.moo=moo;
	}

	public void setMoo(MoveableOwnedObject moo) {
		this.moo = moo;
	}

	public MoveableOwnedObject getMoo() {
		return moo;
	}

}
