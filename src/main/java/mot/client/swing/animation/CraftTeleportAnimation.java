/*
 * Shows a craft teleporting. An image sequence plays over the craft at its old location, a few
 * blank stages follow, then the same sequence plays in reverse over the craft at its new location.
 * The sequence comes from the Teleport image config, which is loaded once and shared by all
 * instances, and the stage count is derived from its image count. The animation is exclusive and
 * vetoes normal drawing of its craft; when not active, the craft is drawn at its old state.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class CraftTeleportAnimation extends EventAnimation {

	private static final int EXTRA_STAGES = 4;
	private GraphicalAnimationContainer container;
	private BattleCraftDelegate craft;
	private CraftState oldState;
	private CraftState newState;
	/**
	 * Loaded lazily by getImageConfig, so code must call that method before reading this field
	 * directly.
	 */
	private static ImageAnimationConfig imageConfig = null;
	private static final String teleportKey = "Teleport";

	private static ImageAnimationConfig getImageConfig()
			throws ApplicationError {
		if (imageConfig == null) {
			imageConfig = AnimationConfigFactory.getInstance()
					.getImageAnimationConfig(teleportKey);
		}

		return imageConfig;
	}
	
	private static int getStageCount() throws ApplicationError {
		// Two passes over the images plus four gap stages: 5 images give 14 stages.
		return 2 * getImageConfig().getQtyImages() + EXTRA_STAGES;
	}
	
	
	public CraftTeleportAnimation(BattleCraftTeleportEvent aEvent,
			GraphicalAnimationContainer aContainer) throws ApplicationError {
		super(aEvent, getStageCount(), true, 0, Sounds
				.getSound(teleportKey));

		craft = DeligateCacheManager.getBattleCraft(aEvent.getBattle(), aEvent
				.getCraft());
		newState = aEvent.getNewState();
		oldState = aEvent.getOldState();
		container = aContainer;

		// Without a new state, the craft reappears where it was.
		if (newState == null) {
			newState = oldState;
		}

		if (Logger.isDebug())
			Logger.logDebug("CraftTeleportAnimation.init() " + craft.getName());
	}

	public boolean isExclusive() {
		return true;
	}

	public boolean vetoDrawObject(BattleObjectDelegate aBattleObject) {
		return aBattleObject.equals(craft);
	}

	public void paintActive(Object aGraphics) throws ApplicationError {
		Graphics2D g = (Graphics2D) aGraphics;
		String actualImage;
		Location where;

		Size imgSize = craft.getImageSize();
		int width = imgSize.getX();
		int height = imgSize.getY();
		// Calling getImageConfig() here ensures imageConfig is loaded before the field is read
		// below.
		int qtyImages = getImageConfig().getQtyImages();
		int actualStage = this.getStage();
		// With 5 images and a life of 14, stages 0-4 show images 0-4 at the old state and stages
		// 5-8 draw nothing. Stages 9-13 pick image 14 - (stage + 1), that is 4 down to 0, at the
		// new state.
		if (actualStage >= qtyImages + EXTRA_STAGES) {
			actualImage = imageConfig.getActualImage(getLife() - (actualStage+1));
			where = newState.getLocation();
			ImageUtils.drawBattleCraft(container, g, craft, container
					.getImageSelection(), newState, false);
			ImageUtils.drawImageCenteredAt(container, g, actualImage, where,
					width, height);
		} else if (actualStage < qtyImages) {
			actualImage = imageConfig.getActualImage(actualStage);
			where = oldState.getLocation();
			ImageUtils.drawBattleCraft(container, g, craft, container
					.getImageSelection(), oldState, false);
			ImageUtils.drawImageCenteredAt(container, g, actualImage, where,
					width, height);
		}
	}

	public void paintNonActive(Object aGraphics,
			BattleAnimationList aBattleAnimationList) throws ApplicationError {
		Graphics2D g = (Graphics2D) aGraphics;
		if (!aBattleAnimationList.vetoDrawObject(craft, this)) {
			// Draws the craft at its old state, so while this animation is not active the craft is
			// shown at its pre-teleport location.
			ImageUtils.drawBattleObject(container, g, craft, container
					.getImageSelection(), oldState, null);
		}
	}

	public void toString(StringBuffer aStringBuffer) {
		aStringBuffer.append("CraftTeleportAnimation(");
		aStringBuffer.append(craft.getName());
		aStringBuffer.append(")");
	}

	public GraphicalAnimationContainer getContainer() {
		return container;
	}

	public void setContainer(GraphicalAnimationContainer container) {
		this.container = container;
	}

	public BattleCraftDelegate getCraft() {
		return craft;
	}

	public void setCraft(BattleCraftDelegate craft) {
		this.craft = craft;
	}

	public CraftState getNewState() {
		return newState;
	}

	public void setNewState(CraftState newState) {
		this.newState = newState;
	}

	public CraftState getOldState() {
		return oldState;
	}

	public void setOldState(CraftState oldState) {
		this.oldState = oldState;
	}

	public Area getArea() throws ApplicationError {
		Size imgSize = craft.getImageSize();
		// The area follows the old location and falls back to the new one only when there is no
		// old state.
		return new Area((oldState != null ? oldState.getLocation() : newState
				.getLocation()), imgSize.getX(), imgSize.getY());
	}

	public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError {
		PlayerDelegate owner = null;
		if (craft != null) {
			owner = DeligateCacheManager.getPlayer(craft.getOwner());
		}
		return owner;
	}
}
