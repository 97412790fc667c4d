package mot.engine.crafts;

import mot.common.bean.Area;
import mot.common.bean.CraftGraphics;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.GameStrings;
import mot.common.leaders.GeneralLeader;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.Battles;
import mot.engine.battles.Bombardment;
import mot.engine.battles.CraftStateFactory;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.leaders.EngineGeneralLeader;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.generals.CraftTask;

/**
* Craft represents a Ship.
* Ships are made up of various components and are controlled by a Fleet if there is one.
* Craft may have a Navigator to control their movement.
*/
public class Craft extends CraftBase
{
   public static final double DEFAULT_BUILD_QUALITY = 1.0;  // Build Quality expressed as number around 1.0 (i.e. 1.2)

   /* --------------------- transient instance variables --------------------- */
   
   private transient CraftGraphics graphics;                // hull graphics
   private transient String image = null;                  // Custom craft image
   private transient Size imageSize = null;                 // Used for graphics scaling

   /* --------------------- persistent instance variables --------------------- */
   
   private FleetReference fleetReference;
   private Hull hull;                                       // ship hull tech
   private Computers computers;                             // computer tech
   private WeaponBays weaponBays;                           // weapon bays tech
   private Shields shields;                                 // shields tech
   private Scanners scanners;                               // scanner tech
   private Specials specials;                               // special tech
   
   private double damage;                                   // amount of damage to craft (expressed as a number of points)
   
   private double buildQuality;                             // generated build quality based on 1.00. (higher amount more powerful craft)
   private String designName;                                // name of design craft was based on

   /* ---------------------------- constructors ---------------------------- */

   /**
    * Construct a new Craft for Load.
    */
   public Craft ()
   {
   }
   
   /**
    * Construct a new Craft for use on server and clients.
    * 
    * @param player the player that owns the craft
    * @param originPlayer the player that the craft originated from
    * @param design the design for this craft
    * @param orbit the location in space the craft is located
    * @throws ApplicationError if a fatal error occurs
    */
   public Craft (Player player, Player originPlayer, CraftDesign design, Orbit orbit)
      throws ApplicationError
   {
      // The origin is set after construction, so the chained constructors run without an origin.
      this(player, design, orbit, DEFAULT_BUILD_QUALITY);
      setOrigin(originPlayer);
   }

   /**
    * Construct a new Craft for use on server and clients.
    * 
    * @param player the player that owns the craft
    * @param originPlayer the player that the craft originated from
    * @param design the design for this craft
    * @param orbit the location in space the craft is located
    * @param buildQuality Build Quality expressed as number around 1.0 (i.e. 1.2)
    * @throws ApplicationError if a fatal error occurs
    */
   public Craft (Player player, Player originPlayer, CraftDesign design, Orbit orbit, double buildQuality)
      throws ApplicationError
   {
      this(player, design, orbit, buildQuality);
      setOrigin(originPlayer);
   }
 
   /**
    * Construct a new Craft for use on server and clients.
    * @throws ApplicationError if a fatal error occurs
    */
   public Craft (Player player, CraftDesign design, Orbit orbit)
      throws ApplicationError
   {
      this(player, design, orbit, DEFAULT_BUILD_QUALITY);
   }
   
   /**
    * Construct a new Craft for use on server and clients.
    * @throws ApplicationError if a fatal error occurs
    */
   public Craft (Player player, CraftDesign design, Orbit orbit, double buildQuality)
      throws ApplicationError
   {
      this(generateName(design.getName()), player, design, orbit, buildQuality);
   }

   /**
    * Construct a new Craft for use on server and clients.
    * @param buildQuality Build Quality expressed as number around 1.0 (i.e. 1.2)
    *
    * @throws ApplicationError if a fatal error occurs
    */
   public Craft (String name, Player player, CraftDesign design, Orbit orbit, double buildQuality)
      throws ApplicationError
   {
      // Component technologies are copied from the design, so later edits to the design do not
      // alter this craft. Absent components stay null.
      super(name, player, design.getEngineTech(), orbit);
      this.hull = design.getHullTech();
      
      if (design.getComputers() != null)
         this.computers = new Computers(design.getComputers());
        
      if (design.getWeaponBays() != null)
         this.weaponBays = new WeaponBays(design.getWeaponBays());
      
      if (design.getShields() != null)
         this.shields = new Shields(design.getShields());
      
      if (design.getScanners() != null)
         this.scanners = new Scanners(design.getScanners());
      
      if (design.getSpecials() != null)
         this.specials = new Specials(design.getSpecials());
      
      this.buildQuality = buildQuality;
      this.designName = design.getName();
   }

