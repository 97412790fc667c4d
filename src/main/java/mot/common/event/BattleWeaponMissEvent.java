/*
 * Describes a weapon shot in a battle that missed its target, carrying the source and target
 * names, the weapon's name, both locations and the source's facing direction. Only the weapon name
 * is stored; getWeapon turns it back into a Weapon through Technologies on every call, so the
 * event holds plain values rather than the technology object. It carries no craft states, so it
 * offers nothing for updating object states.
 */
package mot.common.event;

import mot.common.bean.Location;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;

public class BattleWeaponMissEvent
    implements BattleEvent, WeaponSourceToTargetEvent
{

    private String battle;

    private String source;
    
    private String target;
    
    private String weaponName;
    
    private Location sourceLocation;
    
    private Location targetLocation;
    
    /**
     * The direction comes in as a plain int from the caller; nothing here derives it from either
     * location.
     */
    private int sourceDirection;
    
    public BattleWeaponMissEvent()
    {}
    
    /**
     * Accepts a Weapon but keeps only its name. A null weapon leaves the name null, and getWeapon
     * then returns null instead of looking anything up.
     */
    public BattleWeaponMissEvent(String battle, String source, String target,
            Weapon weapon, Location sourceLocation, int sourceDirection,
            Location targetLocation)
    {
        super();
        this.battle = battle;
        this.source = source;
        this.target = target;
        this.weaponName = (weapon == null ? null : weapon.getName());
        this.sourceLocation = sourceLocation;
        this.sourceDirection = sourceDirection;
        this.targetLocation = targetLocation;
    }

    /**
     * Same as the Weapon overload, but takes the name directly, with no check that it names a
     * known weapon.
     */
    public BattleWeaponMissEvent(String battle, String source, String target,
                           String weaponName, Location sourceLocation,
                           int sourceDirection, Location targetLocation)
    {
        super();
        this.battle = battle;
        this.source = source;
        this.target = target;
        this.weaponName = weaponName;
        this.sourceLocation = sourceLocation;
        this.sourceDirection = sourceDirection;
        this.targetLocation = targetLocation;
    }
    
    /**
     * The printed label reads MissTargetEvent and leaves out the battle name and the direction.
     */
    public String toString()
    {
        return "MissTargetEvent source=" + source + " target=" + target
            + " weaponName=" + weaponName
            + "[" + sourceLocation + "->" + targetLocation + "]";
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

    public String getTarget()
    {
        return target;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }
    
    public void setWeaponName(String weaponName)
    {
        this.weaponName = weaponName;
    }

    public String getWeaponName()
    {
        return weaponName;
    }

    /**
     * A null name short-circuits to null. Otherwise the lookup may throw ApplicationError, which
     * callers must handle.
     */
    public Weapon getWeapon() throws ApplicationError
    {
        if(weaponName == null)
            return null;
        return Technologies.getWeapon(weaponName);
    }

    public boolean isGalaxyEvent()
    {
        return false;
    }

    public boolean isBattleEvent()
    {
        return true;
    }
    
    public Location getSourceLocation()
    {
        return sourceLocation;
    }
    
    public void setSourceLocation(Location sourceLocation)
    {
        this.sourceLocation = sourceLocation;
    }
    
    public Location getTargetLocation()
    {
        return targetLocation;
    }
    
    public void setTargetLocation(Location targetLocation)
    {
        this.targetLocation = targetLocation;
    }
    
    public int getSourceDirection()
    {
        return sourceDirection;
    }
    
    public void setSourceDirection(int sourceDirection)
    {
        this.sourceDirection = sourceDirection;
    }

    public String getBattle()
    {
        return battle;
    }

    public void setBattle(String battle)
    {
        this.battle = battle;
    }   

}
