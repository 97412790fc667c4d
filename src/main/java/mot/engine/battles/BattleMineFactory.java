/*
 * Places a batch of mines into a battle. The quantity-taking create splits a tall vertical span,
 * starting at MIN_Y, into one band per mine and picks a random x and y for each mine. It hands
 * each position to the location-taking create, which names the mine from the engine's name
 * generator and adds it to the battle.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class BattleMineFactory
{
    private static final double MINE_EDGE_MARGIN = 0.10; // ten percent
    private static final int MAX_MINES = 8;
    private static final int MIN_Y = 100;
    private static final int MIN_X = 400;
    private static final int X_SPAN = 400;
    private static final int Y_SPAN = 800;
    private static final String MINE_NAME_PREFIX = "Mine";

    /**
     * Each mine gets its own horizontal band of height Y_SPAN / qty, so mines never share a band.
     * _qty must be at least 1, because the band height divides by it.
     */
    public static void create(Player player, Battle battle, int _weapon, int _qty) throws ApplicationError
    {
        int qty = Comp.min(MAX_MINES, _qty);
        int y_grid_size = Y_SPAN / qty;
        // Worked example: with qty 4, y_grid_size is 200 and y_margin is 20. Mine idx 2 then gets
        // y = 100 + 400 + Utils.random(160) + 20, which keeps it 20 units inside both edges of its
        // band.
        int y_margin = (int) (y_grid_size * MINE_EDGE_MARGIN);

        for (int idx = 0; idx < qty; idx++)
        {
            int x = MIN_X + Utils.random(X_SPAN);
            int y = MIN_Y
                    + y_grid_size * idx
                    + Utils.random(y_grid_size - 2 * y_margin)
                    + y_margin;

            create(player, battle, _weapon, new Location(x, y));
        }
    }

    public static void create(Player player, Battle battle, int _weapon, Location location) throws ApplicationError
    {
        String name = MotEngine.getInstance().getNameGenerator().getNextName(MINE_NAME_PREFIX);
        if (Logger.isDebug()) {
            Logger.logDebug("BattleMineFactory() create mine " + name + " at " + location);
        }
        BattleMine mine = new BattleMine(player, battle, name, location, _weapon);
        battle.add(mine);
    }
}