   /*---------------------------- accessor methods ---------------------------*/

   /** @return reference the fleet this craft belongs to, NULL if not in a fleet */
   public FleetReference getFleetReference ()
   {
      return fleetReference;
   }

   /*---------------------------- accessor methods ---------------------------*/

   /** @return fleet this craft belongs to, NULL if not in a fleet */
   public Fleet getFleet ()
      throws ApplicationError
   {
      if (fleetReference == null)
         return null;
      else
         return fleetReference.getFleet();
   }

   @Override
   public double getSpeedBonus()
      throws ApplicationError
   {
      // The origin and owner bonuses are additive around 1, and the specials bonus multiplies the
      // result. For example, origin 0.1 and owner 0.2 give 1.3, and a 0.5 specials bonus makes it
      // 1.95.
      double bonus = 1
                     + getOrigin().getOriginSpeedBonus()
                     + getOwner().getOwnerSpeedBonus();

      if (specials != null && specials.getSpeedBonusAsDouble() != null)
         return (1 + specials.getSpeedBonusAsDouble()) * bonus;
      else
         return bonus;
   }

   @Override
   public String getSpeedBonusDescription ()
      throws ApplicationError
   {
      // This description lists leader and resource bonuses, which getSpeedBonus does not read
      // directly.
      double originSpeedBonus = getOrigin().getOriginSpeedBonus();

      double leaderSpeedBonus = 0;

      EngineGeneralLeader generalLeader = getOwner().getGeneralLeader();

      if (generalLeader != null && generalLeader.hasSpeedBonus())
         leaderSpeedBonus = generalLeader.getSpeedBonus();

      double resourceSpeedBonus = getOwner().getResourceCache().getSpeedBonus();

      double specialSpeedBonus = 0;

      if (specials != null && specials.getSpeedBonusAsDouble() != null)
         specialSpeedBonus = specials.getSpeedBonusAsDouble();

      return " + " + GameStrings.specialBonusLabel + " " + Formatter.percentLabelNoSign(specialSpeedBonus)
             + " + " + GameStrings.playerBonusLabel + " " + Formatter.percentLabelNoSign(originSpeedBonus)
             + " + " + GameStrings.resourceBonusLabel + " " + Formatter.percentLabelNoSign(resourceSpeedBonus)
             + " + " + GameStrings.leaderBonusLabel + " " + Formatter.percentLabelNoSign(leaderSpeedBonus);
   }

   /**
    * @return hull
    */
   public Hull getHull ()
   {
      return hull;
   }

  /**
   * @return computers
   */
  public Computers getComputers()
  {
      return computers;
  }
  
  /**
   * @return weapon bays
   */
  public WeaponBays getWeaponBays()
  {
      return weaponBays;
  }
  
  /**
   * @return shields
   */
  public Shields getShields()
  {
      return shields;
  }
  
  /**
   * @return scanners
   */
  public Scanners getScanners()
  {
      return scanners;
  }
  
  /**
   * @return specials
   */
  public Specials getSpecials()
  {
      return specials;
  }
  
  public WeaponBaysDesign getWeaponBaysDesign ()
  {
     if (weaponBays == null)
        return null;
     else
        return weaponBays.getWeaponBaysDesign();
  }

  /*------------------------------ setter methods --------------------------------*/

  public void setFleetReference(FleetReference fleetReference)
  {
     this.fleetReference = fleetReference;
  }

  public void setHull (Hull hull)
  {
     this.hull = hull;
  } 
    
  public void setComputers (Computers computers)
  {
     this.computers = computers;
  }

  public void setWeaponBays (WeaponBays weaponBays)
  {
     this.weaponBays = weaponBays;
  }

  public void setShields (Shields shields)
  {
     this.shields = shields;
  }

  public void setScanners (Scanners scanners)
  {
     this.scanners = scanners;
  }

  public void setSpecials (Specials specials)
  {
     this.specials = specials;
  }
  
  /**
   * Set the image that the craft sprite should use
   */
  public void setImage(String image) {
      this.image = image;
  }

  /*------------------------------ accessor methods --------------------------------*/

   @Override
   public Location getLocation ()
      throws ApplicationError
   {
      // A craft in a fleet takes its location, orbit, navigator and task from the fleet rather
      // than from its own fields.
      if (fleetReference != null)
         return fleetReference.getFleet().getLocation();
      else
         return super.getLocation();
   }
   
