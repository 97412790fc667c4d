/*
 * Adds a setWeaponBay taking a WeaponBay, passed straight to the WeaponBaysDesign setter.
 */
package mot.common.technology;

import mot.common.designs.WeaponBaysDesign;

public class WeaponBays extends WeaponBaysDesign
{

    public void setWeaponBay( WeaponBay weaponBay )
    {
        super.setWeaponBay(  weaponBay );
    }

}
