/*
 * Orders an orbiting craft to attack, either a chosen planet or everything hostile at its
 * location. It checks ownership and that the craft orbits a stellar object, then gathers the enemy
 * craft there and whether that object's orbital belongs to an enemy. With no target planet, an
 * enemy must be present and, in a solar system, no enemy planet with defenses may remain. With a
 * target, the planet must belong to an enemy and have defenses. The attack is then delegated to
 * CraftBase.attack together with the enemy craft list.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

public class CraftAttackCmd extends CraftCmd {
   private Planet targetPlanet;

   public CraftAttackCmd(CraftBase craft, Planet targetPlanet, Player owner) {
      super(craft, owner);
      this.targetPlanet = targetPlanet;
   }
   
   
   @Override
   protected CommandResult execute() throws ApplicationError, ValidationError {
      
      StellarObject object;
      CraftBase craft = getCraft();
      Player owner = getOwner();
      
      if (craft.getOwner() != owner) throw new ValidationError(L.notYoursMessage);
      
      object = craft.getOrbitStellarObject();
      // A craft with no orbit stellar object cannot attack, and the error reports it as being at
      // warp.
      if (object == null) throw new ValidationError(L.cannotAttackAtWarp);
      
      // A null array stands for no enemy craft here, as the check below relies on.
      Craft[] enemyCrafts = owner.getEnemyCraftAt(object, true);
      StellarObjectOrbital stellarObjectOrbital = object.getOrbital();
      boolean planetIsEnemy = (stellarObjectOrbital != null && stellarObjectOrbital.getOwner().isEnemy(owner));
      
      // Can only attack if there is an enemy or enemy planet here
      if (targetPlanet == null && enemyCrafts == null && !planetIsEnemy) throw new ValidationError(L.noEnemyHere);
      
      // Enemy planets with defenses in the system must be attacked first
      if (targetPlanet == null && !planetIsEnemy && object instanceof SolarSystem) {
         Planet[] planets = ((SolarSystem) object).getPlanets();
         if (planets != null) {
            for (int i = 0; i < planets.length; i++) {
               if (planets[i].getOwner() != null) {
                  if (planets[i].getOwner().isEnemy(owner)) {
                     // Example: a system holding one enemy-owned planet with defenses rejects an
                     // untargeted attack, so that planet must be targeted directly. The same
                     // planet without defenses does not block the attack.
                     if (planets[i].hasDefenses()) {
                        throw new ValidationError(L.mustAttackEnemyPlanet);
                     }
                  }
               }
            }
         }
      }
      
      // Attack the target planet
      if (targetPlanet != null) {
         Player planetOwner = targetPlanet.getOwner();
         if (owner == planetOwner) throw new ValidationError(L.cannotAttackOwnPlanet);
         // The target must belong to an enemy; an unowned planet fails validation too.
         if (planetOwner == null || !planetOwner.isEnemy(owner)) throw new ValidationError(L.noEnemyOnPlanet);
         // An enemy planet without defenses is rejected, and the message points the player to
         // bombardment instead.
         if (!targetPlanet.hasDefenses()) throw new ValidationError(L.mustBombardDefenseless);
         
         // enemyCrafts can be null here when a planet is targeted and no enemy craft are present.
         craft.attack(targetPlanet, enemyCrafts);
      
      } else {
         // Just attack everything else here
         craft.attack(object, enemyCrafts);
      }
      
      // No result object is returned; run() still flushes the message queue afterwards.
      return null;
   }
}
