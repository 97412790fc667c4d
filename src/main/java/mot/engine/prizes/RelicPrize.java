/*
 * Holds a relic setup option; on release its bonuses are added to the finder's character and the
 * player is told of it. Only the relic's name is saved, and setRelicName looks the option up again
 * by that name.
 */
package mot.engine.prizes;

import mot.common.lang.GameStrings;
import mot.common.setup.RelicsFactory;
import mot.common.setup.SetupOption;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.event.PrizeGiftEF;
import mot.engine.players.Player;

/**
 * A relic of ancient technology: its option raises the finder's character bonuses.
 */
public class RelicPrize extends Prize
{
    private SetupOption relic;

    public RelicPrize()
    {
    }

    public RelicPrize(SetupOption relic)
    {
        this.relic = relic;
    }

    public void release(Player player, StellarObject stellarObject) throws ApplicationError
    {
        // A prize without a relic gives nothing and only logs a warning.
        if (relic == null)
        {
            Logger.logWarning("RelicPrize.release() no relic to give " + player.getName());
            return;
        }
        if (Logger.isDebug()) Logger.logDebug("RelicPrize.release() player " + player.getName() + " given " + relic.getName());
        // The relic's option raises the character's bonuses; this is the prize's whole effect.
        player.getPlayerCharacter().increasesBonusesFromOptions(relic);
        // The description is shown when present, else the relic's name.
        String description = relic.getDescription() == null ? relic.getName() : relic.getDescription();
        MotEngine.instance.broadcast(new PrizeGiftEF(true, null, null, GameStrings.discoveredRelic + description), player);
    }

    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        // No relic writes no content.
        if (relic != null)
            writer.addElement("relic-name", relic.getName());
    }

    protected String getElementName()
    {
        return "relic-prize";
    }

    public SetupOption getRelic()
    {
        return relic;
    }

    public void setRelicName(String name) throws ApplicationError
    {
        this.relic = RelicsFactory.getRelics().getForName(name);
    }
}
