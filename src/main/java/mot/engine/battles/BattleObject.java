/*
 * Holds one combatant's share of a Battle: its weapon and shield instances, morale, decorators,
 * salvage and movement links, plus the shared logic for firing, shielding and placement that
 * concrete combatants build on. Weapon arrays are built from technology bundles in a fixed group
 * order. That array order is the order in which the fire loops, the missile-defence loop and the
 * weapon finders walk the instances. A shot runs from fireAllWeapons or fireWeapons into
 * fireWeapon, which checks charge, range, target state, firing angle and cloaking before it hands
 * the shot to WeaponInstance.fire or discharges it as a miss. After removals the weapons and
 * shields arrays become null rather than empty. Many small methods return neutral defaults, such
 * as multipliers of 1, zero damage and angle checks that always pass, and a subclass can override
 * them.
 */
package mot.engine.battles;

import java.util.ArrayList;

import mot.common.bean.CraftState;
import mot.common.bean.DecoratorList;
import mot.common.bean.Location;
import mot.common.bean.PlayerColor;
import mot.common.bean.SalvageList;
import mot.common.technology.Shield;
import mot.common.technology.ShieldSpan;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.ServerImageObject;
import mot.engine.crafts.WeaponBay;
import mot.engine.crafts.WeaponBays;
import mot.engine.event.BattleDestroyedEF;
import mot.engine.event.BattleWeaponMissEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotLinkedEventFactory;
import mot.engine.players.Player;
import mot.engine.technology.ShieldInstance;
import mot.engine.technology.WeaponInstance;
import mot.engine.technology.WeaponInstanceFactory;
import mot.engine.technology.WeaponInstanceTimeWarp;

public abstract class BattleObject extends ServerImageObject
{
  /**
   * Passed to Utils.random in fireWeapon; a true result there turns a shot at a target the shooter
   * cannot see into a miss.
   */
  private static final double CHANCE_TO_MISS_WHEN_CLOAKED = 0.5;

  /**
   * Null when no weapons are carried. The order set by setWeaponBundles is the order in which
   * instances are fired and searched.
   */
  protected WeaponInstance[] weapons;
  /**
   * Null when there are no shields, including when setShields applied the battle's no-shields
   * rule.
   */
  protected ShieldInstance[] shields;

  protected Battle battle;

  /**
   * Raw list of MoveLinkedObject entries, created on the first add; remove never resets it to
   * null, so an emptied list yields an empty array from getMoveLinks.
   */
  private ArrayList moveLinks;
  /**
   * Array cache of moveLinks that add and remove clear and getMoveLinks rebuilds on demand; being
   * transient it is also rebuilt lazily after deserialization.
   */
  private transient MoveLinkedObject[] moveLinksArray;
  /**
   * Kept within -1 to 1 by setMorale; 0 until setup or setMorale runs.
   */
  private double morale;
  /**
   * Created lazily by getDecorators or createOrUpdateDecotatorList.
   */
  private ServerDecoratorList decorators = null;
  private SalvageList salvage;
  private ExclusionZone exclusionZone = null;
  /**
   * Set by subclasses. clientsNeedWeaponStateUpdate reports it and clientsWeaponStateUpdated
   * clears it.
   */
  protected boolean    weaponStateDirty = false;

  public BattleObject(Battle battle)
  {
    this.battle = battle;
  }

  /**
   * Stores the battle so that later calls to setup, setShields and the placement methods can reach
   * it.
   */
  public BattleObject(Battle battle,String name,Location location)
  {
    super(name,location);
    this.battle = battle;
  }

  /**
   * Sets starting morale from the battle's influence figures. It takes this owner's influence
   * minus the influence of the first non-null enemy in the battle's player array, then clamps the
   * result through setMorale. With influences of 0.6 and 0.2, morale starts at 0.4. With no enemy
   * present the enemy term stays 0, so morale equals the owner's influence capped at 1.
   */
  public void setup() throws ApplicationError
  {
    final Player owner = getOwner();
    final double myInfluence = battle.getInfluence(owner);
    double enemyInfluence = 0;
    final Player[] players = battle.getPlayers();
    int i;
    for(i=0;i<players.length;i++)
    {
      if (players[i] == null)
        continue;

      // The break means only the first enemy found counts, whatever its influence; later enemies
      // in the array are ignored.
      if (players[i].isEnemy(owner))
      {
        enemyInfluence = battle.getInfluence(players[i]);
        break;
      }
    }

    setMorale(myInfluence - enemyInfluence);
  }

  /**
   * Gives every weapon instance its per-turn recharge; does nothing when no weapons are carried.
   */
  public void rechargeWeapons()
  {
    if (weapons == null)
      return;

    int i;
    for(i=0;i<weapons.length;i++)
      weapons[i].recharge();
  }

  public void dischargeWeapons()
  {
    if (weapons == null)
      return;

    int i;
    for(i=0;i<weapons.length;i++)
      weapons[i].discharge();
  }

  /**
   * Finds the instance whose Weapon is this exact object (identity match in getWeapon) and
   * discharges qty of it; a Weapon not carried is ignored.
   */
  public void dischargeWeapon(Weapon weapon,int qty)
  {
    WeaponInstance weaponInstance = getWeapon(weapon);
    if (weaponInstance != null)
      weaponInstance.discharge(qty);
  }

  /**
   * While any time-warp instance reports that it fired during the current command, the discharge
   * is skipped and every weapon keeps its charge.
   */
  public void dischargeWeaponsIfNoTimeWarpFired()
  {
    if (hasFiredTimeWarpThisCommand() == true)
      return;

    dischargeWeapons();
  }

  /**
   * Same rule as above for one weapon; an uncarried weapon is ignored silently.
   */
  public void dischargeWeaponIfNoTimeWarpFired(Weapon weapon,int qty)
  {
    if (hasFiredTimeWarpThisCommand() == true)
      return;

    final WeaponInstance weaponInstance = getWeapon(weapon);
    if (weaponInstance == null)
      return;

    weaponInstance.discharge(qty);
  }

  /**
   * Base multiplier of 1. collectWeaponInstances multiplies the quantity of each beam and
   * projectile bundle by whatever value a subclass returns here.
   */
  protected double getDamageMultiplier()
  {
    return 1.0d;
  }

  /**
   * The base class has no bay details. setWeapons(WeaponBays...) asks for each bay index and
   * passes the result to every instance built for that bay.
   */
  protected WeaponBayDetails getBayDetails(int bayID)
  {
    return null;
  }

  /**
   * Replaces any existing weapons with a single instance built directly from the Weapon and
   * quantity, skipping the group ordering of setWeaponBundles.
   */
  protected void setSingleWeapon(Weapon weapon,int qty,boolean heavy,boolean infiniteShots,WeaponBayDetails bayDetails) throws ApplicationError
  {
    weapons = new WeaponInstance[1];
    weapons[0] = WeaponInstanceFactory.create(weapon,qty,heavy,infiniteShots,bayDetails);
  }

  /**
   * Bay i takes its details from getBayDetails(i). The weapons of every bay are kept, in bay
   * order.
   */
  public void setWeapons(WeaponBays bays,boolean heavy,boolean infiniteShots) throws ApplicationError
  {
    if (bays == null)
      return;

    final WeaponBay[] bayArray = bays.getBaysAsArray();
    if (bayArray == null)
      return;

    WeaponInstance[] allWeapons = null;
    int i;
    // Each pass overwrites this.weapons with one bay's instances (or null when the bay has none),
    // then appends them to the running total. Bays with 2 and 3 distinct weapons leave 5
    // instances, and an empty bay leaves the total unchanged. With no bays at all, the previous
    // weapons stay as they were.
    for(i=0;i<bayArray.length;i++)
    {
      setWeapons(bayArray[i].getWeapons(),heavy,infiniteShots,getBayDetails(i));
      allWeapons = appendWeapons(allWeapons,this.weapons);
      this.weapons = allWeapons;
    }
  }

