/*
 * Carries out one attack order in a battle, from either a craft or a planet. It checks that the
 * source may act now and picks the nearest enemy when no target is given. It may move a craft
 * toward the target first; a successful move ends the command at once with a true result.
 * Otherwise it fires either one chosen weapon with a set quantity or every ready weapon group, may
 * fire missile defence, and cleans up the source. The fields set by the constructor steer these
 * branches, and sendUpdates decides whether pending updates from the next-to-move cache go into
 * the result.
 */
package mot.engine.command;

import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.command_results.BooleanCR;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameStrings;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.BattleObjectStateUpdateVO;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.MovingAutamaton;
import mot.engine.common.ServerImageObject;
import mot.engine.players.Player;
import mot.engine.players.commanders.CommanderBasic;
import mot.engine.technology.WeaponInstance;

public class BattleAttackCmd extends BattleCommand {
  /**
   * Only BattleCraft and BattlePlanet sources are accepted by execute; any other type fails
   * validation.
   */
  protected ServerImageObject source;
  /**
   * This may be null on entry, in which case execute fills it with the closest enemy it can find.
   */
  protected ServerImageObject target;
  private LocationAndDirection moveTo;
  protected Weapon weapon;
  /**
   * The quantity is used only when weapon is set, and it must not exceed that weapon's unfired
   * count.
   */
  protected int qtyToFire;
  /**
   * When true, the craft moves onto the target's own location if no usable moveTo was given.
   */
  private boolean moveToTarget;
  /**
   * When true, a failed move ends the craft's movement. If no single weapon was chosen, unfired
   * weapons are also re-aimed at the end and the source is discharged.
   */
  private boolean stopMoveOnFail;
  /**
   * When true, missile defence weapons fire before the move and again after the attack.
   */
  private boolean defendWithMissiles;
  private boolean sendUpdates;

  public ServerImageObject getSource() {
    return source;
  }

  public void setSource( ServerImageObject source ) {
    this.source = source;
  }

  public ServerImageObject getTarget() {
    return target;
  }

  public void setTarget( ServerImageObject target ) {
    this.target = target;
  }

  public BattleAttackCmd( Player owner, Battle battle, ServerImageObject source, ServerImageObject target,
                          boolean moveToTarget, boolean stopMoveOnFail, boolean defendWithMissiles, LocationAndDirection moveTo, Weapon weapon,
                          int qtyToFire, boolean sendUpdates ) {
    super( owner, battle );
    this.source = source;
    this.target = target;
    this.moveToTarget = moveToTarget;
    this.stopMoveOnFail = stopMoveOnFail;
    this.defendWithMissiles = defendWithMissiles;
    this.moveTo = moveTo;
    this.weapon = weapon;
    this.qtyToFire = qtyToFire;
    this.sendUpdates = sendUpdates;
  }

