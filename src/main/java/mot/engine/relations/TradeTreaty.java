/*
 * Models a trade treaty whose per-turn earnings depend on its age and on the two players'
 * populations, adjusted by the earning player's trading bonus and commerce computers. endTurn
 * computes each side's earnings through getEarnings and pays them with addFunds. It then sets the
 * relationship's trade effect from the treaty's age. The no-argument constructor leaves
 * dateStarted at 0 until setDateStarted is called.
 */
package mot.engine.relations;

import mot.common.lang.L;
import mot.common.technology.Computers;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

public class TradeTreaty extends Treaty {

    private int dateStarted;

    public int getDateStarted() {
        return dateStarted;
    }

    public void setDateStarted(int dateStarted) {
        this.dateStarted = dateStarted;
    }

    public void setTrader1(PlayerReference p) {
    }

    public void setTrader2(PlayerReference p) {
    }

    public TradeTreaty() {
    }

    public TradeTreaty(Player a, Player b) {
        dateStarted = MotEngine.instance.getDate();
        if (Logger.isDebug())
            Logger.logDebug("TradeTreaty.init() player1=" + a.getName() + " player2=" + b.getName());
    }

    /**
     * Both values are public, non-final statics, so getEarnings reads whatever value they hold at
     * each call.
     */
    public static int TURNS_BEFORE_PROFIT = 10;
    public static int COST_TO_BUILD_ROUTE = -10;

    public long getEarnings(Player p, Player a, Player b)
            throws ApplicationError {
        // Until TURNS_BEFORE_PROFIT date units have passed, income stays at the route cost of -10.
        // After that it is the combined population / 20, e.g. 3000 + 1000 = 4000 gives 200.
        long income = COST_TO_BUILD_ROUTE;
        int ts = (MotEngine.instance.getDate() - dateStarted);
        if (ts >= TURNS_BEFORE_PROFIT) {
            long totalPopulation = a.getTotalPopulation();
            totalPopulation += b.getTotalPopulation();
            income = totalPopulation / 20;
        }
        double multiply = 1D;
        int computers = 0;
        // With a null earner, as in getDescription, the multiplier stays 1 and no commerce is
        // added.
        if (p != null) {
            multiply = multiply + p.getTradingBonus();
            Computers comps = p.getComputers();
            if (comps != null)
                computers = comps.getCommerce();
        }
        // A bonus shrinks a loss rather than enlarging it. With income -10 and bonus 0.5, -10 + 10
        // * 0.5 gives -5; with income 200 and the same bonus, the result is 300. Commerce is added
        // after either case.
        if (income < 0)
            return (long) (income + -income * (multiply - 1D)) + computers;
        else
            return (long) (income * multiply) + computers;

    }

    public void endTurn(Player a, Player b)
            throws ApplicationError {
        // Each side is computed with itself as earner, so the shared base income can yield
        // different amounts.
        long ia = getEarnings(a, a, b);
        long ib = getEarnings(b,a, b);
        if (Logger.isDebug())
            Logger.logDebug("TradeTreaty.endTurn() player1=" + a.getName() + " player2=" + b.getName() + " player1 earnings=" + ia + " player2 earnings=" + ib);
        a.addFunds(ia);
        b.addFunds(ib);
        int ts = (MotEngine.instance.getDate() - dateStarted);
        // Same age thresholds as research: 20, 10, 5 or 2, with no change at age 0 or below.
        if (ts >= 100)
            MotEngine.instance.getRelations().getRelationship(a, b).setTradeEffect(20);
        else {
            if (ts >= 50)
                MotEngine.instance.getRelations().getRelationship(a, b).setTradeEffect(10);
            else {
                if (ts >= 10)
                    MotEngine.instance.getRelations().getRelationship(a, b).setTradeEffect(5);
                else {
                    if (ts > 0)
                        MotEngine.instance.getRelations().getRelationship(a, b).setTradeEffect(2);
                }
            }
        }
    }

    @Override
    protected void writeContent(XMLWriter win)
            throws ApplicationError {
        win.addElement("date-started", dateStarted);
    }

    @Override
    protected String getElementName() {
        return "trade-treaty";
    }

    @Override
    public String getName() {
        return L.tradeOption;
    }

    public String getDescription(Player a, Player b)
            throws ApplicationError {
        return "Trade Treaty established " + dateStarted + " earning " + getEarnings(null, a, b);
    }
}
