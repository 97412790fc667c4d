/*
 * Battle command for one source, carrying end-move and discharge flags plus a weapon name with a
 * quantity. The weapon name is resolved to its Technologies entry only when asked.
 */
package mot.common.command_delegates;

import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;

public class BattleEndTurnCmdDeligate extends BattleCommandDeligate {

    protected String source;
    private boolean endMove;
    private boolean dischargeWeapons;
    private String weapon;
    /**
     * Count that goes with the weapon name, stored as given.
     */
    private int qtyWeapons;

    public BattleEndTurnCmdDeligate() {
	super();
    }

    public BattleEndTurnCmdDeligate(String battle, String source, boolean endMove, boolean dischargeWeapons,
	    String weapon, int qtyWeapons) throws ApplicationError {
	super(battle);
	this.source = source;
	this.endMove = endMove;
	this.dischargeWeapons = dischargeWeapons;
	this.weapon = weapon;
	this.qtyWeapons = qtyWeapons;
    }

    public void setSource(String source) {
	this.source = source;
    }

    public String getSource() {
	return source;
    }

    public boolean isEndMove() {
	return endMove;
    }

    public void setEndMove(boolean endMove) {
	this.endMove = endMove;
    }

    public boolean isDischargeWeapons() {
	return dischargeWeapons;
    }

    public void setDischargeWeapons(boolean dischargeWeapons) {
	this.dischargeWeapons = dischargeWeapons;
    }

    public String getWeapon() {
	return weapon;
    }

    /**
     * Looks the name up through Technologies.getWeapon on each call. Returns null when no weapon
     * name is set; otherwise returns whatever the lookup returns or throws.
     */
    public Weapon getWeaponTechnology() throws ApplicationError {
	if (weapon == null) {
	    return null;
	}
	return Technologies.getWeapon(weapon);
    }

    public void setWeapon(String weapon) {
	this.weapon = weapon;
    }

    public int getQtyWeapons() {
	return qtyWeapons;
    }

    public void setQtyWeapons(int qtyWeapons) {
	this.qtyWeapons = qtyWeapons;
    }

    public String toString() {
	return "BattleEndTurnCmdDeligate " + getSequence() + " " + source;
    }
}
