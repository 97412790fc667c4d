/*
 * A governor leader instance that binds a name and experience to the governor's GovernorDetails
 * and exposes its bonuses. The details reference is transient and looked up lazily by name from
 * the GovernorDetailsList singleton, so an instance created without details works as soon as the
 * registry knows that name. The has* methods report whether a bonus exists. The numeric getters
 * pass the raw value through scaleByLevel, except the three caps, which are returned without
 * scaling.
 */
package mot.common.leaders;

import mot.common.util.ApplicationError;

public class GovernorLeader extends Leader
{
	/**
	 * Marked transient, so after deserialization it is null until getDetails looks it up again by
	 * name.
	 */
	private transient GovernorDetails details;

	public GovernorLeader()
	{
	}

	public GovernorLeader(GovernorDetails details)
	{
		super(details.getName());
		this.details = details;
	}

	public GovernorLeader(GovernorDetails details, int experience)
	{
		super(details.getName());
		this.details = details;
		setExperience(experience);
	}

	/**
	 * Looks up the details and caches them on the first call. It throws ApplicationError when the
	 * name is not in the registry, which is why every accessor below declares that exception.
	 */
	public GovernorDetails getDetails() throws ApplicationError
	{
		if (details == null) {
			details = GovernorDetailsList.getInstance().getGovenorDetails(getName());
		}

		if (details == null) {
			throw new ApplicationError("Governor.getDetails() Unable to find Governor " + getName());
		}

		return details;
	}

	protected String getElementName()
	{
		return "governor-leader";
	}

	public boolean hasProductionBonus() throws ApplicationError
	{
		return (getDetails().getProductionBonus() != null);
	}

	public boolean hasResearchBonus() throws ApplicationError
	{
		return (getDetails().getResearchBonus() != null);
	}

	public boolean hasDevelopmentBonus() throws ApplicationError
	{
		return (getDetails().getDevelopmentBonus() != null);
	}

	public boolean hasReproductionBonus() throws ApplicationError
	{
		return (getDetails().getReproductionBonus() != null);
	}

	public boolean hasFactoryPerPopulationBonus() throws ApplicationError
	{
		return (getDetails().getFactoryPerPopulationBonus() != null);
	}

	public boolean hasEcologyBonus() throws ApplicationError
	{
		return (getDetails().getEcologyBonus() != null);
	}

	public boolean hasMaxPopulationBonus() throws ApplicationError
	{
		return (getDetails().getMaxPopulationBonus() != null);
	}

	public boolean hasTradingBonus() throws ApplicationError
	{
		return (getDetails().getTradingBonus() != null);
	}

	public boolean hasSpyBonus() throws ApplicationError
	{
		return (getDetails().getSpyBonus() != null);
	}

	public boolean hasSpyRating() throws ApplicationError
	{
		return (getDetails().getSpyRating() != null);
	}

	public boolean hasMaxTradeRoutes() throws ApplicationError
	{
		return (getDetails().getMaxTradeRoutes() != null);
	}

	public boolean hasMaxTradeAgreements() throws ApplicationError
	{
		return (getDetails().getMaxTradeAgreements() != null);
	}

	public boolean hasMaxResearchAgreements() throws ApplicationError
	{
		return (getDetails().getMaxResearchAgreements() != null);
	}

	/**
	 * scaleByLevel receives the boxed value, which is null when the governor lacks this bonus; call
	 * hasProductionBonus (or the matching has* check for the other bonuses) before relying on the
	 * result.
	 */
	public double getProductionBonus() throws ApplicationError
	{
		return scaleByLevel(getDetails().getProductionBonus());
	}

	public double getResearchBonus() throws ApplicationError
	{
		return scaleByLevel(getDetails().getResearchBonus());
	}

	public double getDevelopmentBonus() throws ApplicationError
	{
		return scaleByLevel(getDetails().getDevelopmentBonus());
	}

	public double getReproductionBonus() throws ApplicationError
	{
		return scaleByLevel(getDetails().getReproductionBonus());
	}

	public double getFactoryPerPopulationBonus() throws ApplicationError
	{
		return scaleByLevel(getDetails().getFactoryPerPopulationBonus());
	}

	public double getEcologyBonus() throws ApplicationError
	{
		return scaleByLevel(getDetails().getEcologyBonus());
	}

	public double getMaxPopulationBonus() throws ApplicationError
	{
		return scaleByLevel(getDetails().getMaxPopulationBonus());
	}

	public double getTradingBonus() throws ApplicationError
	{
		return scaleByLevel(getDetails().getTradingBonus());
	}

	public double getSpyBonus() throws ApplicationError
	{
		return scaleByLevel(getDetails().getSpyBonus());
	}

	public int getSpyRating() throws ApplicationError
	{
		return scaleByLevel(getDetails().getSpyRating());
	}

	public double getInfluencePlanet() throws ApplicationError
	{
		return scaleByLevel(getDetails().getInfluencePlanet());
	}

	/**
	 * Auto-unboxing the Integer throws NullPointerException when the cap is absent, so callers
	 * must check hasMaxTradeRoutes first; the same rule holds for the two agreement getters below.
	 */
	public int getMaxTradeRoutes() throws ApplicationError
	{
		return getDetails().getMaxTradeRoutes();
	}

	public int getMaxTradeAgreements() throws ApplicationError
	{
		return getDetails().getMaxTradeAgreements();
	}

	public int getMaxResearchAgreements() throws ApplicationError
	{
		return getDetails().getMaxResearchAgreements();
	}

	/**
	 * Delegates to the technology requirement stored on the resolved details.
	 */
	public String getRequiredTechnology() throws ApplicationError
	{
		return getDetails().getRequiredTechnology();
	}
}
