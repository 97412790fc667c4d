/*
 * Query sent during a battle to learn where a craft move would really end: the battle name goes to
 * BattleCommandDeligate, and the source craft, requested destination and optional target are kept
 * as given for whoever answers it.
 */
package mot.common.command_delegates;

import mot.common.bean.LocationAndDirection;

/**
 * Asks where the source would really end up when moving to moveToDest, optionally toward a
 * target.
 */
public class BattleFetchCraftMoveActualLocCmdDeligate extends BattleCommandDeligate {

	private String source;
	private LocationAndDirection moveToDest;
	private String target;

	public BattleFetchCraftMoveActualLocCmdDeligate() {
		super();
	}

	public BattleFetchCraftMoveActualLocCmdDeligate(String battle, String source, LocationAndDirection moveToDest, String target) {
		super(battle);
		this.source = source;
		this.moveToDest = moveToDest;
		this.target = target;
	}

	public String getSource() {
		return source;
	}

	public LocationAndDirection getMoveToDest() {
		return moveToDest;
	}

	public String getTarget() {
		return target;
	}

	/**
	 * Target is not part of the log text; only source and destination are.
	 */
	public String toString() {
		return "BattleFetchCraftMoveActualLocCmdDeligate " + getSequence() + " " + source + " to " + moveToDest;
	}
}
