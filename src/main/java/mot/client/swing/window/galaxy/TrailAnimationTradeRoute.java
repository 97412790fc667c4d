/*
 * Follows the same scheme as the domination trail, but for a trade route between two galaxy map
 * stellar objects, with the scroll config chosen by the route's total industry output. The
 * constructor fixes life, interval, speed and the ImageScroll once. Each paint reads both centre
 * locations afresh and shifts the scroll by stage times speed. isComplete always returns false.
 */
package mot.client.swing.window.galaxy;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.actions.ActiveRectangle;
import mot.client.animation.GalaxyAnimation;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.swing.animation.scroll.ImageScroll;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageScrollAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;

public class TrailAnimationTradeRoute extends GalaxyAnimation {

    private static final String TRADE_ROUTE1_ANIMATION = "TradeRoute1Animation";
    private static final String TRADE_ROUTE2_ANIMATION = "TradeRoute2Animation";
    private static final String TRADE_ROUTE3_ANIMATION = "TradeRoute3Animation";

    private GalaxyMapStellarObject source;
    private GalaxyMapStellarObject destination;
    private Container container;
    private int speed;
    private ImageScroll scroll;

    public TrailAnimationTradeRoute(TradeRouteDelegate route, GalaxyMapStellarObject source, GalaxyMapStellarObject destination, Container container) throws ApplicationError {
        // Unlike the domination trail, the name has no prefix, so source X and destination Y give
        // XY.
        super(0,0,source.getName() + destination.getName());

        ImageScrollAnimationConfig config = null;
        int routeOutput = route.getTotalIndustryOutput();
        // The thresholds match the domination trail: below 600 picks the first config, below 1200
        // the second, and anything else the third, so an output of exactly 1200 picks
        // TRADE_ROUTE3_ANIMATION.
        if( routeOutput < 600 ){
            config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(TRADE_ROUTE1_ANIMATION);
        } else {
            if( routeOutput < 1200 ){
                config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(TRADE_ROUTE2_ANIMATION);
            } else {
                config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(TRADE_ROUTE3_ANIMATION);
            }
        }

        this.setLife( config.getLife());                        // number of intervals before needing recreating
        this.setInterval( config.getInterval());                // how often to update the animation
        if( this.getStage() == 0 ){                             // start the scroll at a random offset
            this.setStage(Utils.random(config.getSize().getY()));
        }

        this.source = source;
        this.destination = destination;
        // Any Container may be passed in; it is used only as the paint target for the scroll.
        this.container = container;
        speed = config.getSpeed();
        scroll = new ImageScroll(config);
    }

    public boolean isComplete() {
        return false;
    }

    public void paint( Graphics2D d) throws ApplicationError {
        Location start = source.getCenterLocation();
        Location end = destination.getCenterLocation();
        int jump = this.getStage() * this.speed;
        this.scroll.paint( container , d , jump , start , end );
    }

    public ActiveRectangle getSource() {
        return source;
    }

    public ActiveRectangle getDestination() {
        return destination;
    }

}
