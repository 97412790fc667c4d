/*
 * createEvent resolves the before-and-after state factories for source and target, turns each into
 * a per-player CraftState, builds the event and then hands it to the LinkedEventFactoryBase helper
 * with the same player. A missing new state is taken from the live object, and a missing old state
 * falls back to the new one. These fills are written back to the fields, so the first call fixes
 * them for later calls. Target location, animation flag, suffix and data come only from setters,
 * which must run before createEvent to take effect.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.MotEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

/**
 * Builds weapon fire events from a source, a target, a weapon and the damage dealt.
 * 
 * It also tracks the state of the battle objects involved before and after the shot.
 * Objects destroyed in battle can no longer be looked up, so CraftStateFactory
 * instances supply those states for each player the event is sent to.
 */
public class BattleWeaponFireEF extends LinkedEventFactoryBase
{
    /**
     * Any of the four state factories may be null, since createEvent fills them in; damage and
     * shield-blocked damage are stored unchanged.
     */
    public BattleWeaponFireEF(BattleObject source, BattleObject target, Weapon weapon, double damage,
                              double shieldBlockedDamage, String sourceDescription, String targetDescription, boolean destroyed,
                              CraftStateFactory oldSourceState, CraftStateFactory oldTargetState, CraftStateFactory newSourceState,
                              CraftStateFactory newTargetState)
    {
        this.source = source;
        this.target = target;
        this.weapon = weapon;
        this.damage = damage;
        this.shieldBlockedDamage = shieldBlockedDamage;
        this.destroyed = destroyed;
        this.oldSourceState = oldSourceState;
        this.oldTargetState = oldTargetState;
        this.newSourceState = newSourceState;
        this.newTargetState = newTargetState;
        this.sourceDescription = sourceDescription;
        this.targetDescription = targetDescription;
        if (Logger.isDebug())
            Logger.logDebug("BattleWeaponFireEF() " + source + " -> " + target + " Old Target State=" + oldTargetState + " New Target State="
                            + newTargetState);
    }

    /**
     * This determines the state to use for sending this event to the specified player.
     */
    public MotEvent createEvent(Player player) throws ApplicationError
    {
        // New states must be resolved before the old-state fallbacks below, or an absent old state
        // would copy a null and the event would carry no before-state.
        if (source != null && newSourceState == null)
            newSourceState = source.getCraftState();
        if (target != null && newTargetState == null)
            newTargetState = target.getCraftState();
        // Example: a target given with both of its factories null ends with oldTargetState and
        // newTargetState holding the same factory from target.getCraftState(), so its before and
        // after states come from one factory.
        if (oldSourceState == null)
            oldSourceState = newSourceState;
        if (oldTargetState == null)
            oldTargetState = newTargetState;

        // Each factory is asked separately for the given player; a null factory, as when there is
        // no target, leaves that state null.
        CraftState os = null;
        if (oldTargetState != null)
            os = oldTargetState.getCraftState(player);
        CraftState ns = null;
        if (newTargetState != null)
            ns = newTargetState.getCraftState(player);
        CraftState ose = null;
        if (oldSourceState != null)
            ose = oldSourceState.getCraftState(player);
        CraftState nse = null;
        if (newSourceState != null)
            nse = newSourceState.getCraftState(player);
        // The target name is null when there is no target. The states go in this order: source
        // old, target old, source new, target new.
        BattleWeaponFireEvent wfe = new BattleWeaponFireEvent(source.getBattle().getName(), source.getName(),
                                                              (target != null ? target.getName() : null), weapon.getName(), damage, shieldBlockedDamage,
                                                              destroyed, targetLocation, reverseAnimation, ose, os, nse, ns, sourceDescription, targetDescription,
                                                              animationConfigNameSuffix, data);
        // attach all linked events
        createLinkedEvents(wfe, player);
        return wfe;
    }

    /**
     * Sets whether the weapon fire animation is reversed.
     */
    public void setReverseAnimation(boolean reverseAnimation)
    {
        this.reverseAnimation = reverseAnimation;
    }

