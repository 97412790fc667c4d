/*
 * Maps an incumbent to the details bean built from its rectangle. SpaceDistortion and
 * AsteroidField each get their own details type, and any other incumbent, such as a
 * PerimeterAlarm, yields null, which getAllIncumbentDetails leaves out of its list.
 */
package mot.engine.battles.incumbants;

import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.AsteroidFieldDetails;
import mot.common.bean.SpaceDistortionDetails;
import mot.common.util.ApplicationError;

public class IncumbentDetailsFactory {
    public static AnimatedBattleAreaDetails create(Incumbent incumbent) throws ApplicationError {
        if (incumbent instanceof SpaceDistortion) {
            SpaceDistortion spacial = (SpaceDistortion)incumbent;
            return new SpaceDistortionDetails(spacial.getRectangle());
        } else if (incumbent instanceof AsteroidField) {
            AsteroidField asteroidField = (AsteroidField)incumbent;
            return new AsteroidFieldDetails(asteroidField.getRectangle());
        } else {
            return null;
        }
    }
}