  /**
   * Joins two arrays into a new one with first's elements ahead of second's. A null side returns
   * the other array itself rather than a new one, and two nulls give null.
   */
  private static WeaponInstance[] appendWeapons(WeaponInstance[] first,WeaponInstance[] second)
  {
    if (first == null)
      return second;
    if (second == null)
      return first;

    final WeaponInstance[] joined = new WeaponInstance[first.length + second.length];
    System.arraycopy(first,0,joined,0,first.length);
    System.arraycopy(second,0,joined,first.length,second.length);
    return joined;
  }

  /**
   * Builds instances from the distinct technology bundles of weapons; a null Weapons or a null
   * distinct list clears this.weapons.
   */
  public void setWeapons(Weapons weapons,boolean heavy,boolean infiniteShots,WeaponBayDetails bayDetails) throws ApplicationError
  {
    if (weapons != null)
    {
      final TechnologyBundle[] weaponTechs = weapons.getDistinct();

      if (weaponTechs != null)
        setWeaponBundles(weaponTechs,heavy,infiniteShots,bayDetails);
      else
        this.weapons = null;
    }
    else
    {
      this.weapons = null;
    }
  }

  /**
   * Builds the weapons array in a fixed group order. The order is pre-group fire, crew groups 1
   * and 2, non-missile then missile attack weapons, after-group fire, missile defence, planetary
   * groups (for a BattlePlanet only), wreckage fire, then the two last groups. A bundle whose
   * group matches none of these passes gets no instance. The result is null when nothing matched.
   */
  protected void setWeaponBundles(TechnologyBundle[] weaponTechs,boolean heavy,boolean infiniteShots,WeaponBayDetails bayDetails) throws ApplicationError
  {
    ArrayList  arrayList;

    arrayList = null;
    arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.FIRE_BEFORE_GROUPS,null,bayDetails);
    arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.FIRE_CREW_1,null,bayDetails);
    arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.FIRE_CREW_2,null,bayDetails);
    arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.ATTACK_GROUPS,Boolean.FALSE,bayDetails);
    arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.ATTACK_GROUPS,Boolean.TRUE,bayDetails);
    arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.FIRE_AFTER_GROUPS,null,bayDetails);
    arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.MISSILE_DEFENCE_ONLY_GROUPS,null,bayDetails);

    if (this instanceof BattlePlanet)
    {
      arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.PLANETARY_GROUPS,null,bayDetails);
    }

    arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.FIRE_AT_WRECKAGE_GROUPS,null,bayDetails);
    arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.FIRE_LAST_GROUPS_1,null,bayDetails);
    arrayList = collectWeaponInstances(arrayList,weaponTechs,heavy,infiniteShots,Weapon.FIRE_LAST_GROUPS_2,null,bayDetails);

    if (arrayList != null)
      weapons = (WeaponInstance[])arrayList.toArray(new WeaponInstance[arrayList.size()]);
    else
      weapons = null;
  }

  /**
   * Does one pass of setWeaponBundles. It appends an instance for every bundle whose weapon group
   * is in validGroups and, when isMissile is non-null, whose missile flag equals it. The list is
   * created only on the first match, so a pass that adds nothing hands back what it received,
   * possibly null.
   */
  private ArrayList collectWeaponInstances(ArrayList            arrayList,
                                           TechnologyBundle[]   weaponTechs,
                                           boolean              heavy,
                                           boolean              infiniteShots,
                                           String[]             validGroups,
                                           Boolean              isMissile,
                                           WeaponBayDetails     bayDetails) throws ApplicationError
  {
    Weapon           weapon;
    WeaponInstance   weaponInstance;

    for(int i=0;i<weaponTechs.length;i++)
    {
      weapon = (Weapon)weaponTechs[i].getTechnology();

      if (Comp.in(weapon.getGroup(),validGroups) == false)
        continue;

      if ((isMissile != null) && (weapon.isMissile() != isMissile.booleanValue()))
        continue;

      // The multiplier is written into the bundle's own qty, so the caller's bundle array keeps
      // the scaled quantity afterwards. With a multiplier of 1.5, a bundle of 4 beam weapons
      // becomes 6 before the instance is created.
      if ((weapon.isBeam()) || (weapon.isProjectile()))
        weaponTechs[i].qty *= getDamageMultiplier();

      weaponInstance = WeaponInstanceFactory.create(weaponTechs[i],heavy,infiniteShots,bayDetails);
      if (arrayList == null)
        arrayList = new ArrayList();

      arrayList.add(weaponInstance);
    }

    return arrayList;
  }

  /**
   * Adding a Weapon that is already carried (the same object) raises that instance's quantity by
   * one. Otherwise a new instance is appended after the current ones, with quantity 1, not heavy
   * and without infinite shots.
   */
  public void addWeaponInstance(Weapon weapon,WeaponBayDetails bayDetails) throws ApplicationError
  {
    WeaponInstance weaponInstance;

    weaponInstance = getWeapon(weapon);
    if (weaponInstance != null)
    {
      weaponInstance.setQty(weaponInstance.getQty() + 1);
    }
    else
    {
      int      insertPos;
      WeaponInstance[] newWeapons;

      insertPos = 0;
      if (weapons == null)
      {
        newWeapons = new WeaponInstance[1];
      }
      else
      {
        newWeapons = new WeaponInstance[weapons.length + 1];
        Comp.copy(newWeapons,weapons);
        insertPos = weapons.length;
      }

      newWeapons[insertPos] = WeaponInstanceFactory.create(weapon,1,false,false,bayDetails);
      weapons = newWeapons;
    }
  }

  /**
   * Lowers the matching instance's quantity by one. Once only one is left, the whole instance is
   * dropped from the array instead. A Weapon not carried is ignored.
   */
  public void removeWeaponInstance(Weapon weapon)
  {
    WeaponInstance    weaponInstance;


    if (weapons == null)
      return;

    weaponInstance = getWeapon(weapon);
    if (weaponInstance != null)
    {
      if (weaponInstance.getQty() > 1)
        weaponInstance.setQty(weaponInstance.getQty() - 1);
      else
        removeWeaponFromArray(weaponInstance);
    }
  }

  /**
   * Rebuilds the array without the first entry that is this exact instance. Other entries keep
   * their order, and removing the last one leaves weapons null rather than an empty array.
   */
  private void removeWeaponFromArray(WeaponInstance removeWeapon)
  {
    ArrayList arrayList;
    int      i;
    WeaponInstance weapon;
    boolean  cutRemoved;

    if (weapons == null)
      return;

    arrayList = new ArrayList();
    cutRemoved = false;
    for(i=0;i<weapons.length;i++)
    {
      weapon = weapons[i];
      if ((cutRemoved == false) && (weapon == removeWeapon))
      {
        cutRemoved = true;
      }
      else
      {
        arrayList.add(weapon);
      }
    }

    if (arrayList.size() == 0)
      weapons = null;
    else
      weapons = (WeaponInstance[])arrayList.toArray(new WeaponInstance[arrayList.size()]);
  }

  /**
   * Searches linearly by object identity of the Weapon and returns the first instance in array
   * order, or null. It reads through getWeapons, so a subclass override of that accessor is
   * honoured.
   */
  public WeaponInstance getWeapon(Weapon weapon)
  {
    int i;
    WeaponInstance[] weapons;

    weapons = getWeapons();
    if (weapons != null)
    {
      for(i=0;i<weapons.length;i++)
      {
        if (weapons[i].getWeapon() == weapon)
          return weapons[i];
      }
    }

    return null;
  }

  /**
   * Like the five finders after it, returns the first instance in array order whose Weapon reports
   * the named kind through its own flag, or null when none does.
   */
  public WeaponInstance getWeaponSpaceDistortion()
  {
    WeaponInstance[] weapons;

    weapons = getWeapons();
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (weapons[i].getWeapon().isSpacialDistortion())
          return weapons[i];
      }
    }

    return null;
  }

  public WeaponInstance getWeaponShieldBurst()
  {
    WeaponInstance[] weapons;

    weapons = getWeapons();
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (weapons[i].getWeapon().isShieldBurst())
          return weapons[i];
      }
    }

    return null;
  }

  public WeaponInstance getWeaponSalvageBeam()
  {
    WeaponInstance[] weapons;

    weapons = getWeapons();
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (weapons[i].getWeapon().isSalvageBeam())
          return weapons[i];
      }
    }

    return null;
  }

  public WeaponInstance getWeaponTroopTransport()
  {
    WeaponInstance[] weapons;

    weapons = getWeapons();
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (weapons[i].getWeapon().isTroopTransport())
          return weapons[i];
      }
    }

    return null;
  }

  public WeaponInstance getWeaponDroidMine()
  {
    WeaponInstance[] weapons;

    weapons = getWeapons();
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (weapons[i].getWeapon().isDroidMine())
          return weapons[i];
      }
    }

    return null;
  }

  public WeaponInstance getWeaponDetonator()
  {
    WeaponInstance[] weapons;

    weapons = getWeapons();
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (weapons[i].getWeapon().isDetonator())
          return weapons[i];
      }
    }

    return null;
  }

  /**
   * A destroyed object never has anything to fire. Otherwise the result is true as soon as one
   * instance has shots available.
   */
  public boolean hasWeaponsToFire()
  {
    if (isDestroyed() == true)
      return false;

    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (weapons[i].hasWeaponsToFire() == true)
          return true;
      }
    }

    return false;
  }

  /**
   * True when every instance either has shots or cannot recharge anyway, so an empty instance that
   * can never refill does not block readiness. No weapons counts as ready. fireWeapon uses this to
   * decide whether to announce an out-of-angle miss.
   */
  public boolean allWeaponsReadyToFire()
  {
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (weapons[i].hasWeaponsToFire() == false)
        {
          if (weapons[i].canRecharge() == true)
            return false;
        }
      }
    }

    return true;
  }

  /**
   * This check and the four after it match the group name exactly through Comp.same, unlike the
   * getWeapon finders, which ask the Weapon's own flags.
   */
  public boolean hasDetonator()
  {
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (Comp.same(weapons[i].getWeapon().getGroup(),"Detonator") == true)
          return true;
      }
    }

    return false;
  }

  public boolean hasDroadMine()
  {
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (Comp.same(weapons[i].getWeapon().getGroup(),"DroidMine") == true)
          return true;
      }
    }

    return false;
  }

  public boolean hasBeamWeapons()
  {
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (Comp.same(weapons[i].getWeapon().getGroup(),"Beam") == true)
          return true;
      }
    }

    return false;
  }

  public boolean hasShieldBurst()
  {
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (Comp.same(weapons[i].getWeapon().getGroup(),"ShieldBurst") == true)
          return true;
      }
    }

    return false;
  }

  public boolean hasTimeWarp()
  {
    if (weapons != null)
    {
      for(int i=0;i<weapons.length;i++)
      {
        if (Comp.same(weapons[i].getWeapon().getGroup(),"TimeWarp") == true)
          return true;
      }
    }

    return false;
  }

  /**
   * True only when specials exist and count at least one holo emitter.
   */
  public boolean hasHoloEmiters()
  {
    final Specials specials;

    specials = getSpecials();
    return ((specials != null) && (specials.getQtyHoloEmiter() > 0));
  }

  /**
   * The base combat figures are neutral: a range bonus and manoeuvrability advantage of 1, no
   * specials, zero shield and damage percentages and full crew. A subclass can override them; the
   * values feed inWeaponRange, getWeaponRange and the craft state snapshots.
   */
  public double getWeaponRangeBonus()
  {
    return 1.0d;
  }

  public double getManouverabilityAdvantage(BattleObject enemy) throws ApplicationError
  {
    return 1.0d;
  }

  public Specials getSpecials()
  {
    return null;
  }

  public double getShieldAsPercent()
  {
    return 0.0d;
  }

  public double getDamageAsPercent() throws ApplicationError
  {
    return 0.0d;
  }

  public double getMovementDamageAsPercent() throws ApplicationError
  {
    return 0.0d;
  }

  public double getPsiDamageAsPercent()
  {
    return 0.0d;
  }

  public double getCrewAsPercent()
  {
    return 1.0d;
  }

  /**
   * Builds a snapshot that carries the full decorator list and a fixed crew figure of 1.0. The
   * owner name fills both name fields, and the player colour is null when there is no owner.
   */
  public CraftStateFactory getCraftState() throws ApplicationError
  {
    final String ownerName;
    final PlayerColor playerColor;

    ownerName = getOwnerName();
    playerColor = (getOwner() == null ? null : getOwner().getColor());

    return new CraftStateFactory(ownerName,ownerName,getDamageAsPercent(),getShieldAsPercent(),getMovementDamageAsPercent(),getPsiDamageAsPercent(),1.0d,getLocationClone(),getDirection(),playerColor,getIsCloakedToList(),getDecorators(),isDestroyed(),0);
  }

  /**
   * Builds a snapshot for one viewer: it includes only the decorators that player can see and
   * fixes crew at 1.0.
   */
  public CraftState getCraftState(Player player) throws ApplicationError
  {
    final String ownerName;
    final PlayerColor playerColor;
    final DecoratorList decoratorList;

    ownerName = getOwnerName();
    decoratorList = getVisibleDecorators(player);
    playerColor = (getOwner() == null ? null : getOwner().getColor());

    return new CraftState(ownerName,ownerName,getDamageAsPercent(),getShieldAsPercent(),getMovementDamageAsPercent(),getPsiDamageAsPercent(),1.0d,getLocationClone(),getDirection(),playerColor,getIsCloakedToList(),decoratorList,isDestroyed(),0);
  }

  /**
   * Builds a snapshot for no particular viewer: it uses the real crew percentage but carries no
   * decorators.
   */
  public CraftState getCraftStateForGenericPlayer() throws ApplicationError
  {
    final String ownerName;
    final PlayerColor playerColor;

    ownerName = getOwnerName();
    playerColor = (getOwner() == null ? null : getOwner().getColor());

    return new CraftState(ownerName,ownerName,getDamageAsPercent(),getShieldAsPercent(),getMovementDamageAsPercent(),getPsiDamageAsPercent(),getCrewAsPercent(),getLocationClone(),getDirection(),playerColor,getIsCloakedToList(),null,isDestroyed(),0);
  }

  public abstract void destroy(Player player,CraftStateFactory attackerCraftState,LinkedEventFactoryBase linkedEvents) throws ApplicationError;

  public abstract WeaponDamage damage(double power,Player attacker,CraftStateFactory attackerCraftState,LinkedEventFactoryBase linkedEvents) throws ApplicationError;

  /**
   * Damage that may set off further damage once the current attack is over; such outcomes are
   * added to the list. None of the objects here chain damage, so it is plain damage.
   */
  public WeaponDamage damage(double power,Player attacker,CraftStateFactory attackerCraftState,LinkedEventFactoryBase linkedEvents,ArrayList chainedDamageOutcomes) throws ApplicationError
  {
    return damage(power, attacker, attackerCraftState, linkedEvents);
  }

  /**
   * The base value is -1; the float literal is widened to double on return.
   */
  public double getDamage()
  {
    return -1f;
  }

  public abstract boolean isDestroyed();

  public int getCloakLevel() throws ApplicationError
  {
    return 0;
  }

  /**
   * The owner always sees its own object, and an uncloaked object is seen by every player.
   * Otherwise the player's scanner strength at this location must reach the cloak level. With
   * cloak 3, scanner strength 3 sees the object and strength 2 does not.
   */
  public boolean isVisible(Player player) throws ApplicationError
  {
    int cloakingStrength;

    if (getOwner() == player)
      return true;

    cloakingStrength = getCloakLevel();
    if (cloakingStrength <= 0)
      return true;

    return (getBattle().getScannerStrengthAt(player,getLocation()) >= cloakingStrength);
  }

  /**
   * Returns the names of players who cannot see this object. The result is null both when the
   * object is not cloaked and when every player can see it, never an empty array. The owner never
   * appears, because isVisible always passes for it.
   */
  public String[] getIsCloakedToList() throws ApplicationError
  {
    final Player[] players;
    ArrayList   arrayList;

    if (getCloakLevel() <= 0)
      return null;

    arrayList = null;
    players = getBattle().getPlayers();
    if (players != null)
    {
      for(int i=0;i<players.length;i++)
      {
        if (players[i] == null)
          continue;

        if (isVisible(players[i]) == false)
        {
          if (arrayList == null)
            arrayList = new ArrayList();

          arrayList.add(players[i].getName());
        }
      }
    }

    if (arrayList != null)
      return (String[])arrayList.toArray(new String[arrayList.size()]);

    return null;
  }

