package mot.common.technology;

import mot.common.designs.WeaponBayDesign;

public class WeaponBay extends WeaponBayDesign
{
    /**
     * Left empty on purpose, so a bay of this type never stores weapon bay details.
     */
    public void setWeaponBayDetails( WeaponBayDetails weaponBayDetails )
    {
        // ignore any attempts to set weapon bay details
    }
}
