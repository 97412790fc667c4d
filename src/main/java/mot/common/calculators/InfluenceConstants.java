/*
 * Holds influence numbers read from the properties: the sector size, the population needed to
 * cross into a sector, and the influence produced per population. The cross-sector value is read
 * once when the class loads, while the per-population rate is read on first use and then kept in a
 * static field.
 */
package mot.common.calculators;

import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class InfluenceConstants {

    public static final int SECTOR_SIZE = PropertyManager.getMandatoryNoErrorAsInt("sector.size");

    public static int POPULATION_TO_INFLUENCE_SECTOR;
    static {
        try {
            // Any exception while reading, such as a missing property, falls back to 100, so a bad
            // value does not stop the class from loading.
            POPULATION_TO_INFLUENCE_SECTOR = PropertyManager.getMandatoryAsInt("influence.cross_sector");
        } catch (Exception e) {
            POPULATION_TO_INFLUENCE_SECTOR = 100;
        }
    }

    // negative until loaded lazily from the properties
    private static double InfluenceGeneratedPerPopulation = -1;

    public static int getSectorSize() { return SECTOR_SIZE; }
    
    public static int getInfluenceDelta(int distance) {
        // Grows with the square of the distance: with the fallback of 100, distance 3 gives 100 *
        // 9 = 900.
        return POPULATION_TO_INFLUENCE_SECTOR * (distance * distance);
    }

    private static double getInfluenceGeneratedPerPopulation() throws ApplicationError {
        // A negative value means not yet loaded; once loaded, later calls skip the property
        // lookup.
        if (InfluenceGeneratedPerPopulation < 0) {
            InfluenceGeneratedPerPopulation = PropertyManager.getMandatoryAsFloat("influence.prod_cost");
        }
        return InfluenceGeneratedPerPopulation;
    }
    
    public static double calculateInfluenceGrowth(double population) throws ApplicationError {
        return population * getInfluenceGeneratedPerPopulation();
    }

}
