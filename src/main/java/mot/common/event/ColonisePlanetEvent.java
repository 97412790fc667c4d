package mot.common.event;

/**
 * A <code>ColonisePlanetEvent</code> is 
 * sent to ask the server to colonise the planet 
 * in the current star system and location the 
 * specified colony-capable craft is present.
 */
public class ColonisePlanetEvent implements MotEvent
{

    /**
     * The name of the craft performing the colonisation.
     */
    private String craft;

    /**
     * The no-argument constructor leaves craft null until setCraft is called.
     */
    public ColonisePlanetEvent(){}
    
    /**
     * Creates a new <CODE>ColonisePlanetEvent</CODE>.
     * 
     * @param craft the name of the craft performing the colonisation.
     */
    public ColonisePlanetEvent(String craft)
    {
        this.craft = craft;
    }
    
    public String getCraft()
    {
        return craft;
    }
    
    public String toString()
    {
    	return "ColonisePlanetEvent: craft=" + craft;
    }

    /**
     * Colonisation is a galaxy-level request, not a battle event.
     */
    public boolean isGalaxyEvent()
    {
        return true;
    }

    public boolean isBattleEvent()
    {
        return false;
    }

    public void setCraft(String craft)
    {
        this.craft = craft;
    }
}
