/*
 * Collects one player's empire-wide figures as a value object: income with and without trade,
 * maintenance costs, production and population totals, moral choices, spy recruitment data,
 * success chances per code for espionage and sabotage, spy counts and diplomatic events. The
 * fields are plain storage behind getters and setters. The only logic is in the two success-chance
 * lookups, which return 0 when their list is unset and otherwise ask the list for a valid int
 * under the given key. toString shows only the name.
 */
package mot.common.vo;

import mot.common.event.DiplomaticEvent;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.BasicNameValuePairList;

/**
 * Either constructor may be used. Any field not given to a constructor stays at zero or null until
 * its setter runs.
 */
public class PlayerDetailsVO implements ValueObject {
	private String name;
	private int totalIncomeWithTrade;
	private int totalIncomeWithoutTrade;
	private int tradeIncome;
	private int totalMaintenanceCost;
	private int spiesMaintenanceCost;
	private int totalProduction;
	private int totalPopulation;
	/**
	 * Held by reference; the getter returns the same array that was set.
	 */
	private String[] moralChoices;
	private int spyRecruitTotal;
	private int spyRecruitCosts;
	private double spyRecruitChance;
	/**
	 * The success chances are pair lists read by key through the lookups below, while the spy
	 * counts are held in a different list type that this class only stores.
	 */
	private BasicNameValuePairList espionageSucessChances;
	private BasicNameValuePairList sabotageSucessChances;
	private BasicNameValueList qtySpiesEspionage;
	private BasicNameValueList qtySpiesSabotage;
	private DiplomaticEvent[] diplomaticEvents;

	public PlayerDetailsVO() {
	}

	/**
	 * Sets only the eight given values. Total production and population, moral choices, the spy
	 * recruitment fields, spy counts and diplomatic events stay at 0 or null until set separately.
	 */
	public PlayerDetailsVO(String name, int totalIncomeWithTrade, int totalIncomeWithoutTrade,
			int tradeIncome, int totalMaintenanceCost, int spiesMaintenanceCost,
			BasicNameValuePairList espionageSucessChances,
			BasicNameValuePairList sabotageSucessChances) {
		this.name = name;
		this.totalIncomeWithTrade = totalIncomeWithTrade;
		this.totalIncomeWithoutTrade = totalIncomeWithoutTrade;
		this.tradeIncome = tradeIncome;
		this.totalMaintenanceCost = totalMaintenanceCost;
		this.spiesMaintenanceCost = spiesMaintenanceCost;
		this.espionageSucessChances = espionageSucessChances;
		this.sabotageSucessChances = sabotageSucessChances;
	}

	/**
	 * Only the name is shown, so it prints null when the no-arg constructor was used and setName
	 * was never called.
	 */
	@Override
	public String toString() {
		return "PlayerDetailsVO [" + name + "]";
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

	public void setTradeIncome(int tradeIncome) {
		this.tradeIncome = tradeIncome;
	}

	public int getTradeIncome() {
		return tradeIncome;
	}

	public void setTotalMaintenanceCost(int totalMaintenanceCost) {
		this.totalMaintenanceCost = totalMaintenanceCost;
	}

	public int getTotalMaintenanceCost() {
		return totalMaintenanceCost;
	}

	public void setSpiesMaintenanceCost(int spiesMaintenanceCost) {
		this.spiesMaintenanceCost = spiesMaintenanceCost;
	}

	public int getSpiesMaintenanceCost() {
		return spiesMaintenanceCost;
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

	public String[] getMoralChoices() {
		return moralChoices;
	}

	public void setMoralChoices(String[] moralChoices) {
		this.moralChoices = moralChoices;
	}

	public int getSpyRecruitCosts() {
		return spyRecruitCosts;
	}

	public void setSpyRecruitCosts(int spyRecruitCosts) {
		this.spyRecruitCosts = spyRecruitCosts;
	}

	public double getSpyRecruitChance() {
		return spyRecruitChance;
	}

	public void setSpyRecruitChance(double spyRecruitChance) {
		this.spyRecruitChance = spyRecruitChance;
	}

	public void setSpyRecruitTotal(int spyRecruitTotal) {
		this.spyRecruitTotal = spyRecruitTotal;
	}

	public int getSpyRecruitTotal() {
		return spyRecruitTotal;
	}

	public BasicNameValuePairList getEspionageSucessChances() {
		return espionageSucessChances;
	}

	public void setEspionageSucessChances(BasicNameValuePairList espionageSucessChances) {
		this.espionageSucessChances = espionageSucessChances;
	}

	public BasicNameValuePairList getSabotageSucessChances() {
		return sabotageSucessChances;
	}

	public void setSabotageSucessChances(BasicNameValuePairList sabotageSucessChances) {
		this.sabotageSucessChances = sabotageSucessChances;
	}

	/**
	 * Gets the chance of success for an espionage mission for the given code.
	 * 
	 * @param planetTypeCode key looked up in the espionage success chances
	 * @return the chance, or 0 if no chances are set
	 */
	public int getEspionageSuccessChance(String planetTypeCode) throws ApplicationError {
		// A set list is asked through getParameterAsValidInt. That call may throw
		// ApplicationError, which reaches the caller unchanged, since nothing here catches it.
		int result = 0;
		if (espionageSucessChances != null) {
			result = espionageSucessChances.getParameterAsValidInt(planetTypeCode);
		}
		return result;
	}

	/**
	 * Gets the chance of success for a sabotage mission for the given code.
	 * 
	 * @param planetTypeCode key looked up in the sabotage success chances
	 * @return the chance, or 0 if no chances are set
	 */
	public int getSabotageSuccessChance(String planetTypeCode) throws ApplicationError {
		// Same flow as the espionage lookup but over the sabotage list. A null list gives 0
		// without touching the key.
		int result = 0;
		if (sabotageSucessChances != null) {
			result = sabotageSucessChances.getParameterAsValidInt(planetTypeCode);
		}
		return result;
	}

	public void setQtySpiesEspionage(BasicNameValueList qtySpiesEspionage) {
		this.qtySpiesEspionage = qtySpiesEspionage;
	}

	public BasicNameValueList getQtySpiesEspionage() {
		return qtySpiesEspionage;
	}

	public void setQtySpiesSabotage(BasicNameValueList qtySpiesSabotage) {
		this.qtySpiesSabotage = qtySpiesSabotage;
	}

	public BasicNameValueList getQtySpiesSabotage() {
		return qtySpiesSabotage;
	}

	/**
	 * The array is stored by reference, so later changes to its elements by the caller show up
	 * here.
	 */
	public void setDiplomaticEvents(DiplomaticEvent[] diplomaticEvents) {
		this.diplomaticEvents = diplomaticEvents;
	}

	public DiplomaticEvent[] getDiplomaticEvents() {
		return diplomaticEvents;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
