/*
 * Rectangle of fixed craft size, 15 by 15, centred on a given point.
 */
package mot.client.swing.window.craft;

import mot.common.bean.Rectangle;
import mot.common.bean.Size;

public class CraftRectangle extends Rectangle {
    
    private static final int CRAFT_WIDTH = 15;
    private static final int CRAFT_HEIGHT = 15;
    public static final Size CRAFT_SIZE = new Size(CRAFT_WIDTH, CRAFT_HEIGHT);
    
    /**
     * Integer division makes the half size 7, so centre (100, 50) yields a box starting at x 93
     * and y 43 and spanning 15 units each way.
     */
    public CraftRectangle(int x, int y) {
        super(x - (CRAFT_WIDTH / 2), y - (CRAFT_HEIGHT / 2),  CRAFT_WIDTH, CRAFT_HEIGHT);
    }

    public Rectangle getVO() {
        return new Rectangle(this);
    }
}
