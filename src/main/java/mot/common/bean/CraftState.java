/*
 * Holds a snapshot of one craft's condition: owner and controller names, damage, shield, movement,
 * psi and crew percentages, location, facing, decorators, colour, cloak visibility, a destroyed
 * flag and move remaining. Damage keeps one state for the target before a hit and one after, so a
 * state is a value handed around between steps. Colour is held as a name string, and
 * getPlayerColor turns it back into a PlayerColor on each call. Every constructor that takes a
 * Location copies it, while the setters and the other reference fields keep what they are handed.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class CraftState implements Serializable
{
   private String        owner;
    
   private String        controller;
   
   /**
    * Percent fields have no enforced range, and values are stored exactly as passed.
    */
   private double damagePercent;
   
   private double shieldPercent;
   
   private double movementDamagePercent;
   
   private double psiDamagePercent;
   
   
   private Location      location;
   
   private int           direction;
   
   private double crewPercent;
   
   /**
    * Kept by reference in every constructor and setter, so changes made to the list after
    * construction show up in this state.
    */
   private DecoratorList decorators;              
      
   /**
    * Stored as the colour's name rather than as a PlayerColor, so only the string is kept with the
    * state.
    */
   private String         color;
   
   /**
    * for cloaked craft, the list of players who can see the
    * craft
    */
   private String[]      cloakedToPlayerNames;
   
   
   /**
    * true if the craft has been destroyed
    */
   private boolean isDestroyed;
   
   /**
    * the move remaining that is shown, as a percentage
    */
   private double moveRemainingAsPercent;
   
   public CraftState()
   {
   }
   
   public CraftState(String owner, String controller, double damagePercent, double shieldPercent, double movementDamagePercent, 
                     double psiDamagePercent, double crewPercent,  
                     Location location, int direction, PlayerColor color, 
                     String[] cloakedToPlayerNames, 
                     DecoratorList decorators,
                     boolean isDestroyed,
                     double moveRemainingAsPercent)
   {
      this.owner = owner;
      this.controller = controller;
      this.damagePercent = damagePercent;
      this.shieldPercent = shieldPercent;
      this.movementDamagePercent = movementDamagePercent;
      this.psiDamagePercent = psiDamagePercent;
      this.crewPercent = crewPercent;
      // Copies the location so later moves of the caller's Location do not alter this snapshot; a
      // null location stays null.
      this.location = location == null ? null : new Location(location);
      this.direction = direction;
      // Only the colour's name is kept, and a null colour is stored as null without calling
      // getName on it.
      this.color = color == null ? null : color.getName();
      // The visibility array and the decorator list are taken by reference, so edits the caller
      // makes afterwards are seen here.
      this.cloakedToPlayerNames = cloakedToPlayerNames;
      this.decorators = decorators;  
      this.isDestroyed = isDestroyed;
      this.moveRemainingAsPercent = moveRemainingAsPercent;
   }
   
   
   public CraftState(String owner, String controller, double damagePercent, double shieldPercent, double movementDamagePercent, 
                     double psiDamagePercent, double crewPercent,  
                     Location location, int direction, String color, 
                     String[] cloakedToPlayerNames, 
                     DecoratorList decorators,
                     boolean isDestroyed,
                     double moveRemainingAsPercent)
   {
      this.owner = owner;
      this.controller = controller;
      this.damagePercent = damagePercent;
      this.shieldPercent = shieldPercent;
      this.movementDamagePercent = movementDamagePercent;
      this.psiDamagePercent = psiDamagePercent;
      this.crewPercent = crewPercent;
      this.location = location == null ? null : new Location(location);
      this.direction = direction;
      // The name is stored without checking it against any PlayerColor; it is resolved only when
      // getPlayerColor is called.
      this.color = color;
      this.cloakedToPlayerNames = cloakedToPlayerNames;
      this.decorators = decorators;  
      this.isDestroyed = isDestroyed;
      this.moveRemainingAsPercent = moveRemainingAsPercent;
   }
   
      
   /**
    * Sets only the location, and all other fields keep their defaults, so damage reads 0 and
    * isDestroyed reads false.
    */
   public CraftState(Location location)
   {
      this.location = location == null ? null : new Location(location); 
   }


   public void setDamagePercent(double damagePercent)
   {
      this.damagePercent = damagePercent;
   }


   public double getDamagePercent()
   {
      return damagePercent;
   }
   

   public void setShieldPercent(double shieldPercent)
   {
      this.shieldPercent = shieldPercent;
   }


   public double getShieldPercent()
   {
      return shieldPercent;
   }


   public void setMovementDamagePercent(double movementDamagePercent)
   {
      this.movementDamagePercent = movementDamagePercent;
   }


   public double getMovementDamagePercent()
   {
      return movementDamagePercent;
   }


   public void setPsiDamagePercent(double psiDamagePercent)
   {
      this.psiDamagePercent = psiDamagePercent;
   }


   public double getPsiDamagePercent()
   {
      return psiDamagePercent;
   }


   public void setLocation(Location location)
   {
      // Unlike the constructors, this keeps the given Location reference without copying it.
      this.location = location;
   }


   public Location getLocation()
   {
      return location;
   }
   

   public void setDirection(int direction)
   {
      this.direction = direction;
   }


   public int getDirection()
   {
      return direction;
   }


   public void setCrewPercent(double crewPercent)
   {
      this.crewPercent = crewPercent;
   }


   public double getCrewPercent()
   {
      return crewPercent;
   }


   /**
    * @param decorators The decorators to set.
    */
   public void setDecorators(DecoratorList decorators)
   {
      this.decorators = decorators;
   }


   /**
    * @return Returns the decorators.
    */
   public DecoratorList getDecorators()
   {
      return decorators;
   }
      
   public PlayerColor getPlayerColor() throws ApplicationError
   {
      // Resolves the stored name on every call. A null name returns null without a lookup, while a
      // lookup may throw ApplicationError to the caller.
      return color == null ? null : PlayerColor.getColorForName(color);
   }

   /**
    * @return Returns the color.
    */
   public String getColor()
   {
      return color;
   }


   /**
    * @param color The color to set.
    */
   public void setColor(String color)
   {
      // Changes the name that getPlayerColor resolves, and no check is made that the name is
      // known.
      this.color = color;
   }


   /**
    * for cloaked craft, the list of players who can see the
    * craft
    */
   public String[] getCloakedToPlayerNames()
   {
      return cloakedToPlayerNames;
   }


   /**
    * for cloaked craft, the list of players who can see the
    * craft
    */
   public void setCloakedToPlayerNames(String[] cloakedToPlayerNames)
   {
      this.cloakedToPlayerNames = cloakedToPlayerNames;
   }

   
   
   @Override
   public String toString()
   {
      // Prints only the location, damage, shield, colour and visibility list; the other fields are
      // left out.
      return ("CraftState { loc=" + location + " dam%=" + damagePercent + " shield%=" + shieldPercent + "colour = " + color + " cloakedTo=" + Comp.toString(cloakedToPlayerNames) + " }");
   }


   /**
    * true if the craft has been destroyed
    */
   public boolean isDestroyed()
   {
      return isDestroyed;
   }


   /**
    * true if the craft has been destroyed
    */
   public void setDestroyed(boolean isDestroyed)
   {
      // Stored independently of damagePercent, and nothing here sets it from the damage value.
      this.isDestroyed = isDestroyed;
   }


   /**
    * @return Returns the owner.
    */
   public String getOwner()
   {
      return owner;
   }


   /**
    * @param owner The owner to set.
    */
   public void setOwner(String owner)
   {
      this.owner = owner;
   }


   /**
    * @return Returns the controller.
    */
   public String getController()
   {
      return controller;
   }


   /**
    * @param controler The controller to set.
    */
   public void setController(String controler)
   {
      // The controller is kept separate from the owner, so setting one never changes the other.
      this.controller = controler;
   }


   /**
    * the move remaining that is shown, as a percentage
    */
   public double getMoveRemainingAsPercent()
   {
      return moveRemainingAsPercent;
   }


   /**
    * the move remaining that is shown, as a percentage
    */
   public void setMoveRemainingAsPercent(double moveRemainingAsPercent)
   {
      this.moveRemainingAsPercent = moveRemainingAsPercent;
   }
   
}
