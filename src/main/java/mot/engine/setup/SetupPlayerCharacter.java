package mot.engine.setup;

import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.engine.players.PlayerCharacter;

/**
 * Special player character sub-class for storing RaceOptions locally.
 *
 */
public class SetupPlayerCharacter extends PlayerCharacter {

    /**
     * Transient, so Java serialization leaves it out; it is only held during setup.
     */
    public transient RaceOptions raceOptions;

    public SetupPlayerCharacter(String name, RaceOptions raceOptions, Double difficulty, String[] quotes)
            throws ApplicationError {
        super(name, raceOptions, difficulty, quotes);
        this.raceOptions = raceOptions;
    }

    /**
     * Reports the superclass name, so this character passes as a plain PlayerCharacter.
     */
    @Override
    protected String getClassName() {
        // Loading therefore yields the base class, which has no raceOptions field.
        return this.getClass().getSuperclass().getName();
    }
}
