package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.Damage;
import mot.common.bean.LocatedObject;
import mot.common.bean.Location;
import mot.common.bean.NameCraftStatePair;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.ValueObject;

/**
 * Weapon fire from a source craft at a target. The target side is held in the Damage built by the
 * superclass, and the source side is held here.
 */
public class BattleWeaponFireEvent
    extends BattleDamageEvent
    implements  BattleStateUpdateMultiEventAdapter
{

    /**
     * The source craft name
     */
    private String source;
    
    /**
     * The weapon name
     */
    private String weapon;
    
    /**
     * The source state before the event was processed.
     * Normally used only to extract location information.
     */
    private CraftState oldSourceState;
    
    /**
     * The source state after to be used by client
     */
    private CraftState newSourceState;
    
    /**
     * Whether to reverse direction of firing animation
     */
    private boolean reverseAnimation = false;
    
    /**
     * Description of the damage on the source side, printed in toString as "Src Dam".
     */
    private String sourceDescription;
    
    /**
     * An optional string used to provide a suffix to be added to
     * the name of the animation configuration used by the client.
     */
    private String animationConfigNameSuffix;
    
    /**
     * An arbitrary data object
     */
    private Object data;
    
    /**
     * Creates a weapon fire event; the target details are
     * wrapped in a <code>Damage</code> instance.
     */
    public BattleWeaponFireEvent(String battle, String source, String target, String weapon,
                                 double minDamage,
                                 double maxDamage,
                                 boolean ignoreShields,
                                 Location targetLocation,
                                 boolean reverseAnimation,
                                 CraftState oldSourceState,
                                 CraftState oldTargetState,
                                 CraftState newSourceState,
                                 CraftState newTargetState,
                                 String sourceDescription,
                                 String targetDescription,
                                 String animationConfigNameSuffix,
                                 Object data)
    {
        // Damage and locations for the target all go into one Damage object, so getTarget and the
        // target states come from the superclass.
        super(battle, target, new Damage(targetDescription, minDamage, maxDamage,
                                         ignoreShields, targetLocation, oldTargetState, newTargetState));
        this.source = source;
        this.weapon = weapon;
        this.reverseAnimation = reverseAnimation;
        this.oldSourceState = oldSourceState;
        this.newSourceState = newSourceState;
        this.sourceDescription = sourceDescription;
        this.animationConfigNameSuffix = animationConfigNameSuffix;
        this.data = data;
    }

    /**
     * To string.
     *
     * @return the string
     */
    public String toString()
    {
        // Passing null means the source location comes only from the stored states; if neither
        // exists, a warning is logged on every toString call.
        return "WeaponFireEvent source=" + source + " target=" + getTarget()
            + " Src Dam=" + getSourceDescription() + " Target Dam=" + getTargetDescription()
            + " [weapon=" + weapon
            + ":" + getSourceLocation(null) + "->" + getTargetLocation(null) + "]";
    }
    
    /**
     * Gets the source location.
     *
     * @return the source location
     */
    public Location getSourceLocation(LocatedObject source)
    {
        // The new state wins over the old one. The passed object is only a last fallback, after a
        // warning is logged. The method returns null when all three are missing.
        if(newSourceState != null)
            return newSourceState.getLocation();
        
        if(oldSourceState != null)
            return oldSourceState.getLocation();
        
        Logger.logWarning("WeaponFireEvent() weapon=" + weapon
                + " No source state");
        if(source != null)
            return source.getLocation();
        
        return null;
    }
    
    /**
     * Returns the direction of the source object, if known.
     * Returns 0 if source location is not available.
     *
     * @return the direction of the source object
     * @throws ApplicationError the application error
     */
    public int getDirection()
        throws ApplicationError
    {
        // Uses the same precedence as getSourceLocation, but with no object fallback: 0 is
        // returned after a warning.
        if(newSourceState != null)
            return newSourceState.getDirection();
        
        if(oldSourceState != null)
            return oldSourceState.getDirection();
        
        Logger.logWarning("WeaponFireEvent() weapon=" + weapon
                + " No source state");
        
        return 0;
    }    
    
    /**
     * Gets the craft state associated with the event (i.e. of the target.)
     * 
     * @return the craft state of the target
     */
    public CraftState getCraftState()
    {
        // This is the reverse of the source precedence: the old target state is preferred, and the
        // new one is used only when the old one is null.
        if(getDamage().getOldTargetState() != null)
            return getDamage().getOldTargetState();
        else
            return getDamage().getNewTargetState();
    }
    
    /**
     * Gets the source craft name.
     *
     * @return the source
     */
    public String getSource()
    {
        return source;
    }
    
    /**
     * Sets the source craft name.
     *
     * @param source the new source
     */
    public void setSource(String source)
    {
        this.source = source;
    }
    
    /**
     * Gets the weapon technology of the source weapon.
     *
     * @return the weapon technology
     * @throws ApplicationError the application error
     */
    public Weapon getWeaponTechnology()
        throws ApplicationError
    {
        // Looks the weapon up by name each time the method is called; nothing is cached.
        return Technologies.getWeapon(weapon);
    }
    
    /**
     * Gets the source weapon.
     *
     * @return the weapon
     */
    public String getWeapon()
    {
        return weapon;
    }
    
    /**
     * Sets the source weapon.
     *
     * @param weapon the new weapon
     */
    public void setWeapon(String weapon)
    {
        this.weapon = weapon;
    }


    /**
     * Sets the reverse firing animation flag.
     *
     * @param reverseAnimation the new reverse animation
     */
    public void setReverseAnimation(boolean reverseAnimation)
    {
        this.reverseAnimation = reverseAnimation;
    }
    
    /**
     * Checks if is reverse firing animation flag.
     *
     * @return true, if is reverse animation
     */
    public boolean isReverseAnimation()
    {
        return reverseAnimation;
    }
    
    /**
     * Sets the old source state before the event
     * was processed. Normally used only to extract location information.
     *
     * @param oldSourceState the old state
     */
    public void setOldSourceState(CraftState oldSourceState)
    {
        this.oldSourceState = oldSourceState;
    }
    
    /*
     * Gets the old source state before the event
     * was processed. Normally used only to extract location information.
     *
     * @return the old state
     */
    public CraftState getOldSourceState()
    {
        return oldSourceState;
    }
    
    /**
     * Sets the new source state used by the client to locate
     * the fired weapon.
     *
     * @param newSourceState the new source state
     */
    public void setNewSourceState(CraftState newSourceState)
    {
        this.newSourceState = newSourceState;
    }
    
    /*
     * Gets the new source state.
     *
     * @return the new source state
     */
    public CraftState getNewSourceState()
    {
        return newSourceState;
    }
    
    public String getSourceDescription()
    {
        return sourceDescription;
    }
    
    public void setSourceDescription(String sourceDescription)
    {
        this.sourceDescription = sourceDescription;
    }
    
    public Object getData()
    {
        return data;
    }
    
    public void setData(Object data)
    {
        this.data = data;
    }
    
    public void setAnimationConfigNameSuffix(String animationConfigNameSuffix)
    {
        this.animationConfigNameSuffix = animationConfigNameSuffix;
    }
    
    public String getAnimationConfigNameSuffix()
    {
        return animationConfigNameSuffix;
    }    
  
 // ---------------- Update Event Interfaces ----------------------
    
    public NameCraftStatePair[] fetchStateUpdates()
    {
        // Always returns two entries in the order source then target. The client applies them as
        // one consistent update. Either state may be null.
        NameCraftStatePair[] pairs = new NameCraftStatePair[2];
        pairs[0] = new NameCraftStatePair(source, newSourceState);
        pairs[1] = new NameCraftStatePair(getTarget() ,getDamage().getNewTargetState());
        return pairs;
    }
    
    public ValueObject[] fetchValueObjectUpdates()
    {
        // Only data that is a ValueObject is forwarded, as a one-element array; any other data, or
        // null, gives null.
        if(data != null && data instanceof ValueObject)
        {
            ValueObject[] objects = new ValueObject[1];
            objects[0] = (ValueObject) data;
            return objects;
        }
        
        return null;
    }    
    
    public boolean isGalaxyEvent()
    {
        return false;
    }

    public boolean isBattleEvent()
    {
        return true;
    }
}
