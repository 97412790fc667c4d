/*
 * A ten-turn plague whose only non-null effect is a population effect of 0.05.
 */
package mot.engine.planets;

import mot.engine.MotEngine;

public class CrisisPlague extends Crisis
{
	private static final int DURATION = 10;

	public CrisisPlague()
	{
	}

	public CrisisPlague(int date)
	{
		super(date);
	}

	public String getName()
	{
		return "Plague";
	}

	public String getDescription()
	{
		return "Planetary Plague killing 5% of the population per turn";
	}

	protected String getElementName()
	{
		return "crisis-plague";
	}

	public boolean hasExpired()
	{
		int startDate = getDateStarted();
		// Expires only once the date passes start + 10. For example, one started on date 3 is
		// expired from date 14.
		if (MotEngine.instance.getDate() > startDate + DURATION)
			return true;
		return false;
	}

	public Double populationEffect()
	{
		return 0.05;
	}
}
