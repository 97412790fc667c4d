/*
 * Battle command moving a source to a destination with direction, with a target name and two flags
 * stored as given.
 */
package mot.common.command_delegates;

import mot.common.bean.LocationAndDirection;

public class BattleCraftMoveToCmdDeligate extends BattleCommandDeligate {

	protected String source;
	protected LocationAndDirection moveToDest; // destination
	private boolean stopOnMissileAttack;
	private String target;
	private boolean missileDefence;

	public BattleCraftMoveToCmdDeligate() {
		super();
	}

	/**
	 * Order is battle, source, destination, target, then stopOnMissileAttack and missileDefence.
	 * The two adjacent booleans would still compile if swapped, so check call sites.
	 */
	public BattleCraftMoveToCmdDeligate(String battle, String source, LocationAndDirection moveToDest, String target,
			boolean stopOnMissileAttack, boolean missileDefence) {
		super(battle);
		this.source = source;
		this.moveToDest = moveToDest;
		this.target = target;
		this.stopOnMissileAttack = stopOnMissileAttack;
		this.missileDefence = missileDefence;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setMoveToDest(LocationAndDirection moveToDest) {
		this.moveToDest = moveToDest;
	}

	public LocationAndDirection getMoveToDest() {
		return moveToDest;
	}

	public void setStopOnMissileAttack(boolean stopOnMissileAttack) {
		this.stopOnMissileAttack = stopOnMissileAttack;
	}

	public boolean isStopOnMissileAttack() {
		return stopOnMissileAttack;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public boolean isMissileDefence() {
		return missileDefence;
	}

	public void setMissileDefence(boolean missileDefence) {
		this.missileDefence = missileDefence;
	}

	/**
	 * Shows only the sequence and source, not the destination or target.
	 */
	public String toString() {
		return "BattleCraftMoveToCmdDeligate " + getSequence() + " " + source;
	}
}
