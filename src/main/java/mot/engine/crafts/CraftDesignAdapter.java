/*
 * Builds a CraftDesign from a live Craft. It copies the craft's design name, hull and engine, and
 * wraps each optional equipment set that is present in a new technology object. For getClassName
 * it reports the plain design class name.
 */
package mot.engine.crafts;

import mot.common.designs.CraftDesign;
import mot.common.technology.Computers;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;

public class CraftDesignAdapter extends CraftDesign {

    public CraftDesignAdapter() {
        super();
    }

    public CraftDesignAdapter( final Craft craft ) throws ApplicationError  {
        super( craft.getDesignName() );
        this.setHull( craft.getHull() );
        this.setEngine( craft.getEngine() );
        if ( craft.getWeaponBays() != null )
            this.setWeaponBays( craft.getWeaponBaysDesign() );
        if ( craft.getSpecials() != null)
            this.setSpecials( new Specials( craft.getSpecials() ) );
        if ( craft.getComputers() != null )
            this.setComputers( new Computers( craft.getComputers() ) );
        if ( craft.getShields() != null)
            this.setShields( new Shields( craft.getShields() ) );
        if ( craft.getScanners() != null)
            this.setScanners( new Scanners( craft.getScanners() ) );
    }

    /**
     * Reports the base design class name rather than this subclass's name, so whatever reads
     * getClassName sees a plain CraftDesign.
     */
    @Override
    protected String getClassName() { return "mot.common.designs.CraftDesign"; }

}