   @Override
   public Orbit getOrbit ()
      throws ApplicationError
   {
      if (fleetReference != null)
         return fleetReference.getFleet().getOrbit();
      else
         return super.getOrbit();
   }

   @Override
   public Navigator getNavigator ()
      throws ApplicationError
   {
      if (fleetReference != null)
         return fleetReference.getFleet().getNavigator();
      else
         return super.getNavigator();
   }
   
   @Override
   public CraftTask getTask ()
      throws ApplicationError
   {
      if (fleetReference != null)
         return fleetReference.getFleet().getTask();
      else
         return super.getTask();
   }

   @Override
   public MoveableOwnedObjectReference createNewReference ()
   {
      return new CraftReference(this);
   }

   /**
    * Indicates whether this craft can colonise some planet.
    */
   public boolean canColonise ()
   {
      Specials specials = getSpecials();

      if (specials == null) return false;

      Double canColoniseRating = specials.getCanColoniseRating();

      // Any non-null colonise rating counts here, whatever its value.
      return canColoniseRating != null;
   }

   /**
    * Indicates whether this craft can colonise the planet provided.
    */
   public boolean canColonise (Planet planet)
   {
      Specials specials = getSpecials();

      if (specials == null) return false;

      Double canColoniseRating = specials.getCanColoniseRating();

      if (canColoniseRating == null) return false;

      double canColoniseRatingDouble = canColoniseRating.doubleValue();

      // A planet qualifies only if its teraforming is at least the colonise rating.
      return planet.getTeraforming() >= canColoniseRatingDouble;
   }

   /**
    * Indicates whether this craft can invade a planet.
    */
   public boolean canInvade ()
      throws ApplicationError
   {
      WeaponBays weaponBays = getWeaponBays();

      if (weaponBays == null)
         return false;
      else
         return weaponBays.containsGroup("TroopTransport");
   }

   /**
    * Indicates whether this craft has damage bots.
    */
   public boolean hasDamageBots ()
      throws ApplicationError
   {
      WeaponBays weaponBays = getWeaponBays();

      if (weaponBays == null)
         return false;
      else
         return weaponBays.containsGroup("DamageBot");
   }

   /**
    * @return true if craft contains Marines.
    */
   public boolean containsMarines ()
   {
      Specials specials = getSpecials();

      if (specials == null) 
         return false;
      else
         return specials.getQtyBerths() != null && specials.getQtyBerths().intValue() > 0;
   }

   /**
    * @return true if this craft has any weapons.
    */
   public boolean containsWeapons ()
   {
      WeaponBays weaponBays = getWeaponBays();

      if (weaponBays == null)
         return false;
      else
         return weaponBays.getQtyWeapons() > 0;
   }

   /**
    * @return true if this craft has a given weapon.
    */
   public boolean containsWeapon (Weapon weapon)
      throws ApplicationError
   {
      WeaponBays weaponBays = getWeaponBays();

      if (weaponBays == null)
         return false;
      else
         return weaponBays.contains(weapon);
   }


   /**
    * @return true if the craft contains a weapon group somewhere in weaponBays.
    */
   public boolean containsWeaponGroup (String groupName)
      throws ApplicationError
   {
      WeaponBays weaponBays = getWeaponBays();

      if (weaponBays == null)
         return false;
      else
         return weaponBays.containsGroup(groupName);
   }



   /**
    * Indicates that this craft contains fighters.
    */
   public boolean containsFighters ()
   {
      Specials specials = getSpecials();

      if (specials == null)
         return false;
      else
         return specials.getQtyFighters() != null;
   }
   
   /**
    * Indicates that this craft is military.
    */
   @Override
   public boolean isMilitary ()
      throws ApplicationError
   {
      return containsWeapons();
   }

   /**
    * @return the best planet in a solar system that this craft can colonise.
    */
   public Planet getBestPlanetCanColonise ()
      throws ApplicationError
   {
      StellarObject orbitStellarObject = getOrbitStellarObject();

      // A result is possible only while orbiting a solar system.
      if (orbitStellarObject == null || orbitStellarObject instanceof SolarSystem == false)
         return null;
      
      Planet[] planets = ((SolarSystem) orbitStellarObject).getPlanets();
      
      // Only unowned planets with a quality score above 0 qualify. Ties keep the first planet
      // found.
      Planet best = null;
      int bestScore = 0;
      
      for (int i=0; i<planets.length; i++)
      {
         SolarSystem solarSystem = planets[i].getSolarSystem();
         
         if (canColonise(planets[i]) == false || canMoveTo(solarSystem) == false)
            continue;
         
         // Systems owned by another player are skipped. Unowned systems and the player's own
         // systems are allowed.
         if (solarSystem.hasOwner() && solarSystem.isOwnedBy(getOwner()) == false)
            continue;
         
         int score = planets[i].getQualityScore();
         if (score > bestScore && planets[i].getOwner() == null)
         {
            bestScore = score;
            best = planets[i];  
         }
      }
      
      return best;
   }
   