  @Override
  protected CommandResult executeBattleCommand() throws ApplicationError, ValidationError {

    if ( this.source instanceof BattleCraft ) {
      BattleCraft c = (BattleCraft)this.source;

      this.validateCanGiveCommand( c );

      if ( !c.isOperating() ) { throw new ValidationError( GameStrings.noLongerOperating ); }

      if ( !c.hasWeaponsToFire() ) { throw new ValidationError( GameStrings.noWeaponsReady ); }

      // If no enemy lies within the craft's firing angle, the search falls back to
      // getClosestEnemyCraft.
      if ( this.target == null ) {
        // find closest enemy within angle of attack
        this.target = super.battle.getClosestEnemyOperatingCraftWithinFiringAngle( super.owner, c );
        if ( this.target == null ) {
          this.target = super.battle.getClosestEnemyCraft( super.owner, this.source, true, null );
        }
      }
    }
    else if ( this.source instanceof BattlePlanet ) {
      BattlePlanet p = (BattlePlanet)this.source;

      if ( !p.isOwnedBy( super.owner ) ) { throw new ValidationError( GameStrings.notYoursMessage ); }

      if ( !p.hasWeaponsToFire() ) { throw new ValidationError( GameStrings.noWeaponsReady ); }

      // A planet may fire only while no craft holds the highest priority to move.
      if ( super.battle.getCraftWithHighestPriority() != null ) { throw new ValidationError( GameStrings.otherHigherInitiative ); }

      if ( this.target == null ) {
        this.target = super.battle.getClosestEnemyCraft( super.owner, this.source, true, null );
      }
    }
    else {
      throw new ValidationError( GameStrings.cannotCommand );
    }

    // This covers both cases: no enemy was found, or the target is not a BattleObject. A craft
    // loses all remaining move, and the source's weapons are discharged, so the order still counts
    // as the source's shot.
    if ( !( this.target != null && this.target instanceof BattleObject ) ) {
      // no target - still set as shot to move again
      if ( this.source instanceof BattleObject ) {
        BattleObject bo = null;
        if ( this.source instanceof BattleCraft ) {
          BattleCraft c = (BattleCraft)this.source;
          c.setMoveRemaining( 0d );
          bo = c;
        }
        else {
          bo = (BattleObject)this.source;
        }

        bo.dischargeWeapons();

        super.cleanup( bo );
        StateUpdateCommandResult result = new StateUpdateCommandResult();
        if ( this.sendUpdates ) {
          battle.getNextObjectToMoveCache().checkForUpdates( result, super.owner );
        }
        result.addStateUpdate( new BattleObjectStateUpdateVO( this.source.getName(), this.battle.getName(), bo.getCraftState( super.owner ) ) );
        return result;
      }

      // This is reached only when the source is not a BattleObject.
      return null;
    }

    BattleObject src = (BattleObject)this.source;

    // initialMove becomes 1 when the craft ends at a different location or direction than it
    // started. In that case the single-weapon range check below is skipped.
    int initialMove = 0;
    boolean moved = false;
    src.notifyStartCommand();
    if ( this.source instanceof BattleCraft ) {
      BattleCraft c = (BattleCraft)this.source;

      // Acting removes the craft from the battle's wait list, even if the validation checks
      // further down then fail.
      this.battle.removeFromWaitList( c );

      LocationAndDirection initialLocation = this.source.getLocationAndDirection();

      if ( c.getMoveRemaining() > 0 ) {
        if ( this.defendWithMissiles ) {
          c.fireMissileDefenceWeapons( null );
        }

        // An explicit moveTo is used only while some weapon is out of range of the target.
        // Otherwise moveToTarget sends the craft onto the target's location.
        if ( this.moveTo != null && !c.allInWeaponRange( this.target.getLocation() ) ) {
          moved = c.moveTo( this.moveTo, 1d, this.target.getLocation(), this.target, false );
        }
        else if ( this.moveToTarget ) {
          moved = c.moveTo( new LocationAndDirection( this.target.getLocation() ), 1d, null, null, false );
        }
        // Without stopMoveOnFail, a craft whose move failed keeps its remaining move for later
        // orders.
        if ( this.stopMoveOnFail && !moved ) {
          c.setMoveRemaining( 0d );
        }
      }

      initialMove = ( c.getLocationAndDirection().equals( initialLocation ) ? 0 : 1 );
    }

    // A successful move returns before any firing, without cleanup and without collecting updates.
    if ( moved ) {
      return new BooleanCR( true );
    }

    if ( this.weapon != null ) {
      WeaponInstance weaponInf = src.getWeapon( this.weapon );
      if ( weaponInf == null ) {
        throw new ValidationError( GameStrings.sourceLacksWeaponAlt + this.weapon.getName() );
      }

      // The unfired count is qty minus qtyFired. For example, 4 fitted with 1 already fired allows
      // at most 3.
      if ( this.qtyToFire > ( weaponInf.getQty() - weaponInf.getQtyFired() ) ) {
        throw new ValidationError( GameStrings.notEnoughWeapons );
      }

      // Range is only checked when the craft has not moved during this command.
      if ( initialMove == 0 && !weaponInf.inRange( src, this.target.getLocation() ) ) {
        throw new ValidationError( GameStrings.targetOutOfRangeWeapon + weaponInf.getWeapon().getName() );
      }

      this.fireWeapon( (BattleObject)this.target, weaponInf, this.qtyToFire );
    }
    // weapon is null - fire all matching weapon groups
    else {
      // does target have moving missiles which can be hit?
      boolean fired = false;
      WeaponInstance[] weaponInfs = null;
      // fired is still false at this point, so the branch depends only on whether the target is a
      // moving automaton. Missile-defence-only groups are tried first and beam or projectile
      // groups second. fired becomes true even when neither group was ready.
      if ( !fired && this.target instanceof MovingAutamaton ) {
        weaponInfs = src.getWeaponsReadyToFireAt( (MovingAutamaton)this.target, Weapon.MISSILE_DEFENCE_ONLY_GROUPS );
        if ( weaponInfs != null ) {
          this.fireAll( (BattleObject)this.target, weaponInfs );
        }
        else {
          weaponInfs = src.getWeaponsReadyToFireAt( (MovingAutamaton)this.target, Weapon.BEAM_OR_PROJECTILE_GROUPS );
          if ( weaponInfs != null ) {
            this.fireAll( (BattleObject)this.target, weaponInfs );
          }
        }
        fired = true;
        // Clearing this flag skips the end-of-command re-targeting and discharge for automaton
        // targets.
        this.stopMoveOnFail = false;
      }

      if ( !fired ) {
        // Passing a null weapon instance and a quantity of -1 is the form used to fire at the
        // target without naming a weapon. Afterwards, missile defence is aimed at automatons at
        // the target's location that are targeting the owner.
        this.fireWeapon( (BattleObject)this.target, null, -1 );
        if ( this.target != null ) {
          Location location = this.target.getLocation();
          src.fireMissileDefenceWeapons(
                  super.battle.getMovingAutomatonTargettingMeAt( super.owner, location.getX(), location.getY() ) );
        }
      }
    }

    if ( this.defendWithMissiles ) {
      src.fireMissileDefenceWeapons( null );
    }

    super.cleanup( src );

    // This applies only when no single weapon was chosen. Unfired weapons get alternate targets
    // unless a time warp was fired this command, and the source then discharges unless a time warp
    // was fired.
    if ( this.stopMoveOnFail && this.weapon == null ) {
      BattleObject bo = null;
      if ( this.source instanceof BattleObject ) {
        bo = (BattleObject)this.source;
        if ( !bo.hasFiredTimeWarpThisCommand() ) {
          CommanderBasic.findAlternateTargetForUnFiredWeapons( bo, this.target );
        }
      }
      src.dischargeWeaponsIfNoTimeWarpFired();
    }

    StateUpdateCommandResult result = new StateUpdateCommandResult();
    if ( this.sendUpdates ) {
      battle.getNextObjectToMoveCache().checkForUpdates( result, super.owner );
    }
    return result;
  }