////////////////////////////////
// Weapons
////////////////////////////////

  public boolean notifyStartCommand()
  {
    // Every instance is told that a new command has started. The loop does not stop at the first
    // true, so each instance gets the notice. Returns true when any instance returned true.
    boolean  anyTimeWarps;

    anyTimeWarps = false;
    if (weapons != null)
    {
      WeaponInstance weaponInstance;

      for(int x=0;x<weapons.length;x++)
      {
        weaponInstance = weapons[x];
        if (weaponInstance.notifyStartCommand() == true)
          anyTimeWarps = true;
      }
    }

    return anyTimeWarps;
  }

  /**
   * Asks only time-warp instances; true if any of them has fired during the current command.
   */
  public boolean hasFiredTimeWarpThisCommand()
  {
    if (weapons != null)
    {
      WeaponInstance weaponInstance;

      for(int x=0;x<weapons.length;x++)
      {
        weaponInstance = weapons[x];
        if (weaponInstance instanceof WeaponInstanceTimeWarp)
        {
          if (((WeaponInstanceTimeWarp)weaponInstance).hasFiredTimeWarpThisCommand() == true)
            return true;
        }
      }
    }

    return false;
  }

  /**
   * Takes the longest range among all weapons, scales it by getWeaponRangeBonus and compares
   * strictly. With a longest range of 100 and a bonus of 1.2, distance 119 is in range and 120 is
   * not. Having no weapons, or only zero-range ones, means out of range.
   */
  public boolean inWeaponRange(Location location) throws ApplicationError
  {
    int  distance;
    long weaponRange;
    double weaponRangeBonus;
    final WeaponInstance[] weapons;
    long maxRange;

    weapons = this.weapons;
    if (weapons == null)
      return false;

    distance = getLocation().getDistanceTo(location);
    maxRange = 0;
    for(int i = 0; i<weapons.length; i++)
    {
      weaponRange = weapons[i].getRange();
      if (weaponRange > maxRange)
        maxRange = weaponRange;
    }

    weaponRangeBonus = getWeaponRangeBonus();
    return (distance < (maxRange * weaponRangeBonus));
  }

  /**
   * Scales one instance's range by the bonus and truncates: a range of 99 with bonus 1.1 gives
   * 108.9, returned as 108.
   */
  public int getWeaponRange(WeaponInstance weapon) throws ApplicationError
  {
    final double weaponRangeBonus;

    weaponRangeBonus = getWeaponRangeBonus();
    return (int)(weapon.getRange() * weaponRangeBonus);
  }

  /**
   * Fires a full volley, then a second one if any weapon is in the TimeWarp group. Returns true
   * when either volley fired a beam or projectile.
   */
  public boolean fireAllWeapons(BattleObject enemy) throws ApplicationError
  {
    boolean fired;

    fired = false;
    if (fireWeaponsAt(enemy) == true)
      fired = true;

    if (hasTimeWarp() == true)
    {
      if (fireWeaponsAt(enemy) == true)
        fired = true;
    }

    return fired;
  }

  /**
   * Routes a BattleCraft target through the BattleCraft overload, so a subclass override of that
   * overload takes the call. The -1 makes every weapon fire its full quantity.
   */
  private boolean fireWeaponsAt(BattleObject enemy) throws ApplicationError
  {
    if (enemy instanceof BattleCraft)
      return fireWeapons((BattleCraft)enemy,null,-1);

    return fireWeapons(enemy,null,-1);
  }

  /**
   * In this class the BattleCraft overload only forwards to the BattleObject one.
   */
  public boolean fireWeapons(BattleCraft enemy,WeaponInstance weapon,int qtyRequested) throws ApplicationError
  {
    return fireWeapons((BattleObject)enemy,weapon,qtyRequested);
  }

  /**
   * A null weaponInstance fires every weapon. qtyRequested of 0 or less fires each weapon's full
   * quantity; a positive value caps each one. Returns true if any beam or projectile was fired.
   */
  public boolean fireWeapons(BattleObject enemy,WeaponInstance weaponInstance,int qtyRequested) throws ApplicationError
  {
    int     i;
    int     qty;
    boolean anyFired;
    WeaponInstance weapon;
    Player   player;
    String[] excludedGroups;

    if (isDestroyed() == true)
      return false;

    if (weapons == null)
      return false;

    anyFired = false;
    // A given instance is fired alone with qtyRequested passed through unchanged, so a negative
    // value means the instance's ready quantity (see fireWeapon). No queue broadcast follows on
    // this path.
    if (weaponInstance != null)
      return fireWeapon(enemy,weaponInstance,qtyRequested);

    // The target's owner is recorded before the loop. If the target changes hands while weapons
    // fire, the method returns false at that point, without firing later weapons and without the
    // queue broadcast.
    player = enemy.getOwner();
    for(i=0;i<weapons.length;i++)
    {
      weapon = weapons[i];

      // The owner's exclusion list for this target is fetched again for each weapon; a weapon
      // whose group is on it is skipped.
      excludedGroups = getOwner().getWeaponsToExcludeFromFireAll(enemy);
      if ((excludedGroups != null) && (Comp.in(weapon.getWeapon().getGroup(),excludedGroups) == true))
        continue;

      if (player != enemy.getOwner())
        return false;

      // Weapons that the instance says cannot affect this target are skipped, with a debug log
      // line.
      if  (weapon.willHaveAnEffectOn(enemy) == false)
      {
        if (Logger.isDebug() == true)
        {
          Logger.logDebug("BattleObject.fireWeapons() Weapon " + weapon.getName() + " No Effect on " + enemy);
        }
        continue;
      }

      // An instance of 5 with qtyRequested 2 fires 2; with qtyRequested -1 or 0 it fires all 5.
      qty = weapon.getQty();
      if (qtyRequested > 0)
        qty = Comp.min(qtyRequested,qty);

      if (fireWeapon(enemy,weapon,qty) == true)
        anyFired = true;
    }

    // Broadcasts the proxy manager's queue once, after every weapon in the loop has been handled.
    MotEngine.instance.getProxyManager().broadcastQueue();
    return anyFired;
  }

  /**
   * The base accepts every angle. fireWeapon applies this check only to instances that use a
   * weapon bay fire angle, while getWeaponsReadyToFireAt applies it to all of them.
   */
  public boolean isTargetAngleWithinWeaponFiringAngle(WeaponInstance weaponInstance,BattleObject target)
  {
    return true;
  }

  public boolean isTargetAngleWithinWeaponFiringAngleOfAllWeapons(BattleObject target)
  {
    return true;
  }

  /**
   * Lists, in array order, the instances in the given groups that have shots, face the target and
   * reach it. The result is null when none qualify, when no weapons are carried or when enemy is
   * null.
   */
  public WeaponInstance[] getWeaponsReadyToFireAt(MovingAutamaton enemy,String[] weaponGroupsToInclude) throws ApplicationError
  {
    ArrayList           arrayList;
    int                 i;
    WeaponInstance[]    readyWeapons;

    readyWeapons = null;
    if ((weapons != null) && (enemy != null))
    {
      arrayList = null;

      for(i=0;i<weapons.length;i++)
      {
        if (Comp.in(weapons[i].getWeapon().getGroup(),weaponGroupsToInclude) == true)
        {
          if (weapons[i].hasWeaponsToFire() == true)
          {
            if (isTargetAngleWithinWeaponFiringAngle(weapons[i],enemy) == true)
            {
              if (weapons[i].inRange(this,enemy.getLocation()) == true)
              {
                if (arrayList == null)
                  arrayList = new ArrayList();

                arrayList.add(weapons[i]);
              }
            }
          }
        }
      }

      if (arrayList != null)
        readyWeapons = (WeaponInstance[])arrayList.toArray(new WeaponInstance[arrayList.size()]);
    }

    return readyWeapons;
  }

  /**
   * Each missile-defence instance fires one shot at a time, up to its ready quantity. While
   * targettingMe is aiming at this owner, every shot goes at it. Otherwise each shot goes at the
   * closest enemy automaton aimed at this object within the firing angle, and the loop for that
   * instance stops once none is found.
   */
  public void fireMissileDefenceWeapons(MovingAutamaton targettingMe) throws ApplicationError
  {
    int i;
    int j;
    int qty;
    WeaponInstance  weapon;
    boolean         anotherTry;

    if (weapons != null)
    {
      for(i=0;i<weapons.length;i++)
      {
        weapon = weapons[i];

        if (Comp.in(weapon.getWeapon().getGroup(),Weapon.MISSILE_DEFENCE_ONLY_GROUPS) == true)
        {
          qty = weapon.getQtyWeaponsToFire();
          anotherTry = true;
          for(j=0;(j<qty) && (anotherTry == true);j++)
          {
            if ((targettingMe != null) && (targettingMe.isTargetingPlayer(getOwner()) == true))
            {
              fireWeapons(targettingMe,weapon,1);
            }
            else
            {
              anotherTry = fireAtClosestEnemy(weapon);
            }
          }
        }
      }
    }
  }

  /**
   * Returns whether a target was found, not whether the shot landed.
   */
  private boolean fireAtClosestEnemy(WeaponInstance weaponInstance) throws ApplicationError
  {
    MovingAutamaton enemy;

    enemy = battle.getClosestEnemyMovingAutomatonInWeaponFireAngleAimedAtMe(this,weaponInstance,true);
    if (enemy != null)
    {
      fireWeapons(enemy,weaponInstance,1);
      return true;
    }

    return false;
  }

  /**
   * Picks the first beam or projectile weapon and falls back to the first weapon of any kind; null
   * when no weapons are carried.
   */
  private Weapon getPreferredWeapon()
  {
    Weapon   weapon;

    if ((weapons == null) || (weapons.length == 0))
      return null;

    for(int i=0;i<weapons.length;i++)
    {
      weapon = weapons[i].getWeapon();
      if ((weapon.isBeam() == true) || (weapon.isProjectile() == true))
        return weapon;
    }

    return weapons[0].getWeapon();
  }

  /**
   * The checks run in order: shots available, range, target not destroyed, firing angle, then the
   * cloaking miss roll. Only after all of them pass does WeaponInstance.fire run. Returns true
   * only when a beam or projectile was fired, so missile and special weapons count as not fired.
   */
  public boolean fireWeapon(BattleObject enemy,WeaponInstance weaponInstance,int qtyRequested) throws ApplicationError
  {
    int     qtyReadyToFire;

    // A negative request means the instance's current ready quantity; zero or more is used as
    // given.
    qtyReadyToFire = (qtyRequested >= 0 ? qtyRequested : weaponInstance.getQtyWeaponsToFire());

    if (Logger.isDebug() == true)
    {
      if (weaponInstance != null)
        Logger.logDebug("BattleObject.fireWeapon() " + getName() + " [" + weaponInstance.getWeapon().getName() + "X" + qtyReadyToFire + "] target=" + enemy.getName());
      else
        Logger.logDebug("BattleObject.fireWeapon() " + getName() + " target=" + enemy.getName());
    }

    if (weaponInstance.hasWeaponsToFire() == false)
      return false;

    if (weaponInstance.inRange(this,enemy.getLocation()) == false)
      return false;

    if (enemy.isDestroyed() == true)
      return false;

    // When the target is outside the angle, the shot is lost and the requested quantity is
    // discharged. The miss is shown only to the battle's starting user players, and only when the
    // shooter is not a computer player and all its weapons are ready.
    if ((weaponInstance.usesWeaponBayFireAngle()) && (isTargetAngleWithinWeaponFiringAngle(weaponInstance,enemy) == false))
    {
      if ((getOwner().isComputerPlayer() == false) && (allWeaponsReadyToFire() == true))
      {
        MotEngine.instance.multicast(new BattleWeaponMissEF(this,enemy,weaponInstance.getWeapon(),getLocationClone(),getDirection(),enemy.getLocationClone())
                                           ,enemy.getBattle().getStartingUserPlayers());
      }
      weaponInstance.discharge(qtyReadyToFire);
      return false;
    }

    boolean missedDueToCloaking;
    boolean weaponCanMiss;

    weaponCanMiss = (weaponInstance == null ? true : weaponInstance.canMiss());
    // A target hidden from this owner makes a miss possible, but only for weapons that can miss
    // and only when the random roll with CHANCE_TO_MISS_WHEN_CLOAKED comes up true.
    missedDueToCloaking = ((enemy.isVisible(getOwner()) == false) && (weaponCanMiss == true) &&  (Utils.random(CHANCE_TO_MISS_WHEN_CLOAKED) == true));
    // A cloak miss is broadcast to every client and uses the no-argument discharge rather than the
    // requested quantity.
    if (missedDueToCloaking == true)
    {
      Weapon weapon = (weaponInstance == null ? getPreferredWeapon() : weaponInstance.getWeapon());

      if (weapon != null)
      {
        MotEngine.instance.broadcast(new BattleWeaponMissEF(this,enemy,weapon,getLocationClone(),getDirection(),enemy.getLocationClone()));
      }
      weaponInstance.discharge();
      return false;
    }
    else
    {
      weaponInstance.fire(this,enemy,qtyReadyToFire);
      return ((weaponInstance.getWeapon() != null) && (weaponInstance.getWeapon().isBeamOrProjectile()));
    }
  }

  /**
   * Fires at a map location. A given instance is fired alone with the requested quantity;
   * otherwise every instance fires its full quantity. This method makes no range or angle check.
   */
  public void fireWeapons(Location target, WeaponInstance weaponInstance, int qtyRequested) throws ApplicationError
  {
    WeaponInstance weapon;
    int      qty;
    int      i;

    if (isDestroyed() == true)
      return;

    if (Logger.isDebug() == true)
    {
      Logger.logDebug("BattleObject.fireWeapons() " + getName() + " target=" + target);
    }

    if (weapons == null)
    {
      // The special weapons are only looked up here; nothing is fired without weapons.
      weapon = getWeaponSpaceDistortion();
      if ((weapon == null) || (weapon.hasWeaponsToFire() == false))
      {
        weapon = getWeaponSalvageBeam();
        if (weapon != null)
          weapon.hasWeaponsToFire();
      }

      return;
    }

    if (weaponInstance != null)
    {
      fireWeapon(target,weaponInstance,qtyRequested);
    }
    else
    {
      // Each instance is fired in array order at its full quantity, whatever qtyRequested says.
      for(i=0; i<weapons.length; i++)
      {
        weapon = weapons[i];
        qty = weapon.getQty();
        fireWeapon(target,weapon,qty);
      }
    }
  }

  /**
   * Checks only for a null instance and available shots before WeaponInstance.fire; the quantity
   * is passed on as given.
   */
  public void fireWeapon(Location target, WeaponInstance weaponInstance, int qtyRequested) throws ApplicationError
  {
    int     qtyReadyToFire;

    if (weaponInstance == null)
      return;

    qtyReadyToFire = qtyRequested;

    if (Logger.isDebug() == true)
    {
      Logger.logDebug("BattleObject.fireWeapon() " + getName() + " [" + weaponInstance.getWeapon().getName() + "X" + qtyReadyToFire + "] target=" + target);
    }

    if (weaponInstance.hasWeaponsToFire() == false)
      return;

    weaponInstance.fire(this,target,qtyReadyToFire);
  }

  /**
   * True when any instance can attack a location and still has charge.
   */
  public boolean hasWeaponsThatAttackLocation()
  {
    if (weapons == null)
      return false;

    for(int i=0;i<weapons.length;i++)
    {
      if (weapons[i].canAttackLocationAndHasCharge() == true)
          return true;
    }

    return false;
  }

