package mot.engine.battles;

import mot.common.bean.PlanetGraphics;
import mot.common.bean.Size;
import mot.common.event.BattleObjectNotificationType;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.lang.GameStrings;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.BattleObjectNotificationEF;
import mot.engine.event.DestroyColonyEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.planets.CrisisFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.players.Player;

/**
 * Wraps a Planet as a combatant in a battle. The constructor copies the planet's shields and
 * weapons into battle state, picks specials from the owner's technology and caches graphics chosen
 * by terraforming level. Owner, name and destroyed state are always read live through the
 * PlanetReference. Each hit adds to a running damage total, which is spent in a fixed order:
 * weapons, then shields, then scanners, then factories and population. killPopulation zeroes that
 * total and either removes the colony when population reaches zero or starts an emergency crisis.
 */
public class BattlePlanet extends BattlePrimaryObject
{
    private PlanetReference planet;
    private double damage;
    private PlanetGraphics planetGraphics;
    /**
     * Stays null until a special is added; addSpecial creates the list on first use.
     */
    private Specials specials = null; // only present if addons

    public void setSpecials(Specials _specials)
    {
        specials = _specials;
    }

    public void addSpecial(Special special)
    {
        if (specials == null)
        {
            specials = new Specials();
        }
        specials.add(special);
    }

    /**
     * Rebuilds the specials from scratch, so repeated calls never pile up duplicates. An unowned
     * planet, or an owner without specials, ends with null. Only the owner's most advanced special
     * in the "MissileGuidance" group and in the "FighterBays" group are considered.
     */
    public void setSpecials(Planet planet) throws ApplicationError
    {
        specials = null;
        Player player = planet.getOwner();

        if (player != null)
        {
            Specials playerSpecials = player.getSpecials();
            if (playerSpecials != null)
            {
                Special ecm = (Special)playerSpecials.getMostAdvancedWithGroup("MissileGuidance");
                if (ecm != null) {
                    addSpecial(ecm);
                }

                Special bayPlanet = (Special)playerSpecials.getMostAdvancedWithGroup("FighterBays");
                if (bayPlanet != null) {
                    // fighter bays need both scanners and shields on the planet
                    if (planet.hasScanners() && planet.hasShields()) {
                        addSpecial(bayPlanet);
                    }
                }
            }
        }
    }

    public void setPlanetReference(PlanetReference _planet)
    {
        planet = _planet;
    }

    public void setPlanet(PlanetReference planet)
    {
        this.planet = planet;
    }

    public Planet getPlanet()
    {
        return planet.getPlanet();
    }

    public PlanetReference getPlanetReference()
    {
        return planet;
    }

    @Override
    public Player getOwner() throws ApplicationError
    {
        return planet.getPlanet().getOwner();
    }

    @Override
    public Player getOriginPlayer() throws ApplicationError
    {
        return planet.getPlanet().getOrigin();
    }

    @Override
    public String getName()
    {
        return planet.getPlanet().getName();
    }

    /**
     * Order matters here: the reference is set before the shields and weapons are copied in, and
     * the specials are derived from the passed planet. planetGraphics is cached once here, whereas
     * getSize looks up the graphics again from the current terraforming on every call.
     */
    public BattlePlanet(Planet _planet, Battle _battle) throws ApplicationError
    {
        super(_battle);
        setName(_planet.getName());
        planet = new PlanetReference(_planet);

        setShields(_planet.getShields(), true);

        setWeapons(_planet.getWeapons(), true, true, null);

        setSpecials(_planet);

        planetGraphics = PlanetGraphicsFactory.getPlanetGraphics(getPlanet().getTeraforming());
    }

    @Override
    public Size getSize() throws ApplicationError
    {
        return (PlanetGraphicsFactory.getPlanetGraphics(planet.getPlanet().getTeraforming()))
                .getImageSize();
    }

    @Override
    public boolean isOwnedBy(Player player) throws ApplicationError
    {
        return (getPlanet().isOwnedBy(player));
    }

