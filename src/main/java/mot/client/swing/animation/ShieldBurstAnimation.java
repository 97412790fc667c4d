/*
 * Draws a shield-burst ring that grows and then shrinks around the event location, and shakes each
 * craft the burst damaged. The constructor reads the ShieldBurst image config for the life and
 * image. It adds the weapon's damage sound only when both that sound and its config exist. Damage
 * events arrive through addDamagedBattleObject, which stores each damaged craft with its new
 * state. While the stage is below maxStage, paintActive draws the ring and those crafts, and
 * vetoDrawObject matches those crafts by name.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;
import java.util.ArrayList;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.bean.BattleCraftDeligateStateTupple;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.MotEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;

public class ShieldBurstAnimation extends EventAnimation {
	private ImageConfig imageConfig;
	private String image;
	private GraphicalAnimationContainer container;
	private BattleObjectDelegate source;
	/**
	 * spacing is how far the ring radius changes per stage. centerX and centerY hold the event
	 * location, taken once at construction.
	 */
	private int spacing, centerX, centerY;
	/**
	 * From stage 8 on, paintActive draws nothing and vetoDrawObject vetoes nothing.
	 */
	private static final int maxStage = 8;
	private static final String animationName = "ShieldBurst";
	private static final String configName = "ShieldBurst";
	/**
	 * Filled by addDamagedBattleObject with no duplicate check, so a craft added twice is drawn
	 * twice.
	 */
	private ArrayList<BattleCraftDeligateStateTupple> damagedObjects = new ArrayList<BattleCraftDeligateStateTupple>();

	public ShieldBurstAnimation(BattleDamageRingEvent event, GraphicalAnimationContainer container, Weapon weapon) throws ApplicationError {
		// The life comes from the ShieldBurst image config, and the sound is looked up under the
		// animation name.
		super(event, AnimationConfigFactory.getInstance().getImageConfig(configName).getLife(), true, 1, Sounds.getSound(animationName));
		imageConfig = AnimationConfigFactory.getInstance().getImageConfig(configName);
		image = imageConfig.getImage();

		this.container = container;
		source = DeligateCacheManager.getBattleObject(event.getBattle(), event.getSource());
		spacing = 3;
		centerX = event.getLocation().getX();
		centerY = event.getLocation().getY();

		if (Logger.isDebug())
			Logger.logDebug("ShieldBurstAnimation.init() " + event.getSource() + " dam=" + event.getDamage() + " @ " + source.getLocation());
		Sound sound = Sounds.getDamageSound(weapon);
		if (sound != null && Sounds.getDamageConfig(weapon) != null) {
			addSound(sound, 8);
		}
	}

	@Override
	public void paintActive(Object context) throws ApplicationError {
		Graphics2D g = (Graphics2D) context;
		int stage = getStage();

		if (stage < maxStage) {
			Size size = source.getImageSize();
			// The half-size x grows by spacing per stage up to stage 4, then shrinks back. The
			// growing branch uses the size's X and the shrinking branch its Y. With a 20 by 20
			// image: stage 2 gives 20+6+2=28, stage 4 gives 34, stage 6 gives 20+(4-2)*3+2=28.
			int x = size.getX() + stage * spacing + 2;
			if (stage > (maxStage / 2))
				x = size.getY() + (maxStage / 2 - (stage - maxStage / 2)) * spacing + 2;

			// Drawn as a square of side 2x whose corner sits x left of and x above the event
			// point, so the square is centred there.
			ImageUtils.drawImage(container.getContainer(), g, image, centerX - x, centerY - x, x * 2, x * 2);

			BattleCraftDeligateStateTupple[] targets = getDamagedObjects();
			if (targets != null)
				for (int i = 0; i < targets.length; i++) {
					// Even stages pass true and odd stages pass false, so each craft is offset by
					// 2 in alternating directions along the line to the source.
					drawDamagedCraft(container, g, targets[i], stage % 2 == 0);
				}
		}

	}

	private void drawDamagedCraft(GraphicalAnimationContainer container, Graphics2D g, BattleCraftDeligateStateTupple target, boolean inbound) throws ApplicationError {
		BattleCraftDelegate craft = target.getCraft();
		CraftState state = target.getState();
		// Destroyed crafts are skipped entirely.
		if (!state.isDestroyed()) {
			// A new Location is built from the state's location, and the shifts below move that
			// one.
			Location loc = new Location(state.getLocation());
			int dir = loc.getDirectionFor(source.getLocation());
			loc.shiftInDirection(dir, inbound ? -2 : 2);

			// The heading is turned by a right angle for a sideways offset, wrapping past 360: 300
			// becomes 390, then 30. Exactly 360 is left as is.
			dir += 90;
			if (dir > 360)
				dir -= 360;
			// If Utils.random(5) returns 0 to 4, the sideways shift is 2, 3, 4, -3 or -2. Values
			// above 2 map to value - 6 and the rest to value + 2.
			int sloppy = Utils.random(5);
			loc.shiftInDirection(dir, sloppy > 2 ? sloppy - 6 : sloppy + 2);

			ImageUtils.drawBattleCraft(this.container, g, craft, this.container.getImageSelection(), loc, state.getDirection(), state, false);
		}
	}

	public void addDamagedBattleObject(MotEvent event) {
		// Only a damage event is kept, and only when its target resolves to a craft delegate and
		// the event carries both the craft state and the new target state. Any other input is
		// ignored silently. The stored state is the new target state.
		if (event instanceof BattleDamageEvent) {
			BattleDamageEvent damage = (BattleDamageEvent) event;
			BattleObjectDelegate target = DeligateCacheManager.getBattleObject(damage.getBattle(), damage.getTarget());
			if (target != null)
				if (target instanceof BattleCraftDelegate)
					if (damage.getCraftState() != null && damage.getNewTargetState() != null)
						damagedObjects.add(new BattleCraftDeligateStateTupple((BattleCraftDelegate) target, damage.getNewTargetState()));
		}
	}

	public BattleCraftDeligateStateTupple[] getDamagedObjects() {
		// Returns a new array each call, which is empty rather than null when nothing was added.
		return damagedObjects.toArray(new BattleCraftDeligateStateTupple[damagedObjects.size()]);
	}

	@Override
	public boolean vetoDrawObject(BattleObjectDelegate object) {
		// A veto needs all of the following: stage below maxStage, an active battle map
		// configuration, and this animation being active in that window's animation list. A null
		// object is never vetoed, and matching is by name through Comp.same.
		if (getStage() < maxStage) {
			if (MainWindow.getExestingInstance().isBattleMapConfigurationActive()) {
				BattleAnimationList list = MainWindow.getExestingInstance().getBattleWinConfig().getListener().getState().getAnimations();
				if (list != null) {
					if (list.isActiveAnimation(this)) {
						BattleCraftDeligateStateTupple[] targets = getDamagedObjects();
						if (targets != null)
							for (int i = 0; i < targets.length; i++)
								if (object != null && Comp.same(object.getName(), targets[i].getCraft().getName()))
									return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void toString(StringBuffer res) {
		res.append("ShieldBurstAnimation(");
		res.append(source.getName());
		// The linked animations' text is appended between the source name and the closing
		// parenthesis.
		linkedAnimationsToString(res);
		res.append(")");
	}

	@Override
	public Area getArea() throws ApplicationError {
		// The area is built from the event point with 50 and 50, independent of the ring size
		// actually drawn.
		return new Area(new Location(centerX, centerY), 50, 50);
	}

	/**
	 * Exposes the battle object that caused the burst.
	 */
	public BattleObjectDelegate getSource() {
		return source;
	}
}
