/*
 * Records the engine date an alliance began, writes it as "date-started" inside an
 * "alliance-treaty" XML element, and reports the treaty out of date once more than MIN_TIME has
 * passed since that date.
 */
package mot.engine.relations;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

public class AllianceTreaty extends Treaty
{
    public AllianceTreaty() {    }
    
    public static final int MIN_TIME = 50;

    private int dateStarted;

    public int getDateStarted()
    {
        return dateStarted;
    }
    
    
    public void setDateStarted(int dateStarted)
    {
        this.dateStarted = dateStarted;
    }
    
    public AllianceTreaty(int dateStarted)
    {
        super();
        this.dateStarted = dateStarted;
    }
    
    @Override
    protected void writeContent(XMLWriter w) throws ApplicationError
    {
        w.addElement("date-started", dateStarted);
    }
    
    @Override
    protected String getElementName()
    {
        return "alliance-treaty";
    }
    
    @Override
    public String getName()
    {
        return L.allianceOption;
    }

	public boolean isOutOfDate()
	{
		int currentTime = MotEngine.instance.getDate();
		// Strictly greater: a treaty started at 100 is still current at 150 and out of date from
		// 151. The no-argument constructor leaves the start at 0.
		return currentTime > dateStarted + MIN_TIME;
	}
}
