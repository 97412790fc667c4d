/*
 * Describes a govenor type on top of the fields LeaderDetails handles: economic, trade and spy
 * bonuses, plus a psi rating and a trade-route count. Values are kept boxed so that unset ones
 * stay null. The node constructor reads the same hyphenated tags that writeContent writes.
 * getAbilities turns the set values into labelled pairs for a given leader level.
 */
package mot.common.leaders;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class GovenorDetails extends LeaderDetails {

    private Double productionBonus;
    private Double researchBonus;
    private Double developmentBonus;
    private Double reproductionBonus;
    private Double factoryPerPopulationBonus;
    private Double ecologyBonus;
    private Double maxPopulationBonus;
    /**
     * psiRating and maxTradeRoutes are the two whole-number values; getAbilities formats the
     * doubles through Formatter.percentLabel but not these.
     */
    private Integer psiRating;
    private Double tradingBonus;
    private Double spyBonus;
    private Integer maxTradeRoutes;

    public GovenorDetails() {
    }

    /**
     * Reads hyphenated tag names such as "production-bonus", the names writeContent writes; an
     * element that is absent leaves its field null.
     */
    public GovenorDetails(DomNode node) {
        // Base fields come first through super. psi-rating is read after the double bonuses here,
        // though writeContent writes it after max-population-bonus.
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
        psiRating = node.getNodeValueByName_Integer("psi-rating");
        maxTradeRoutes = node.getNodeValueByName_Integer("max-trade-routes");
    }

    /**
     * Output tag order is fixed here: base content, then the seven bonuses through
     * max-population-bonus, then psi-rating, trading, spy and finally max-trade-routes.
     */
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        super.writeContent(writer);
        writer.addElement("production-bonus", productionBonus);
        writer.addElement("research-bonus", researchBonus);
        writer.addElement("development-bonus", developmentBonus);
        writer.addElement("reproduction-bonus", reproductionBonus);
        writer.addElement("factory-per-population-bonus", factoryPerPopulationBonus);
        writer.addElement("ecology-bonus", ecologyBonus);
        writer.addElement("max-population-bonus", maxPopulationBonus);
        writer.addElement("psi-rating", psiRating);
        writer.addElement("trading-bonus", tradingBonus);
        writer.addElement("spy-bonus", spyBonus);
        writer.addElement("max-trade-routes", maxTradeRoutes);

    }

    protected String getElementName() {
        return "govenor";
    }

    // GETTERS AND SETTERS

    public void setProductionBonus(Double productionBonus) {
        this.productionBonus = productionBonus;
    }

    public Double getProductionBonus() {
        return productionBonus;
    }

    public void setResearchBonus(Double researchBonus) {
        this.researchBonus = researchBonus;
    }

    public Double getResearchBonus() {
        return researchBonus;
    }

    public void setDevelopmentBonus(Double developmentBonus) {
        this.developmentBonus = developmentBonus;
    }

    public Double getDevelopmentBonus() {
        return developmentBonus;
    }

    public void setReproductionBonus(Double reproductionBonus) {
        this.reproductionBonus = reproductionBonus;
    }

    public Double getReproductionBonus() {
        return reproductionBonus;
    }

    public void setFactoryPerPopulationBonus(Double factoryPerPopulationBonus) {
        this.factoryPerPopulationBonus = factoryPerPopulationBonus;
    }

    public Double getFactoryPerPopulationBonus() {
        return factoryPerPopulationBonus;
    }

    public void setEcologyBonus(Double ecologyBonus) {
        this.ecologyBonus = ecologyBonus;
    }

    public Double getEcologyBonus() {
        return ecologyBonus;
    }

    public void setMaxPopulationBonus(Double maxPopulationBonus) {
        this.maxPopulationBonus = maxPopulationBonus;
    }

    public Double getMaxPopulationBonus() {
        return maxPopulationBonus;
    }

    public void setPsiRating(Integer psiRating) {
        this.psiRating = psiRating;
    }

    public Integer getPsiRating() {
        return psiRating;
    }

    public void setTradingBonus(Double tradingBonus) {
        this.tradingBonus = tradingBonus;
    }

    public Double getTradingBonus() {
        return tradingBonus;
    }

    public void setSpyBonus(Double spyBonus) {
        this.spyBonus = spyBonus;
    }

    public Double getSpyBonus() {
        return spyBonus;
    }

    /**
     * Setters take boxed values, so passing null clears a value and drops it from getAbilities
     * output.
     */
    public void setMaxTradeRoutes(Integer maxTradeRoutes) {
        this.maxTradeRoutes = maxTradeRoutes;
    }

    public Integer getMaxTradeRoutes() {
        return maxTradeRoutes;
    }



    /**
     * Each bonus that is present adds one pair, scaled by the level; null when none is set.
     */
    public NameValuePair[] getAbilities(int level) throws ApplicationError {
        // Pairs come out in the order of the checks below, which also decides their display order.
        ArrayList list = new ArrayList();

        if (productionBonus != null) {
            // Example: a production bonus of 0.1 at level 2 passes 0.1 * 2 = 0.2 to
            // Formatter.percentLabel for the label.
            list.add(new NameValuePair("Production Bonus", Formatter.percentLabel(productionBonus.doubleValue() * level)));
        }

        if (researchBonus != null) {
            list.add(new NameValuePair("Research Bonus", Formatter.percentLabel(researchBonus.doubleValue() * level)));
        }

        if (developmentBonus != null) {
            list.add(new NameValuePair("Development Bonus", Formatter.percentLabel(developmentBonus.doubleValue() * level)));
        }

        if (reproductionBonus != null) {
            list.add(new NameValuePair("Reproduction Bonus", Formatter.percentLabel(reproductionBonus.doubleValue() * level)));
        }

        if (factoryPerPopulationBonus != null) {
            list.add(new NameValuePair("Factory per Population Bonus", Formatter.percentLabel(factoryPerPopulationBonus.doubleValue() * level)));
        }

        if (ecologyBonus != null) {
            list.add(new NameValuePair("Ecology Bonus", Formatter.percentLabel(ecologyBonus.doubleValue() * level)));
        }

        if (maxPopulationBonus != null) {
            list.add(new NameValuePair("Maximum Population Bonus", Formatter.percentLabel(maxPopulationBonus.doubleValue() * level)));
        }

        if (psiRating != null) {
            // Multiplied as an int and passed as a number, not a percent label: a rating of 3 at
            // level 2 gives 6.
            list.add(new NameValuePair("Psi Rating", psiRating.intValue() * level));
        }

        if (tradingBonus != null) {
            list.add(new NameValuePair("Trading Bonus", Formatter.percentLabel(tradingBonus.doubleValue() * level)));
        }

        if (spyBonus != null) {
            list.add(new NameValuePair("Spy Bonus", Formatter.percentLabel(spyBonus.doubleValue() * level)));
        }

        if (maxTradeRoutes != null) {
            // Becomes a signed text label: 1 route at level 3 gives "+3", and level 0 gives "+0".
            list.add(new NameValuePair("Max Trade Routes Bonus", "+" + (maxTradeRoutes.intValue() * level)));
        }

        // This check looks only at which fields are set, so a level of 0 still yields pairs, each
        // with a zero value.
        if (list.size() == 0) {
            return null;
        }
        return (NameValuePair[])list.toArray(new NameValuePair[list.size()]);
    }
}