   /**
    * @return true if this craft is visible to the given player.
    */
   public boolean isVisible (Player player)
      throws ApplicationError
   {
      // A fleet member's visibility is the fleet's visibility.
      if (fleetReference != null)
         return fleetReference.getFleet().isVisible(player);
      else
         return _isVisible(player);
   }

   /**
    * @return true if this craft is visible to the given player.
    */
   public boolean _isVisible (Player player)
      throws ApplicationError
   {
      if (player == getOwner() || getVisibility(player) > 0)
         return true;
      
      Orbit orbit = getOrbit();
      // Without scanner visibility, the craft is still seen by the owner of its orbit object, or
      // by a player with MOOs at that object.
      return orbit != null && orbit.isOwnedBy(player) || orbit != null && player.getQtyMoosAt(orbit.getStellarObject()) > 0;
      
   }
   
   /**
    * Returns a number which can be compared to the visibility capability
    * of an enemy player's scanners.  Higher numbers means more visible.
    */
   @Override
   public int getVisibility (Player player)
      throws ApplicationError
   {
      // Player scanning strength at craft location - cloak rating
      
      if (player == null)
         return 100;
      else
         return player.getScannerStrengthAt(getLocation()) - getCloak();
   }
   
   public int getCloak ()
      throws ApplicationError
   {
      // Cloak adds the origin, owner and shields cloak levels. A null player in getVisibility
      // gives 100 regardless of cloak.
      int cloak = getOrigin().getOriginCloakLevel()
                  + getOwner().getOwnerCloakLevel();
      if (shields != null)
         cloak += shields.getCloakLevel();

      return cloak;
   }

   public String getCloakDescription ()
      throws ApplicationError
   {
      int shieldsCloakLevel = 0;

      if (shields != null)
         shieldsCloakLevel = shields.getCloakLevel();

      int originCloakLevel = getOrigin().getOriginCloakLevel();

      int leaderCloakBonus = 0;

      EngineGeneralLeader generalLeader = getOwner().getGeneralLeader();

      if (generalLeader != null && generalLeader.hasCloakLevel())
         leaderCloakBonus = generalLeader.getCloakLevel();

      int resourceCloakBonus = getOwner().getResourceCache().getCloakBonus();

      return GameStrings.cloakLabel + " = " + GameStrings.shieldsLabel +  " " + shieldsCloakLevel
             + " + " + GameStrings.playerBonusLabel + " " + originCloakLevel
             + " + " + GameStrings.resourceBonusLabel + " " + resourceCloakBonus
             + " + " + GameStrings.leaderBonusLabel + " " + leaderCloakBonus;
   }
   
   /**
    * @return cost to maintain the craft.
    */
   public int getMaintenanceCost ()
   {
      if (getHull() != null && getHull().getMaintenanceCost() != null)
         return getHull().getMaintenanceCost().intValue();

      return 0;
   }

   /**
    * Get the estimated cost to build this craft.
    * @return the cost to build this craft.
    */
   public int getValue ()
   {
      // hull is dereferenced here before the hull null check further down, so this method needs a
      // hull.
      double costToBuildFactor = hull.getCostToBuildFactor();

      // summed component cost is divided by this factor
      final double buildQualityFactor = 1.45;
      
      // The component costs are summed as doubles, truncated to long and then divided by 1.45. For
      // example, a sum of 1450.7 becomes 1450, and 1450 / 1.45 gives 1000. An absent component
      // adds 0.
      return (int)((long)(
         (getEngine() != null ? getEngine().getCostToBuild(costToBuildFactor) : 0)
         + (computers != null ? computers.getCostToBuild(costToBuildFactor) : 0)
         + (weaponBays != null ? weaponBays.getCostToBuild(costToBuildFactor) : 0)
         + (shields != null ? shields.getCostToBuild(costToBuildFactor) : 0)
         + (scanners != null ? scanners.getCostToBuild(costToBuildFactor) : 0)
         + (specials != null ? specials.getCostToBuild(costToBuildFactor) : 0)
         + (hull != null ? hull.getCostToBuild(costToBuildFactor) : 0)
      ) / buildQualityFactor);
   }

   
  /**
   * @return the area that the craft is searched for on
   */
  public Area getArea()
  throws ApplicationError
  {
    // The area spans from the location to the location plus the hull graphics size.
    Size size = getCraftGraphics().getSize();
    Location location = getLocation();
    
    int startY = location.getY();
    int startX = location.getX();
    
    int endY = startY + size.getY();
    int endX = startX + size.getX();
    
    return new Area(startX, startY, endX, endY);
  }   
   
   
   /**
    * @return the scanner strength of this craft
    */
   public int getScanStrength ()
   {
      return getScanStrength(0);
   }
   