    /**
     * Recharges weapons before shields at the start of each battle turn.
     */
    public void startTurn() throws ApplicationError
    {
        rechargeWeapons();
        rechargeShields();
    }

    @Override
    protected void writeContent(XMLWriter out) throws ApplicationError
    {
        super.writeContent(out);

        // The planet reference is only written when one has been set.
        if (planet != null)
        {
            planet.toXML(out);
        }
    }

    /**
     * The defence figures stay 0.0 when this battle object holds no shields. The output shows the
     * damage the planet's shields block, then current shield power out of the planet's full shield
     * power.
     */
    public String getDescription()
    {
        // planet name, pop, attack, defense
        Planet planet = getPlanet();
        // This local planet shadows the reference field of the same name, so this method works on
        // the resolved Planet.
        double population = planet.getPopulation();
        double defensePower = 0.0;
        double defenseMax = 0.0;
        double defenseBuffer = 0.0;

        if (shields != null) {
            defensePower = getShieldPower();
            defenseMax = planet.getShields().getPower();
            defenseBuffer = planet.getShields().getDamageBlocked();
        }

        String attack = "-";
        if (getPlanet().getWeapons() != null) {
            attack = planet.getWeapons().getDescription(false);
        }

        String str = "Planet " + getName()
                + " POP " + Formatter.whole(population)
                + "  DEFENCE " + Formatter.fraction(defenseBuffer)
                    + " [" + Formatter.fraction(defensePower) + " of " +  Formatter.fraction(defenseMax) + "]"
                + "  ATTACK " + attack;

        return str;
    }

    /**
     * Edits the planet's own weapon list and then feeds that list back into setWeapons, so the
     * battle weapon state matches what the planet still has. It requires the planet to have a
     * weapon list.
     */
    public void removeWeapon(Weapon weapon) throws ApplicationError
    {
        Weapons weapons = getPlanet().getWeapons();
        weapons.remove(weapon);

        setWeapons(weapons, true, true, null);
    }

    /**
     * The strongest attack weapon is lost first, then any other weapon; null once none is left.
     */
    private static Weapon getWeaponToLose(Weapons weapons)
    {
        Weapon weapon = weapons.getMaxDamageAttackWeapon();
        if (weapon == null)
        {
            weapon = weapons.getWeaponAtIndex(0);
        }
        return weapon;
    }

