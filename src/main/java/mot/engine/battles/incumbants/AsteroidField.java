package mot.engine.battles.incumbants;

import mot.common.bean.AsteroidFieldDetails;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;

/**
 * Responsible for resolving asteroid field state and details.
 */
public class AsteroidField extends IncumbantRectangle {
    //The effect this asteroid field has on the movement of craft passing through it.
    private double movementEffect;

    //The relative amount of damage that is taken by the craft. Expressed as a double where 1.0
    //means 100% of the craft's maximum damage to be incurred. .1 means 10% of the craft's
    //maximum hull damage to be incurred.
    private double movementDamageEffect;

    /**
     * The damage effect is stored as a fraction of the hull's maximum damage, and the movement
     * effect is stored as given. Neither value is range-checked here.
     */
    public AsteroidField(Rectangle rect, double damageEffect, double movementEffect) {
        super(rect);
        this.movementDamageEffect = damageEffect;
        this.movementEffect = movementEffect;
    }

    public boolean effectsMovement() {
        return true;
    }

    public boolean effectsWeapons() {
        return false;
    }

    public double getWeaponEffect() {
        return 0.0;
    }

    public double getMovementEffect() {
        return movementEffect;
    }

    public double getMovementDamageEffect() {
        return movementDamageEffect;
    }

    /**
     * Damage is the hull's maximum damage times the damage effect, so 0.25 on a hull of 400 deals
     * 100. A negative effect deals no damage.
     */
    public void activate(BattleCraft craft) throws ApplicationError {
        double effect = getMovementDamageEffect();
        if (effect >= 0) {
            craft.damage(craft.getCraft().getHull().getMaxDamage() * effect, null, craft.getCraftState(), null);
        }
    }

    /**
     * This always returns false, so getFirstActiveEncumbent never selects an asteroid field.
     */
    public boolean isActive(BattleObject obj) {
        return false;
    }

    public AsteroidFieldDetails getAsteroidFieldDetails() {
        return new AsteroidFieldDetails(getRectangle());
    }
}
