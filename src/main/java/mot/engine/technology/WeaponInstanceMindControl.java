/*
 * Standard mind control: the shared firing logic lives in WeaponInstanceMindControlBase, and this
 * subclass supplies its result messages and a controller that hands the struck craft to the firing
 * player for the computed number of turns.
 */
package mot.engine.technology;

import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleCraftController;
import mot.engine.battles.BattleCraftControllerMindControl;
import mot.engine.players.Player;

/**
 * Weapon instance for Mind Control.
 * 
 * On success the target craft is given a
 * {@link BattleCraftControllerMindControl} for the firing player.
 *
 */
public class WeaponInstanceMindControl extends WeaponInstanceMindControlBase {

    public WeaponInstanceMindControl(final TechnologyBundle bundle, final WeaponBayDetails wbd) {
        super(bundle, wbd);
    }

    public WeaponInstanceMindControl(final Weapon weapon, final int qty, final WeaponBayDetails wbd) {
        super(weapon, qty, wbd);
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return false;
    }

    @Override
    protected BattleCraftController createController(final Player currentOwner, final BattleCraft battleCraft,
            final int qtyTurns) {
        // Only this variant uses currentOwner; the turn count comes from the whole and random
        // parts of the damage worked out in the base class.
        return new BattleCraftControllerMindControl(currentOwner, battleCraft, qtyTurns);
    }

    @Override
    public String getFailMessage() {
        return "Mind Control - Failed";
    }

    @Override
    public String getSuccessMessage() {
        return "Mind Control - Succeeded";
    }

}
