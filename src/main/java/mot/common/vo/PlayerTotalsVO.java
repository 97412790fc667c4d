/*
 * Holds one player's summary figures (income with and without trade, maintenance, production,
 * population, research, trade income, spy upkeep and boralium) plus lists of moral choice and
 * salvage names. PlayerTotalsAdapter fills it from an engine Player through the full constructor
 * and then may replace the salvage list. The no-argument constructor leaves every number at zero
 * and the name and both arrays null until the setters are called.
 */
package mot.common.vo;

public class PlayerTotalsVO implements ValueObject
{
    private String name;
    private int totalIncomeWithTrade;
    private int totalIncomeWithoutTrade;
    private int totalMaintenanceCost;
    private int totalProduction;
    private int totalPopulation;
    private int totalResearch;
    private int tradeIncome;
    private int spiesMaintenanceCost;
    private int boralium;
    /**
     * Arrays are kept by reference: the constructor and setters store the caller's array and the
     * getters return that same array, so a change made by either side shows through to the other.
     */
    private String[] moralChoices;
    private String[] salvage;

    public PlayerTotalsVO() {
    }

    /**
     * Parameter order differs from field order: moralChoices comes before boralium. The array
     * parameters on either side of boralium differ in type from it, but the many adjacent int
     * parameters do not, so two swapped int arguments still compile.
     */
    public PlayerTotalsVO(String name, int totalIncomeWithTrade, int totalIncomeWithoutTrade,
                     int totalMaintenanceCost, int totalProduction,
                     int totalPopulation, int totalResearch, int tradeIncome, int spiesMaintenanceCost,
                     String[] moralChoices, int boralium,
                     String[] salvage) {
        this.name = name;
        this.totalIncomeWithTrade = totalIncomeWithTrade;
        this.totalIncomeWithoutTrade = totalIncomeWithoutTrade;
        this.totalMaintenanceCost = totalMaintenanceCost;
        this.totalProduction = totalProduction;
        this.totalPopulation = totalPopulation;
        this.totalResearch = totalResearch;
        this.tradeIncome = tradeIncome;
        this.spiesMaintenanceCost = spiesMaintenanceCost;
        this.moralChoices = moralChoices;
        this.boralium = boralium;
        this.salvage = salvage;
    }


    public void setTotalIncomeWithTrade(int totalIncomeWithTrade) {
        this.totalIncomeWithTrade = totalIncomeWithTrade;
    }

    public int getTotalIncomeWithTrade() {
        return totalIncomeWithTrade;
    }

    public void setTotalIncomeWithoutTrade(int totalIncomeWithoutTrade) {
        this.totalIncomeWithoutTrade = totalIncomeWithoutTrade;
    }

    public int getTotalIncomeWithoutTrade() {
        return totalIncomeWithoutTrade;
    }

    public void setTotalMaintenanceCost(int totalMaintenanceCost) {
        this.totalMaintenanceCost = totalMaintenanceCost;
    }

    public int getTotalMaintenanceCost() {
        return totalMaintenanceCost;
    }

    public void setTotalProduction(int totalProduction) {
        this.totalProduction = totalProduction;
    }

    public int getTotalProduction() {
        return totalProduction;
    }

    public void setTotalPopulation(int totalPopulation) {
        this.totalPopulation = totalPopulation;
    }

    public int getTotalPopulation() {
        return totalPopulation;
    }

    public void setTotalResearch(int totalResearch) {
        this.totalResearch = totalResearch;
    }

    /**
     * Widens the int field to long; the stored value still has only the range of an int.
     */
    public long getTotalResearch() {
        return totalResearch;
    }

    public void setTradeIncome(int tradeIncome) {
        this.tradeIncome = tradeIncome;
    }

    public long getTradeIncome() {
        return tradeIncome;
    }

    public void setSpiesMaintenanceCost(int spiesMaintenanceCost) {
        this.spiesMaintenanceCost = spiesMaintenanceCost;
    }

    public int getSpiesMaintenanceCost()
    {
        return spiesMaintenanceCost;
    }

    public String[] getMoralChoices()
    {
        return moralChoices;
    }

    public void setMoralChoices(String[] moralChoices)
    {
        this.moralChoices = moralChoices;
    }

    public void setBoralium(int boralium) {
        this.boralium = boralium;
    }

    public int getBoralium() {
        return boralium;
    }

    public String[] getSalvage() {
        return salvage;
    }

    public void setSalvage(String[] salvage) {
        this.salvage = salvage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    @Override
    public String toString() {
        // Shows only the player name, none of the totals.
        return "PlayerTotalsVO [" + getName() + "]";
    }
}