////////////////////////////
//Shield
////////////////////////////

  public void rechargeShieldsFull()
  {
    // Brings every shield instance to full charge in one call.
    if (shields == null)
      return;

    for(int i=0; i<shields.length; i++)
    {
      shields[i].rechargeFull();
    }
  }

  /**
   * Recharges each shield and adds up the power restored. When any power was restored and the
   * specials offer a best shield span, that total is handed to ShieldInstance.executeShieldSpan.
   */
  public void rechargeShields() throws ApplicationError
  {
    double powerRestored;
    powerRestored = 0.0f;

    if (shields == null)
      return;

    for(int i=0; i<shields.length; i++)
    {
      powerRestored += shields[i].recharge();
    }

    if (powerRestored > 0)
    {
      if (getSpecials() != null)
      {
        final ShieldSpan shieldSpan;

        shieldSpan = getSpecials().getBestShieldSpan();
        if (shieldSpan != null)
        {
          ShieldInstance.executeShieldSpan(this,shieldSpan,powerRestored);
        }
      }
    }
  }

  public void dischargeShields()
  {
    // Discharges every shield instance; does nothing when there are none.
    if (shields == null)
      return;

    for(int i=0; i<shields.length; i++)
    {
      shields[i].discharge();
    }
  }

  /**
   * The battle's no-shields rule is applied only when heavy is true; later calls without
   * initial charge still build shields.
   */
  public void setShields(Shields shields,boolean heavy)
  {
    if (heavy == true)
    {
      //do this check to see if battle has no Shields.
      if ((battle != null) && (battle.isNoShields() == true))
      {
        this.shields = null;
        return;
      }
    }

    // Builds one instance per Shield, in array order, replacing the previous array. A null Shields
    // or a null shield array leaves no shields.
    if (shields == null)
    {
      this.shields = null;
      return;
    }

    Shield[]  shieldArray;
    Shield    shield;
    shieldArray = shields.getShields();
    if (shieldArray == null)
    {
      this.shields = null;
      return;
    }

    this.shields = new ShieldInstance[shieldArray.length];

    for(int i=0; i<shieldArray.length; i++)
    {
      shield = shieldArray[i];
      this.shields[i] = new ShieldInstance(this,shield);
    }
  }

  /**
   * Appends a new instance for shield after the existing ones, so adding the same Shield twice
   * gives two separate instances.
   */
  public void addShieldInstance(Shield shield)
  {
    int        insertPos;
    ShieldInstance[] newShields;

    insertPos = 0;
    if (shields == null)
    {
      newShields = new ShieldInstance[1];
    }
    else
    {
      newShields = new ShieldInstance[shields.length + 1];
      Comp.copy(newShields,shields);
      insertPos = shields.length;
    }
    newShields[insertPos] = new ShieldInstance(this,shield);
    shields = newShields;
  }


  /**
   * Removes only the first instance built from this exact Shield. Emptying the array leaves
   * shields null.
   */
  public void removeShieldInstance(Shield removeShield)
  {
    ArrayList arrayList;
    int           i;
    ShieldInstance    shield;
    boolean cutRemoved;

    if (shields == null)
      return;

    arrayList = new ArrayList();

    cutRemoved = false;
    for(i=0;i<shields.length;i++)
    {
      shield = shields[i];
      if ((cutRemoved == false) && (shield.getShield() == removeShield))
        cutRemoved = true;
      else
      {
        arrayList.add(shield);
      }
    }

    if (arrayList.size() == 0)
    {
      shields = null;
    }
    else
    {
      shields = (ShieldInstance[])arrayList.toArray(new ShieldInstance[arrayList.size()]);
    }
  }

  /**
   * Returns the sum of every instance's current power, or 0 when there are no shields.
   */
  public double getShieldPower()
  {
    double powerTotal;

    if (shields == null)
      return 0.0f;

    powerTotal = 0;
    for(int i=0; i<shields.length; i++)
    {
      powerTotal += shields[i].getPower();
    }

    return powerTotal;
  }

  /**
   * id is an index into the shields array, which must be non-null and hold that index.
   */
  public void setShieldPower(int id, double power)
  {
    shields[id].setPower(power);
  }

  public ShieldInstance[] getShields()
  {
    return shields;
  }

  public WeaponInstance[] getWeapons()
  {
    return weapons;
  }

  /**
   * Returns the instances whose shield group equals shieldGroup, in array order; null rather than
   * an empty array when none match.
   */
  public ShieldInstance[] getShields(String shieldGroup)
  {
    ArrayList matchShields;

    if (shields == null)
      return null;

    matchShields = null;
    for(int i=0; i<shields.length;i++)
    {
      if (Comp.same(shieldGroup,shields[i].getShield().getGroup()))
      {
        if (matchShields == null)
          matchShields = new ArrayList();

        matchShields.add(shields[i]);
      }
    }

    if (matchShields == null)
      return null;

    return (ShieldInstance[])matchShields.toArray(new ShieldInstance[matchShields.size()]);
  }

  /**
   * Returns the instance of the group with the most power. Ties keep the earlier instance because
   * the comparison is strict. Null when none match.
   */
  public ShieldInstance getShieldsWithHighestPower(String shieldGroup)
  {
    ShieldInstance highestPower;

    if (shields == null)
      return null;

    highestPower = null;
    for(int i=0; i<shields.length;i++)
    {
      if (Comp.same(shieldGroup,shields[i].getShield().getGroup()))
      {
        if ((highestPower == null) || (highestPower.getPower() < shields[i].getPower()))
          highestPower = shields[i];
      }
    }

    return highestPower;
  }

  /**
   * Mirror of the highest-power search: the least power wins, and ties again keep the earlier
   * instance.
   */
  public ShieldInstance getShieldsWithLowestPower(String shieldGroup)
  {
    ShieldInstance lowestPower;

    if (shields == null)
      return null;

    lowestPower = null;
    for(int i=0; i<shields.length;i++)
    {
      if (Comp.same(shieldGroup,shields[i].getShield().getGroup()))
      {
        if ((lowestPower == null) || (lowestPower.getPower() > shields[i].getPower()))
          lowestPower = shields[i];
      }
    }

    return lowestPower;
  }

  /**
   * An empty array counts the same as null.
   */
  public boolean hasWeapons()
  {
    return ((weapons != null) && (weapons.length > 0));
  }

  public boolean hasShields()
  {
    return ((shields != null) && (shields.length > 0));
  }

  /**
   * Returns the first normal shield that is not fully charged, in array order; null when all are
   * charged or there are none.
   */
  public ShieldInstance getShieldsThatRequireRecharging()
  {
    if ((shields == null) || (shields.length <= 0))
      return null;

    ShieldInstance shield;

    for(int i=0; i<shields.length; i++)
    {
      shield = shields[i];
      if ((shield.getShield().isNormal() == true) && (shield.fullyCharged() == false))
        return shield;
    }

    return null;
  }

  /**
   * True as soon as any instance holds positive power.
   */
  public boolean hasShieldPower()
  {
    ShieldInstance[] shieldInstances;

    shieldInstances = getShields();
    if (shieldInstances == null)
      return false;

    for(int i=0; i<shieldInstances.length; i++)
    {
      if (shieldInstances[i].getPower() > 0)
        return true;
    }

    return false;
  }

