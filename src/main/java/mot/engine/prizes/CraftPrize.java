/*
 * Holds a craft design and, when found, builds a craft of it for the finder at the stellar
 * object's orbit, then tells that player the craft's name. A prize without a design draws one at
 * release; the design is the only saved content.
 */
package mot.engine.prizes;

import mot.common.designs.CraftDesign;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.event.PrizeGiftEF;
import mot.engine.players.Player;

/**
 * An abandoned craft of the stored design, handed to the finder where it was found.
 */
public class CraftPrize extends Prize
{
    private CraftDesign craftDesign;

    public CraftPrize()
    {
    }

    public CraftPrize(CraftDesign craftDesign)
    {
        this.craftDesign = craftDesign;
    }

    public void release(Player player, StellarObject stellarObject) throws ApplicationError
    {
        // A prize made without a design gets a random one when found.
        if (craftDesign == null)
            craftDesign = PrizeFactory.createCraftPrize().getCraftDesign();
        // The factory returns a prize with no design when no designs are known, so the draw can
        // still leave none; the finder then gets nothing and only a warning is logged.
        if (craftDesign == null)
        {
            Logger.logWarning("CraftPrize.release() no design to give " + player.getName());
            return;
        }
        // The craft is placed at the orbit of the stellar object where it was found.
        Craft craft = CraftFactory.getCraftInstance(craftDesign, player, player, stellarObject.getOrbit(), true, false);
        if (Logger.isDebug()) Logger.logDebug("CraftPrize.release() player " + player.getName() + " given " + craft.getName());
        String msg = GameStrings.discoveredAbandonedCraft + craft.getName();
        MotEngine.instance.broadcast(new PrizeGiftEF(true, "PrizeCraft", null, msg), player);
    }

    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        // A prize without a design writes no content.
        if (craftDesign != null)
            craftDesign.toXML(writer);
    }

    protected String getElementName()
    {
        return "craft-prize";
    }

    public CraftDesign getCraftDesign()
    {
        return craftDesign;
    }

    public void setCraftDesign(CraftDesign craftDesign)
    {
        this.craftDesign = craftDesign;
    }
}
