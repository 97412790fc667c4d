/*
 * Converts engine weapon instances into client value objects holding the quantity, weapon name,
 * shots fired, whether any can still fire, and range.
 */
package mot.engine.adapter;

import mot.common.vo.WeaponInstanceVO;
import mot.engine.technology.WeaponInstance;

public class WeaponInstanceVOAdapter extends WeaponInstanceVO {
    public WeaponInstanceVOAdapter(WeaponInstance wi){
        super(wi.getQty(), wi.getWeapon().getName(), wi.getQtyFired(), wi.hasWeaponsToFire(), wi.getRange());
    }

    /**
     * Null input gives null. Otherwise there is one VO per instance in the same order, so an empty
     * array gives an empty array.
     */
    public static WeaponInstanceVO[] getInstance(WeaponInstance[] wi) {
        if (wi == null) {
            return null;
        }
        WeaponInstanceVOAdapter[] vo = new WeaponInstanceVOAdapter[wi.length];
        for (int i=0; i<wi.length; i++){
            vo[i] = new WeaponInstanceVOAdapter(wi[i]);
        }
        return vo;
    }
}
