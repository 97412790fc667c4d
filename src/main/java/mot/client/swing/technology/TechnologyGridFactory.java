/*
 * Maps a technology object to the grid subclass for its type and builds that grid, passing
 * showFullName through so it can pick the heading. A null technology, or one that matches none of
 * the listed types, yields null. An ApplicationError thrown by the miscellaneous grid reaches the
 * caller.
 */
package mot.client.swing.technology;

import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Engine;
import mot.common.technology.Factory;
import mot.common.technology.Hull;
import mot.common.technology.Laboratory;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Module;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Technology;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;

/**
 * General technology table generator.
 *
 */

public class TechnologyGridFactory {
    
    /**
     * The checks run from top to bottom and the first instanceof match wins. If one listed type
     * extends another, its place in this chain decides which grid it gets, so callers must handle
     * both a null result and ApplicationError.
     */
    public static TechnologyDetailsGrid createTechnologyTable(Technology tech,  boolean showFullName) throws ApplicationError {
        // A null technology gives null rather than an exception.
        if(tech == null)
            return null;
        else if(tech instanceof Hull)
            return new HullDetailsGrid((Hull)tech, showFullName);
        else if(tech instanceof Engine)
            return new EngineDetailsGrid((Engine)tech, showFullName);
        else if(tech instanceof Computer)
            return new ComputerDetailsGrid((Computer)tech, showFullName);
        else if(tech instanceof Weapon)
            return new WeaponsDetailsGrid((Weapon)tech, showFullName);
        else if(tech instanceof Shield)
            return new ShieldDetailsGrid((Shield)tech, showFullName);
        else if(tech instanceof Scanner)
            return new ScannerDetailsGrid((Scanner)tech, showFullName);
        else if(tech instanceof Special)
            return new SpecialsDetailsGrid((Special)tech, showFullName);
        else if(tech instanceof Factory)
            return new FactoryDetailsGrid((Factory)tech, showFullName);
        else if(tech instanceof Laboratory)
            return new LaboratoryDetailsGrid((Laboratory)tech, showFullName);
        else if(tech instanceof Biotechnology)
            return new BiotechnologyDetailsGrid((Biotechnology)tech, showFullName);
        else if(tech instanceof Theory)
            return new TheoryDetailsGrid((Theory)tech, showFullName);
        else if(tech instanceof Module)
            return new ModulesDetailsGrid((Module)tech, showFullName);
        else if(tech instanceof MiscTechnology)
            return new MiscDetailsGrid((MiscTechnology)tech, showFullName);
        // Reached only when no check matched, in which case the caller gets null rather than an
        // empty grid.
        return null;
    }
}
