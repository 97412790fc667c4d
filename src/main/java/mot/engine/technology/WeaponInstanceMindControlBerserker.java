/*
 * Berserk mind control: reuses the shared firing rules and, on success, gives the struck craft a
 * BattleCraftControllerBerserker for the computed number of turns.
 */
package mot.engine.technology;

import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleCraftController;
import mot.engine.battles.BattleCraftControllerBerserker;
import mot.engine.players.Player;

/**
 * Weapon instance for Berserk mind control.
 * 
 * On success the target craft is given a
 * {@link BattleCraftControllerBerserker}.
 *
 */
public class WeaponInstanceMindControlBerserker extends WeaponInstanceMindControlBase {

    public WeaponInstanceMindControlBerserker(final TechnologyBundle bundle, final WeaponBayDetails wbd) {
        super(bundle, wbd);
    }

    public WeaponInstanceMindControlBerserker(final Weapon weapon, final int qty, final WeaponBayDetails wbd) {
        super(weapon, qty, wbd);
    }

    @Override
    public boolean canAttackLocationAndHasCharge() {
        return false;
    }

    @Override
    protected BattleCraftController createController(final Player currentOwner, final BattleCraft battleCraft,
            final int qtyTurns) {
        // The firing player is not passed on: the berserk controller receives only the craft and
        // its turn count, unlike plain mind control, which hands the craft to currentOwner.
        return new BattleCraftControllerBerserker(battleCraft, qtyTurns);
    }

    @Override
    public String getFailMessage() {
        return "Berserk - Failed";
    }

    @Override
    public String getSuccessMessage() {
        return "Berserk - Succeeded";
    }

}
