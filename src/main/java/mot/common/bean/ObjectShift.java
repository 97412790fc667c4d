/*
 * Describes one move of a craft from the location in its CraftState to a destination, with the
 * share of movement used, a speed multiplier and any damage taken. The origin is read live from
 * the state, not stored.
 */
package mot.common.bean;

import mot.common.util.Formatter;

public class ObjectShift implements ObjectMovement
{
    /**
     * Both constructors store a copy of the passed location, but setDestination keeps the given
     * instance.
     */
    private Location destination; //End point.
    private CraftState state;  //Start point.
    private double movePercent;
    /**
     * Multiplier on speed; the three-argument constructor sets it to 1.
     */
    private double speedModification;
    /**
     * Null until setDamage is called; toString prints it as it is.
     */
    private Damage damage;
    public ObjectShift(Location to, double movePercent, CraftState state, double speedMod)
    {
        this.destination = new Location(to);
        this.state = state;
        this.movePercent = movePercent;
        this.speedModification = speedMod;
    }
    public ObjectShift(Location to, double movePercent, CraftState state)
    {
        this.destination = new Location(to);
        this.state = state;
        this.movePercent = movePercent;
        this.speedModification = 1;
    }
    public Location getDestination()
    {
        return destination;
    }
    public Location getOrigin()
    {
        // Needs a non-null state.
        return state.getLocation();
    }
    public void setDestination(Location destination)
    {
        this.destination = destination;
    }
    public double getSpeedModification()
    {
        return speedModification;
    }
    public void setSpeedModification(double speedModification)
    {
        this.speedModification = speedModification;
    }
    public double getMovePercent()
    {
        return movePercent;
    }
    public void setMovePercent(double movePercent)
    {
        this.movePercent = movePercent;
    }
    public Damage getDamage()
    {
        return damage;
    }
    public void setDamage(Damage damage)
    {
        this.damage = damage;
    }
    public CraftState getState()
    {
        return state;
    }
    public void setState(CraftState state)
    {
        this.state = state;
    }
    public String toString()
    {
        // With no state there is no origin to print, so only the destination is shown.
        if (state != null)
            return "Move " + state.getLocation() + "=>" + destination + " move%=" + Formatter.fraction(movePercent) + " speedMod=" + speedModification + " dam=" + damage;
        return "Move dest=" + destination + " move%=" + Formatter.fraction(movePercent) + " speedMod=" + speedModification + " dam=" + damage;
    }

}
