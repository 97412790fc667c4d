/*
 * Colonises an unowned planet with one of the player's craft. The checks run in order: craft
 * ownership, planet unowned, its stellar object unowned or already the player's, no enemy craft
 * there, and the craft's canColonise. Then colonise runs. The result carries two state updates: a
 * RemoveMooVO built from the craft's name and a PlanetVOAdapter for the planet as seen by the
 * owner.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.RemoveMooVO;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class CraftColoniseCmd extends CraftCmd {
   private Planet targetPlanet;

   public CraftColoniseCmd(CraftBase craft, Planet targetPlanet, Player owner) {
      super(craft, owner);
      this.targetPlanet = targetPlanet;
   }
   
   
   @Override
   protected CommandResult execute() throws ApplicationError, ValidationError {
      // The cast requires the CraftBase to be a Craft; any other subtype throws ClassCastException
      // before validation starts.
      Craft craft = (Craft) getCraft();
      
      if (craft.getOwner() != owner) throw new ValidationError(L.notYoursMessage);
      if (targetPlanet.getOwner() != null) throw new ValidationError(L.planet + " " + targetPlanet.getName() + L.alreadyColonised);
      
      StellarObject stellarObject = targetPlanet.getStellarObject();

      // A stellar object owned by nobody, or by this player, passes; one owned by another player
      // blocks colonisation.
      if (stellarObject.hasOwner()) {
         if (!stellarObject.isOwnedBy(craft.getOwner())) throw new ValidationError(L.solarSystemPrefix + stellarObject.getName() + L.alreadyOwnedByOther);
      }
      
      // Can't colonise if enemy craft in orbit
      if (getOwner().getQtyEnemyCraftAt(stellarObject) > 0) {
         // Any count above 0 of enemy craft at the stellar object blocks colonisation.
         throw new ValidationError(L.cannotColoniseEnemyOrbit);
      }
      
      if (!craft.canColonise(targetPlanet)) throw new ValidationError(L.craftPrefix + craft.getName() + L.notCapableColonising + targetPlanet.getName());
      
      // Colonise
      craft.colonise(targetPlanet);
      
      // Return state updates to client
      return new StateUpdateCommandResult(new RemoveMooVO(craft.getName()), new PlanetVOAdapter(targetPlanet, owner));
   }
}
