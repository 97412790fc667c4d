package mot.engine.players.commanders;

import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.Settings;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.battles.Automaton;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.ExclusionZone;
import mot.engine.battles.ExclusionZoneList;
import mot.engine.battles.incumbants.IncumbentEdge;
import mot.engine.battles.incumbants.Incumbents;
import mot.engine.battles.incumbants.PerimeterAlarm;
import mot.engine.common.ServerImageObject;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstance;
import mot.engine.technology.WeaponInstanceDetonator;

/**
 * This representation of the Basic Commander.
 */
public class CommanderBasic extends Commander
{
   /** The distance below which a craft stops moving towards its target */
   private static final int MIN_DIST_TO_MOVE = 5;

   /** The smallest turn worth making towards a target. */
   private static final int MIN_TURN_TO_MAKE = 5;

   /** The min distance between the aim point and my closest craft before we fire a spacial distortion */
   private static final int MIN_DIST_TO_FIRE_SPACIAL_DISTORTION = 150;


   /** 
    * create commander with no owner.
    */
   public CommanderBasic()
   {
   }


   /** 
    * create commander for player.
    */
   public CommanderBasic(final Player owner)
   {
      super(owner);
   }


   /**
    * Method to assign task to a craft
    */
   @Override
   @SuppressWarnings("unused")
   public void assignTaskToCraft(final BattleCraft craft) throws ApplicationError
   {
      // engageNearestTarget returns true when no target was found, so a true value here means the
      // craft found nothing to fight.
      boolean commandIssued = false;

      // A failure while engaging is logged and swallowed, so the craft still gets a retreat or
      // end-turn order below.
      try
      {
         if (craft.getCraft().containsWeapons() || craft.hasFightersToLaunch())
            commandIssued = engageNearestTarget(craft);
      }
      catch (Exception e)
      {
         Logger.logError("Craft Command Failed", e);
      }
      // Stations never retreat, even when no target was found.
      if (craft.getCraft() != null && craft.getCraft().getHull().isStation())
         commandIssued = false;
      if (craft.getCraft() == null)
         commandIssued = false;

      Player owner = getOwner();

      Player craftOwner = craft.getOwner();
      if (commandIssued && owner == craftOwner)
         craft.retreat();
      else
         craft.endTurn();
   }


