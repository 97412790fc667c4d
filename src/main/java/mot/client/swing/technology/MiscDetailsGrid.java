/*
 * Builds the detail grid for miscellaneous technologies by choosing a row set from the concrete
 * subtype, then handing the heading, description and rows to the shared grid constructor.
 * buildDetailPairs tests the object against five subtypes in turn and calls the matching helper.
 * Each helper returns a new array whose last two rows are the build and research costs. An object
 * of none of the five types makes the helper throw ApplicationError, which the constructor passes
 * on, so no grid is made for it.
 */
package mot.client.swing.technology;

import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.MineField;
import mot.common.technology.MiscTechnology;
import mot.common.technology.NewsSystem;
import mot.common.technology.PlanetConstruction;
import mot.common.technology.StationMissileBase;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;

/**
 * Misc details grid.
 *
 */

public class MiscDetailsGrid extends TechnologyDetailsGrid {

    /**
     * With showFullName set the heading shows the full name, otherwise the short name. The constructor
     * passes on the ApplicationError thrown for an unsupported subtype, so no grid is built for
     * that subtype.
     */
    public MiscDetailsGrid(MiscTechnology misc, boolean showFullName) throws ApplicationError {
        // buildDetailPairs runs as an argument to super, so an unsupported subtype fails before
        // the base grid adds any labels.
        super((showFullName ? misc.getFullName() : misc.getName()), misc.getDescription(), buildDetailPairs(misc));
    }

    /**
     * The instanceof checks run in this order and the first match wins, so an object of more than
     * one listed type gets the rows of the earlier type.
     */
    private static NameValuePair[] buildDetailPairs(MiscTechnology misc) throws ApplicationError {
        // Anything matching none of the five ends in the ApplicationError at the bottom, whose
        // message is the object's string form.
        if(misc instanceof StationMissileBase)
            return buildStationMissileBasePairs((StationMissileBase)misc);
        else if(misc instanceof PlanetConstruction)
            return buildPlanetConstructionPairs((PlanetConstruction)misc);
        else if(misc instanceof AsteroidFieldConstruction)
            return buildAsteroidFieldConstructionPairs((AsteroidFieldConstruction)misc);
        else if(misc instanceof MineField)
            return buildMineFieldPairs((MineField)misc);
        else if(misc instanceof NewsSystem)
            return buildNewsSystemPairs((NewsSystem)misc);
        else
            throw new ApplicationError(misc + "");
    }
    
    /**
     * Three rows: the missile count, then the two costs.
     */
    private static NameValuePair[] buildStationMissileBasePairs(StationMissileBase smb) {
        return new NameValuePair[] {
            new NameValuePair("Quantity of Missiles", Formatter.nnv(smb.getQtyMissiles())),
            new NameValuePair("Cost to Build", smb.getCostToBuild() + ""),
            new NameValuePair("Cost to Research", smb.getCostToResearch() + "")
        };
    }

    /**
     * Nine rows about the planet being made. The three bonus rows use Formatter.changeLabel rather
     * than Formatter.nnv, and terraform is shown in its plain string form.
     */
    private static NameValuePair[] buildPlanetConstructionPairs(PlanetConstruction pc) {
        return new NameValuePair[] {
            new NameValuePair("New Planet Size", Formatter.nnv(pc.getPlanetSize())),
            new NameValuePair("New Planet Terraform", pc.getPlanetTerraform() + ""),
            new NameValuePair("New Planet Population", Formatter.nnv(pc.getPlanetPopulation())),
            new NameValuePair("New Planet Production Bonus", Formatter.changeLabel(pc.getPlanetProductionBonus())),
            new NameValuePair("New Planet Reproduction Bonus", Formatter.changeLabel(pc.getPlanetReproductionBonus())),
            new NameValuePair("New Planet Research Bonus", Formatter.changeLabel(pc.getPlanetResearchBonus())),
            new NameValuePair("New Planet Quantity of Factories", Formatter.nnv(pc.getPlanetQtyFactories())),
            new NameValuePair("Cost to Build", pc.getCostToBuild() + ""),
            new NameValuePair("Cost to Research", pc.getCostToResearch() + "")
        };
    }
    
    /**
     * Only the two cost rows, so an asteroid field's grid shows just the heading, the costs and
     * the description.
     */
    private static NameValuePair[] buildAsteroidFieldConstructionPairs(AsteroidFieldConstruction afc) {
        return new NameValuePair[] {
                new NameValuePair("Cost to Build", afc.getCostToBuild() + ""),
                new NameValuePair("Cost to Research", afc.getCostToResearch() + "")
        };
    }

    /**
     * Mine count, then the two costs.
     */
    private static NameValuePair[] buildMineFieldPairs(MineField mf) {
        return new NameValuePair[] {
                new NameValuePair("Quantity of Mines", Formatter.nnv(mf.getQty())),
                new NameValuePair("Cost to Build", mf.getCostToBuild() + ""),
                new NameValuePair("Cost to Research", mf.getCostToResearch() + "")
        };
    }

    /**
     * Influence generated, then the two costs.
     */
    private static NameValuePair[] buildNewsSystemPairs(NewsSystem ns) {
        return new NameValuePair[] {
                new NameValuePair("Quantity of Influence Generated", Formatter.nnv(ns.getInfluence())),
                new NameValuePair("Cost to Build", ns.getCostToBuild() + ""),
                new NameValuePair("Cost to Research", ns.getCostToResearch() + "")
        };
    }
}
