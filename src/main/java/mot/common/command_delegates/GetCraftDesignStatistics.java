/*
 * Carries a craft design, held in its value-object form, together with owner and origin strings.
 * Either constructor ends with the VO stored; the CraftDesign overload wraps its argument first.
 * getCraftDesign converts it back on demand.
 */
package mot.common.command_delegates;

import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.vo.CraftDesignVO;

/**
 * This command delegate is used to request statistical information for a given design.
 */
public class GetCraftDesignStatistics extends CommandDeligate {
    private CraftDesignVO design;
    private String origin;
    private String owner;

    public GetCraftDesignStatistics(CraftDesign design, String owner, String origin) {
        // Delegates to the VO constructor, wrapping the design with a second argument of 0.0.
        this(new CraftDesignVO(design, 0.0), owner, origin);
    }

    public GetCraftDesignStatistics(CraftDesignVO design, String owner, String origin) {
        this.design = design;
        this.owner = owner;
        this.origin = origin;
    }

    public void setDesign(CraftDesignVO design) {
        this.design = design;
    }

    public CraftDesignVO getDesign() {
        return design;
    }

    /**
     * Builds a new CraftDesign from the stored VO on each call. Returns null when no design is
     * set, and any ApplicationError from the CraftDesign constructor propagates.
     */
    public CraftDesign getCraftDesign() throws ApplicationError {
        if (design == null) {
            return null;
        }
        return new CraftDesign(design);
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return "GetCraftDesignStatistics " + getSequence() + " [" + owner + "]";
    }
}
