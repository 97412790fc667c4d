/*
 * Builds a TradeRouteVO whose two solar system names and start date are copied, while industry and
 * research output are computed for the given player.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.TradeRouteVO;
import mot.engine.planets.TradeRoute;
import mot.engine.players.Player;

public class TradeRouteVOAdapter extends TradeRouteVO {

    public TradeRouteVOAdapter() {
    }

    public TradeRouteVOAdapter(TradeRoute tradeRoute, Player player) throws ApplicationError {
        super(
                tradeRoute.getSolarSystem1Name(),
                tradeRoute.getSolarSystem2Name(),
                tradeRoute.getStartDate(),
                tradeRoute.getIndustryOutput(player),
                tradeRoute.getResearchOutput(player)
        );
    }

    /**
     * Returns the TradeRouteVO class name, not the adapter's, as the class attribute.
     */
    protected String getClassAttribute() {
        return TradeRouteVO.class.getName();
    }


}
