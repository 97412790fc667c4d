/*
 * Models a research treaty between two players. Each turn it adds the same research amount to both
 * players, then raises their relationship's research effect as the treaty ages. The start date
 * comes from the engine clock when the object is built, is written to XML as date-started, and can
 * be replaced through the setter.
 */
package mot.engine.relations;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class ResearchTreaty extends Treaty {

    /**
     * Taken from the engine date at construction; setDateStarted replaces it.
     */
    private int dateStarted = MotEngine.instance.getDate();

    public void endTurn(Player a, Player b)
            throws ApplicationError {
        // Both players receive the identical amount, computed once from their combined totals.
        int r = calculateResearch(a, b);
        if (Logger.isDebug())
            Logger.logDebug("ResearchTreaty.endTurn() player1=" + a.getName() + " player2=" + b.getName() + " researchGenerated=" + r);
        a.addResearch(r);
        b.addResearch(r);
        int ts = (MotEngine.instance.getDate() - dateStarted);
        // Age picks the effect: 100 or more gives 20, 50 to 99 gives 10, 10 to 49 gives 5, and 1
        // to 9 gives 2. At age 0 or below, no effect is set, so the previous one stays.
        if (ts >= 100)
            MotEngine.instance.getRelations().getRelationship(a, b).setResearchEffect(20);
        else {
            if (ts >= 50)
                MotEngine.instance.getRelations().getRelationship(a, b).setResearchEffect(10);
            else {
                if (ts >= 10)
                    MotEngine.instance.getRelations().getRelationship(a, b).setResearchEffect(5);
                else {
                    if (ts > 0)
                        MotEngine.instance.getRelations().getRelationship(a, b).setResearchEffect(2);
                }
            }
        }
    }

    private int calculateResearch(Player a, Player b)
            throws ApplicationError {
        int research = a.getTotalResearch();
        research += b.getTotalResearch();
        // Integer division of the combined totals, e.g. 150 + 90 = 240 gives 12; combined totals
        // under 20 give 0.
        research = research / 20;
        return research;
    }

    @Override
    protected void writeContent(XMLWriter win)
            throws ApplicationError {
        win.addElement("date-started", dateStarted);
    }

    @Override
    protected String getElementName() {
        return "research-treaty";
    }

    @Override
    public String getName() {
        return L.researchOption;
    }

    public String getDescription(Player a, Player b)
            throws ApplicationError {
        return "Research Treaty established " + dateStarted + " generating " + calculateResearch(a, b);
    }

    public int getDateStarted() {
        return dateStarted;
    }

    public void setDateStarted(int dateStarted) {
        this.dateStarted = dateStarted;
    }

}
