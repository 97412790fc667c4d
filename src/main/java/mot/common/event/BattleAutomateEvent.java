package mot.common.event;

/**
 * Battle-level event that takes a battle name and carries its state updates through the container
 * base class; the no-argument constructor leaves the battle unset.
 */
public class BattleAutomateEvent extends BattleStateUpdateContainerEvent {

    public BattleAutomateEvent() {
    }

    public BattleAutomateEvent(String battle) {
        super(battle);
    }

    /**
     * Return a string description of this event.
     */
    public String toString() {
        // The state string is appended straight after the battle name with no separator added
        // here.
        return "BattleAutomateEvent battle=" + getBattle() + getStateString();
    }

    /**
     * Returns false if  event should not be transmitted in full during Galaxy play. Most
     * Battle level events are strictly local to the battle and don't need to be sent
     * in their entirety to participants who are not in the battle
     */
    @Override
    public boolean isGalaxyEvent() {
        // Always false, so this event is kept local to the battle during Galaxy play.
        return false;
    }

    /**
     * Returns true if this is a Battle level event (ie. it occurs within the context
     * of a battle) or else returns false if it is not.
     */
    @Override
    public boolean isBattleEvent() {
        return true;
    }

}
