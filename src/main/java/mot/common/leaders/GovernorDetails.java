/*
 * Holds one governor's fixed bonus values, read from and written back to a governor XML element,
 * and turns them into display label/value pairs scaled by a leader level. Every bonus is a boxed
 * Double or Integer, so null means the governor lacks that ability. The DOM constructor leaves
 * missing elements null, encode writes each value by element name after the superclass fields, and
 * both ability builders skip null fields. Rate bonuses are multiplied by the level before
 * formatting, and the agreement caps appear as flat "+n" additions.
 */
package mot.common.leaders;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class GovernorDetails extends LeaderDetails
{
	/**
	 * These fields are nullable on purpose: null marks an ability the governor does not have, and
	 * GovernorLeader's has* checks test exactly that.
	 */
	private Double productionBonus;
	private Double researchBonus;
	private Double developmentBonus;
	private Double reproductionBonus;
	private Double factoryPerPopulationBonus;
	private Double ecologyBonus;
	private Double maxPopulationBonus;
	private Integer psiRating;
	private Double tradingBonus;
	private Double spyBonus;
	/**
	 * Integer rating, scaled by level as a whole number in both ability builders, e.g. 2 at level
	 * 4 shows 8.
	 */
	private Integer spyRating;
	/**
	 * Formatted with Formatter.percentLabel in getAbilities but with Formatter.changeLabel in
	 * getAbilitiesSmall.
	 */
	private Double influencePlanet;
	private Integer maxTradeRoutes;
	/**
	 * Agreement caps are never scaled by level: a value of 1 shows as "+1" at any level in both
	 * builders.
	 */
	private Integer maxTradeAgreements;
	private Integer maxResearchAgreements;
	/**
	 * The technology a player needs before this governor can serve; null when none is needed.
	 */
	private String requiredTechnology;

	public GovernorDetails()
	{
	}

	/**
	 * The superclass constructor reads the shared leader fields first. Each bonus is then read by
	 * its hyphenated element name, and any element that is absent leaves its field null. These
	 * names match the ones encode writes, so details survive a write-then-read round trip.
	 */
	public GovernorDetails(DomNode node) 
	{
		super(node);
		productionBonus = node.getNodeValueByName_Double("production-bonus");
		researchBonus = node.getNodeValueByName_Double("research-bonus");
		developmentBonus = node.getNodeValueByName_Double("development-bonus");
		reproductionBonus = node.getNodeValueByName_Double("reproduction-bonus");
		factoryPerPopulationBonus = node.getNodeValueByName_Double("factory-per-population-bonus");
		ecologyBonus = node.getNodeValueByName_Double("ecology-bonus");
		maxPopulationBonus = node.getNodeValueByName_Double("max-population-bonus");
		tradingBonus = node.getNodeValueByName_Double("trading-bonus");
		spyBonus = node.getNodeValueByName_Double("spy-bonus");
		spyRating = node.getNodeValueByName_Integer("spy-rating");
		psiRating = node.getNodeValueByName_Integer("psi-rating");
		influencePlanet = node.getNodeValueByName_Double("influence-planet");
		maxTradeRoutes = node.getNodeValueByName_Integer("max-trade-routes");
		maxTradeAgreements = node.getNodeValueByName_Integer("max-trade-agreements");
		maxResearchAgreements = node.getNodeValueByName_Integer("max-research-agreements");
		requiredTechnology = node.getNodeValueByName_String("required-technology");
	}

	/**
	 * Writes the superclass fields first, then one element per bonus, using the same names the DOM
	 * constructor reads.
	 */
	protected void encode(XMLWriter writer) throws ApplicationError 
	{
		super.encode(writer);
		writer.addElement("production-bonus", productionBonus);
		writer.addElement("research-bonus", researchBonus);
		writer.addElement("development-bonus", developmentBonus);
		writer.addElement("reproduction-bonus", reproductionBonus);
		writer.addElement("factory-per-population-bonus", factoryPerPopulationBonus);
		writer.addElement("ecology-bonus", ecologyBonus);
		writer.addElement("max-population-bonus", maxPopulationBonus);
		writer.addElement("trading-bonus", tradingBonus);
		writer.addElement("spy-bonus", spyBonus);
		writer.addElement("spy-rating", spyRating);
		writer.addElement("psi-rating", psiRating);
		writer.addElement("influence-planet", influencePlanet);
		writer.addElement("max-trade-routes", maxTradeRoutes);
		writer.addElement("max-trade-agreements", maxTradeAgreements);
		writer.addElement("max-research-agreements", maxResearchAgreements);
		writer.addElement("required-technology", requiredTechnology);
	}

	/**
	 * Builds long labels for detail views. Each bonus that is present adds one pair in a fixed
	 * order, and null bonuses are skipped, so the array length depends on the governor. Rate
	 * bonuses scale linearly: a productionBonus of 0.05 at level 3 passes 0.05 * 3 to
	 * Formatter.percentLabel.
	 */
	public NameValuePair[] getAbilities(int level) throws ApplicationError {
		ArrayList list = new ArrayList();

		if (productionBonus != null) {
			list.add(new NameValuePair(
				"Production Bonus", (Formatter.percentLabel(productionBonus.doubleValue() * level))));
		}

		if (researchBonus != null) {
			list.add(new NameValuePair(
				"Research Bonus", (Formatter.percentLabel(researchBonus.doubleValue() * level))));
		}

		if (developmentBonus != null) {
			list.add(new NameValuePair(
				"Development Bonus", (Formatter.percentLabel(developmentBonus.doubleValue() * level))));
		}

		if (reproductionBonus != null) {
			list.add(new NameValuePair(
				"Reproduction Bonus", (Formatter.percentLabel(reproductionBonus.doubleValue() * level))));
		}

		if (factoryPerPopulationBonus != null) {
			list.add(new NameValuePair(
				"Factory per Population Bonus", (Formatter.percentLabel(factoryPerPopulationBonus.doubleValue() * level))));
		}

		if (ecologyBonus != null) {
			list.add(new NameValuePair(
				"Ecology Bonus", (Formatter.percentLabel(ecologyBonus.doubleValue() * level))));
		}

		if (maxPopulationBonus != null) {
			list.add(new NameValuePair(
				"Maximum Population Bonus", (Formatter.percentLabel(maxPopulationBonus.doubleValue() * level))));
		}

		if (tradingBonus != null) {
			list.add(new NameValuePair(
				"Trading Bonus", (Formatter.percentLabel(tradingBonus.doubleValue() * level))));
		}

		if (spyBonus != null) {
			list.add(new NameValuePair(
				"Spy Bonus", (Formatter.percentLabel(spyBonus.doubleValue() * level))));
		}

		if (spyRating != null) {
			list.add(new NameValuePair("Spy Rating", (spyRating.intValue() * level)));
		}

		if (influencePlanet != null) {
			list.add(new NameValuePair("Influence", (Formatter.percentLabel(influencePlanet.doubleValue() * level))));
		}

		// The route and agreement caps are flat additions with a leading plus and are not
		// multiplied by level here.
		if (maxTradeRoutes != null) {
			list.add(new NameValuePair("Max Trade Routes Bonus", ("+" + maxTradeRoutes)));
		}

		if (maxTradeAgreements != null) {
			list.add(new NameValuePair("Max Trade Agreements Bonus", ("+" + maxTradeAgreements)));
		}

		if (maxResearchAgreements != null) {
			list.add(new NameValuePair("Max Research Agreements Bonus", ("+" + maxResearchAgreements)));
		}

		// Returns null rather than an empty array when no bonus is set, so callers must check for
		// null before iterating.
		if (list.size() == 0) {
			return null;
		}

		return (NameValuePair[])list.toArray(new NameValuePair[list.size()]);
	}
	
	/**
	 * Short-label version of getAbilities for tight layouts. It follows the same field order and
	 * skips null fields the same way, and it also returns null instead of an empty array when
	 * nothing is set.
	 */
	public NameValuePair[] getAbilitiesSmall(int level) throws ApplicationError {
		ArrayList list = new ArrayList();

		if (productionBonus != null) {
			list.add(new NameValuePair(
				"Production", (Formatter.percentLabel(productionBonus.doubleValue() * level))));
		}

		if (researchBonus != null) {
			list.add(new NameValuePair(
				"Research", (Formatter.percentLabel(researchBonus.doubleValue() * level))));
		}

		if (developmentBonus != null) {
			list.add(new NameValuePair(
				"Development", (Formatter.percentLabel(developmentBonus.doubleValue() * level))));
		}

		if (reproductionBonus != null) {
			list.add(new NameValuePair(
				"Reproduction", (Formatter.percentLabel(reproductionBonus.doubleValue() * level))));
		}

		if (factoryPerPopulationBonus != null) {
			list.add(new NameValuePair(
				"Factory/Pop", (Formatter.percentLabel(factoryPerPopulationBonus.doubleValue() * level))));
		}

		if (ecologyBonus != null) {
			list.add(new NameValuePair(
				"Ecology", (Formatter.percentLabel(ecologyBonus.doubleValue() * level))));
		}

		if (maxPopulationBonus != null) {
			list.add(new NameValuePair(
				"Maximum Pop", (Formatter.percentLabel(maxPopulationBonus.doubleValue() * level))));
		}

		if (tradingBonus != null) {
			list.add(new NameValuePair(
				"Trade", (Formatter.percentLabel(tradingBonus.doubleValue() * level))));
		}

		if (spyBonus != null) {
			list.add(new NameValuePair(
				"Espionage", (Formatter.percentLabel(spyBonus.doubleValue() * level))));
		}

		if (spyRating != null) {
			list.add(new NameValuePair("Espionage", (spyRating.intValue() * level)));
		}

		if (influencePlanet != null) {
			list.add(new NameValuePair("Influence", (Formatter.changeLabel(influencePlanet.doubleValue() * level))));
		}

		if (maxTradeRoutes != null) {
			list.add(new NameValuePair("Trade Routs", ("+" + maxTradeRoutes)));
		}

		if (maxTradeAgreements != null) {
			list.add(new NameValuePair("Trade Agrmt", ("+" + maxTradeAgreements)));
		}

		if (maxResearchAgreements != null) {
			list.add(new NameValuePair("Research Agrmt", ("+" + maxResearchAgreements)));
		}

		if (list.size() == 0) {
			return null;
		}

		return (NameValuePair[])list.toArray(new NameValuePair[list.size()]);
	}	

	protected String getElementName()
	{
		return "governor";
	}

	/**
	 * Setting any bonus to null removes it from both ability lists and makes GovernorLeader's
	 * matching has* check return false.
	 */
	public void setProductionBonus(Double productionBonus)
	{
		this.productionBonus = productionBonus;
	}

	public Double getProductionBonus()
	{
		return productionBonus;
	}

	public void setResearchBonus(Double researchBonus)
	{
		this.researchBonus = researchBonus;
	}

	public Double getResearchBonus()
	{
		return researchBonus;
	}

	public void setDevelopmentBonus(Double developmentBonus)
	{
		this.developmentBonus = developmentBonus;
	}

	public Double getDevelopmentBonus()
	{
		return developmentBonus;
	}

	public void setReproductionBonus(Double reproductionBonus)
	{
		this.reproductionBonus = reproductionBonus;
	}

	public Double getReproductionBonus()
	{
		return reproductionBonus;
	}

	public void setFactoryPerPopulationBonus(Double factoryPerPopulationBonus)
	{
		this.factoryPerPopulationBonus = factoryPerPopulationBonus;
	}

	public Double getFactoryPerPopulationBonus()
	{
		return factoryPerPopulationBonus;
	}

	public void setEcologyBonus(Double ecologyBonus)
	{
		this.ecologyBonus = ecologyBonus;
	}

	public Double getEcologyBonus()
	{
		return ecologyBonus;
	}

	public void setMaxPopulationBonus(Double maxPopulationBonus)
	{
		this.maxPopulationBonus = maxPopulationBonus;
	}

	public Double getMaxPopulationBonus()
	{
		return maxPopulationBonus;
	}

	public void setPsiRating(Integer psiRating)
	{
		this.psiRating = psiRating;
	}

	public void setTradingBonus(Double tradingBonus)
	{
		this.tradingBonus = tradingBonus;
	}

	public Double getTradingBonus()
	{
		return tradingBonus;
	}

	public void setSpyBonus(Double spyBonus)
	{
		this.spyBonus = spyBonus;
	}

	public Double getSpyBonus()
	{
		return spyBonus;
	}

	public void setMaxTradeRoutes(Integer maxTradeRoutes)
	{
		this.maxTradeRoutes = maxTradeRoutes;
	}

	public Integer getMaxTradeRoutes()
	{
		return maxTradeRoutes;
	}

	public Integer getMaxTradeAgreements()
	{
		return maxTradeAgreements;
	}

	public void setMaxTradeAgreements(Integer maxTradeAgreements)
	{
		this.maxTradeAgreements = maxTradeAgreements;
	}

	public Integer getMaxResearchAgreements()
	{
		return maxResearchAgreements;
	}

	public void setMaxResearchAgreements(Integer maxResearchAgreements)
	{
		this.maxResearchAgreements = maxResearchAgreements;
	}

	public Double getInfluencePlanet()
	{
		return influencePlanet;
	}

	public void setInfluencePlanet(Double influencePlanet)
	{
		this.influencePlanet = influencePlanet;
	}

	public Integer getSpyRating()
	{
		return spyRating;
	}

	public void setSpyRating(Integer spyRating)
	{
		this.spyRating = spyRating;
	}

	public String getRequiredTechnology()
	{
		return requiredTechnology;
	}

	public void setRequiredTechnology(String requiredTechnology)
	{
		this.requiredTechnology = requiredTechnology;
	}
}
