/*
 * Implements a weapon that places a space distortion incumbent: a rectangle DISTORTION_WIDTH wide
 * and as tall as the weapon's damage value, centred on the aim point. Firing at an object turns it
 * into a point and delegates to the location overload. That overload checks a margin-expanded area
 * for occupiers, a nearby planet and existing incumbents. Only when every check passes is the
 * incumbent created and one shot discharged; either way a BattleWeaponFireEF with the location,
 * both failure messages and any distortion details is multicast to the battle's starting user
 * players.
 */
package mot.engine.technology;

import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.bean.SpaceDistortionDetails;
import mot.common.lang.L;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.battles.incumbants.Incumbents;
import mot.engine.common.ServerImageObject;
import mot.engine.event.BattleWeaponFireEF;
import mot.engine.players.Player;

public class WeaponInstanceSpacialDistortion extends WeaponInstance {
    /**
     * Fixed horizontal size of the distortion; its vertical size comes from the weapon's damage
     * value.
     */
    public static final int DISTORTION_WIDTH = 50;


    /**
     * Minimum distance between the aim point and the battle planet's location.
     */
    public static final int PLANET_CLEARANCE = 150;
    /**
     * Extra border around the distortion that is searched for occupiers.
     */
    public static final int EDGE_MARGIN = 10;

    public WeaponInstanceSpacialDistortion(Weapon weapon, int qty, WeaponBayDetails details) {
        super(weapon, qty, false, false, details);
    }

    @Override
    public void fire(BattleObject attacker, BattleObject target, int qtyWeaponsToUse) throws ApplicationError {
        stateUpdateNeeded = true;

        int narrowWidth = DISTORTION_WIDTH;
        int broadWidth = (int) getWeapon().getDamage();


        // The x coordinate is shifted by the target's getSpaceX before use; y is taken as is.
        int targetX = target.getLocation().getX() - target.getSpaceX();
        int targetY = target.getLocation().getY();

        Location distortionLocation = new Location(targetX, targetY);
        fire(attacker, distortionLocation, qtyWeaponsToUse);
    }


    @Override
    public void fire(BattleObject attacker, Location target, int qtyWeaponsToUse) throws ApplicationError {
        stateUpdateNeeded = true;

        int narrowWidth = DISTORTION_WIDTH;
        int broadWidth = (int) getWeapon().getDamage();

        // Example: aim point 200,300 and weapon damage 120 give a rectangle at 175,240 of 50 by
        // 120, and a probe Area built from 165, 230, 235 and 370.
        int x = target.getX();
        int y = target.getY();

        // Use to actually create the SpaceDistortion.
        Rectangle distortion = new Rectangle(x - narrowWidth / 2, y - broadWidth / 2, narrowWidth, broadWidth);

        // Used to probe the immediate area.
        Area expandedArea = new Area(x - narrowWidth / 2 - EDGE_MARGIN, y - broadWidth / 2 - EDGE_MARGIN,
                x + narrowWidth / 2 + EDGE_MARGIN, y + broadWidth / 2 + EDGE_MARGIN);

        Battle battle = attacker.getBattle();
        Incumbents incumbents = battle.getIncumbents();
        Player owner = attacker.getOwner();

        String failAreaSpaceMessage = L.failSpaceIncumbered;
        String failAreaColliderMessage = L.failSpaceIncumbered;

        // A non-null result counts as occupied; the planet distance is tested only when the battle
        // has a planet, since && binds tighter than ||.
        ServerImageObject[] areaObjects = battle.getAreaOccupiers(null, expandedArea);
        BattlePlanet planet = battle.getPlanet();


        // Probe the area for occupiers or a nearby planet.
        if (areaObjects != null || planet != null && planet.getLocation().getDistanceTo(target) < PLANET_CLEARANCE)
            failAreaSpaceMessage = L.failSpaceIncumbered;
        else
            failAreaSpaceMessage = null;

        // Now check for any pre-existing colliders.
        if (!incumbents.isEmpty(distortion))
            failAreaColliderMessage = L.failSpaceIncumbered;
        else
            failAreaColliderMessage = null;

        SpaceDistortionDetails spaceDistortionDetails = null;

        // Both checks must have cleared their message; the shot is discharged only on success, so
        // a blocked attempt discharges nothing.
        if (failAreaSpaceMessage == null && failAreaColliderMessage == null) {
            spaceDistortionDetails = IncumbentFactory.createSpacialDistortion(battle, owner, distortion).getSpaceDistortionDetails();

            if (Logger.isDebug())
                Logger.logDebug("SpacialDistortion.fire() " + attacker.getName() + " creates Incumbent at x=" + x + " y=" + y + " width=" + narrowWidth + " height=" + broadWidth);

            discharge(1);
        } else if (Logger.isDebug())
            Logger.logDebug("SpacialDistortion.fire() " + attacker.getName() + " fails at x=" + x + " y=" + y + " width=" + narrowWidth + " height=" + broadWidth);


        BattleWeaponFireEF event = new BattleWeaponFireEF(attacker, null, getWeapon(), 0, 0,
                failAreaSpaceMessage, failAreaColliderMessage, false,
                attacker.getCraftState(), null,
                null, null);

        event.setTargetLocation(new Location(x, y));
        // Null on failure, so receivers get details only for a distortion that was created.
        event.setData(spaceDistortionDetails);
      
        MotEngine.instance.multicast(event, attacker.getBattle().getStartingUserPlayers());
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return hasWeaponsToFire();
    }

}