////////////////////////////////////
// Move Linking
////////////////////////////////////

  public void deleteAutomitonsTargetedAtMe(BattleDestroyedEF battleDestroyedEF) throws ApplicationError
  {
    // Tells every automaton in the battle that this object is gone and passes the destroyed event;
    // each automaton decides for itself what that means.
    final Automaton[] automatons;

    automatons = getBattle().getAutomatons();
    if (automatons == null)
      return;

    for(int i = 0; i<automatons.length; i++)
    {
      automatons[i].notifyGoneFromBattle(this,battleDestroyedEF);
    }
  }

  /**
   * Finds where this object should stop when it moves toward destination with the movement from
   * movementCostCalculator. It first steps up to that movement toward destination, and uses that
   * spot if nothing else occupies it. When the ship's destination is known and closer than the
   * threshold, the closest free spot without a direction change is taken instead. Otherwise up to
   * three candidates are scored and the best one is kept.
   */
  public Location getClosestFreeSpaceTo(Location destination,MovementCostCalculator movementCostCalculator,Location shipDestination,ServerImageObject objectDestination) throws ApplicationError
  {
    ServerImageObject[] objects;
    ServerImageObject closestObject;
    int       distanceToDest;
    Battle    battle;
    int       analyzeDirection;

    // Threshold of twice the largest space dimension plus one; with a largest dimension of 10 it
    // is 21.
    distanceToDest = getMaxSpaceDimension() * 2 + 1;

    Location giveUpDestination;
    Location location;
    Location closestLocationInDirections;
    Location closestLocationNoDirection;

    Location closestLocationInArea;

    giveUpDestination = getLocationMovedToward(destination,movementCostCalculator.getMovement());
    location = getLocation();
    // The candidate search runs when there is no ship destination or when destination is at least
    // the threshold away from the current location.
    if ((shipDestination == null) || (destination.getDistanceTo(location) >= distanceToDest))
    {
      battle = getBattle();
      objects = battle.getLocationOccupiers(giveUpDestination,this);
      if ((objects == null) || (objects.length == 0))
        return giveUpDestination;

      // If the object being moved to is one of the occupiers, the target is pulled to the closest
      // location next to it and checked again for occupiers.
      if (objectDestination != null)
      {
        if (Comp.in(objectDestination,objects) == true)
        {
          giveUpDestination = getClosestLocationTo(giveUpDestination,objectDestination);
          objects = battle.getLocationOccupiers(giveUpDestination,this);
          if ((objects == null) || (objects.length == 0))
            return giveUpDestination;
        }
      }

      closestLocationNoDirection = battle.getClosestFreeLocationNoDirChange(giveUpDestination,this);
      closestLocationInDirections = null;
      closestLocationInArea = null;

      if (shipDestination != null)
      {
        int dirToDest;
        int dirLeft;
        int dirRight;

        dirToDest = giveUpDestination.getDirectionFor(shipDestination);

        // Gives the directions 90 degrees either side of the line to shipDestination, kept in 0 to
        // 359 before Comp.roundAngle. A direction of 30 gives 120 on the left and 300 on the
        // right.
        dirLeft = Comp.roundAngle((dirToDest + 90) % 360);
        dirRight = Comp.roundAngle((dirToDest - 90 + 360) % 360);

        closestLocationInDirections = getClosestFreeLocationToInDirections(battle,this,giveUpDestination,objects[0],dirLeft,dirRight,shipDestination,movementCostCalculator);
      }

      analyzeDirection =getDirection();
      closestObject = (ServerImageObject)Utils.getClosest(objects,location);
      closestLocationInArea = battle.getFreeLocationInArea(destination,giveUpDestination,analyzeDirection,this,shipDestination,movementCostCalculator,0);

      int distanceForClosestLocationInDirections;
      int distanceForClosestLocationInArea;
      int distanceForClosestLocationNoDirection;

      // Each candidate scores its distance to shipDestination plus its distance to the stepped-to
      // spot; a missing candidate scores Integer.MAX_VALUE.
      distanceForClosestLocationInDirections = (closestLocationInDirections == null ? Integer.MAX_VALUE : closestLocationInDirections.getDistanceTo(shipDestination) + closestLocationInDirections.getDistanceTo(giveUpDestination));
      distanceForClosestLocationInArea = (closestLocationInArea == null ? Integer.MAX_VALUE : closestLocationInArea.getDistanceTo(shipDestination) + closestLocationInArea.getDistanceTo(giveUpDestination));
      distanceForClosestLocationNoDirection = closestLocationNoDirection.getDistanceTo(shipDestination) + closestLocationNoDirection.getDistanceTo(giveUpDestination);

      // The side-step candidate must beat both others strictly. Otherwise the area candidate must
      // strictly beat the no-direction-change one. For scores 40, 40 and 50 the area candidate
      // wins; for 50, 45 and 45 the no-direction-change one does.
      if ((distanceForClosestLocationInDirections < distanceForClosestLocationInArea) && (distanceForClosestLocationInDirections < distanceForClosestLocationNoDirection))
      {
        giveUpDestination = closestLocationInDirections;
      }
      else
      {
        if (distanceForClosestLocationInArea < distanceForClosestLocationNoDirection)
        {
          giveUpDestination = closestLocationInArea;
        }
        else
        {
          giveUpDestination = closestLocationNoDirection;
        }
      }
    }
    else
    {
      // Already close to the ship's destination: take the nearest free spot.
      giveUpDestination = this.battle.getClosestFreeLocationNoDirChange(giveUpDestination,this);
    }

    return giveUpDestination;
  }


  /**
   * Steps up to maxDistance toward destination. If the battle reports occupiers at that spot, it
   * moves to the closest free location without a direction change instead.
   */
  protected Location getShiftedLocation(Location destination,int maxDistance)throws ApplicationError
  {
    Location shiftedDestination;
    Battle battle;

    shiftedDestination = getLocationMovedToward(destination,maxDistance);
    battle = getBattle();
    if (battle.getLocationOccupiers(shiftedDestination,this) != null)
    {
      shiftedDestination = battle.getClosestFreeLocationNoDirChange(shiftedDestination,this);
    }
    return shiftedDestination;
  }

  private Location getLocationMovedToward(Location destination,int maxDistance) throws ApplicationError
  {
    // Moves towards destination by maxDistance, but does not pass it.
    Location currentLocation;
    Location retLoc;
    int      distanceToDestination;
    int      distanceToMove;

    currentLocation = getLocation();
    distanceToDestination = currentLocation.getDistanceTo(destination);

    // Move only the specified distance or the distance to the destination, depending on which is closest.
    distanceToMove =  Comp.min(distanceToDestination,maxDistance);
    // Shifts a new Location built from the current one, not the Location returned by getLocation.
    // A destination 30 away with maxDistance 50 moves 30.
    retLoc = new Location(currentLocation);
    retLoc.shift(destination,distanceToMove);
    return retLoc;
  }

  /**
   * Shifts the Location returned by getLocation in place and returns the distance moved. With
   * maxDistance 50, a destination 80 away moves 50 and one 30 away moves 30.
   */
  protected int shiftTowardLocation(Location destination, int maxDistance) throws ApplicationError
  {
    Location currentLocation;
    int      distanceToDestination;
    int      distanceToMove;

    currentLocation = getLocation();
    distanceToDestination = currentLocation.getDistanceTo(destination);

    // Move only the specified distance or the distance to the destination, depending on which is closest.
    distanceToMove =  Comp.min(distanceToDestination,maxDistance);
    currentLocation.shift(destination, distanceToMove);
    return distanceToMove;
  }

  /**
   * Same steps as shiftTowardLocation, with the same in-place shift and the same return value.
   */
  protected int shiftTowardLocationLimited(Location destination, int maxDistance) throws ApplicationError
  {
    Location currentLocation;
    int      distanceToDestination;
    int      distanceToMove;

    currentLocation = getLocation();
    distanceToDestination = currentLocation.getDistanceTo(destination);

    // Move only the specified distance or the distance to the destination, depending on which is closest.
    distanceToMove = Comp.min(distanceToDestination,maxDistance);
    currentLocation.shift(destination, distanceToMove);
    return distanceToMove;
  }

  /**
   * Clearing the cached array makes the next getMoveLinks include the new link.
   */
  public void add(MoveLinkedObject moveLinkedObject)
  {
    if (moveLinks == null)
      moveLinks = new ArrayList();

    moveLinks.add(moveLinkedObject);
    moveLinksArray = null;
  }

  /**
   * A link not in the list is ignored; the cache is cleared either way.
   */
  public void remove(MoveLinkedObject moveLinkedObject)
  {
    if (moveLinks == null)
      return;

    moveLinks.remove(moveLinkedObject);
    moveLinksArray = null;
  }

  /**
   * Rebuilds the cached array only after it was cleared; null when no link was ever added.
   */
  public MoveLinkedObject[] getMoveLinks()
  {
    if ((moveLinksArray == null) && (moveLinks != null))
      moveLinksArray = (MoveLinkedObject[])moveLinks.toArray(new MoveLinkedObject[moveLinks.size()]);

    return moveLinksArray;
  }

  /**
   * Finds the linked object that must strike earliest in the move: the lowest percent below 1,
   * with ties going to the first. For 0.8, 0.4 and 0.4, the second link is returned with 0.4. If
   * none is below 1, the result is null.
   */
  public MovementLinkStrike getPercentMoveBeforeAutomatonStrike() throws ApplicationError
  {
    MoveLinkedObject automatonThatMustStrike;
    MoveLinkedObject[] moveLinkedObjects;
    double           percentMove;
    double           percentMoveFirstStrike;

    moveLinkedObjects = getMoveLinks();
    if (moveLinkedObjects == null)
      return null;

    percentMove = 1;
    automatonThatMustStrike = null;
    for(int i=0;i<moveLinkedObjects.length;i++)
    {
      percentMoveFirstStrike = moveLinkedObjects[i].getPercentMoveBeforeStrike();

      if (percentMoveFirstStrike < percentMove)
      {
        percentMove = percentMoveFirstStrike;
        automatonThatMustStrike = moveLinkedObjects[i];
      }
    }

    if (percentMove < 1)
    {
      return new MovementLinkStrike(automatonThatMustStrike,percentMove);
    }

    return null;
  }

  /**
   * The automaton named by movementLinkStrike strikes and is not moved in this call. Every other
   * linked object that is not destroyed moves by timeLapsed. Nothing happens once this object is
   * destroyed.
   */
  public void  moveLinkedObjects(double timeLapsed,MotLinkedEventFactory linkedEventFactory,MovementLinkStrike movementLinkStrike) throws ApplicationError
  {
    MoveLinkedObject[] moveLinkedObjects;
    MoveLinkedObject automatonToMove;

    if (isDestroyed() == true)
      return;

    automatonToMove = null;
    if (movementLinkStrike != null)
    {
      automatonToMove = movementLinkStrike.getAutomaton();
      automatonToMove.strike(linkedEventFactory);
    }

    moveLinkedObjects = getMoveLinks();
    if (moveLinkedObjects != null)
    {
      for(int i=0;i<moveLinkedObjects.length;i++)
      {
        if (moveLinkedObjects[i].isDestroyed() == false)
        {
          if (moveLinkedObjects[i] != automatonToMove)
          {
            moveLinkedObjects[i].move(timeLapsed,linkedEventFactory);
          }
        }
      }
    }
  }

 /////////////////////////////////////////////////////////////////////
