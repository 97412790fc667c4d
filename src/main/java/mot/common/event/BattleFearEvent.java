/*
 * Battle event naming the battle, the source and target crafts and the location where the fear is
 * shown, all set once by the constructor and only read through getters.
 */
package mot.common.event;

import mot.common.bean.Location;

/**
 * A craft in a battle struck with fear by its target; the location is where the fear is shown.
 */
public class BattleFearEvent implements BattleEvent {

    private String battle;

    private String source;

    private Location location;

    private String target;

    public BattleFearEvent() {
    }

    public BattleFearEvent(String battle, String source, Location location, String target) {
        this.battle = battle;
        this.source = source;
        this.location = location;
        this.target = target;
    }

    public String getBattle() {
        return battle;
    }

    public String getSource() {
        return source;
    }

    public Location getLocation() {
        return location;
    }

    public String getTarget() {
        return target;
    }

    /**
     * The log text leaves out the battle and the location.
     */
    public String toString() {
        return "BattleFearEvent source=" + source + " target=" + target;
    }

    /**
     * Constant flags mark this as a battle event and never a galaxy event.
     */
    public boolean isGalaxyEvent() {
        return false;
    }

    public boolean isBattleEvent() {
        return true;
    }
}