   /**
    * @return the scanner strength of this craft
    */
   public int getScanStrength (int distance)
   {
      if  (this.scanners == null)
         return 0;
      else
         return scanners.getStrength(distance);
   }
   
   /**
    * @return the scanner strength of this craft at a location
    */
   public int getScannerStrengthAt (Location location)
   throws ApplicationError
   {
      int distance = getLocation().getDistanceTo(location);
      int result = getScanStrength(distance);
      
      // Strength at a distance may come back negative and is clamped to 0.
      if (result < 0)
         result = 0;
      
      return result;
   }

   /*---------------------------- command methods -------------------------------*/

   /** 
    * Command craft to colonise some planet.
    * Moves to the planet first if it is in another system.
    */
   public void colonise (Planet planet) 
      throws ApplicationError
   {
      if (Logger.isDebug())
         Logger.logDebug("Craft.colonise() craft " + getName() + " commanded to colonise " + planet.getName());
      
      // A planet in another system triggers a move instead of colonising. Colonisation needs a
      // later call once the craft has arrived.
      if (planet.getSolarSystem() != getOrbitStellarObject())
         moveTo(planet.getOrbit());
      else
         planet.colonise(this);
   }

   /*---------------------------- event methods ---------------------------------*/

   /**
    * Called to change ownership.
    */
   @Override
   public void changeOwner (Player player)
      throws ApplicationError
   {
      // The craft leaves its fleet before the owner changes. An emptied fleet is destroyed so that
      // no craft-less fleet stays with the old owner.
      Fleet fleet = getFleet();
      if (fleet != null)
      {
         fleet.remove(this);
         if (fleet.getQtyCrafts() == 0)
            fleet.destroy();
      }
      
      // Queued battles are keyed on the old owner, so the craft is pulled from them before
      // super.changeOwner runs.
      if (Battles.contains(this))
         MotEngine.instance.getBattlesNotNull().removeCraftFromQueuedBattles(this);
      
      super.changeOwner(player);
   }
   
   /**
    * Called by attacker to take over.
    */
   public void surrender (Player player)
      throws ApplicationError
   {
      changeOwner(player); 
   }

   @Override
   public void arrivedAt (Orbit orbit)
      throws ApplicationError
   {
      arrivedAt(orbit, true);
   }
   
   public void arrivedAt (Orbit orbit, boolean updateOrders)
      throws ApplicationError
   {
      if (Logger.isDebug())
         Logger.logDebug("Craft.arrivedAt() " + getName() + " now at " + orbit.getDescription());
      
      super.arrivedAt(orbit);
      
      if (updateOrders)
         getOwner().setNextCraftOrders(this);
   }
   
   @Override
   public void bombard (Planet planet)
      throws ApplicationError
   {
      Orbit orbit = getOrbit();
      
      if (orbit == null)
         moveTo(planet.getOrbit());
      else
      {
         StellarObject stellarObject = orbit.getStellarObject();
         // The craft moves first if it is not at the planet's stellar object. It bombards only
         // owned planets, and is marked as moved either way.
         if (stellarObject == null || stellarObject != planet.getStellarObject())
            moveTo(planet.getOrbit());
         else if (planet.getOwner() != null)
            new Bombardment(planet, this).run();
      }

      setHasMoved(true);
   }
   
  /**
   * @return number of points to repair per turn
   */
  public int getDamageRepairPerTurn()
  {
    // Integer division, so for example a hull max of 95 repairs 9 per turn. Based on the hull
    // alone, without the bonuses in getMaxDamage.
    return getHull().getMaxDamage() / 10;
  }
   