    @Override
    public WeaponDamage damage(double _damage, Player shooter,
            CraftStateFactory factory,
            LinkedEventFactoryBase eventFactory) throws ApplicationError
    {
        if (Logger.isDebug()) {
            Logger.logDebug("BattlePlanet.damage() Planet " + getName() + " damage=" + _damage);
        }

        damage += _damage;
        // first lose the weapons
        Weapons weaponsAll = getPlanet().getWeapons();
        int qtyWeaponsLost = 0;
        if (weaponsAll != null)
        {
            Weapon weapon = getWeaponToLose(weaponsAll);
            // The comparison is strict, so damage exactly equal to a weapon's cost does not
            // destroy it.
            while ((weapon != null) && (weapon.getCostToBuild() < damage))
            {
                if (Logger.isDebug()) {
                    Logger.logDebug("BattlePlanet.damage() Planet " + getName() + " destroy weapon "
                            + weapon.getName());
                }

                // Marks the inherited weapon state as changed after any weapon is lost.
                weaponStateDirty = true;
                removeWeapon(weapon);
                damage -= (double) weapon.getCostToBuild();
                // The next weapon is picked the same way as the first one, so weapons that are not
                // attack weapons are also lost.
                weapon = getWeaponToLose(weaponsAll);
                qtyWeaponsLost++;
            }
        }

        // While any weapon remains, the call returns here, leaving shields, scanners, factories
        // and population untouched.
        if ((weaponsAll != null) && (weaponsAll.getQuantity() > 0))
        {
            // might be some damage left but doesnt fit a full weapon.
            return new WeaponDamageGeneric(GameStrings.weaponsLabel
                    + "x" + Formatter.fraction(qtyWeaponsLost)
                    + " " + GameStrings.destroyedWord);
        }

        // now lose the shields
        Shields shields = getPlanet().getShields();
        int qtyShieldsLost = 0;
        if (shields != null)
        {
            Shield shield = shields.getBestShield();
            while ((shield != null) && (shield.getCostToBuild() < damage))
            {
                if (Logger.isDebug()) {
                    Logger.logDebug("BattlePlanet.damage() Planet " + getName() + " destroy shield "
                            + shield.getName());
                }

                shields.remove(shield);
                // Re-syncs the battle shield state after each shield is removed, the same way
                // removeWeapon does for weapons.
                setShields(shields, true);
                damage -= (double) shield.getCostToBuild();
                shield = shields.getBestShield();
                qtyShieldsLost++;
            }
        }

        if ((shields != null) && (shields.getQuantity() > 0))
        {
            // might be some damage left but doesnt fit a full shield.
            return new WeaponDamageGeneric(GameStrings.shieldsLabel
                    + "x" + Formatter.fraction(qtyShieldsLost)
                    + " " + GameStrings.destroyedWord);
        }

        // now lose the scanners
        Scanners scanners = getPlanet().getScanners();
        int qtyScannersLost = 0;
        if (scanners != null)
        {
            Scanner scanner = scanners.getBestScanner();
            while ((scanner != null) && (scanner.getCostToBuild() < damage))
            {
                if (Logger.isDebug()) {
                    Logger.logDebug("BattlePlanet.damage() Planet " + getName() + " destroy scanner "
                            + scanner.getName());
                }

                // Scanners are only removed from the planet's list; no battle state is re-synced
                // for them.
                scanners.remove(scanner);
                damage -= (double) scanner.getCostToBuild();
                scanner = scanners.getBestScanner();
                qtyScannersLost++;
            }
        }

        if ((scanners != null) && (scanners.getQuantity() > 0))
        {
            // might be some damage left but doesnt fit a full scanner.
            return new WeaponDamageGeneric(GameStrings.scannersLabel
                    + "x" + Formatter.fraction(qtyScannersLost)
                    + " " + GameStrings.destroyedWord);
        }

        // now lose POP and FACTORIES
        double factories = getPlanet().getQtyFactories() - (damage * FACTORIES_DESTROYED_PER_DAMAGE);
        if (factories < 0.0)
        {
            factories = 0;
        }

        if (Logger.isDebug()) {
            Logger.logDebug("BattlePlanet.damage() Planet " + getName() + " destroy factories "
                    + getPlanet().getQtyFactories() + " => " + factories);
        }
        getPlanet().setQtyFactories(factories);

        double populationLost = damage * POPULATION_DESTROYED_PER_DAMAGE;

        // also kills ground troops, loses the colony if reduced to ZERO
        killPopulation(populationLost, shooter);

        // Only a planet still attached to a battle notifies that battle's starting players;
        // isDestroyed reflects the population just written by killPopulation.
        if (battle != null && isDestroyed())
        {
            // notify all players
            MotEngine.instance.multicast(new BattleObjectNotificationEF(this,
                GameStrings.colonyDestroyed, BattleObjectNotificationType.generic, null, null),
                battle.getStartingPlayers());
        }

        // Reports this hit's own damage, not the accumulated total.
        return new WeaponDamageGeneric(Formatter.fraction(_damage)
                + " ["+ GameStrings.populationStat + " "
                + Formatter.fraction(populationLost) + " " + GameStrings.killedPrefix + "]");
    }

