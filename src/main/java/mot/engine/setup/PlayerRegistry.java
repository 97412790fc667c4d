/*
 * Static registry of new-game user player data keyed by client id, searchable by client id, race
 * name or colour, optionally skipping one client id. The map is created on the first update and
 * discarded by clear. Before any update or after clear, every lookup returns null.
 */
package mot.engine.setup;

import java.util.HashMap;
import java.util.Iterator;

import mot.common.bean.NewGameUserPlayerData;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class PlayerRegistry {

    /**
     * Null until the first update; being static, it is shared by every caller.
     */
    private static HashMap<String, NewGameUserPlayerData> playersByClientId;

    public static void update(String cid, NewGameUserPlayerData userData) {
        if (playersByClientId == null)
            playersByClientId = new HashMap<String, NewGameUserPlayerData>();
        NewGameUserPlayerData existing = playersByClientId.get(userData);
        if (existing != null) {
            playersByClientId.remove(cid);
        }
        if (Logger.isDebug())
            Logger.logDebug("PlayerRegistry.update() clientId=" + cid + " userData=" + userData);
        // put replaces any earlier entry for the same client id, so each client has at most one
        // entry.
        playersByClientId.put(cid, userData);
    }

    public static NewGameUserPlayerData getPlayerByClientId(String cid) {
        if (playersByClientId == null)
            return null;
        return playersByClientId.get(cid);
    }

    /**
     * Returns the first match in HashMap iteration order, so with duplicate race names, which
     * entry is returned is not fixed.
     */
    public static NewGameUserPlayerData getPlayerByName(String name) {
        if (playersByClientId == null)
            return null;
        Iterator<NewGameUserPlayerData> it = playersByClientId.values().iterator();
        while (it.hasNext()) {
            NewGameUserPlayerData ngupd = it.next();
            if (Comp.same(name, ngupd.getRaceName()))
                return ngupd;
        }
        return null;
    }

    public static NewGameUserPlayerData getPlayerByColour(String colour) {
        if (playersByClientId == null)
            return null;
        Iterator<NewGameUserPlayerData> it = playersByClientId.values().iterator();
        while (it.hasNext()) {
            NewGameUserPlayerData ngupd = it.next();
            if (Comp.same(colour, ngupd.getColour()))
                return ngupd;
        }
        return null;
    }

    /**
     * Skips the entry for exceptCid, e.g. to check whether some other client already holds a race
     * name.
     */
    public static NewGameUserPlayerData getPlayerByName(String name, String exceptCid) {
        if (playersByClientId == null)
            return null;
        Iterator<String> it = playersByClientId.keySet().iterator();
        while (it.hasNext()) {
            String cid = it.next();
            if (!Comp.same(exceptCid, cid)) {
                NewGameUserPlayerData d = playersByClientId.get(cid);
                if (Comp.same(name, d.getRaceName()))
                    return d;
            }
        }
        return null;
    }

    /**
     * Same as the name search, but matches on colour.
     */
    public static NewGameUserPlayerData getPlayerByColour(String colour, String exceptCid) {
        if (playersByClientId == null)
            return null;
        Iterator<String> it = playersByClientId.keySet().iterator();
        while (it.hasNext()) {
            String cid = it.next();
            if (!Comp.same(exceptCid, cid)) {
                NewGameUserPlayerData d = playersByClientId.get(cid);
                if (Comp.same(colour, d.getColour()))
                    return d;
            }
        }
        return null;
    }

    /**
     * Returns a new array of all entries, or null rather than an empty array when the map does not
     * exist.
     */
    public static NewGameUserPlayerData[] getUserPlayerDetails() {
        if (playersByClientId == null)
            return null;
        return playersByClientId.values().toArray(new NewGameUserPlayerData[playersByClientId.size()]);
    }

    /**
     * Drops the whole map; the next update starts a fresh one.
     */
    public static void clear() {
        playersByClientId = null;
    }
}
