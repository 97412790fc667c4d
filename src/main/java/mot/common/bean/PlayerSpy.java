/*
 * Records which player was spied on and the turn from which spying counts as done, and answers
 * whether another turn may see that player's details. The two-argument constructor adds a fixed
 * delay to the given turn, while the setter and the XML encoding store and emit the delayed value
 * unchanged.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.ValueObject;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * The Class PlayerSpy.
 */
public class PlayerSpy extends XMLBean implements ValueObject 
{
    
    /** The Constant TURNS_TO_VIEW_DETAILS. */
    private static final int TURNS_TO_VIEW_DETAILS = 2;
    
    /** The player name. */
    private String playerName;
    
    /** The spy date. */
    private int spyDate;
    
    /**
     * Instantiates a new player spy.
     */
    public PlayerSpy ()
    {
        
    }
    
    /**
     * Instantiates a new player spy.
     *
     * @param playerName the player name
     * @param turn the turn
     */
    public PlayerSpy (String playerName, int turn)
    {
        // The name is compared later in permitsViewDetailsOn to decide which player the record
        // applies to.
        this.playerName = playerName;
        // The stored value is the delayed turn, not the turn passed in: a spy created on turn 10
        // stores 12.
        this.spyDate = turn+TURNS_TO_VIEW_DETAILS;
    }

    /**
     * Gets the player name.
     *
     * @return the player name
     */
    public String getPlayerName()
    {
        return playerName;
    }

    /**
     * Sets the player name.
     *
     * @param playerName the new player name
     */
    public void setPlayerName(String playerName)
    {
        this.playerName = playerName;
    }

    /**
     * Gets the spy date.
     *
     * @return the spy date
     */
    public int getSpyDate()
    {
        return spyDate;
    }

    /**
     * Sets the spy date.
     *
     * @param spyDate the new spy date
     */
    public void setSpyDate(int spyDate)
    {
        // Stores the value as given with no delay added, so a value restored from XML must already
        // include the offset that the constructor applies.
        this.spyDate = spyDate;
    }

    /* (non-Javadoc)
     * @see mot.common.xml.XMLBean#encode(mot.common.xml.XMLWriter)
     */
    @Override
    protected void encode(XMLWriter writer) throws ApplicationError
    {
        writer.addElement("player-name", playerName);
        // Emits the already delayed turn, which keeps an encoded record consistent with what
        // permitsViewDetailsOn compares against.
        writer.addElement("spy-date", spyDate);
    }

    /* (non-Javadoc)
     * @see mot.common.xml.XMLBean#getElementName()
     */
    @Override
    protected String getElementName()
    {
        return "player-spy";
    }
    
    /**
     * Permits view details on.
     *
     * @param playerName the player name
     * @param turn the turn
     * @return true, if successful
     */
    public boolean permitsViewDetailsOn (String playerName, int turn)
    {
        // Both the player name and the turn must match; the comparison is strict, so with spyDate
        // 12 turn 12 gives false and turn 13 gives true. Names are compared through Comp.same.
        return (Comp.same(playerName, this.playerName) && turn > this.spyDate);
    }
    
}
