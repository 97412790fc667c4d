package mot.engine.planets;

import java.util.ArrayList;

import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Utils;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.common.StellarObjectReference;
import mot.engine.crafts.Craft;
import mot.engine.leaders.EngineGovernorLeader;
import mot.engine.players.Player;
import mot.engine.relations.Relations;

/**
 * Business abstraction for a solar system.
 */
public class SolarSystem extends StellarObject
{
   // Variables
   private String starType;
   /**
    * Cached list of this system's planets, rebuilt lazily and cleared by flushCache.
    */
   private transient Planet[] planets;
   private transient StellarObjectGraphics starGraphics = null;
   /**
    * The governor of this solar system; null when none is assigned.
    */
   private EngineGovernorLeader leader;


   // Constructors
   public SolarSystem() {}
   public SolarSystem(String name, int x, int y)
   {
      super(name, x, y);
   }
   
   
   // Getters
   public String getStarType() { return starType; }
   
   
   // Setters
   public void setStarType(String starType)
   {
      this.starType = starType;
      // Forces the graphics lookup to run again for the new star type.
      starGraphics = null;
   }
   
   
   public Planet[] getPlanets()
   {
      // Built once by scanning every planet in the game and matching by identity; returns null
      // outside a game and the cache stays empty then.
      if (planets == null)
      {
         Planets planetList = MotEngine.instance.getPlanets();
         if (planetList == null) return null;  // Not inside game
         
         // List the planets belonging to this solar system
         ArrayList<Planet> array = new ArrayList<>();
         Planet[] planetArray = planetList.getPlanets();
         for (int i = 0; i < planetArray.length; i++)
            if (planetArray[i].getSolarSystem() == this)
               array.add(planetArray[i]);
         
         // Convert from list to array
         planets = array.toArray(new Planet[array.size()]);
      }
      return planets;
   }


   /**
    * Unlike getPlanets this rescans each time and ignores the cache.
    */
   public ArrayList getPlanetsAsList()
   {
      ArrayList planets = new ArrayList<>();
      Planet[] planetArray = MotEngine.instance.getPlanets().getPlanets();
      for (int i = 0; i < planetArray.length; i++)
         if (planetArray[i].getSolarSystem() == this)
            planets.add(planetArray[i]);
      return planets;
   }


   /**
    * Returns null rather than an empty array when no unowned planet in this system can be
    * colonised by the craft.
    */
   public Planet[] getColonisablePlanetsBy(Craft craft)
      throws ApplicationError
   {
      // List the planets belonging to this solar system that can be colonised by the craft
      ArrayList<Planet> list = null;
      Planet[] planetArray = MotEngine.instance.getPlanets().getPlanets();
      for (int i = 0; i < planetArray.length; i++)
         if (planetArray[i].getSolarSystem() == this && planetArray[i].getOwner() == null && craft.canColonise(planetArray[i]))
         {
            if (list == null) list = new ArrayList<>();
            list.add(planetArray[i]);
         }
      if (list == null) return null;
         
      // Convert from list to array
      return list.toArray(new Planet[list.size()]);
   }
   
   
   /**
    * Returns null when no planet here is owned by a player at war with the given one.
    */
   public Planet[] getEnemyPlanetsBy(Player player)
      throws ApplicationError
   {
      // List the planets belonging to this solar system, owned by an enemy player
      ArrayList<Planet> list = null;
      Planet[] planetArray = MotEngine.instance.getPlanets().getPlanets();
      Relations relations = MotEngine.instance.getRelations();
      for (int i = 0; i < planetArray.length; i++)
         if (planetArray[i].getSolarSystem() == this)
         {
            Player enemy = planetArray[i].getOwner();
            if (enemy != null && relations.isWar(player, enemy))
            {
               if (list == null) list = new ArrayList<>();
               list.add(planetArray[i]);
            }
         }
      if (list == null) return null;
         
      // Convert from list to array
      return list.toArray(new Planet[list.size()]);
   }
   
   
   /**
    * Returns null when no planet here has an owner.
    */
   public Planet[] getColonies()
      throws ApplicationError
   {
      // List the planets belonging to this solar system that has an owner
      ArrayList<Planet> list = null;
      // Assumes a game is running; getPlanets returns null outside one.
      Planet[] planetArray = getPlanets();
      for (int i = 0; i < planetArray.length; i++)
         if (planetArray[i].getOwner() != null)
         {
            if (list == null) list = new ArrayList<>();
            list.add(planetArray[i]);
         }
      if (list == null) return null;
         
      // Convert from list to array
      return list.toArray(new Planet[list.size()]);
   }
   
   
   /**
    * Returns null when the player owns no planet here; passing null matches unowned planets.
    */
   public Planet[] getColonies(Player player)
      throws ApplicationError
   {
      // List the planets belonging to this solar system that are owned by the player
      ArrayList<Planet> list = null;
      Planet[] planetArray = getPlanets();
      for (int i = 0; i < planetArray.length; i++)
         if (planetArray[i].getOwner() == player)
         {
            if (list == null) list = new ArrayList<>();
            list.add(planetArray[i]);
         }
      if (list == null) return null;
         
      // Convert from list to array
      return list.toArray(new Planet[list.size()]);
   }