   /**
    * Engage the closest craft craft belonging to an enemy.
    * 
    * @return true if no target was found.
    */
   private boolean engageNearestTarget(final BattleCraft craft) throws ApplicationError
   {
      Player owner = getOwner();
      Battle battle = craft.getBattle();
      // Clears the previous exclusion zone so that a craft which finds no target ends with none
      // set.
      craft.setExclusionZone(null);
      craft.notifyStartCommand();
      BattleObject target = null;

      // crafts carrying troops target a reachable enemy craft with crew damage
      if (craft.hasTroopTransports())
      {
         // A troop target is kept only if it can be reached this turn, meaning the craft's speed
         // exceeds the distance to it.
         BattleCraft troopCarrier = battle.getClosestEnemyCraftWithCrewDamage(owner, craft.getLocation(), craft);
         if (troopCarrier != null && craft.getSpeed() > craft.getLocation().getDistanceTo(
               troopCarrier.getLocation()))
            target = troopCarrier;
      }

      ExclusionZoneList exclusionZones = battle.getExclusionZones(owner);

      boolean suicideFighter = craft.isSuicideFighter();
      boolean hasShieldBurst = craft.hasShieldBurst();

      /*
       * suicide fighters and shield bursters pick an enemy craft away from my own craft
       */
      if (suicideFighter || hasShieldBurst)
      {
         int range = WeaponInstanceDetonator.getExclusionZone(craft);
         target = battle.getMostPowerfulEnemyCraftAwayFromMyCraftInRange(owner, craft, true, range,
               exclusionZones);

         if (target == null)
         {
            target = battle.getClosestEnemyCraftAwayFromMyCraft(owner, craft, true, range, exclusionZones);
            if (target == null)
               target = battle.getClosestEnemyCraftAwayFromMyCraft(owner, craft, true, range, null);
         }
      }

      // Overload resolution picks wantToAttack(BattlePlanet) here, so a defended enemy planet, or
      // one with fighters to launch, becomes a candidate target.
      BattlePlanet planet = ((battle.getPlanet() != null && wantToAttack(battle.getPlanet())) ? battle
            .getPlanet() : null);

      /* Only look for a craft if a target has not been selected. */
      if (target == null)
      {
         // The closest enemy craft is preferred outside exclusion zones and otherwise taken
         // anywhere.
         target = battle.getClosestEnemyCraft(owner, craft, true, exclusionZones);
         if (target == null)
            target = battle.getClosestEnemyCraft(owner, craft, true, null);

         // if a planet is to be attacked, target it when it is closer than the enemy craft
         if (planet != null)
         {
            if (target == null)
            {
               target = planet;
            }
            else
            {
               // The planet wins only when it is strictly closer; on a tie the enemy craft is
               // kept.
               int craftToTargetDis = target.getLocation().getDistanceTo(craft.getLocation());
               int craftToPlanetDis = planet.getLocation().getDistanceTo(craft.getLocation());

               if (craftToPlanetDis < craftToTargetDis)
                  target = planet;
            }
         }
      }

      ExclusionZone zone = null;
      if (target != null)
      {
         // The zone is centred on the target with the blast radius, so other crafts of this player
         // can avoid the target area.
         if (suicideFighter)
         {
            int range = WeaponInstanceDetonator.getExclusionZone(craft);
            zone = new ExclusionZone(target.getLocation(), range);
         }
         else if (hasShieldBurst)
         {
            WeaponInstance weaponShieldBurst = craft.getWeaponShieldBurst();
            if (weaponShieldBurst != null)
            {
               int range = weaponShieldBurst.getRange();
               zone = new ExclusionZone(target.getLocation(), range);
            }
         }
      }

      craft.setExclusionZone(zone);

      /* If the commander has selected a target, attack it. */
      if (target != null)
      {
         approachUnlessBlocked(craft, target);

         // Whatever movement is left is discarded after the approach, so the craft cannot move
         // again after firing.
         craft.setMoveRemaining(0.0);

         if (craft.hasFightersToLaunch())
            craft.launchFighters();

         if (craft.inWeaponRange(target.getLocation()) && craft.hasWeaponsToFire())
            fireWeaponsAt(craft, target);

         // After a time warp has fired, the craft gets a second approach and a second volley.
         if (craft.hasFiredTimeWarpThisCommand())
         {
            approachUnlessBlocked(craft, target);
            craft.setMoveRemaining(0.0);

            fireWeaponsAt(craft, target);
         }

         craft.dischargeWeapons();

         // Returning false means a target was engaged.
         return false;
      }

      return true;
   }


   /**
    * Moves towards the target unless a visible perimeter alarm is in the way.
    */
   private void approachUnlessBlocked(final BattleCraft craft, final BattleObject target) throws ApplicationError
   {
      Battle battle = craft.getBattle();
      Location start = craft.getLocation();
      Location end = target.getLocation();
      Incumbents incumbants = battle.getIncumbents();
      // Only the first active incumbent on the straight path is checked, and movement is skipped
      // only when that incumbent is a perimeter alarm visible to this craft's owner.
      IncumbentEdge edge = (incumbants == null) ? null : incumbants.getFirstActiveEncumbent(craft, start, end);

      if (edge == null)
         moveTowardObject(craft, target);
      else if (!(edge.getIncumbant() instanceof PerimeterAlarm)
            || !((PerimeterAlarm) edge.getIncumbant()).isVisible(craft.getOwner()))
         moveTowardObject(craft, target);
   }


   /**
    * Takes in battle object and figures out what it is and then moves the craft to
    * it such that both models intersect.
    */
   private void moveTowardObject(final BattleCraft craft, final BattleObject target) throws ApplicationError
   {
      // if target is a craft move until both of the models intersect.
      if (target instanceof BattleCraft)
         moveToCraft(craft, (BattleCraft) target);

      // if target is a planet move until we are right on it.
      else if (target instanceof BattlePlanet)
         moveToPlanet(craft, (BattlePlanet) target);

      // if we don't know what it is, jump right to it.
      else
      {
         Location location = target.getLocation();
         craft.moveTo(new LocationAndDirection(location, craft.getLocation().getDirectionFor(location)));
      }
   }