    /**
     * Lowers population, clamped at zero, and also kills ground troops. Worked example: _qty 5
     * kills (int) 7.5 = 7 troops. _qty 0.2 gives (int) 0.3 = 0, which is raised to 1, so every
     * call on a populated planet kills at least one soldier. A planet already at zero returns
     * early, so colony loss is never reported twice.
     */
    public void killPopulation(double _qty, Player shooter) throws ApplicationError
    {
        double qty = getPlanet().getPopulation();
        if (qty == 0.0)
        {
            // already destroyed
            return;
        }

        qty -=_qty;
        if (qty < 0.0)
        {
            qty = 0.0;
        }

        if (Logger.isDebug()) {
            Logger.logDebug("BattlePlanet.killPopulation() Planet " + getName() + " destroy population "
                    + getPlanet().getPopulation() + " => " + qty);
        }

        // mutate it
        getPlanet().setPopulation(qty);
        // Zeroes the damage accumulator on every population hit, including direct calls from
        // outside damage().
        damage = 0;

        // also kill some troops
        int troops = (int) (_qty * QTY_SOLDIERS_PER_POP_KILLED);
        if (troops < 1)
        {
            troops = 1;
        }

        int newTroopCount = getPlanet().getQtyGroundDefense() - troops;
        if (newTroopCount < 0)
        {
            newTroopCount = 0;
        }

        // mutate it
        getPlanet().setQtyGroundDefense(newTroopCount);

        if (qty == 0)
        {
            // planet is destroyed
            Player player = planet.getPlanet().getOwner();
            planet.getPlanet().removeColony();

            if (player != null)
            {
                player.notifyColonyLost(planet.getPlanet(), shooter);
            }

            MotEngine.getInstance().broadcast(new DestroyColonyEF(getPlanet()));
        }
        else
        {
            // if not already in crisis, enter crisis
            if (planet.getPlanet().getCrisis() == null)
            {
                // A planet that survives with population left enters an emergency crisis, but only
                // if it has no crisis yet.
                CrisisFactory.createEmergencyCrisis(planet.getPlanet());
            }
        }
    }

    @Override
    public int getDirection() throws ApplicationError
    {
        // Fighters launched from a planet ignore this direction and fly at 90 instead; see
        // createAndPlaceFighter.
        return (270); // point down the screen
    }

    public String getImage(boolean zoomedIn)
    {
        // zoomedIn is not used; the image comes from the graphics cached in the constructor.
        return planetGraphics.getImage();
    }

    public boolean isColony()
    {
        return planet.getPlanet().getPopulation() > 0;
    }

    @Override
    public boolean isDestroyed()
    {
        // Exactly the opposite of isColony: population of zero or less counts as destroyed.
        return (planet.getPlanet().getPopulation() <=0);
    }

    @Override
    public double getCondition()
    {
        // Planet damage shows up as lost equipment and population, so the condition is fixed at
        // full.
        return 1.0;
    }

    @Override
    public boolean controlIsAutomated() throws ApplicationError
    {
        return getOwner().isComputerPlayer();
    }

    @Override
    public void getNextOrders() throws ApplicationError
    {
        getPlanet().getOwner().setNextBattleOrders(this);
    }

    @Override
    protected double getDamageMultiplier()
    {
        return 2.0;
    }

    @Override
    protected String getElementName()
    {
        return "battle-planet";
    }

    @Override
    public double getDamage()
    {
        return damage;
    }

    public void setDamage(double damage)
    {
        this.damage = damage;
    }

    @Override
    public void destroy(Player destroyer,
                        CraftStateFactory factory,
                        LinkedEventFactoryBase eventFactory) throws ApplicationError
    {
        // nothing to do, the killPopulation method takes care of planet death
    }

    @Override
    public Specials getSpecials()
    {
        return specials;
    }

    public boolean isColonyWithDefenses()
    {
        // A populated planet counts as defended if it has weapons, shields or fighters not yet
        // launched.
        return isColony() && (hasWeapons() || hasShields() || hasFightersToLaunch());
    }

    // static constants to control game functionality
    // POP destroyed per damage point
    public static final double POPULATION_DESTROYED_PER_DAMAGE = 0.05;
    // FACTORIES destroyed per damage point
    public static final double FACTORIES_DESTROYED_PER_DAMAGE = 0.05;
    public static final double QTY_WEAPONS_IN_PLANTRY_WEAPON = 2;
    // # planet ground defense troops killed for each POP killed
    private static final float QTY_SOLDIERS_PER_POP_KILLED = 1.5f;
}
