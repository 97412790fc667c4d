package mot.engine.planets;

import mot.common.bean.CrisisDefinition;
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

	public void endTurn(Planet planet) throws ApplicationError
	{
		endTurn();
	}

	/**
	 * Called on the turn the crisis runs out, before it is removed from the planet.
	 */
	public void expire(Planet planet) throws ApplicationError
	{
	}

	/**
	 * The data entry the crisis comes from; null for crises defined in code.
	 */
	public CrisisDefinition getDefinition()
	{
		return null;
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
