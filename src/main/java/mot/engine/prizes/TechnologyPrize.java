/*
 * Holds one technology and, on release, adds it to a finder who lacks it, notifies the discovery
 * and tells that player its full name. The technology is saved as a reference and resolved back
 * through setTechnologyReference.
 */
package mot.engine.prizes;

import mot.common.lang.GameStrings;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.event.PrizeGiftEF;
import mot.engine.players.Player;

/**
 * The details of a technology; a finder who already has it gains nothing.
 */
public class TechnologyPrize extends Prize
{
    private Technology tech;

    public TechnologyPrize()
    {
    }

    public TechnologyPrize(Technology tech)
    {
        this.tech = tech;
    }

    public void release(Player player, StellarObject stellarObject) throws ApplicationError
    {
        // Logged before the check, so a prize that gives nothing is still logged.
        if (Logger.isDebug()) Logger.logDebug("TechnologyPrize.release() player " + player.getName() + " given " + tech);
        // No technology, or one the player has already discovered, ends the release quietly:
        // nothing is added, notified or sent.
        if (tech != null && !player.hasDiscovered(tech))
        {
            player.addTechnology(tech);
            // Added first so the player already holds it when the discovery is notified.
            player.notifyTechnologyDiscovered(tech, false);
            String msg = GameStrings.discoveredTechDetails + tech.getFullName();
            MotEngine.instance.broadcast(new PrizeGiftEF(true, null, tech.getFullName(), msg), player);
        }
    }

    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        // No technology writes no content.
        if (tech != null)
            new TechnologyReference(tech).toXML(writer);
    }

    protected String getElementName()
    {
        return "technology-prize";
    }

    public Technology getTech()
    {
        return tech;
    }

    public void setTechnologyReference(TechnologyReference reference) throws ApplicationError
    {
        this.tech = reference.getTechnology();
    }
}
