/*
 * Adds a StrategistRating to the player technologies result, so one result carries the technology
 * list, the current research project and the rating together.
 */
package mot.common.command_results;

import mot.common.bean.StrategistRating;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;

public class PlayerEspionageDetailsCR extends PlayerTechnologiesCR {
    
    private StrategistRating strategistRating;
    
    public PlayerEspionageDetailsCR() {
        // empty
    }
    
    public PlayerEspionageDetailsCR(TechnologyList list, Technology technology, StrategistRating strategistRating) {
        // The list and current technology go to PlayerTechnologiesCR, which keeps only the
        // technology's full name.
        super(list, technology);
        this.strategistRating = strategistRating;
    }
    
    public StrategistRating getStrategistRating() {
        return strategistRating;
    }

    public void setStrategistRating(StrategistRating strategistRating) {
        this.strategistRating = strategistRating;
    }
}
