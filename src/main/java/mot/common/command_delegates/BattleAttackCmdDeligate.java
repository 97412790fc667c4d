/*
 * Battle command from a source to a named target. It carries the attack position, the weapon and
 * how many to fire, plus move, discharge and missile-defence flags. Every value is set by the
 * constructor or a setter and read back unchanged.
 */
package mot.common.command_delegates;

import mot.common.bean.LocationAndDirection;

public class BattleAttackCmdDeligate extends BattleCommandDeligate {

	protected String source;
	protected String target;
	/**
	 * Position to attack from, held separately from the string target name.
	 */
	private LocationAndDirection attackFrom;
	protected String weapon;
	protected int qtyToFire;
	private boolean move;
	private boolean discharge;
	private boolean missileDefence;
	
	public BattleAttackCmdDeligate() {
		super();
	}
	
	/**
	 * Arguments run battle, source, target, the three flags, attack position, weapon and quantity.
	 * This differs from the field order, so check positions when calling it or adding parameters.
	 */
	public BattleAttackCmdDeligate(String battle, String source, String target , 
			boolean move , boolean discharge , boolean missileDefence , LocationAndDirection attackFrom , String weapon , int qtyToFire) {
		super(battle);
		this.source = source;
		this.target = target;
		this.move = move;
		this.discharge = discharge;
		this.missileDefence = missileDefence;
		this.attackFrom = attackFrom;
		this.weapon = weapon;
		this.qtyToFire = qtyToFire;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	public String getSource() {
		return source;
	}
	
	public void setTarget(String target) {
		this.target = target;
	}
	public String getTarget() {
		return target;
	}
	
	
	public void setWeapon(String weapon) {
		this.weapon = weapon;
	}

	public LocationAndDirection getAttackFrom() {
		return attackFrom;
	}

	public void setAttackFrom(LocationAndDirection attackFrom) {
		this.attackFrom = attackFrom;
	}

	public String getWeapon() {
		return weapon;
	}
	
	public void setQtyToFire(int qtyToFire) {
		this.qtyToFire = qtyToFire;
	}
	public int getQtyToFire() {
		return qtyToFire;
	}

	public boolean isMove() {
		return move;
	}

	public void setMove(boolean move) {
		this.move = move;
	}

	public boolean isDischarge() {
		return discharge;
	}

	public void setDischarge(boolean discharge) {
		this.discharge = discharge;
	}

	public boolean isMissileDefence() {
		return missileDefence;
	}

	public void setMissileDefence(boolean missileDefence) {
		this.missileDefence = missileDefence;
	}


	/**
	 * Shows only the sequence and source, not the target or weapon.
	 */
	public String toString() {
		return "BattleAttackCmdDeligate " + getSequence() + " " + source;
	}
}
