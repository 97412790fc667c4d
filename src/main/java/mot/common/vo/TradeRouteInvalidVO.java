/*
 * Holds a pair of solar system names, with a no-argument constructor and setters so the pair can
 * be filled after creation as well as in one call. toString prints both names separated by a
 * space.
 */
package mot.common.vo;

public class TradeRouteInvalidVO implements ValueObject {

	private String solarSystem1;
	private String solarSystem2;

	//******************************************************************************************************************************

	public TradeRouteInvalidVO() {}
	
	public TradeRouteInvalidVO(String solarSystem1, String solarSystem2) {
		this.solarSystem1 = solarSystem1;
		this.solarSystem2 = solarSystem2;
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

	//******************************************************************************************************************************

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		{
			buffer.append("TradeRouteInvalidVO [");
			// A null name is appended as the text null, so an unset pair prints as
			// TradeRouteInvalidVO [null null].
			buffer.append(solarSystem1).append(" ").append(solarSystem2);
			buffer.append("]");
		}
		return buffer.toString();
	}

}
