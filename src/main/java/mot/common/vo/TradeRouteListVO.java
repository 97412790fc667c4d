/*
 * Wraps an array of TradeRouteVO entries as a single value object; the array is stored and
 * returned as given, so callers share it.
 */
package mot.common.vo;

import java.util.Arrays;

public class TradeRouteListVO implements ValueObject {

	private TradeRouteVO[] tradeRoutes;

	//******************************************************************************************************************************

	public TradeRouteListVO() {}

	public TradeRouteListVO(TradeRouteVO[] tradeRoutes) {
		this.tradeRoutes = tradeRoutes;
	}

	//******************************************************************************************************************************

	public TradeRouteVO[] getTradeRoutes() {
		return tradeRoutes;
	}

	public void setTradeRoutes(TradeRouteVO[] tradeRoutes) {
		this.tradeRoutes = tradeRoutes;
	}

	//******************************************************************************************************************************

	public String toString() {
		// Arrays.toString uses each entry's toString, giving for example [TradeRouteVO [A=>B date
		// 5]]; a null array prints as null.
		return Arrays.toString(tradeRoutes);
	}

}
