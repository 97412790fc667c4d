/*
 * Fires a craft's or a planet's weapons at a point in space rather than at an object. A craft must
 * pass the shared control and initiative checks and leaves the wait list. Any other source only
 * needs to be owned, with no higher-priority craft waiting. Either the chosen weapon is validated
 * and fired with a set quantity, or all weapons are fired when some can attack a location. The
 * source is cleaned up, and the owner's pending updates from the next-to-move cache are returned.
 */
package mot.engine.command;

import mot.common.bean.Location;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameStrings;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstance;

public class BattleAttackLocationCmd extends BattleCommand {
  protected BattleObject source;
  protected Location target;
  private boolean canMove;
  protected Weapon weapon;
  protected int qtyToFire;

  public BattleObject getSource() {
    return source;
  }

  public void setSource( BattleObject source ) {
    this.source = source;
  }

  public Location getTarget() {
    return target;
  }

  public void setTarget( Location target ) {
    this.target = target;
  }

  public BattleAttackLocationCmd( Player owner, Battle battle, BattleObject source, Location target, boolean canMove,
                                  Weapon weapon, int qtyToFire ) {
    super( owner, battle );
    this.source = source;
    this.target = target;
    this.canMove = canMove;
    this.weapon = weapon;
    this.qtyToFire = qtyToFire;
  }

	@Override
	protected CommandResult executeBattleCommand() throws ApplicationError, ValidationError {

    // The wait-list removal happens before the weapon checks, so a craft leaves the list even if a
    // later check fails.
    if ( this.source instanceof BattleCraft ) {
      BattleCraft c = (BattleCraft)this.source;
      this.validateCanGiveCommand( c );
      this.battle.removeFromWaitList( c );
    }
    else {
      if ( !this.source.isOwnedBy( super.owner ) ) { throw new ValidationError( GameStrings.notYoursMessage ); }

      if ( super.battle.getCraftWithHighestPriority() != null ) { throw new ValidationError( GameStrings.higherInitiativeNotMoved ); }
    }

    // This test applies to every source type, before any weapon is looked at.
    if ( !this.source.hasWeaponsToFire() ) { throw new ValidationError( GameStrings.noWeaponsReady ); }

    if ( this.weapon != null ) {
      // Spatial distortion needs the target point at least 150 from the source's location. For
      // example, a distance of 149 fails and 150 passes.
      if ( this.weapon.isSpacialDistortion() ) {
        if ( this.target.getDistanceTo( this.source.getLocation() ) < 150 ) { throw new ValidationError( GameStrings.targetTooCloseToPlanet ); }
      }

      WeaponInstance weaponInf = source.getWeapon( this.weapon );
      if ( weaponInf == null ) { throw new ValidationError( GameStrings.sourceLacksWeapon + this.weapon.getName() ); }

      // The unfired count is qty minus qtyFired, so the requested quantity must fit within what
      // remains.
      if ( this.qtyToFire > ( weaponInf.getQty() - weaponInf.getQtyFired() ) ) {
        throw new ValidationError( GameStrings.notEnoughWeapons );
      }

      // The chosen weapon must both be able to strike a location and still have charge.
      if ( !weaponInf.canAttackLocationAndHasCharge() ) { throw new ValidationError( GameStrings.cannotAttackEmptySpace ); }

      this.source.fireWeapons( this.target, weaponInf, this.qtyToFire );
    }
    else {
      if ( !this.source.hasWeaponsThatAttackLocation() ) { throw new ValidationError( GameStrings.cannotAttackEmptySpace ); }

      // A null weapon with a quantity of -1 is the same form BattleAttackCmd uses when no weapon
      // is named.
      this.source.fireWeapons( this.target, null, -1 );
    }

    // cleanup acts only on craft that have moved, so a planet source passes through it unchanged.
    super.cleanup( this.source );

    StateUpdateCommandResult result = new StateUpdateCommandResult();
    battle.getNextObjectToMoveCache().checkForUpdates( result, super.owner );
    return result;
	}

  public void setWeapon( Weapon weapon ) {
    this.weapon = weapon;
  }

  public Weapon getWeapon() {
    return weapon;
  }

  public void setQtyToFire( int qtyToFire ) {
    this.qtyToFire = qtyToFire;
  }

  public int getQtyToFire() {
    return qtyToFire;
  }

  public boolean isCanMove() {
    return canMove;
  }

  public void setCanMove( boolean canMove ) {
    this.canMove = canMove;
  }
}
