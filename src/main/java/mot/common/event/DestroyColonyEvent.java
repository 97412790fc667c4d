/*
 * Holds a single planet name and flags itself as a galaxy event rather than a battle event. The
 * no-argument constructor leaves the planet null until setPlanet is called.
 */
package mot.common.event;

public class DestroyColonyEvent implements MotEvent
{
    private String planet;

    public DestroyColonyEvent()
    {}

    public DestroyColonyEvent(String planet)
    {
        super();
        this.planet = planet;
    }

    public void setPlanet(String planet)
    {
        this.planet = planet;
    }

    public String getPlanet()
    {
        return planet;
    }

    public String toString()
    {
        return "DestroyColonyEvent: planet=" + planet;
    }

    public boolean isGalaxyEvent()
    {
        return true;
    }

    public boolean isBattleEvent()
    {
        return false;
    }
}
