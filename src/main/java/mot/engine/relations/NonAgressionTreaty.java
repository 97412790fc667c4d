/*
 * Same shape as the alliance treaty, under a "non-agression-treaty" element. It keeps its start
 * date and counts as out of date once the engine date exceeds that date plus MIN_TIME.
 */
package mot.engine.relations;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

public class NonAgressionTreaty extends Treaty
{
    public NonAgressionTreaty() {    }
    
    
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
	
	public NonAgressionTreaty(int dateStarted)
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
        return "non-agression-treaty";
    }
   
    @Override
    public String getName()
    {
        return L.nonAggressionPactOption;
    }


	public boolean isOutOfDate()
	{
		int currentTime = MotEngine.instance.getDate();
		// With a start of 20 and MIN_TIME of 50, this returns false through date 70 and true from
		// 71.
		return currentTime > dateStarted + MIN_TIME;
	}
}