   /**
    * Called every turn to repair damage and move the craft if it is not in a fleet.
    */
   public void endTurn ()
      throws ValidationError, ApplicationError
   {
      // Repair happens only while damaged. The base repair is a tenth of the hull's max damage,
      // tripled in total when the craft orbits an owned object that has no enemy craft. For
      // example, with a max damage of 200 and damage of 50, the craft repairs 20, then 40 more,
      // and damage is clamped from -10 to 0.
      if (damage > 0)
      {
         damage -= getDamageRepairPerTurn();
         
         Orbit orbit = getOrbit();
         
         if (orbit != null && orbit.getStellarObject() != null)
         {
            Player owner = getOwner();
            if (orbit.getStellarObject().isOwnedBy(owner) && owner.getQtyEnemyCraftAt(orbit.getStellarObject()) == 0)
            {
               // extra repair if in orbit of an owned object with no enemy craft
               damage -= (getDamageRepairPerTurn() * 2);
            }
         }
         
         if (damage < 0)
            damage = 0;
      }
      
      // we don't update a craft if it is in a fleet, the fleet is updated instead
      if (getFleet() != null)
         return;
      
      if (Logger.isDebug())
      	Logger.logDebug("Craft.endTurn() name="+getName());
      // A craft with neither a navigator nor an orbit is re-anchored. If no stellar object lies at
      // its location, it goes to the owner's home planet. Otherwise it orbits the object found
      // there. A null location also reaches the else branch.
      if (getNavigator() == null && getOrbit() == null) {
      	Location location = getLocation();
      	if ((location != null) && MotEngine.getInstance().getStellarObjects().getStellarObjectAt(location) == null) {
      		if (getOrbit() == null) {
      			setOrbit(new Orbit(getOwner().getHomePlanet()));
      		}
      	}
      	else {
      		setOrbit(new Orbit(MotEngine.getInstance().getStellarObjects().getStellarObjectAt(location)));
      	}
      }
      
      if (getNavigator() != null)
         getNavigator().move();
      
      setHasMoved(false);        
   }

   /*---------------------------- other methods ---------------------------------*/

   /**
    * Set's damage amount currently inflicted on craft.
    */
   public void setDamage (double damage)
   {
      this.damage = damage;
   }
   
   /**
    * Add's some damage amount currently inflicted on craft.
    */
   public void addDamage (double damage)
   {
      // Negative amounts act as repair. The total is clamped at zero but has no upper limit.
      this.damage += damage;
   
      if (this.damage <= 0)
         this.damage = 0;
   }
   
   /**
    * @return damage amount currently inflicted on craft.
    */
   public double getDamage ()
   {
      return damage;
   }

   /**
    * @return damage amount currently inflicted on craft as a percentage.
    */
   public double getDamageAsPercent ()
      throws ApplicationError
   {
      int hullMaxDamage = getMaxDamage();
      
      // This is a fraction, not 0-100. For example, 30 damage out of 120 gives 0.25. The max
      // damage is not checked for zero before dividing.
      return damage / hullMaxDamage;
   
   }

   /**
    * @return max damage that hull can withstand (from tech)
    */
   public int getMaxDamage ()
      throws ApplicationError
   {
      // The specials bonus always multiplies. The origin and owner bonus applies only when their
      // sum is positive, so a negative bonus never shrinks the hull. For example, 100 with a 0.2
      // specials bonus gives 120, and an owner bonus of 1.1 makes it 132. Each step truncates to
      // int.
      int hullMaxDamage = hull.getMaxDamage();

      if (specials != null)
         hullMaxDamage = (int)(hullMaxDamage * (1 + specials.getMaxDamageBonus()));

      double ownerBonus = 1 + getOrigin().getOriginMaxDamageBonus() + getOwner().getOwnerMaxDamageBonus();
      
      
      if (ownerBonus > 1)
         hullMaxDamage = (int)(hullMaxDamage * ownerBonus);

      return hullMaxDamage;
   }

   public String getMaxDamageDescription ()
      throws ApplicationError
   {
      int hullMaxDamage = hull.getMaxDamage();

      double specialsMaxDamageBonus = 0;

      if (specials != null)
         specialsMaxDamageBonus = specials.getMaxDamageBonus();

      double originMaxDamageBonus = getOrigin().getOriginMaxDamageBonus();

      double resourceMaxDamageBonus = getOwner().getResourceCache().getMaxDamageBonus();

      double leaderBonus = 0;

      GeneralLeader generalLeader = getOwner().getGeneralLeader();
      if (generalLeader != null && generalLeader.hasMaxDamageBonus())
         leaderBonus = generalLeader.getMaxDamageBonus();

      return GameStrings.maxDamageLabel + " = " + hullMaxDamage
             + " + " + GameStrings.specialBonusLabel + " " + Formatter.percentLabelNoSign(specialsMaxDamageBonus)
             + " + " + GameStrings.playerBonusLabel + " " + Formatter.percentLabelNoSign(originMaxDamageBonus)
             + " + " + GameStrings.resourceBonusLabel + " " + Formatter.percentLabelNoSign(resourceMaxDamageBonus)
             + " + " + GameStrings.leaderBonusLabel + " " + Formatter.percentLabelNoSign(leaderBonus);
   }
   
