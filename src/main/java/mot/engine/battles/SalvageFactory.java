/*
 * Decides what technology a destroyed battle craft yields as salvage. getPercentToSalvage combines
 * the craft's weapon and special salvage effects into one chance. create then rolls how many items
 * to try for and draws them from the craft's components, its weapons and any salvage it already
 * carried.
 */
package mot.engine.battles;

import mot.common.bean.SalvageList;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapons;
import mot.common.util.Utils;
import mot.engine.crafts.Craft;
import mot.engine.crafts.WeaponBays;

public class SalvageFactory {

   public static Double getPercentToSalvage(BattleCraft battleCraft) {
      Craft craft = battleCraft.getCraft();

      double returnValue = 1;

      // Weapons and specials can both change the salvage chance
      WeaponBays weaponBays = craft.getWeaponBays();

      if (weaponBays != null) {
         Weapons weapons = weaponBays.getAllWeaponsAsList();

         if (weapons != null) {
            returnValue *= weapons.getSalvageEffect();
         }
      }

      Specials specials = craft.getSpecials();

      if (specials != null) {
         returnValue *= specials.getSalvageEffect();
      }

      // A product of exactly 1 means no modifier and is returned as null, which create treats as a
      // guaranteed pick. Example: a weapon effect of 0.5 and a special effect of 0.8 give 0.4.
      if (returnValue == 1) {
         return null;
      }
      return Double.valueOf(returnValue);
   }

   public static SalvageList create(BattleCraft craft) {
      Double percentToSalvage = getPercentToSalvage(craft);

      // A roll of 0 yields an empty list, a roll of 2 allows a second item, and any other value
      // allows only one.
      int percentChance = Utils.random(3);

      if (percentChance == 0) {
         return new SalvageList();
      }

      Craft realCraft = craft.getCraft();

      TechnologyList techList = new GeneralTechnologyList();
      techList.add(realCraft.getHull());
      techList.add(realCraft.getEngine());
      techList.add(realCraft.getComputers());
      techList.add(realCraft.getScanners());
      techList.add(realCraft.getShields());
      techList.add(realCraft.getSpecials());
      WeaponBays weaponBays = realCraft.getWeaponBays();

      if (weaponBays != null) {
         techList.add(weaponBays.getAllWeapons());
      }

      SalvageList craftExistingSalvageList = craft.getSalvage();

      if (craftExistingSalvageList != null) {
         techList.add(craftExistingSalvageList.getAllAsArray());
      }

      SalvageList newSalvageList = new SalvageList();

      // Each pick happens when there is no modifier or when the chance roll succeeds.
      if (percentToSalvage == null || Utils.random(percentToSalvage.doubleValue())
                                                                                  == true) {

         Technology randomTech = techList.getRandom();
         newSalvageList.add(randomTech);
         // The first pick is removed from the pool, so the second pick draws from what remains.
         techList.remove(randomTech);
      }

      if (percentChance == 2 && (techList.getQuantity() > 0)) {

         if (percentToSalvage == null
             || Utils.random(percentToSalvage.doubleValue()) == true) {

            newSalvageList.add(techList.getRandom());
         }
      }
      return newSalvageList;
   }
}