   /**
    * Return a randomly selected planet.
    */
   public Planet getRandomPlanet()
   {
      // Get all the planets
      Planet[] planets = getPlanets();
      if (planets == null || planets.length == 0) return null;
      
      // Randomly select one
      if (planets.length == 1)
         return planets[0];
      else
         return planets[Utils.random(planets.length)];
   }


   /**
    * Return a randomly selected colony (owned planet).
    */
   public Planet getRandomColony()
      throws ApplicationError
   {
      // Get all the planets
      Planet[] planets = getColonies();
      if (planets == null) return null; // No colony
      
      // Randomly select one
      if (planets.length == 1)
         return planets[0];
      else
         return planets[Utils.random(planets.length)];
   }


   /**
    * Return a randomly selected colony (owned planet).
    */
   public Planet getRandomColony(Player player)
      throws ApplicationError
   {
      // Get all the planets
      Planet[] planets = getColonies(player);
      if (planets == null) return null; // No colony
      
      // Randomly select one
      if (planets.length == 1)
         return planets[0];
      else
         return planets[Utils.random(planets.length)];
   }


   /**
    * Call when planets change system membership so the next getPlanets rescans.
    */
   public void flushCache()
   {
      planets = null;
   }


   public int getQtyPlanets()
   {
      Planet[] planets = getPlanets();
      return planets != null ? planets.length : 0;
   }
   
   
   @Override
   public boolean hasOwner() throws ApplicationError
   {
      // Look at orbital
      StellarObjectOrbital orbital = getOrbital();
      // Any orbital counts as an owner, whoever owns it.
      if (orbital != null)
         return true;
      
      // Look at planets
      getPlanets(); // Refresh cache
      if (planets != null)
         for (int i = 0; i < planets.length; i++)
            if (planets[i].getOwner() != null)
               return true;
      return false;
   }
   
   
   @Override
   public boolean isOwnedBy(Player player) throws ApplicationError
   {
      // Look at orbital
      StellarObjectOrbital orbital = getOrbital();
      if (orbital != null && orbital.isOwnedBy(player))
         return true;
      
      // Look at planets
      getPlanets(); // Refresh cache
      if (planets != null)
         for (int i = 0; i < planets.length; i++)
            if (planets[i].isOwnedBy(player))
               return true;
      return false;
   }
   
   
   @Override
   public Player[] getOwners() throws ApplicationError
   {
      // Look at planets
      getPlanets(); // Refresh cache
      ArrayList<Player> owners = null;
      
      // Look at orbital
      StellarObjectOrbital orbital = getOrbital();
      // The orbital owner is added unchecked, so it may be null; planet owners are added once
      // each.
      if (orbital != null)
      {
         if (owners == null) owners = new ArrayList<>();
         owners.add(orbital.getOwner());
      }
      if (planets != null)
         for (int i = 0; i < planets.length; i++)
         {
            Player owner = planets[i].getOwner();
            if (owner != null)
            {
               if (owners == null) owners = new ArrayList<>();
               if (!Comp.in(owner, owners))
                  owners.add(owner);
            }
         }
      // Null rather than an empty array when nothing here is owned.
      if (owners == null) return null;
      return owners.toArray(new Player[owners.size()]);
   }
   
