/*
 * Adds a fixed number of boralium crystals to the finder and tells only that player where they
 * were found; the amount is the prize's only saved content.
 */
package mot.engine.prizes;

import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.event.PrizeGiftEF;
import mot.engine.players.Player;

/**
 * Boralium crystals added to the finder's boralium.
 */
public class BoraliumPrize extends Prize
{
    private int amount;

    public BoraliumPrize()
    {
    }

    public BoraliumPrize(int amount)
    {
        this.amount = amount;
    }

    public void release(Player player, StellarObject stellarObject) throws ApplicationError
    {
        // The debug check keeps the log string from being built when debug logging is off.
        if (Logger.isDebug()) Logger.logDebug("BoraliumPrize.release() player " + player.getName() + " given " + amount);
        player.addBoralium(amount);
        // Built from the amount and the stellar object's name between game strings, so
        // stellarObject must not be null here.
        String msg = GameStrings.youHaveDiscovered + amount + GameStrings.boraliumCrystalsAt + stellarObject.getName();
        MotEngine.instance.broadcast(new PrizeGiftEF(true, null, null, msg), player);
    }

    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        // Written as an int, so an amount of 0 is still saved.
        writer.addElement("amount", amount);
    }

    protected String getElementName()
    {
        return "boralium-prize";
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }
}
