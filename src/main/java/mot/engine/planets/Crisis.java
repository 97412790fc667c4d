package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Base for timed planetary crises; a null effect means the crisis does not change that value.
 */
public abstract class Crisis extends XMLBean
{
	private int dateStarted;

	public Crisis()
	{
	}

	public Crisis(int date)
	{
		this.dateStarted = date;
	}

	public abstract String getName();

	public abstract String getDescription();

	public abstract boolean hasExpired();

	public Double espionageEffect()
	{
		return null;
	}

	public Double populationEffect()
	{
		return null;
	}

	public Double productionEffect()
	{
		return null;
	}

	public void endTurn()
	{
	}

	protected void writeContent(XMLWriter out) throws ApplicationError
	{
		out.addElement("date-started", dateStarted);
	}

	public int getDateStarted()
	{
		return dateStarted;
	}

	public void setDateStarted(int dateStarted)
	{
		this.dateStarted = dateStarted;
	}


}
