/*
 * Adds a fixed sum to the finder's funds and tells only that player where the cache was; the sum
 * is the only saved content.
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
 * A cache of money added to the finder's funds.
 */
public class MoneyPrize extends Prize
{
    /**
     * A long; the factory makes 250, 500, 750 or 1000.
     */
    private long amount;

    public MoneyPrize()
    {
    }

    public MoneyPrize(long amount)
    {
        this.amount = amount;
    }

    public void release(Player player, StellarObject stellarObject) throws ApplicationError
    {
        if (Logger.isDebug()) Logger.logDebug("MoneyPrize.release() player " + player.getName() + " given " + amount);
        player.addFunds(amount);
        // The message joins a game string, the amount, " at " and the stellar object's name, so
        // stellarObject must not be null.
        String msg = GameStrings.discoveredPirateCache + amount + " at " + stellarObject.getName();
        MotEngine.instance.broadcast(new PrizeGiftEF(true, null, null, msg), player);
    }

    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        // The long is boxed and written through the Number overload, so 0 is still saved.
        writer.addElement("amount", amount);
    }

    protected String getElementName()
    {
        return "money-prize";
    }

    public long getAmount()
    {
        return amount;
    }

    public void setAmount(long amount)
    {
        this.amount = amount;
    }
}
