/*
 * Shows a ground battle at a target as an animated image flanked by two numeric counters,
 * attackers on the right and defenders on the left, which tick down from the starting troop counts
 * in the TroopBattleResult towards its remaining counts. The constructor fixes the anchor
 * location, the counter positions and which counter plays the win or lose sound. Every tenth stage
 * onStageReached removes a few troops from one side, and isComplete reports done once both
 * counters equal the remaining counts. paintActive draws the cycling image and both counters each
 * frame, and the counters share currentSound so a new loss sound stops the previous one.
 */
package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Window;

import mot.client.animation.BattleAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageCache;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.bean.TroopBattleResult;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.Utils;

/**
 * Animates a troop battle, counting down the attacking and defending troops.
 */
@SuppressWarnings("serial")
public class TroopBattleAnimation extends BattleAnimation {

	private static final String ANIMATION_NAME = "TroopBattle";
	private static final int COUNTER_OFFSET_X = 40;
	private static final int COUNTER_WIDTH = 30;
	private static final int COUNTER_HEIGHT = 20;
	private GraphicalAnimationContainer container;
	private ImageAnimationConfig imageConfig;
	private TroopBattleResult result;
	private Location location;
	/**
	 * Sound most recently started by either counter; stopSound stops it and Counter.playSound
	 * replaces it.
	 */
	private Sound currentSound;
	private Sound winSound;
	private Sound loseSound;
	private Counter attackersCounter;
	private Counter defendersCounter;
	/**
	 * Area of the battle image, spanning the gap between the two counter boxes.
	 */
	private Rectangle bounds;
	
	public TroopBattleAnimation(MotEvent event, GraphicalAnimationContainer container, TroopBattleResult result) throws ApplicationError {
		super(99999, true, 0, null);
		BattleWeaponFireEvent wfe = (BattleWeaponFireEvent) event;
		this.imageConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig(ANIMATION_NAME);
		this.container = container;
		this.result = result;
		
		if (Logger.isDebug())
			Logger.logDebug("TroopBattleAnimation.init() " + imageConfig.getName());

		// invading a planet
		CraftState targetState = wfe.getOldTargetState();
		// Uses the target's state from before the event when present, otherwise the state after
		// it, as the anchor for the whole display.
		if (targetState == null) {
			targetState = wfe.getNewTargetState();
		}
		location = new Location(targetState.getLocation());
		// With a known target the anchor moves on y by half the target image height plus 5, so the
		// display sits clear of the target image; without one it moves by a fixed 20.
		if (wfe.getTarget() != null) {
			BattleObjectDelegate boo = DeligateCacheManager.getBattleObject(wfe.getBattle(), wfe.getTarget());
			location.shift(0, boo.getImageSize().getY() / 2 + 5);
		} else {
			location.shift(0, 20);
		}
		winSound = Sounds.getSound("Ground_Win");
		loseSound = Sounds.getSound("Ground_Lose");
    	
		// Attackers start 40 px right of the anchor and defenders end 40 px left of it: for an
		// anchor at x = 200 the defender box covers 130 to 160, the image 160 to 240 and the
		// attacker box 240 to 270.
		attackersCounter = new Counter(L.attackersLabel, result.getQtyAttackers(), location.getX() + COUNTER_OFFSET_X, location.getY(), COUNTER_WIDTH, COUNTER_HEIGHT);
		defendersCounter = new Counter(L.defendersLabel, result.getQtyDefenders(), location.getX() - COUNTER_OFFSET_X - COUNTER_WIDTH, location.getY(), COUNTER_WIDTH, COUNTER_HEIGHT);

		// if we're attacking then allocate the sounds for loss to counters accordingly
		BattleObjectDelegate boo = DeligateCacheManager.getBattleObject(wfe.getBattle(), wfe.getSource());
		// When the viewing window's player owns the firing object, that player is the attacker, so
		// attacker losses play the lose sound and defender losses the win sound; otherwise the
		// pairing is reversed.
		if (Comp.same(container.getWindowOwner().getName(), boo.getOwner())) {
			attackersCounter.setSound(loseSound);
			defendersCounter.setSound(winSound);
		} else {
			attackersCounter.setSound(winSound);
			defendersCounter.setSound(loseSound);
		}
		bounds = new Rectangle(location.getX() - COUNTER_OFFSET_X, location.getY(), 2 * COUNTER_OFFSET_X, COUNTER_HEIGHT);
	}

	@Override
	public boolean isComplete() {
		// Losses still to show are the current counter value minus the remaining count in the
		// result; the animation is complete only when both are zero, so completion depends on the
		// counters and not on the stage number.
		final int attackerLosses = attackersCounter.count - result.getRemainingAttackers();
		final int defenderLosses = defendersCounter.count - result.getRemainingDefenders();
		return defenderLosses == 0 && attackerLosses == 0;
	}

	@Override
	public boolean needsPainting() {
		return true;
	}

