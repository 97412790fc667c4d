/*
 * Wraps trade routes into a TradeRouteListVO, with EngineVoFactory converting each route for the
 * given player.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.TradeRouteListVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.TradeRoute;
import mot.engine.planets.TradeRoutes;
import mot.engine.players.Player;

public class TradeRouteListVOAdapter extends TradeRouteListVO {

    public TradeRouteListVOAdapter() {
    }
    public TradeRouteListVOAdapter(TradeRoutes tradeRoutes, Player player) throws ApplicationError {
        // A null TradeRoutes collection gives a list VO built from null instead of throwing.
        super( tradeRoutes == null ? null : EngineVoFactory.getTradeRoutes(tradeRoutes.getTradeRoutes(), player ) );
    }

    public TradeRouteListVOAdapter(TradeRoute[] tradeRoutes, Player player) throws ApplicationError {
        // The array goes straight to EngineVoFactory, which decides how a null array is handled.
        super( EngineVoFactory.getTradeRoutes(tradeRoutes, player ) );
    }

    /**
     * Reports the parent VO class name rather than this adapter's name.
     */
    protected String getClassAttribute() {
        return TradeRouteListVO.class.getName();
    }



}
