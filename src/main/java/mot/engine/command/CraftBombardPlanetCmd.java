package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * Bombards an undefended enemy planet. The craft's move is used up, so it bombards once per turn.
 */
public class CraftBombardPlanetCmd extends CraftCmd {
   private Planet targetPlanet;

   public CraftBombardPlanetCmd(CraftBase craft, Planet targetPlanet, Player owner) {
      super(craft, owner);
      this.targetPlanet = targetPlanet;
   }
   
   
   @Override
   protected CommandResult execute() throws ApplicationError, ValidationError {
      MotEngine game = MotEngine.getInstance();
      CraftBase craft = getCraft();
      
      // Check validations:
      // 1. Is this craft owned by us
      if (craft.getOwner() != owner) throw new ValidationError(L.notYoursMessage);
      
      // 2. Verify this planet is owned and the player is at war with them
      Player enemyPlayer = targetPlanet.getOwner();
      if (enemyPlayer == null) throw new ValidationError(L.planetNoOwner);
      // Requires a state of war, which is stricter than being an enemy as the attack command
      // checks.
      if (!game.getRelations().isWar(getOwner(), enemyPlayer)) throw new ValidationError(L.notAtWarWith + enemyPlayer.getName());
      
      // 3. Can't bombard if defenses
      if (targetPlanet.hasWeapons()) throw new ValidationError(L.cannotBombardDefended);
      
      // 4. Can't bombard if enemy craft in orbit
      StellarObject stellarObject = targetPlanet.getStellarObject();
      // Passing false here, while the attack command passes true, may change which craft count.
      Craft[] enemyCrafts = getOwner().getEnemyCraftAt(stellarObject, false);
      if (enemyCrafts != null && enemyCrafts.length > 0) {
         throw new ValidationError(L.cannotBombardEnemyOrbit);
      }
      
      // 5. Craft has remaining movement
      if (craft.hasMoved()) throw new ValidationError(L.alreadyMoved);
      
      // Bombard
      craft.bombard(targetPlanet);
      // Set only after the bombardment, so a failed bombard does not use up the move.
      craft.setHasMoved(true);
      
      return null;
   }
}
