/*
 * Placement contract for the start of a battle: implementations position the battle planet and
 * give each craft the next free location, using layout constants derived from the default galaxy
 * bounds.
 */
package mot.engine.battles;

import mot.common.bean.GalaxyDefinitions;
import mot.common.util.ApplicationError;

/**
 * BattleLayoutManager is responsible for placing players and craft on the battle grid
 * for the beginning of a battle.
 *
 */
public interface BattleLayoutManager {

    // battle zones
    public static final int ZONE_0 = 0;
    public static final int ZONE_1 = 1;
    public static final int ZONE_2 = 2;
    public static final int ZONE_3 = 3;    
    /**
     * Half the height and half the width of the default bounds, computed from the spans with
     * integer division.
     */
    public static final int CENTER_Y = ((GalaxyDefinitions.DEFAULT_BOUNDS.getBottom() - GalaxyDefinitions.DEFAULT_BOUNDS.getTop()) / 2);  
    public static final int CENTER_X = ((GalaxyDefinitions.DEFAULT_BOUNDS.getRight() - GalaxyDefinitions.DEFAULT_BOUNDS.getLeft()) / 2);
    /**
     * Margins are a tenth of each span, truncated. For example, a width of 1000 with a right edge
     * of 1000 gives MARGIN_X 100 and RIGHT_EDGE_X 900. BOTTOM_EDGE_Y follows the same rule
     * vertically.
     */
    public static final int MARGIN_X = ((GalaxyDefinitions.DEFAULT_BOUNDS.getRight() - GalaxyDefinitions.DEFAULT_BOUNDS.getLeft()) / 10);
    public static final int RIGHT_EDGE_X = GalaxyDefinitions.DEFAULT_BOUNDS.getRight() - MARGIN_X;
    public static final int MARGIN_Y = ((GalaxyDefinitions.DEFAULT_BOUNDS.getBottom() - GalaxyDefinitions.DEFAULT_BOUNDS.getTop()) / 10);
    public static final int BOTTOM_EDGE_Y = GalaxyDefinitions.DEFAULT_BOUNDS.getBottom() - MARGIN_Y;
    
    public void setPlanetLocation(BattlePlanet battlePlanet) throws ApplicationError;
    
    public void setNextFreeLocation(BattleCraft bc) throws ApplicationError;
}
