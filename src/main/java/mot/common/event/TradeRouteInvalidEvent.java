/*
 * Signals that the trade route between two named solar systems is no longer valid. It holds only
 * the two names and flags itself as a galaxy event, not a battle event.
 */
package mot.common.event;

/**
 * The trade route between two solar systems is no longer valid.
 */
public class TradeRouteInvalidEvent implements MotEvent {
    private String solarSystem1;

    private String solarSystem2;

    public TradeRouteInvalidEvent() {
        super();
    }

    public TradeRouteInvalidEvent(String solarSystem1, String solarSystem2) {
        super();
        // Stores both names through the setters, so any logic added there also runs at
        // construction.
        this.setSolarSystem1(solarSystem1);
        this.setSolarSystem2(solarSystem2);
    }

    public String getSolarSystem1() {
        return solarSystem1;
    }

    public void setSolarSystem1(String solarSystem1) {
        this.solarSystem1 = solarSystem1;
    }

    public String getSolarSystem2() {
        return solarSystem2;
    }

    public void setSolarSystem2(String solarSystem2) {
        this.solarSystem2 = solarSystem2;
    }

    public boolean isGalaxyEvent() {
        return true;
    }

    public boolean isBattleEvent() {
        return false;
    }

}
