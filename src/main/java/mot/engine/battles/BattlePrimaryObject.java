package mot.engine.battles;

import mot.common.designs.CraftDesign;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.Specials;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.CraftFactory;
import mot.engine.event.BattleCraftNewEF;
import mot.engine.players.Player;

/**
 * Base for battle objects that take orders and may carry specials. It reports a command module
 * when the specials contain the "CommandCenter" group and launches fighters at most once per
 * object. launchFighters checks the fighter count, the one-shot flag and the owner's fighter
 * design. For planets it doubles the count and may add suicide fighters. It then builds and places
 * each craft, sets the flag and multicasts a BattleCraftNewEF for every fighter to the battle's
 * starting user players.
 */
public abstract class BattlePrimaryObject extends BattleObject
{
    /**
     * One-shot launch flag. launchFighters sets it after a launch; setLaunchedFighters can set or
     * clear it from outside.
     */
    private boolean launchedFighters = false;

    public BattlePrimaryObject(Battle battle)
    {
        super(battle);
    }

    @Override
    public abstract Specials getSpecials();

    public abstract void getNextOrders() throws ApplicationError;

    public abstract boolean controlIsAutomated() throws ApplicationError;

    public boolean hasCommandModule()
    {
        Specials specials = getSpecials();
        if (null == specials)
        {
            return false;
        }

        return specials.containsGroup("CommandCenter");
    }

    // fighter methods

    /**
     * Answers true if we have fighters AND haven't launched them yet
     */
    public boolean hasFightersToLaunch() {
        Specials specials = getSpecials();
        if (null == specials) {
            return false;
        }

        // The fighter count is checked for null before it is compared, because it is a boxed
        // value.
        return (specials.getQtyFighters() != null && specials.getQtyFighters() > 0
            && !hasLaunchedFighters());
    }

    /**
     * Launch the Carriers fighters.
     *
     * @return array of fighters launched
     */
    public BattleCraft[] launchFighters() throws ApplicationError
    {
        Specials specials = getSpecials();
        if (null == specials || specials.getQtyFighters() == null) {
            return null;
        }

        int qty = specials.getQtyFighters();
        if (qty == 0) {
            return null;
        }

        if (launchedFighters) {
            // already launched
            return null;
        }

        Battle battle = getBattle();

        Player player = getOwner();
        Orbit orbit = battle.getOrbit();
        CraftDesign fighterDesign = player.getFighterDesign();
        if (fighterDesign == null) {
            Logger.logWarning("BattleCraft.launchFighters() Unable to design fighter craft");
            return null;
        }

        boolean planet = (this instanceof BattlePlanet);
        if (planet) {
            // Example: 3 fighters in the specials launch 6 from a planet.
            qty *= 2; // planets have 2 x the qty
        }

        CraftDesign suicideDesign = null;
        int qtySuicide = 0;
        Weapons weapons = player.getWeapons();
        MiscTechnologies misc = player.getMiscTechnologies();
        if (planet && misc != null && weapons != null) {
            // colonies possibly a detonator
            boolean detonator = (0 < weapons.getQuantityWithGroup("Detonator"));
            double percent = misc.getSuicidePercent();
            if (detonator && percent > 0.0) {
                suicideDesign = player.getSuicideFighterDesign();
                if (suicideDesign != null) {
                    // Suicide fighters come in addition to the normal ones. Example: 6 fighters
                    // after doubling and a percent of 0.25 give (int) 1.5 = 1 suicide fighter, so
                    // 7 craft in all.
                    qtySuicide = (int) (qty * percent);
                }
            }
        }

        // qtySuicide stays zero when there is no suicide design, so no slot of the array is
        // left null.
        BattleCraft[] fighters = _launchFighters(battle, player, orbit, fighterDesign, qty,
            suicideDesign, qtySuicide);

        launchedFighters = true;
        weaponStateDirty = true;

        // Only the starting user players receive the new-craft events, one event per fighter.
        Player[] players = battle.getStartingUserPlayers();
        for (int idx = 0; idx < fighters.length; idx++) {
            BattleCraftNewEF event = new BattleCraftNewEF(fighters[idx], false);
            MotEngine.instance.multicast(event, players);
        }

        return (fighters);
    }

    /**
     * Internal method to launch fighters
     */
    public BattleCraft[] _launchFighters(Battle battle,
            Player player, Orbit orbit,
            CraftDesign fighterDesign, int qty,
            CraftDesign suicideDesign, int qtySuicide) throws ApplicationError
    {
        int index;
        // The first qty slots get normal fighters and the remaining qtySuicide slots get suicide
        // fighters.
        BattleCraft[] fighters = new BattleCraft[qty + qtySuicide];
        for (index = 0; index < fighters.length; index++) {
            if (index < qty) {
                // normal fighter
                fighters[index] = createAndPlaceFighter(battle, player, orbit, fighterDesign);
            } else {
                // suicide fighter
                if (suicideDesign != null) {
                    fighters[index] = createAndPlaceFighter(battle, player, orbit, suicideDesign);
                }
            }
        }

        return fighters;
    }

    private BattleCraft createAndPlaceFighter(Battle battle, Player player, Orbit orbit, CraftDesign design) throws ApplicationError
    {
        // make the original fighter based on OUR design
        BattleCraft battleFighter = battle.join(CraftFactory.build(design, player, orbit), true);
        battleFighter.setFighter(true);

        // Places fighters on a ring just outside both images. Example: a parent radius of 40 and a
        // fighter radius of 10 give a ring at 53.
        int newRadius = getImageRadius() + battleFighter.getImageRadius() + 3;
        // if we're infront of planet, always fly up the screen
        int direction = (this instanceof BattlePlanet) ? 90 : getDirection();
        new SquareBattleLayoutManager(battle, getLocation(), direction, newRadius).setNextFreeLocation(battleFighter);

        battleFighter.setDirection(direction);
        // The fighter's direction is set before its turn is started.
        battleFighter.startTurn();

        return battleFighter;
    }

    public void setLaunchedFighters(boolean launched)
    {
        launchedFighters = launched;
    }

    public boolean hasLaunchedFighters()
    {
        return launchedFighters;
    }
}
