/*
 * A looping animation drawn between two galaxy map planets on the map panel. The constructor picks
 * one of three scroll configs by the source planet's total output, copies life, interval and speed
 * from it, and builds an ImageScroll. paint then draws the scroll from the source centre to the
 * destination centre, shifted by stage times speed. isComplete always returns false, so the
 * animation never finishes on its own.
 */
package mot.client.swing.window.galaxy;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.actions.ActiveRectangle;
import mot.client.animation.GalaxyAnimation;
import mot.client.swing.animation.scroll.ImageScroll;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageScrollAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;

public class TrailAnimationDomination extends GalaxyAnimation {

    private static final String DOMINATION1_ANIMATION = "DominationTrail1Animation";
    private static final String DOMINATION2_ANIMATION = "DominationTrail2Animation";
    private static final String DOMINATION3_ANIMATION = "DominationTrail3Animation";

    private GalaxyMapPlanet source;
    private GalaxyMapPlanet destination;
    private Container container;
    private int speed;
    private ImageScroll scroll;

    public TrailAnimationDomination(GalaxyMapPlanet source, GalaxyMapPlanet destination, GalaxyMapPanel galaxyMapPanel ) throws ApplicationError {
        // The name joins both planet names after a Dom_ prefix, so planets Alpha and Beta give
        // Dom_AlphaBeta.
        super(0,0,"Dom_" + source.getName() + destination.getName());

        ImageScrollAnimationConfig config = null;
        int planetOutput = source.getPlanet().getTotalOutput();
        // Output below 600 uses the first config, 600 to 1199 the second, and 1200 and up the
        // third; for example, 900 picks DOMINATION2_ANIMATION.
        if( planetOutput < 600 ){
            config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(DOMINATION1_ANIMATION);
        } else {
            if( planetOutput < 1200 ){
                config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(DOMINATION2_ANIMATION);
            } else {
                config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(DOMINATION3_ANIMATION);
            }
        }

        this.setLife( config.getLife());                        // number of intervals before needing recreating
        this.setInterval( config.getInterval());                // how often to update the animation
        if( this.getStage() == 0 ){                             // start the scroll at a random offset
            this.setStage(Utils.random(config.getSize().getY()));
        }

        this.source = source;
        this.destination = destination;
        this.container = galaxyMapPanel;
        speed = config.getSpeed();
        scroll = new ImageScroll(config);
    }

    public boolean isComplete() {
        return false;
    }

    public void paint( Graphics2D d) throws ApplicationError {
        Location start = source.getCenterLocation();
        Location end = destination.getCenterLocation();
        // The offset grows with the stage, so stage 3 at speed 4 shifts the scroll by 12.
        int jump = this.getStage() * this.speed;
        this.scroll.paint( container , d , jump , start , end );
    }

    /**
     * Exposes the planets as ActiveRectangle, which GalaxyMapPlanet must be for this return to
     * compile.
     */
    public ActiveRectangle getSource() {
        return source;
    }

    public ActiveRectangle getDestination() {
        return destination;
    }

}
