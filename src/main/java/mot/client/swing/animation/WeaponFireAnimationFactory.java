/*
 * Turns battle weapon-fire and weapon-miss events into EventAnimation objects, picking a stroke
 * and timing from the animation config. For a fire event it looks up a WeaponFireAnimationConfig
 * by weapon name, group and the event's config-name suffix. It then either returns nothing, uses
 * the TimeWarp special case, falls back to a default beam, or builds a WeaponFireAnimation with a
 * stroke chosen by getStroke. The list-taking create overloads append the result to a
 * BattleAnimationList; the fire overload may also append a troop battle animation after it, or
 * link a space distortion animation to it.
 */
package mot.client.swing.animation;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.animation.strokes.BeamStroke;
import mot.client.swing.animation.strokes.DamageBotStroke;
import mot.client.swing.animation.strokes.ImageStroke;
import mot.client.swing.animation.strokes.PlagueStroke;
import mot.client.swing.animation.strokes.TroopTransportStroke;
import mot.client.swing.animation.strokes.WeaponStroke;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.bean.Location;
import mot.common.bean.SpaceDistortionDetails;
import mot.common.bean.TroopBattleResult;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class WeaponFireAnimationFactory {

	/**
	 * Add an animation to battleAnimations.
	 * Optionally add a troop battle animation after it, or link a space distortion animation to it.
	 */
	public static void create(BattleWeaponFireEvent weaponFireEvent, GraphicalAnimationContainer cont, BattleAnimationList battleAnimations) throws ApplicationError {
		// The result is null for groups in the no-fire-animation list (other than TimeWarp) and
		// for zero-life configs, so only a non-null animation is appended.
		EventAnimation weaponAnim = WeaponFireAnimationFactory.create(weaponFireEvent, cont);
		if (weaponAnim != null)
			battleAnimations.add(weaponAnim);
		
		// This block runs whether or not a weapon animation was produced, so a
		// TroopBattleAnimation is still appended when weaponAnim is null; when both exist it is
		// added after the weapon animation.
		if (weaponFireEvent.getData() != null) {
			if (weaponFireEvent.getData() instanceof TroopBattleResult) {
				TroopBattleResult tbr = (TroopBattleResult) weaponFireEvent.getData();

				battleAnimations.add(new TroopBattleAnimation(weaponFireEvent, cont, tbr));
			} else if (weaponFireEvent.getData() instanceof SpaceDistortionDetails) {
				SpaceDistortionDetails sdd = (SpaceDistortionDetails) weaponFireEvent.getData();
				// A space distortion has nothing to attach to without a weapon animation, so it is
				// dropped in that case rather than added on its own.
				if (sdd != null && weaponAnim != null)
					weaponAnim.addLinkedAnimation(new CreateSpacialDistortionAnimation(cont, sdd, weaponAnim, false));
			}
		}

	}

	public static EventAnimation create(BattleWeaponFireEvent weaponFireEvent, GraphicalAnimationContainer cont)
						throws ApplicationError {
		Weapon w = weaponFireEvent.getWeaponTechnology();
		String name = w.getName();
		String group = w.getGroup();
		String suffix = weaponFireEvent.getAnimationConfigNameSuffix();

		AnimationConfigFactory factory = AnimationConfigFactory.getInstance();
		WeaponFireAnimationConfig cfg = factory.getWeaponFireAnimationConfig(name,
								group, suffix);

		// The no-animation check comes before the null-config check, so groups in that list never
		// log a missing config; the TimeWarp case receives cfg even if the lookup returned null.
		if (Comp.in(group, factory.getNoWeaponFireAnimation())) {
			if (Comp.same(group, "TimeWarp")) {
				return new TimeWarpAnimation(cfg, weaponFireEvent, cont);
			} else {
				return null;
			}
		}

		// A missing config is logged but does not stop the battle display; the fallback is a plain
		// beam with life 7, interval 0 and no reversal.
		if (cfg == null) {
			Logger.logError("", new ApplicationError("No config for name " + name +
								" group " + group +
								" suffix " + suffix));
			BeamStroke stroke = new BeamStroke();
			return new WeaponFireAnimation(weaponFireEvent, cont, stroke, 7,
								0, false);
		}

		// A configured life of 0 is how the config switches an animation off for a weapon.
		if (cfg.getLife() == 0) {
			// create a null animation.
			return null;
		}

		WeaponStroke stroke = getStroke(weaponFireEvent, cfg);

		int life = cfg.getLife();
		int interval = cfg.getInterval();
		boolean reverseAnimation = weaponFireEvent.isReverseAnimation();

		return new WeaponFireAnimation(weaponFireEvent, cont, stroke, life, interval, reverseAnimation);
	}

	/**
	 * Resolves the source and target battle objects through the delegate cache so the event can
	 * supply both endpoint locations, then hands off to the four-argument overload.
	 */
	public static WeaponStroke getStroke(BattleWeaponFireEvent weaponFireEvent, WeaponFireAnimationConfig cfg) throws ApplicationError {
		BattleObjectDelegate from = DeligateCacheManager.getBattleObject(weaponFireEvent.getBattle(), weaponFireEvent.getSource());
		BattleObjectDelegate to = DeligateCacheManager.getBattleObject(weaponFireEvent.getBattle(), weaponFireEvent.getTarget());
		return getStroke(weaponFireEvent.getWeaponTechnology(), weaponFireEvent.getSourceLocation(from), weaponFireEvent.getTargetLocation(to), cfg);
	}

	/**
	 * Choice order matters: a null weapon gets a default beam before cfg is touched; the
	 * DamageBot, Plague and TroopTransport groups win over any stroke image; then a stroke image;
	 * otherwise a configured beam. Only the three group strokes receive the endpoint locations.
	 */
	public static WeaponStroke getStroke(Weapon weaponTechnology, Location fromLocation, Location toLocation, WeaponFireAnimationConfig cfg) throws ApplicationError {
		if (weaponTechnology == null)
			return new BeamStroke();

		WeaponStroke stroke = null;
		String group = weaponTechnology.getGroup();
		if (Comp.same(group, "DamageBot")) {
			stroke = new DamageBotStroke(cfg, fromLocation, toLocation);
		} else if (Comp.same(group, "Plague")) {
			stroke = new PlagueStroke(cfg, fromLocation, toLocation);
		} else if (Comp.same(group, "TroopTransport")) {
			stroke = new TroopTransportStroke(cfg, fromLocation, toLocation);
		} else if (cfg.getStrokeImage() != null) {
			stroke = new ImageStroke(cfg);
		} else {
			stroke = new BeamStroke(cfg);
		}

		return stroke;
	}

	/**
	 * Add an animation to battleAnimations.
	 */
	public static void create(BattleWeaponMissEvent weaponMissEvent, GraphicalAnimationContainer cont, BattleAnimationList battleAnimations) throws ApplicationError {
		EventAnimation weaponAnim = WeaponFireAnimationFactory.create(weaponMissEvent, cont);
		if (weaponAnim != null)
			battleAnimations.add(weaponAnim);
	}

	public static EventAnimation create(BattleWeaponMissEvent weaponMissEvent, GraphicalAnimationContainer cont)
						throws ApplicationError {
		Weapon w = weaponMissEvent.getWeapon();
		// A null weapon or a missile skips the config lookup entirely and animates the miss from
		// the event's source location.
		if (w == null || w.isMissile()) {
			return new MissTargetAnimation2(weaponMissEvent, cont, weaponMissEvent.getSourceLocation());
		}

		AnimationConfigFactory factory = AnimationConfigFactory.getInstance();

		// Unlike the fire path, there is no TimeWarp exception here: every group in the
		// no-animation list yields no miss animation.
		if (Comp.in(w.getGroup(), factory.getNoWeaponFireAnimation())) {
			return null;
		}

		WeaponFireAnimationConfig cfg = factory.getWeaponFireAnimationConfig(w, null);

		// As on the fire path, a missing config is logged and a default beam is used;
		// MissTargetAnimation takes no life or interval values.
		if (cfg == null) {
			Logger.logError("", new ApplicationError("No config for name " + w.getName()));
			BeamStroke stroke = new BeamStroke();
			return new MissTargetAnimation(weaponMissEvent, cont, stroke);
		}

		if (cfg.getLife() == 0) {
			// create a null animation.
			return null;
		}

		WeaponStroke stroke = getStroke(w, weaponMissEvent.getSourceLocation(), weaponMissEvent.getTargetLocation(), cfg);
		return new MissTargetAnimation(weaponMissEvent, cont, stroke);
	}

}