   /**
    * @return true if max damage that hull can withstand has been expended.
    */
   public boolean isDestroyed ()
      throws ApplicationError
   {
      // A craft is destroyed only when damage strictly exceeds the max. Damage equal to the max
      // still survives.
      return damage > getMaxDamage();
   }

   /**
    * Removes some damage from the craft, never going below zero.
    */
   public void repair (double repairAmount)
   {
      damage -= repairAmount;
      if (damage < 0)
         damage = 0;
   }
   
   /**
    * Inflict some damage on craft.
    * If craft is destroyed this method calls BattleCraft.destroy() when a battle craft
    * is given, otherwise Craft.destroy().
    */
   public void damage (double damageAmount, Player opponent, BattleCraft battleCraft, CraftStateFactory craftStateFactory, LinkedEventFactoryBase eventGenerator)
      throws ApplicationError
   {
      // Damage is not clamped here. Destruction is delegated to the battle craft when one is
      // given, so battle state stays consistent.
      this.damage += damageAmount;

      if (isDestroyed())
      {
         if (battleCraft != null)
            battleCraft.destroy(opponent, craftStateFactory, eventGenerator);
         else
            destroy();
      }
   }

   /**
    * Called if craft is destroyed.
    * If craft is in a fleet, remove from fleet.
    * If there are no crafts left in fleet, remove fleet from player.
    */
   @Override
   public void destroy ()
      throws ApplicationError
   {
      if (Logger.isDebug())
         Logger.logDebug("Craft.destroy() destroy craft " + getName());
      
      // The fleet is removed from the owner only when its craft list is null or empty after this
      // craft leaves.
      if (fleetReference != null)
      {
         Fleet fleet = fleetReference.getFleet();
         fleet.remove(this);
         
         Craft[] crafts = fleet.getCrafts();
         
         if (crafts == null || crafts.length == 0)
            getOwner().removeFleet(fleet);
      }
      
      // Damage is forced above the max, so isDestroyed() reports true afterwards even when
      // destroy() was called directly.
      int hullMaxDamage = getMaxDamage();

      if (damage <= hullMaxDamage)
      {
         damage = hullMaxDamage + 1;
      }

      Player owner = getOwner();

      // The craft is removed from the engine and owner lists before the blockade cache is flushed,
      // so the cache is rebuilt without this craft.
      MotEngine.instance.getCrafts().remove(this);
      owner._remove(this); 

      MotEngine.instance.getPlanets().flushBlockadeCache();

      // ensure the craft is removed from any battle it is in
      Battle battle = getBattle();

      if (battle != null)
      {
         // Removing the craft can leave one side empty. The battle is then ended immediately
         // instead of waiting for the next turn.
         battle.remove(battle.getCraft(getName()));

         // battle can end here so we have to end the battle immediately
         if (battle.hasEnded())
            MotEngine.instance.getBattles()._end(battle);
      }
   }   
   
   /**
    * Returns information about the hull to be used when drawing the craft.
    * Note that the graphics are cached per craft.
    */
   public CraftGraphics getCraftGraphics ()
   throws ApplicationError
   {
      Player owner = getOwner();

      // Graphics are looked up once by owner name and hull name, then cached. They are not
      // refreshed after changeOwner or setHull.
      if (graphics == null)
         graphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(owner.getName(), hull.getName());

      if (graphics == null)
         throw new ApplicationError("Craft.getCraftGraphics() No graphics defined for " + "player=" + owner.getName() + " Hull=" + hull.getName());

      return graphics;
   }

   /**
    * Used to scale the craft images
    */
   @Override
   public Size getImageSize() 
      throws ApplicationError
   {
      // The first size read is cached, so later graphics changes do not rescale the image.
      if (imageSize != null) return imageSize;
      
      imageSize = getCraftGraphics().getSize();
      return imageSize;
   }

