/*
 * A governor leader whose bonuses come from a shared details record, found by the leader's name
 * and multiplied by the level through Leader.scaleByLevel. Each has* method reports whether the
 * details define a bonus, and the matching getter returns that bonus times the level. The details
 * field is transient, so it is not serialized and is fetched again from GovenorDetailsList on
 * first use. A name with no entry there makes every has* method and getter throw ApplicationError.
 */
package mot.common.leaders;

import mot.common.util.ApplicationError;

public class GovenorLeader
	extends Leader
{
	/**
	 * Set by the constructors that take details, otherwise null until getDetails loads it by name.
	 */
	private transient GovenorDetails details;
	
	public GovenorLeader()
	{
		super();
	}
	
	public GovenorLeader(
		GovenorDetails provDetails )
	{
		super(provDetails.getName());
		details = provDetails;
	}

	public GovenorLeader(
		GovenorDetails provDetails,
		int provExperience )
	{
		super(provDetails.getName());
		details = provDetails;
		setExperience(provExperience);
	}

	/**
	 * Returns the cached details, or looks them up by name on the first call; the second null
	 * check turns a failed lookup into an ApplicationError rather than a null return.
	 */
	public GovenorDetails getDetails()
		throws ApplicationError
	{
		if(details == null)
			details = GovenorDetailsList.getInstance().getGovenorDetails(getName());
		if(details == null)
			throw new ApplicationError("Govenor.getDetails() Unable to find Govenor " + getName());
		return details;
	
	}

	@Override
	protected String getElementName()
	{
		return "govenor-leader";
	}
	
	/**
	 * A missing bonus makes the matching getter return 1, not 0, because scaleByLevel maps null to
	 * 1, so this check is how callers tell an absent bonus from a real one.
	 */
	public boolean hasProductionBonus()
		throws ApplicationError
	{
		return getDetails().getProductionBonus() != null;
	}

	public boolean hasResearchBonus()
		throws ApplicationError
	{
		return getDetails().getResearchBonus() != null;
	}

	public boolean hasDevelopmentBonus()
		throws ApplicationError
	{
		return getDetails().getDevelopmentBonus() != null;
	}

	public boolean hasReproductionBonus()
		throws ApplicationError
	{
		return getDetails().getReproductionBonus() != null;
	}

	public boolean hasFactoryPerPopulationBonus()
		throws ApplicationError
	{
		return getDetails().getFactoryPerPopulationBonus() != null;
	}

	public boolean hasEcologyBonus()
		throws ApplicationError
	{
		return getDetails().getEcologyBonus() != null;
	}

	public boolean hasMaxPopulationBonus()
		throws ApplicationError
	{
		return getDetails().getMaxPopulationBonus() != null;
	}

	public boolean hasPsiRating()
		throws ApplicationError
	{
		return getDetails().getPsiRating() != null;
	}

	public boolean hasTradingBonus()
		throws ApplicationError
	{
		return getDetails().getTradingBonus() != null;
	}

	public boolean hasSpyBonus()
		throws ApplicationError
	{
		return getDetails().getSpyBonus() != null;
	}

	public boolean hasMaxTradeRoutes()
		throws ApplicationError
	{
		return getDetails().getMaxTradeRoutes() != null;
	}

	/**
	 * A production bonus of 0.1 on a level 3 leader (600 experience) returns 0.3.
	 */
	public double getProductionBonus()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getProductionBonus());
	}

	public double getResearchBonus()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getResearchBonus());
	}

	public double getDevelopmentBonus()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getDevelopmentBonus());
	}

	public double getReproductionBonus()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getReproductionBonus());
	}

	public double getFactoryPerPopulationBonus()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getFactoryPerPopulationBonus());
	}

	public double getEcologyBonus()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getEcologyBonus());
	}

	public double getMaxPopulationBonus()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getMaxPopulationBonus());
	}

	/**
	 * Uses the Integer form of scaleByLevel, so the result is a whole number; a rating of 2 at
	 * level 4 gives 8.
	 */
	public int getPsiRating()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getPsiRating());
	}

	public double getTradingBonus()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getTradingBonus());
	}

	public double getSpyBonus()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getSpyBonus());
	}

	public int getMaxTradeRoutes()
		throws ApplicationError
	{
		return scaleByLevel(getDetails().getMaxTradeRoutes());
	}

}