  /**
   * Each ready instance fires its own getQtyWeaponsToFire count, one after another.
   */
  private void fireAll( BattleObject target2, WeaponInstance[] weaponInfs ) throws ApplicationError {
    if ( weaponInfs == null ) { return; }

    for ( int index = 0; index < weaponInfs.length; index++ ) {
      this.fireWeapon( target2, weaponInfs[index], weaponInfs[index].getQtyWeaponsToFire() );
    }
  }

  /**
   * The call depends on the source type: a craft attacks and a planet fires its weapons. Any other
   * source type does nothing.
   */
  private void fireWeapon( BattleObject target2, WeaponInstance weaponInf, int qty ) throws ApplicationError {
    if ( this.source instanceof BattleCraft ) {
      ( (BattleCraft)this.source ).attack( this.target, weaponInf, qty );
    }
    else if ( this.source instanceof BattlePlanet ) {
      ( (BattlePlanet)this.source ).fireWeapons( (BattleObject)this.target, weaponInf, qty );
    }
  }

  public LocationAndDirection getMoveTo() {
    return moveTo;
  }

  public void setMoveTo( LocationAndDirection moveTo ) {
    this.moveTo = moveTo;
  }

  public void setWeapon( Weapon weapon ) {
    this.weapon = weapon;
  }

  public Weapon getWeapon() {
    return this.weapon;
  }

  public void setQtyToFire( int qtyToFire ) {
    this.qtyToFire = qtyToFire;
  }

  public int getQtyToFire() {
    return this.qtyToFire;
  }
}