   /**
    * Called to upgrade Craft with a better engine.
    */
   public void upgradeEngine (Engine engineTech) 
      throws ApplicationError, ValidationError
   {
      /* IF warp speed > current engine OR maximum travel dist > current engine then try ELSE quietly ignore */
      
      Engine engine = getEngine();
      
      // An upgrade is charged only for a faster warp speed, or for an equal warp speed with a
      // longer max travel distance. Any other engine is ignored without an error.
      if (engine.getWarpSpeed() < engineTech.getWarpSpeed()) 
      {
         chargeEngineUpgrade(engineTech);
      }
      else if (engine.getWarpSpeed() == engineTech.getWarpSpeed() && engine.getMaxTravelDistance() < engineTech.getMaxTravelDistance()) 
      {
         chargeEngineUpgrade(engineTech);
      }
   }

   private void chargeEngineUpgrade (Engine engineTech)
      throws ApplicationError, ValidationError
   {
      // The upgrade costs 1.5 times the tech's upgrade cost, truncated. The craft is left
      // unchanged if funds are short.
      int cost = (int)( getEngine().getCostToUpgradeTo(engineTech) * 1.5);
      if (cost > getOwner().getFunds())
         throw new ValidationError("You have insuffecient - Not all engines have been upgraded");
      
      getOwner().addFunds(-cost);
      setEngine(engineTech);
      
      Fleet fleet = getFleet();
      // The fleet engine is recomputed after the change, since a fleet moves at the pace of its
      // members' engines.
      if (fleet != null)
         fleet.setEngine(fleet.getFleetEngine());
   }

   /** 
    * Returns a count of the number of weapons in this craft with a given group.
    *
    * @param groupName group of Weapon
    */
   @Override
   public int getQuantityWeaponsWithGroup (String groupName)
   {
      WeaponBays weaponBays = getWeaponBays();

      if (weaponBays != null)
      {
         Weapons weapons = weaponBays.getAllWeaponsAsList();

         if (weapons != null)
            return weapons.getQuantityWithGroup(groupName);
      }

      return 0;
   }

   /*---------------------------- other methods ---------------------------------*/

   /**
    * Convert to XML.
    */
   @Override
   protected void writeContent (XMLWriter xml) throws ApplicationError
   {
      super.writeContent(xml);
      
      // Damage, build quality and design name are always written. Components are written only when
      // present.
      xml.addElement("damage", "" + damage);
      xml.addElement("build-quality", "" + buildQuality);
      xml.addElement("design-name", designName);

      if (fleetReference != null)
         fleetReference.toXML(xml);

      if (hull != null)
         xml.addElement("hull", hull.getName());

      if (computers != null)
      {
         computers.referenceToXML(xml);
      }
      
      if (weaponBays != null)
         weaponBays.toXML(xml);

      if (shields != null)
         shields.referenceToXML(xml);

      if (scanners != null)
         scanners.referenceToXML(xml);

      if (specials != null)
         specials.referenceToXML(xml);
   }

   @Override
   protected String getElementName ()
   {
      return "craft";
   }
   
   public void setHull (String name) throws ApplicationError {
      hull = Technologies.getHulls().getHull(name);
   }

   public double getBuildQuality ()
   {
      return buildQuality;
   }

   public void setBuildQuality (double buildQuality)
   {
      this.buildQuality = buildQuality;
   }

   /**
    * The common WeaponBays is wrapped into the engine's WeaponBays type.
    */
   public void setWeaponBays (mot.common.technology.WeaponBays weaponBays)
   throws ApplicationError
   {
      this.weaponBays = new WeaponBays(weaponBays);    
   }

   /**
    * @return the name of the design craft was based on
    */
   public String getDesignName ()
   {
      // Derives the design name from the craft name by stripping trailing digits. For example,
      // "Scout12" gives "Scout" and "Scout" stays "Scout". An all-digit name such as "123" falls
      // through the loop, because index 0 is never checked, and keeps the whole name. The result
      // is cached in designName, so this runs at most once while designName stays non-null.
      if (designName == null)
      {
         String craftName = getName();
         
         // The loop stops at i > 0, so the first character is never tested. A name whose only
         // non-digit is its first character, such as "A12", ends up keeping the whole name "A12".
         for (int i=craftName.length() - 1; i > 0 && designName == null; i--)
         {
            if (Character.isDigit(craftName.charAt(i)) == false)
            {
               if (i == craftName.length() - 1)
                  designName = craftName;
               else
                  designName = craftName.substring(0, i + 1);
            }
         }
         
         if (designName == null)
            designName = craftName;
      }
      
      return designName;
   }

   /**
    * Set the designName.
    *
    * @param designName The designName to set
    */
   public void setDesignName (String designName)
   {
      this.designName = designName;
   }
}
