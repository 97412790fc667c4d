package mot.engine.players.commanders;

import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.OwnedObject;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * This is representation of the command center of a player.
 */
public abstract class Commander extends OwnedObject
{
/**
 * Commanders are owned objects; the owning player is the side whose crafts and planets this
 * commander directs.
 */
;
   //   
   //  Constructors 
   //  
   /** 
    * create commander with no owner
    */
   public Commander()
   {
   }


   /** 
    * create commander for player
    */
   protected Commander(final Player owner)
   {
      // Used by subclasses to bind the commander to the player whose objects it will direct.
      super(owner);
   }


   //  
   //  Operations 
   //  
   /** Decide what to do with a craft. */
   public abstract void assignTaskToCraft(final BattleCraft craft) throws ApplicationError;

   /** Decide what to do with a planet. */
   public abstract void assignTaskToPlanet(final BattlePlanet planet) throws ApplicationError;

   /** Decide if I want to attack a given planet. */
   public abstract boolean wantToAttack(final Planet planet) throws ApplicationError;

}