	@Override
	public boolean isExclusive() {
		return true;
	}

	private String getCurrentImageName() throws ApplicationError {
		String[] stages = imageConfig.getStagesMandatoryAsSplit();
		// Cycles through the configured stage suffixes by stage number, e.g. with three suffixes
		// stage 7 uses the second; the name joins image base, suffix and image type.
		String stage = stages[getStage() % stages.length];
		return imageConfig.getImage() + stage + imageConfig.getImageType();
	}

	@Override
	protected void onStageReached() throws ApplicationError {
		// Losses are applied only on every tenth stage, and not at all once both counters reach
		// their remaining counts.
		if (getStage() % 10 != 0) {
			return;
		}
		if (isComplete()) {
			return;
		}
		// Example: attackers show 20 with 12 remaining (8 outstanding) and defenders show 10 with
		// 10 remaining (0 outstanding); the draw is never below 0, so the attackers take losses
		// with a bound of 8 / 2 = 4.
		final int attackerLosses = attackersCounter.count - result.getRemainingAttackers();
		final int defenderLosses = defendersCounter.count - result.getRemainingDefenders();
		// pick the side taking losses, weighted by the losses still outstanding
		if (Utils.random(attackerLosses + defenderLosses) < defenderLosses)
			defendersCounter.takeLosses(defenderLosses / 2);
		else
			attackersCounter.takeLosses(attackerLosses / 2);
	}
	
	@Override
	public void paintActive(Object imageObserver) throws ApplicationError {
		final Graphics2D g = (Graphics2D) imageObserver;
		
		String image = getCurrentImageName();
		// The counters are painted after the image so they appear on top of it.
		ImageUtils.drawImage(container.getContainer(), g, image, bounds.getLeft(), bounds.getTop(), bounds.getWidth(), bounds.getHeight());	
		attackersCounter.paint(g);
		defendersCounter.paint(g);
	}
	
	/**
	 * Fetches every image listed in the animation config through ImageCache and draws each once
	 * onto the window's graphics at 2 by 2 pixels at (1100, 1100); the graphics context is
	 * disposed after every draw, even if drawing throws.
	 */
	public static void loadAllImages(Window window) throws ApplicationError {
		final ImageAnimationConfig imageConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig(ANIMATION_NAME);
		final int qty = imageConfig.getQtyImages();
		for (int i = 0; i < qty; i++) {
			final String image = imageConfig.getActualImage(i);
			final Image img = ImageCache.getImage(window.getToolkit(), image);
			final Graphics wg = window.getGraphics();
			try {
				wg.drawImage(img, 1100, 1100, 2, 2, window);
			} finally {
				wg.dispose();
			}
		}
	}
	
	/**
	 * Box showing a troop count with its label underneath; count is read directly by the outer
	 * class to work out outstanding losses.
	 */
	class Counter {
		public int count;
		private Sound sound;
		private int x, y, width, height;
		private Color background;
		private Font font;
		private String label;
		
		public Counter(String label, int count, int x, int y, int width, int height) throws ApplicationError {
			this.label = label;
			this.count = count;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			background  = PropertyManager.getMandatoryAsColor("window.invadeWindow.counter.background");
			font = new Font("Serif", Font.BOLD, 16);
		}
		
		public void paint(Graphics2D g) {
			g.setColor(background);
			g.fillRect(x, y, width, height);
			g.setColor(Color.WHITE);
			String counterText = "" + count;
			// Text is roughly centred by assuming 8 px per character: for count 15 in a 30 px box
			// at x, the number starts at x + 15 - 8. The label is drawn one box height lower,
			// beneath the filled box.
			g.drawString(counterText, x + width / 2 - counterText.length() * 4, y + height - 4);
			g.drawString(label, x + width / 2 - label.length() * 4, y + 2 * height - 4);
		}
		
		/**
		 * Stops whatever sound either counter started last, records this counter's sound as
		 * currentSound and plays it; a counter with no sound does nothing.
		 */
		private void playSound() throws ApplicationError {
			if (sound != null) {
				stopSound();
				currentSound = sound;
				sound.play();
			}
		}

		public void setSound(Sound sound) {
			this.sound = sound;
		}

		/**
		 * Plays the counter's sound first, then subtracts Utils.random(count) + 1 capped at 5, and
		 * clamps the counter at zero.
		 */
		public void takeLosses(int count) throws ApplicationError {
			playSound();
			this.count -= Comp.min(5,  Utils.random(count) + 1);
			if (this.count < 0) {
				this.count = 0;
			}
		}
	}
	
	@Override
	public void stopSound() {
		if (currentSound != null) {
			currentSound.stop();
		}
	}

	public TroopBattleResult getTbr() {
		return result;
	}

	@Override
	public void toString(final StringBuffer sb) {
		sb.append("TroopBattleAnimation(");
		sb.append(location + "");
		sb.append(")");
	}

	@Override
	public Area getArea() throws ApplicationError {
    	return location.getArea(100);
	}
}
