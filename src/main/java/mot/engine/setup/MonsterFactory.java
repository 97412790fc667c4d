package mot.engine.setup;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.planets.Planet;

/**
 * This abstract class constructs Monsters on planet's.
 *
 */
public abstract class MonsterFactory {

    /**
     * Small is listed twice, so a random pick gives small two times in three and medium one in
     * three.
     */
    public static Class[] factoryClasses = {
            MonsterFactorySmall.class,
            MonsterFactorySmall.class,
            MonsterFactoryMedium.class,
    };

    public static void create(Planet p)
            throws ApplicationError {
        int choice = Utils.random(factoryClasses.length);
        Class c = factoryClasses[choice];
        create(p, c);
    }

    public static void create(Planet p, Class c)
            throws ApplicationError {
        // A fresh factory is built per call. c must be a MonsterFactory subclass with an
        // accessible no-arg constructor, or creation fails.
        createInstance(c).configure(p);
    }

	/**
	 * Instantiates a new <code>MonsterFactory</code> of the class supplied.
	 *
	 * @param	c	Class to instantiate
	 * @return		Instance of the class
	 * @exception	ApplicationError	If the class can't be instantiated
	 */
	private static MonsterFactory createInstance(Class c)
	throws ApplicationError {
		try {
			return (MonsterFactory) c.newInstance();
		} catch (InstantiationException ie) {
			Logger.logError("Error :",ie);
			throw new ApplicationError("Unable to create Monster due to error " + ie);
		} catch (IllegalAccessException ie) {
			Logger.logError("Error :",ie);
			throw new ApplicationError("Unable to create Monster due to error " + ie);
		}
	}

    protected MonsterFactory() {
    }

    protected abstract void configure(Planet p)
            throws ApplicationError;

}