   /**
    * Moves the craft up to the planet such that both models intersect.
    */
   @SuppressWarnings("unused")
   private void moveToPlanet(final BattleCraft craft, final BattlePlanet target) throws ApplicationError
   {
      boolean moved = true;
      double prevMoveRemaining = -1;
      double moveRemaining = craft.getMoveRemaining();
      // The loop stops when movement runs out, when moveTo reports no move, or when a step
      // consumes no movement, which prevents an endless loop. The first previous value of -1
      // guarantees at least one step when movement is positive.
      while (moveRemaining > 0 && moved && moveRemaining != prevMoveRemaining)
      {
         moved = craft.moveTo(target);
         prevMoveRemaining = moveRemaining;
         moveRemaining = craft.getMoveRemaining();
      }
   }


   /**
    * Moves the craft up to the target such that both models intersect.
    */
   private void moveToCraft(final BattleCraft craft, final BattleCraft target) throws ApplicationError
   {
      // allow all missile defense weapons to fire
      craft.fireMissileDefenceWeapons(null);

      boolean moved = true;
      double prevMoveRemaining = -1;
      double moveRemaining = craft.getMoveRemaining();

      // Movement is capped at four steps per call, and the loop also stops if the craft is
      // destroyed on the way.
      int moveTimes = 4;
      while (moveTimes > 0 && moveRemaining > 0 && moved && moveRemaining != prevMoveRemaining
            && !craft.isDestroyed())
      {
         int distance = craft.getLocation().getDistanceTo(target.getLocation());
         int dirTo = craft.getLocation().getDirectionFor(target.getLocation());
         int dirToMove = Location.getDirectionDeltaPos(craft.getDirection(), dirTo);

         // The turn-angle delta is compared against MIN_DIST_TO_MOVE and not MIN_TURN_TO_MAKE.
         // Both values are currently 5.
         if (distance < MIN_DIST_TO_MOVE && dirToMove < MIN_DIST_TO_MOVE)
         {
            return;
         }
         moved = craft.moveTo(target);
         prevMoveRemaining = moveRemaining;
         moveRemaining = craft.getMoveRemaining();
         moveTimes--;
      }

   }


   /**
    * Decide what to do with a planet.
    */
   @Override
   public void assignTaskToPlanet(final BattlePlanet planet) throws ApplicationError
   {
      Battle battle = planet.getBattle();

      planet.notifyStartCommand();
      // A planet only acts when some enemy craft exists; otherwise it neither launches fighters
      // nor discharges weapons.
      BattleCraft craft = battle.getClosestEnemyCraft(getOwner(), planet.getLocation(), true);
      if (craft == null)
         return;

      if (planet.hasFightersToLaunch())
         planet.launchFighters();

      if (planet.inWeaponRange(craft.getLocation()) && planet.hasWeaponsToFire())
         fireWeaponsAt(planet, craft);

      planet.dischargeWeapons();
   }


