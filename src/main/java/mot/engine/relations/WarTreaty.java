/*
 * Records a war as a treaty holding only its start date, written to XML as date-started and shown
 * under a localised name. Unlike the research treaty, it takes the date from its caller, and the
 * no-argument constructor leaves it at 0.
 */
package mot.engine.relations;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class WarTreaty extends Treaty {

    private int dateStarted;

    public int getDateStarted() {
        return dateStarted;
    }

    public void setDateStarted(int dateStarted) {
        this.dateStarted = dateStarted;
    }

    public WarTreaty() {
    }

    public WarTreaty(int date) {
        dateStarted = date;
    }

    @Override
    protected void writeContent(XMLWriter win)
            throws ApplicationError {
        win.addElement("date-started", dateStarted);
    }

    @Override
    protected String getElementName() {
        return "war-treaty";
    }

    @Override
    public String getName() {
        return L.warOption;
    }
}
