/*
 * Grows a newly created craft from a tiny image to full size at its location over 25 stages. While
 * it runs, it vetoes the craft's normal drawing so the craft is not shown twice. If the craft is
 * out of view or the scaled image is too small to draw, the stage jumps straight to the last one.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleCraftNewEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class CraftMaterialiseAnimation extends EventAnimation {

	private GraphicalAnimationContainer container;
	private BattleCraftDelegate craft;
	private float scale;
	private Location location;

	private static final int ANGLE_STEP = 45;
	private static final int MATERIALISE_STAGES = 25;
	private static final String materialiseKey = "Materialise";
	
	
	
	public CraftMaterialiseAnimation(BattleCraftNewEvent aEvent,
			GraphicalAnimationContainer aContainer) throws ApplicationError {
		super(aEvent, MATERIALISE_STAGES, true, 0, aContainer, Sounds
				.getSound(materialiseKey));

		craft = DeligateCacheManager.getBattleCraft(aEvent.getBattle(),
				aEvent.getBattleCraft().getName());
		location = craft.getLocation();

		// Starts at 0.04 and grows 0.05 per tick until it reaches full size (1.0).
		scale = 0.04f;
		container = aContainer;

		if (Logger.isDebug())
			Logger.logDebug("CraftMaterialiseAnimation.init() "
					+ aEvent.getBattleCraft().getName());

	}

	public void tick() throws ApplicationError {
		super.tick();

		// Full size is reached on the 20th tick, since 0.04 + 20 * 0.05 clamps to 1, so the last
		// stages draw at full size.
		scale = Math.min(1f, scale + 0.05f);

	}

	public boolean vetoDrawObject(BattleObjectDelegate aBattleObject) {
		// Returning true for this craft keeps other animations' non-active painting from drawing
		// it at full size while it grows.
		return aBattleObject.equals(craft);
	}

	public void paintActive(Object aGraphics) throws ApplicationError {

		Graphics2D g = (Graphics2D) aGraphics;
		Size imgSize = craft.getImageSize();
		int width = (int) (imgSize.getX() * scale);
		int height = (int) (imgSize.getY() * scale);

		// At small scales the truncation gives zero: a 20-pixel image at scale 0.04 is 0 wide,
		// which takes the else branch and jumps to the final stage.
		if (container.isVisible(craft) && width > 0 && height > 0) {
			int x = location.getX() - (width / 2);
			int y = location.getY() - (height / 2);

			ImageUtils.drawRotatedImage(container.getContainer(), g, craft
					.getImage(), x, y, width, height, location, craft
					.getDirection());
		} else {
			setStage(MATERIALISE_STAGES);
		}
	}

	public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError {
		// Null when craft is null; otherwise the player is looked up in the delegate cache by
		// craft.getOwner().
		PlayerDelegate owner = null;
		if (craft != null) {
			owner = DeligateCacheManager.getPlayer(craft.getOwner());
		}
		return owner;
	}

	public void toString(StringBuffer aStringBuffer) {
		aStringBuffer.append("CraftMaterialiseAnimation(");
		aStringBuffer.append(craft.getName());
		aStringBuffer.append(")");
	}

	public Area getArea() throws ApplicationError {
		Size imgSize = craft.getImageSize();
		return new Area(location, imgSize.getX(), imgSize.getY());
	}

}
