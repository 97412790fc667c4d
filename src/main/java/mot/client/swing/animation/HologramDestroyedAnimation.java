/*
 * Shows a hologram craft vanishing over seven stages, with the HoloCraftDestroyed sound. It does
 * this by stepping an indexed HoloGoneImage built from the craft and its state before destruction.
 * One constructor reads the craft and old state from a destroyed event; the other takes them
 * directly, which the damage path in ExplodeAnimationFactory uses. When inactive it draws the
 * craft as it was, unless the animation list vetoes it. loadAllImages fetches and draws each frame
 * once so the images are loaded before the animation plays.
 */
package mot.client.swing.animation;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Window;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.animation.images.HoloGoneImage;
import mot.client.swing.common.ImageCache;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Size;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class HologramDestroyedAnimation extends EventAnimation {

	
	private GraphicalAnimationContainer container;
	private BattleObjectDelegate target;
	private CraftState state;
	private HoloGoneImage image;
	private static final String soundName ="HoloCraftDestroyed";

	public HologramDestroyedAnimation(BattleDestroyedEvent event, GraphicalAnimationContainer container) throws ApplicationError {
		super(event, 7, true, 1, Sounds.getSound(soundName));
		this.target = DeligateCacheManager.getBattleCraft(event.getBattle(), event.getTarget());
		this.state = event.getOldState();
		image = new HoloGoneImage( this.target, this.state);
		this.container = container;
		if (Logger.isDebug()){
			Logger.logDebug("HologramDestroyedAnimation.init() " + event.getTarget());
		}
	}

	public HologramDestroyedAnimation(MotEvent event, BattleCraftDelegate target, CraftState state, GraphicalAnimationContainer container) throws ApplicationError {
		super(event, 7, true, 1, Sounds.getSound(soundName));
		this.target = target;
		this.state = state;
		image = new HoloGoneImage( this.target, this.state);
		this.container = container;
		if (Logger.isDebug()){
			Logger.logDebug("HologramDestroyedAnimation.init() " + target.getName());
		}
	}

	public void paintActive(Object graphics)  throws ApplicationError {
		Graphics2D g = (Graphics2D) graphics;
		

		// Frames are numbered from 1, so stage 0 shows frame 1 and stage 6 shows frame 7.
		image.setIndex(getStage()+1);

		ImageUtils.drawRotatedImage(container.getContainer(), g, image);
	}
	
	public void paintNonActive(Object graphics, BattleAnimationList core)  throws ApplicationError {
		Graphics2D g = (Graphics2D) graphics;
		// The list can veto the craft for another animation; otherwise the craft is drawn in its
		// saved pre-destruction state, not its current one.
		if (!core.vetoDrawObject(target, this)){
			ImageUtils.drawBattleObject(container, g, target, container.getImageSelection(), state, null);
		}
	}

	
	public static void loadAllImages(Window w) throws ApplicationError{
		// A 1 by 1 image with no state is enough here, because only the image name for each index
		// is read.
		HoloGoneImage image = new HoloGoneImage(new Size(1,1),null);
		for (int i = 1; i < 8; i++) {
			image.setIndex(i);
			String img = image.getImage();
			Image image2 = ImageCache.getImage(w.getToolkit(),  img);
			Graphics wg = w.getGraphics();
			// Each frame is drawn once, 2 by 2 at 1100,1100, on a window graphics object that is
			// disposed right after. The loop covers the same indexes, 1 to 7, that paintActive
			// uses.
			wg.drawImage( image2,1100,1100, 2, 2, w);
			wg.dispose();


		}
	}

	
	public void toString(StringBuffer s) {
		s.append("HologramDestroyedAnimation(");
		s.append(target.getName());
		s.append(")");
	}
	
	public Area getArea() throws ApplicationError {
		return new Area(image.getLocation(), image.getWidth(), image.getHeight());
	}
}
