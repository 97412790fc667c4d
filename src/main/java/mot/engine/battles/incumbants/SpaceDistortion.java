package mot.engine.battles.incumbants;

import mot.common.bean.Rectangle;
import mot.common.bean.SpaceDistortionDetails;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.players.Player;

/**
 * Responsible for resolving space distortion stats and details.
 */
public class SpaceDistortion extends IncumbantRectangle {
    //The effect this distortion has on the movement of craft passing through it.
    private double movementEffect;

    //Owner of the area
    private Player owner;

    public SpaceDistortion(Player owner, Rectangle rect, double movementEffect) {
        super(rect);
        this.owner = owner;
        this.movementEffect = movementEffect;
    }

    public boolean effectsMovement() {
        return true;
    }

    /**
     * This counts as blocking weapons, yet its weapon effect is 0.0.
     */
    public boolean effectsWeapons() {
        return true;
    }

    public double getWeaponEffect() {
        return 0.0;
    }

    public double getMovementEffect() {
        return movementEffect;
    }

    public double getMovementDamageEffect() {
        return 0.0;
    }

    public void activate(BattleCraft targetCraft) {
        // Nothing, SpaceDistortion's don't do anything to the craft itself
    }

    /**
     * This always returns false, so a distortion is never chosen by getFirstActiveEncumbent.
     */
    public boolean isActive(BattleObject obj) {
        return false;
    }

    public SpaceDistortionDetails getSpaceDistortionDetails() {
        return new SpaceDistortionDetails(getRectangle());
    }
}