   /**
    * Fire my weapons at a target.
    */
   private void fireWeaponsAt(final BattleObject object, final BattleObject objectToAttack) throws ApplicationError
   {
      WeaponInstance[] weapons = object.getWeapons();
      int defaultCount = 1;
      if (weapons == null || weapons.length == 0)
         return;

      /* If a suicide fighter is close to enough to explode,
       * do so if possible */
      if (object instanceof BattleCraft && ((BattleCraft) object).isSuicideFighter())
      {
         int exclusionRange = WeaponInstanceDetonator.getExclusionZone(object);
         // The craft detonates only within half the exclusion range. For example, with a range of
         // 200 it must be closer than 100.
         if (object.getDistanceTo(objectToAttack.getLocation()) < exclusionRange / 2)
         {
            WeaponInstance weapon = object.getWeaponDroidMine();
            WeaponInstance detonator = object.getWeaponDetonator();

            if (weapon != null)
               object.fireWeapon(objectToAttack, weapon, weapon.getQty());

            // The detonator fires once even when no droid mine is carried.
            object.fireWeapon(objectToAttack, detonator, defaultCount);
            object.dischargeWeapons();
            return;
         }
      }

      String[] excluded = Settings.getInstance().getWeaponsToExcludeFromFireAll();

      for (int i = 0; i < weapons.length; i++)
      {
         Weapon weapon = weapons[i].getWeapon();

         // fire the spacial distortion near the target unless one of my craft is too close to it.
         if (weapon.isSpacialDistortion())
         {
            Location location = objectToAttack.getLocation();
            Location centerTarget = new Location(location);
            // The aim point is moved from the target's centre along the line toward the firing
            // object by half the target's width plus 35. For example, a target 100 wide gives an
            // offset of 85.
            int offset = objectToAttack.getWidth() / 2 + 25 + 10;
            centerTarget.shift(object.getLocation(), offset);

            Battle battle = object.getBattle();
            BattleCraft craft = battle.getMyClosestCraft(object.getOwner(), centerTarget, false, null);

            // With no friendly craft found, the distance stays at Integer.MAX_VALUE, so the
            // distortion always fires.
            int distance = Integer.MAX_VALUE;
            if (craft != null)
               distance = centerTarget.getDistanceTo(craft.getLocation());

            // A weapon that is not fired is discharged, so it is not retried later in this
            // command.
            if (distance > MIN_DIST_TO_FIRE_SPACIAL_DISTORTION)
               object.fireWeapon(centerTarget, weapons[i], weapons[i].getQty());
            else
               weapons[i].discharge();
         }

         // weapons that only target moving automatons fire at the closest enemy automaton.
         else if (weapon.onlyTargetsMovingAutomitons())
         {
            Battle battle = object.getBattle();
            Location center = object.getLocation();
            Automaton automiton = battle.getClosestEnemyAutomiton(getOwner(), center, true, true);

            if (automiton != null)
               object.fireWeapon(automiton, weapons[i], weapons[i].getQty());
            else
               weapons[i].discharge();
         }
         else if (excluded != null && Comp.in(weapon.getGroup(), excluded))
         {
            weapons[i].discharge();
         }

         else if (weapons[i].willHaveAnEffectOn(objectToAttack))
         {
            // The craft overload of fireWeapons is chosen when the target is a craft.
            if (objectToAttack instanceof BattleCraft)
               object.fireWeapons((BattleCraft) objectToAttack, weapons[i], weapons[i].getQty());
            else
               object.fireWeapons(objectToAttack, weapons[i], weapons[i].getQty());
         }
      }

      // After a time warp, leftover weapons are kept charged for the second volley in
      // engageNearestTarget and are not spent on other targets.
      if (!object.hasFiredTimeWarpThisCommand())
      {
         findAlternateTargetForUnFiredWeapons(object, objectToAttack);
         object.dischargeWeapons();
      }
   }


   /**
    * For certian weapon, if not fired, find something else to fire at
    */
   public static void findAlternateTargetForUnFiredWeapons(final BattleObject object,
         final ServerImageObject objectToAttack) throws ApplicationError
   {
      WeaponInstance[] weapons = object.getWeapons();

      if (weapons == null || weapons.length == 0)
         return;

      for (int i = 0; i < weapons.length; i++)
      {
         // Weapons already fired or discharged are skipped.
         if (!weapons[i].hasWeaponsToFire())
            continue;

         Weapon weapon = weapons[i].getWeapon();

         // these weapons fire at the closest enemy craft within their firing angle.
         if (weapon.isShieldDrain() || weapon.isImmobiliser() || weapon.isSleep() || weapon.isMindGroup()
               || weapon.isDamageBot() || weapon.isPlague() || weapon.isBio())
         {
            Battle battle = object.getBattle();
            BattleObject target = battle
                  .getClosestEnemyOperatingCraftWithinFiringAngleForWeapon(object.getController(), object,
                        weapons[i]);

            if (target != null)
            {
               object.fireWeapon(target, weapons[i], weapons[i].getQty());
            }
         }
      }
   }


   // -------------------------------------------------------------
   // XML methods
   // -------------------------------------------------------------

   @Override
   protected void writeContent(final XMLWriter writer) throws ApplicationError
   {
      super.writeContent(writer);
   }


   @Override
   protected String getElementName()
   {
      return "commander-basic";
   }


   /**
    * Do we want to attack a target?
    * 
    * @param target the target planet.
    * @return True if yes; false if no.
    */
   @Override
   public boolean wantToAttack(final Planet target) throws ApplicationError
   {
      //
      // Attack a planet owned by an enemy if it is defended.
      //
      if (target != null && target.getOwner() != null && target.getOwner().isEnemy(this.getOwner()))
      {
         if (target.isDefended())
            return true;
      }
      return false;
   }


   public boolean wantToAttack(final BattlePlanet planet) throws ApplicationError
   {
      //
      // Attack a planet owned by an enemy if it is defended or has fighters to launch.
      //
      if (planet != null && planet.getOwner() != null && planet.getOwner().isEnemy(this.getOwner()))
      {
         if (planet.getPlanet().isDefended() || planet.hasFightersToLaunch())
            return true;
      }
      return false;
   }


}