////////////////////// Decorators //////////////////////////////
 ////////////////////////////////////////////////////////////////////

  public ServerDecoratorList getDecorators() throws ApplicationError
  {
    // Creates the list on first request, so callers never receive null.
    if (decorators == null)
    {
      decorators = new ServerDecoratorList(this);
    }

    return decorators;
  }

  /**
   * Creates the list if it is absent; otherwise asks the existing one to update itself.
   */
  public void createOrUpdateDecotatorList() throws ApplicationError
  {
    if (decorators == null)
    {
      decorators = new ServerDecoratorList(this);
    }
    else
    {
      decorators.update();
    }
  }

  /**
   * Goes through getDecorators, so the list is created if needed before it is filtered for player.
   */
  public DecoratorList getVisibleDecorators(Player player) throws ApplicationError
  {
    return getDecorators().getVisibleDecorators(player);
  }

  public ExclusionZone getExclusionZone()
  {
    return exclusionZone;
  }

  public void setExclusionZone(ExclusionZone exclusionZone)
  {
    this.exclusionZone = exclusionZone;
  }

  public abstract Player getOriginPlayer() throws ApplicationError;
  public abstract Player getOwner() throws ApplicationError;

  /**
   * Null when there is no owner.
   */
  public String getOwnerName() throws ApplicationError
  {
    final Player player;

    player = getOwner();
    return (player == null ? null : player.getName());
  }

  public abstract boolean isOwnedBy(Player player) throws ApplicationError;

  /**
   * Control and the controller both default to ownership.
   */
  public boolean isControlledBy(Player player) throws ApplicationError
  {
    return isOwnedBy(player);
  }

  public Player getController() throws ApplicationError
  {
    return getOwner();
  }

  public double getMorale()
  {
    return morale;
  }

  /**
   * Clamps to the range -1 to 1: 1.7 becomes 1 and -3 becomes -1.
   */
  public void setMorale(double morale)
  {
    this.morale = morale;
    if (this.morale < -1)
      this.morale = -1;
    if (this.morale > 1)
      this.morale = 1;
  }

  /**
   * Adds amount to the current morale and clamps the sum through setMorale, so 0.9 plus 0.3 gives
   * 1.
   */
  public void modifyMorale(double amount)
  {
    setMorale(morale + amount);
  }

  public abstract double getCondition() throws ApplicationError;

  public Battle getBattle()
  {
    return battle;
  }

  public void setBattle(Battle battle)
  {
    this.battle = battle;
  }

  @Override
  protected void writeContent(XMLWriter out)throws ApplicationError
  {
    // Writes a BattleReference for the battle, or nothing when battle is null.
    if (battle != null)
    {
      new BattleReference(battle).toXML(out);
    }
  }

  public void setSalvage(SalvageList salvage)
  {
    this.salvage = salvage;
  }

  public SalvageList getSalvage()
  {
    return salvage;
  }

  /**
   * Adds each technology of salvageList one at a time; salvageList itself must be non-null.
   */
  public void addSalvage(SalvageList salvageList)
  {
    Technology[] technologies;

    technologies = salvageList.getAllAsArray();
    if (technologies != null)
    {
      for(int i=0;i<technologies.length;i++)
      {
        addSalvage(technologies[i]);
      }
    }
  }

  /**
   * Creates the salvage list on first use.
   */
  public void addSalvage(Technology tech)
  {
    if (Logger.isDebug() == true)
    {
      Logger.logDebug("BattleObject.addSalvage() " + getName() + " " + tech.getName());
    }

    if (salvage == null)
      salvage = new SalvageList();

    salvage.add(tech);
  }

  /**
   * The base object is always operating.
   */
  public boolean isOperating()
  {
    return true;
  }

  /**
   * True when the dirty flag is set or any instance says clients need its state.
   */
  public boolean clientsNeedWeaponStateUpdate()
  {
    if (weaponStateDirty == true)
      return true;

    if (weapons != null)
    {
      for(int i = 0; i<weapons.length; i++)
      {
        if (weapons[i].clientsNeedStateUpdate() == true)
          return true;
      }
    }

    return false;
  }

  /**
   * Clears this object's dirty flag and passes the update notice to every instance.
   */
  public void clientsWeaponStateUpdated()
  {
    this.weaponStateDirty = false;

    if (weapons != null)
    {
      for(int i = 0; i<weapons.length; i++)
      {
        weapons[i].clientsWeaponStateUpdated();
      }
    }
  }
}
