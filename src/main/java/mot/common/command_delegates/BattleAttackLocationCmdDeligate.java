/*
 * Battle command aimed at a Location rather than a named target, with the source, weapon and
 * quantity to fire.
 */
package mot.common.command_delegates;

import mot.common.bean.Location;

public class BattleAttackLocationCmdDeligate extends BattleCommandDeligate {

	protected String source;
	/**
	 * A position, unlike the string target of BattleAttackCmdDeligate.
	 */
	protected Location target;
	protected String weapon;
	protected int qtyToFire;
	
	public BattleAttackLocationCmdDeligate() {
		super();
	}
	
	/**
	 * battle goes to the shared field in BattleCommandDeligate; the rest are stored as given.
	 */
	public BattleAttackLocationCmdDeligate(String battle, String source, Location target , String weapon , int qtyToFire) {
		super(battle);
		this.source = source;
		this.target = target;
		this.weapon = weapon;
		this.qtyToFire = qtyToFire;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	public String getSource() {
		return source;
	}
	
	public void setTarget(Location target) {
		this.target = target;
	}
	public Location getTarget() {
		return target;
	}
	
	
	public void setWeapon(String weapon) {
		this.weapon = weapon;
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

	public String toString() {
		return "BattleAttackLocationCmdDeligate " + getSequence() + " " + source;
	}
}
