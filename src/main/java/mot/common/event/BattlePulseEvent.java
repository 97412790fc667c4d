/*
 * Records one pulse of a battle: which source object in which battle went from an old state to a
 * new state, and the weapon named in it. Through the BattleStateUpdateSingleEventAdapter methods
 * it reports the source as the updated object and the new state as the update, with no
 * value-object update. It marks itself as a battle event rather than a galaxy event. The weapon is
 * held as a name and resolved to its technology only on request.
 */
package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.vo.ValueObject;

public class BattlePulseEvent extends LinkedEventBase implements BattleStateUpdateSingleEventAdapter {

    private String battle;

    private String source;

    private CraftState oldState;

    private String weapon;

    private CraftState newState;

    public BattlePulseEvent() {
        super();
    }

    public BattlePulseEvent(String battle, String source, CraftState oldState, CraftState newState, String weapon) {
        super();
        this.battle = battle;
        this.source = source;
        this.oldState = oldState;
        this.newState = newState;
        this.weapon = weapon;
    }

    @Override
    public String toString() {
        // Puts the source in front of the text from LinkedEventBase.
        return "BattlePulseEvent source=" + this.source + super.toString();
    }

    public void setSource(String value) {
        this.source = value;
    }

    public String getSource() {
        return this.source;
    }

    public boolean isGalaxyEvent() {
        return false;
    }

    public boolean isBattleEvent() {
        return true;
    }

    public String getWeapon() {
        return this.weapon;
    }

    /**
     * Looks the stored weapon name up through Technologies on each call; any ApplicationError it
     * raises passes to the caller.
     */
    public Weapon getWeaponTechnology() throws ApplicationError {
        return Technologies.getWeapon(this.weapon);
    }

    public void setWeapon(String weapon) {
        this.weapon = weapon;
    }

    public CraftState getOldState() {
        return this.oldState;
    }

    public void setOldState(CraftState oldState) {
        this.oldState = oldState;
    }

    public String getBattle() {
        return this.battle;
    }

    public void setBattle(String battle) {
        this.battle = battle;
    }

    public String getUpdatedObjectName() {
        return this.source;
    }

    public CraftState fetchStateUpdate() {
        return this.newState;
    }

    /**
     * Always null, since a pulse carries only a craft state.
     */
    public ValueObject fetchValueObjectUpdate() {
        return null;
    }

    public CraftState getNewState() {
        return this.newState;
    }

    public void setNewState(CraftState newState) {
        this.newState = newState;
    }
}
