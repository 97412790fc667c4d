/*
 * Holds an achievement's credit, name and optional mission name, and for each player asked
 * produces an AchievementEvent with those values and the factory's current state. One factory can
 * therefore be broadcast to several players, each receiving a new event object.
 */
package mot.engine.event;

import mot.common.event.AchievementEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * An <code>AchievementEF</code> class
 * represents an AchievementEvent to the player to advise that achievement
 * points were allocated in recognition for a specific achievement.
 * Such achievements include exploring the galaxy, eliminating opponents,
 * completing missions etc.
 * 
 */
public class AchievementEF extends StatefulEventFactory
{
	private int achievementCredit = 0;				// New credit assignment (or - decrement)
	private String achievementName;					// Name of the achievement achieved
	private String missionName;						// Name of mission if relevant (nullable)
    
	/** Constructor
     * @param achievementCredit
     * @param achievementName
     * @param missionName 
	 * @throws ApplicationError 
     */
    public AchievementEF(int achievementCredit, String achievementName, String missionName) throws ApplicationError {
        // The values are stored unchecked; a null name or mission name passes straight into every
        // event.
        this.achievementCredit = achievementCredit;
        this.achievementName = achievementName;
        this.missionName = missionName;
    }

	/** @see mot.engine.event.MotEventFactory#createEvent(Player player) */
	public MotEvent createEvent(Player toPlayer) {
		// A new event is built on every call and the recipient argument is not used, so every
		// player sees the same values.
		AchievementEvent event = new AchievementEvent(achievementCredit, achievementName, missionName);
		// getState is read at creation time, so the state must be set on the factory before events
		// are made.
		event.setState(getState());
		return event;
	}
  
} // end class