   @Override
   public boolean hasDefendedEnemyOwner(Player player)
      throws ApplicationError
   {
      // Look at planets
      getPlanets(); // Refresh cache
      
      // Look at orbital
      StellarObjectOrbital orbital = getOrbital();
      // An enemy orbital counts on its own, while enemy planets count only when they have
      // defenses.
      if (orbital != null && player.isEnemy(orbital.getOwner()))
         return true;

      if (planets != null)
         for (int i = 0; i < planets.length; i++)
         {
            Player owner = planets[i].getOwner();
            if (owner != null && player.isEnemy(owner) && planets[i].hasDefenses())
               return true;
         }
      return false;
   }


   public boolean isPartOfTutorial()
   {
      // True only for the system named First while the game date is below 3005.
      return MotEngine.instance.getDate() < 3005 && Comp.same(getName(), "First");
   }
   
   
   @Override
   public StellarObjectGraphics getStellarObjectGraphics()
         throws ApplicationError
   {
      if (starGraphics == null)
      {
         // A star type with no matching graphics is an error, not a default image.
         starGraphics = GraphicsFactory.getGalaxyGraphicsList().getStarGraphicsFor(starType);
         if (starGraphics == null)
            throw new ApplicationError("SolarSystem.getImage() No image defined for start type " + starType);
      }
      return starGraphics;
   }
   
   
   // From XMLBean
   protected String getElementName() { return "solar-system"; }


   @Override
   public StellarObjectReference getObjectReference()
   {
      return new SolarSystemReference(this);
   }


   protected void writeContent(XMLWriter xml)
      throws ApplicationError
   {
      super.writeContent(xml);
      xml.addElement("star-type", starType);
      if (leader != null)
         leader.toXML(xml, "leader");
   }
   
   
   public EngineGovernorLeader getLeader()
   {
      return leader;
   }
   
   
   public void setLeader(EngineGovernorLeader leader)
   {
      this.leader = leader;
   }
   
   
   /**
    * The one player owning everything here, or null when nobody or several players do.
    */
   public Player getSingleOwnerOrNull()
      throws ApplicationError
   {
      Player[] owners = getOwners();
      if (owners == null || owners.length != 1) return null;
      return owners[0];
   }
   
   
   public boolean hasPlanetWithOwner()
      throws ApplicationError
   {
      return getColonies() != null;
   }
   
   
   /**
    * Counts the owned planets here; mining colonies only when asked to.
    */
   public int getQtyColonies(boolean includeMiningColonies)
      throws ApplicationError
   {
      Planet[] colonies = getColonies();
      int qty = 0;
      for (int i = 0; colonies != null && i < colonies.length; i++)
         if (includeMiningColonies || !colonies[i].isMiningColony())
            qty++;
      return qty;
   }
   
   
   /**
    * Counts the player's planets here; mining colonies only when asked to.
    */
   public int getQtyColonies(Player player, boolean includeMiningColonies)
      throws ApplicationError
   {
      Planet[] colonies = getColonies(player);
      int qty = 0;
      for (int i = 0; colonies != null && i < colonies.length; i++)
         if (includeMiningColonies || !colonies[i].isMiningColony())
            qty++;
      return qty;
   }
   
   
   /**
    * Blockaded when an enemy blockades any colony here.
    */
   public boolean isBlockaded()
      throws ApplicationError
   {
      Planet[] colonies = getColonies();
      for (int i = 0; colonies != null && i < colonies.length; i++)
         if (colonies[i].isBlockaded())
            return true;
      return false;
   }
   
   
   public TradeRoute getTradeRoute(SolarSystem destination)
   {
      return MotEngine.instance.getTradeRoutes().getTradeRoute(this, destination);
   }
   
   
   /**
    * The planet with the fewest weapons among those the player does not own, or null.
    */
   public Planet getPlanetWithLowestDefenseNotOwnedBy(Player player)
      throws ApplicationError
   {
      Planet[] planetArray = getPlanets();
      Planet lowest = null;
      for (int i = 0; planetArray != null && i < planetArray.length; i++)
         if (!planetArray[i].isOwnedBy(player)
               && (lowest == null || planetArray[i].getQtyWeapons() < lowest.getQtyWeapons()))
            lowest = planetArray[i];
      return lowest;
   }
}