    public boolean isReverseAnimation()
    {
        return reverseAnimation;
    }

    /**
     * Changing source or target after the first createEvent does not refresh new-state factories
     * that were already filled from the earlier objects.
     */
    public void setSource(BattleObject source)
    {
        this.source = source;
    }

    public BattleObject getSource()
    {
        return source;
    }

    public void setTarget(BattleObject target)
    {
        this.target = target;
    }

    public BattleObject getTarget()
    {
        return target;
    }

    public void setWeapon(Weapon weapon)
    {
        this.weapon = weapon;
    }

    public Weapon getWeapon()
    {
        return weapon;
    }

    public void setShieldBlockedDamage(double shieldBlockedDamage)
    {
        this.shieldBlockedDamage = shieldBlockedDamage;
    }

    public double getShieldBlockedDamage()
    {
        return shieldBlockedDamage;
    }

    public void setDestroyed(boolean destroyed)
    {
        this.destroyed = destroyed;
    }

    public boolean isDestroyed()
    {
        return destroyed;
    }

    /**
     * Setting any state factory to null before the next createEvent makes that call resolve it
     * again, from the object or from the matching new state.
     */
    public void setOldSourceState(CraftStateFactory oldSourceState)
    {
        this.oldSourceState = oldSourceState;
    }

    public CraftStateFactory getOldSourceState()
    {
        return oldSourceState;
    }

    public void setOldTargetState(CraftStateFactory oldTargetState)
    {
        this.oldTargetState = oldTargetState;
    }

    public CraftStateFactory getOldTargetState()
    {
        return oldTargetState;
    }

    public void setNewSourceState(CraftStateFactory newSourceState)
    {
        this.newSourceState = newSourceState;
    }

    public CraftStateFactory getNewSourceState()
    {
        return newSourceState;
    }

    public void setNewTargetState(CraftStateFactory newTargetState)
    {
        this.newTargetState = newTargetState;
    }

    public CraftStateFactory getNewTargetState()
    {
        return newTargetState;
    }

    public void setSourceDescription(String sourceDescription)
    {
        this.sourceDescription = sourceDescription;
    }

    public String getSourceDescription()
    {
        return sourceDescription;
    }

    public void setTargetDescription(String targetDescription)
    {
        this.targetDescription = targetDescription;
    }

    public String getTargetDescription()
    {
        return targetDescription;
    }

    public Location getTargetLocation()
    {
        return targetLocation;
    }

    public void setTargetLocation(Location targetLocation)
    {
        this.targetLocation = targetLocation;
    }

    public Object getData()
    {
        return data;
    }

    public void setData(Object data)
    {
        this.data = data;
    }

    /**
     * Sets the suffix of the animation configuration name sent with the event.
     *
     * @param animationConfigNameSuffix Suffix for the animation configuration name; may be null.
     */
    public void setAnimationConfigNameSuffix(String animationConfigNameSuffix)
    {
        this.animationConfigNameSuffix = animationConfigNameSuffix;
    }

    public String getAnimationConfigNameSuffix()
    {
        return animationConfigNameSuffix;
    }

    private BattleObject source;
    private BattleObject target;
    private Weapon weapon;
    private double damage;
    private double shieldBlockedDamage;
    private boolean destroyed;
    /**
     * Set only through setTargetLocation, so it is null until then and is passed to the event as
     * it stands.
     */
    private Location targetLocation;
    /**
     * The four state factories below are filled by createEvent when null, so after the first call
     * they hold the resolved factories.
     */
    private CraftStateFactory oldSourceState;
    private CraftStateFactory oldTargetState;
    private CraftStateFactory newSourceState;
    private CraftStateFactory newTargetState;
    private boolean reverseAnimation = false;
    private String sourceDescription;
    private String targetDescription;
    private String animationConfigNameSuffix;
    /**
     * This payload is handed to the event unchanged and is never read by this factory.
     */
    private Object data;

}
