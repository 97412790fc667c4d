/*
 * Carries one route between two named solar systems with an integer start date and two
 * NameValuePairList outputs, one for production and one for research. All five fields can be set
 * through the full constructor or through setters after the no-argument constructor. toString
 * shows the two systems joined by an arrow and the start date, but neither output list.
 */
package mot.common.vo;

import mot.common.util.NameValuePairList;

public class TradeRouteVO implements ValueObject {

	private String solarSystem1;
	private String solarSystem2;
	/**
	 * Stays 0 when the object is built with the no-argument constructor and never set.
	 */
	private int startDate;
	/**
	 * Held by reference as passed, not copied.
	 */
	private NameValuePairList productionOutput;
	private NameValuePairList researchOutput;

	//******************************************************************************************************************************

	public TradeRouteVO() {}

	public TradeRouteVO(String solarSystem1, String solarSystem2, int startDate, NameValuePairList productionOutput, NameValuePairList researchOutput) {
		this.solarSystem1 = solarSystem1;
		this.solarSystem2 = solarSystem2;
		this.startDate = startDate;
		this.productionOutput = productionOutput;
		this.researchOutput = researchOutput;
	}

	//******************************************************************************************************************************

	public String getSolarSystem1() {
		return solarSystem1;
	}

	public void setSolarSystem1(String solarSystem1) {
		this.solarSystem1 = solarSystem1;
	}

	public String getSolarSystem2() {
		return solarSystem2;
	}

	public void setSolarSystem2(String solarSystem2) {
		this.solarSystem2 = solarSystem2;
	}

	public int getStartDate() {
		return startDate;
	}

	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}

	//******************************************************************************************************************************

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		{
			buffer.append("TradeRouteVO [");
			// For systems A and B starting at 12 this yields TradeRouteVO [A=>B date 12]; the
			// output lists are left out.
			buffer.append(solarSystem1).append("=>").append(solarSystem2).append(" date ").append(startDate);
			buffer.append("]");
		}
		return buffer.toString();
	}

	public NameValuePairList getProductionOutput() {
		return productionOutput;
	}

	public void setProductionOutput(NameValuePairList productionOutput) {
		this.productionOutput = productionOutput;
	}

	public NameValuePairList getResearchOutput() {
		return researchOutput;
	}

	public void setResearchOutput(NameValuePairList researchOutput) {
		this.researchOutput = researchOutput;
	}

}
