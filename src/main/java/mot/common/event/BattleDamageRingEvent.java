package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.vo.ValueObject;

/**
 * Ring-shaped area damage centred on a location, fired from a source with a named weapon.
 */
public class BattleDamageRingEvent extends LinkedEventBase implements BattleStateUpdateSingleEventAdapter {
    private String battle;
    private String source;
    private CraftState oldState;
    private Location location;
    /**
     * Stored as a whole int, whereas BattleDamageEvent reports damage as a double.
     */
    private int damage;
    private String weapon;
    private CraftState newState;

    /**
     * Zero argument constructor
     */
    public BattleDamageRingEvent() {
    }

    /**
     * Constructor
     */
    public BattleDamageRingEvent(String battle, String source, CraftState oldState, CraftState newState, Location location, int damage, String weapon) {
        this.battle = battle;
        this.source = source;
        this.oldState = oldState;
        this.newState = newState;
        this.location = location;
        this.damage = damage;
        this.weapon = weapon;
    }

    /**
     * toString method
     */
    public String toString() {
        // Only the source and the damage amount are printed, not the weapon or the location.
        return "DamageRingEvent source=" + source + " damage=" + damage + super.toString();
    }

    /**
     *  Set the source for this damage event
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Get the source for this damage event
     */
    public String getSource() {
        return source;
    }

    /**
     *  Set the damage for this damage event
     */
    public void setDamage(int damage) {
        this.damage = damage;
    }

    /**
     * Get the damage for this damage event
     */
    public int getDamage() {
        return damage;
    }

    /**
     * Returns false if  event should not be transmitted in full during Galaxy play. Most
     * Battle level events are strictly local to the battle and don't need to be sent
     * in their entirety to participants who are not in the battle
     */
    public boolean isGalaxyEvent() {
        return false;
    }

    /**
     * Returns true if this is a Battle level event (ie. it occurs within the context
     * of a battle) or else returns false if it is not.
     */
    public boolean isBattleEvent() {
        return true;
    }

    public String getWeapon() {
        return weapon;
    }

    /**
     * Looks up the weapon by name on every call; any ApplicationError from that lookup is passed
     * on to the caller.
     */
    public Weapon getWeaponTechnology() throws ApplicationError {
        return Technologies.getWeapon(weapon);
    }

    public void setWeapon(String weapon) {
        this.weapon = weapon;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public CraftState getOldState() {
        return oldState;
    }

    public void setOldState(CraftState state) {
        oldState = state;
    }

    public String getBattle() {
        return battle;
    }

    public void setBattle(String battle) {
        this.battle = battle;
    }
    /**
     * Returns the 'natural' object name of the object/entity being updated in this event.
     */
    public String getUpdatedObjectName() {
      // The source name is the key, so the update is applied to the firing craft, not to a victim.
      return source;
    }

    /**
     * Return the CraftState object representing the new or updated state of the craft that this
     * event represents. Null is returned if the event does not hold a craft state update
     */
    public CraftState fetchStateUpdate() {
        // Gives the source's state after the ring was fired.
        return newState;
      }

      public ValueObject fetchValueObjectUpdate() {
        return null;
    }

    /**
     * Returns the craft state after the ring damage has been applied
     */
    public CraftState getNewState() {
        return newState;
    }

    /**
     * Sets the craft state after the ring damage has been applied
     */
    public void setNewState(CraftState state) {
        newState = state;
    }

}
