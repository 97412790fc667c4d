/*
 * Validates a craft design sent by a user player and stores it in that player's CraftDesigns
 * through addOrUpdate. The checks cover a missing design, hull or engine, forbidden or excess
 * weapons, and overfull space. Resourceful owners cannot put their own repair special on a design;
 * the best repair special they hold is added instead. The result is the player's whole design
 * list.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.lang.GameStrings;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBundle;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.UserPlayer;

public class AddCraftDesign extends Command {
  /**
   * This holds the same player as the owner, typed as UserPlayer, so that the specials and design
   * list can be reached without a cast.
   */
  private UserPlayer player;

  private CraftDesign design;

  public AddCraftDesign( CraftDesign design, UserPlayer player ) {
    super( player );
    this.player = player;
    this.design = design;
  }

  @Override
  protected CommandResult execute() throws ApplicationError, ValidationError {
    if ( this.design == null ) {
      throw new ValidationError( GameStrings.noDesignSpecified );
    }

    if ( this.design.getHull() == null ) {
      throw new ValidationError( GameStrings.invalidDesignHull );
    }
    if ( this.design.getEngine() == null ) {
      throw new ValidationError( GameStrings.invalidDesignEngine );
    }
    // Each distinct weapon type is checked once. A spatial distortion weapon is refused outright
    // on any design.
    if ( this.design.getWeaponBays() != null && this.design.getWeaponBays().getQtyWeapons() > 0 ) {
      WeaponBundle[] weapons = this.design.getWeaponBays().getDistinctWeapons();
      for ( int index = 0; index < weapons.length; index++ ) {
        Weapon w = weapons[index].getWeapon();
        if ( w.isSpacialDistortion() ) {
          throw new ValidationError( GameStrings.invalidDesignSpatial );
        }
        // A negative maximum means no per-craft limit. For example, max 2 with 3 fitted fails,
        // while max -1 accepts any count.
        int max = w.getMaxQtyOnCraft();
        if ( max >= 0 && weapons[index].getQty() > max ) {
          throw new ValidationError( GameStrings.invalidDesignInstall + max + " " + w.getName() + GameStrings.perCraftSuffix );
        }
      }
    }


    // Negative remaining space means the fitted parts need more room than the design offers; zero
    // is allowed.
    if ( this.design.getRemainingSpace() < 0 ) {
      throw new ValidationError( GameStrings.invalidDesignSpace );
    }

    // Resourceful owners may not choose a repair special themselves. Instead the best repair
    // special they hold, if any, is added to the design after the checks.
    if ( this.getOwner().isResourceful() ) {
      Specials specials = this.design.getSpecialTechs();
      if ( specials != null && specials.getRepairEffect() != null && specials.getRepairEffect() > 0 ) {
        throw new ValidationError( GameStrings.invalidDesignResourceful );
      }

      Special bestRepair = ( this.player.getSpecials() == null ? null : this.player.getSpecials().getBestRepairEffect() );
      if ( bestRepair != null ) {
        this.design.add( bestRepair );
      }
    }

    CraftDesigns designs = this.player.getCraftDesigns();
    // The list is created on the first design saved, so addOrUpdate always has a list to work on.
    if ( designs == null ) {
      designs = new CraftDesigns();
      this.player.setCraftDesigns( designs );
    }
    designs.addOrUpdate( this.design );


    return new StateUpdateCommandResult( EngineVoFactory.getCraftDesigns( this.player.getCraftDesigns(), player) );
  }


}
