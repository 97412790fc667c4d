package mot.engine.prizes;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

/**
 * Something left at a stellar object; the first player to stop there fully is given it.
 */
public abstract class Prize extends XMLBean
{
    /**
     * Gives this prize to the player who found it at the stellar object.
     */
    public abstract void release(Player player, StellarObject stellarObject) throws ApplicationError;

    /**
     * Prizes writing everything in encode have no further content.
     */
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
    }
}
