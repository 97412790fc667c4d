/*
 * Animates an expanding, rotating fire ring centred on the source of a damage-ring event, while
 * keeping the source object painted in its pre-event state. The ring starts at the source image
 * width and grows by a fixed amount each stage to reach the event's damage value at the end of the
 * life. Ordinary sources are drawn in the non-active pass and droid mines in the post-process pass
 * until the animation completes, each skipped when another active animation vetoes drawing that
 * object.
 */
package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleDroidMineDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.mot.MotBattleMineDelegate;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.CraftState;
import mot.common.event.BattleDamageRingEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.BattleMineVO;

@SuppressWarnings("serial")
public class WarpCoreOverloadAnimation extends EventAnimation {
	private String ringImage = ImageConfigFactory.getImageForConfig("FireRing");
	private GraphicalAnimationContainer container;
	private BattleObjectDelegate source;
	private CraftState oldState;
	private int growthPerStage;
	private int originX, originY;
	private static final String EXPLOSION_NAME = "Explosion";

	public WarpCoreOverloadAnimation(BattleDamageRingEvent event, GraphicalAnimationContainer container) throws ApplicationError {
		super(event, AnimationConfig.warpCoreOverloadAnimation(), true, 0, Sounds.getSound(EXPLOSION_NAME));
		this.container = container;
		this.source = DeligateCacheManager.getBattleObject(event.getBattle(), event.getSource());
		// fall back to a fake mine at the event location when the source is unknown
		if (source == null) {
			// The mine delegate supplies the image size and centre used by the growth and origin
			// calculations below.
			source = new MotBattleMineDelegate(new BattleMineVO("FakeMine", event.getBattle(), new CraftState(event.getLocation())));
		}
		// Integer growth per stage: damage 100, image width 20 and life 40 give (100 - 20) / 40 =
		// 2, so the radius goes from 20 at stage 0 to 100 at stage 40.
		this.growthPerStage = (event.getDamage() - source.getImageSize().getX()) / getLife();
		this.oldState = event.getOldState();
		// The centre is read once here, so the ring stays where the source was when the animation
		// was built.
		originX = source.getLocation().getX();
		originY = source.getLocation().getY();
		
		if (Logger.isDebug())
			Logger.logDebug("WarpCoreOverloadAnimation.init() " + event.getSource() + " dam=" + event.getDamage() + " @ " + source.getLocation());
	}
	
	@Override
	public void paintNonActive(Object imageObserver, BattleAnimationList activeAnimations) throws ApplicationError {
		super.paintNonActive(imageObserver, activeAnimations);
		// droid mines are painted in post-processing instead
		if (source instanceof BattleDroidMineDelegate)
			return;
		
		if (activeAnimations.vetoDrawObject(source, this))
    		return;

    	final Graphics2D g = (Graphics2D) imageObserver;
    	// The source is drawn using its state from before the event.
    	ImageUtils.drawBattleObject(container, g, source, container.getImageSelection(), oldState, null);
	}
	
	@Override
	public void paintPostProcess(Object imageObserver, boolean completed, BattleAnimationList activeAnimations) throws ApplicationError {
		super.paintPostProcess(imageObserver, completed, activeAnimations);
		// only droid mines are painted here
		if (completed || !(source instanceof BattleDroidMineDelegate)) 
			return;
		
		if (activeAnimations.vetoDrawObject(source, this)) 
    		return;

    	final Graphics2D g = (Graphics2D) imageObserver;
    	ImageUtils.drawBattleObject(container, g, source, container.getImageSelection(), oldState, null);
	}
	
	@Override
	public void paintActive(Object imageObserver) throws ApplicationError {
		final Graphics2D g = (Graphics2D) imageObserver;
		
		int currentStage = getStage();
		Color color = new Color(0, 0, 255 - (currentStage * 20) / (getLife()));
		// Radius grows linearly from the source image width; the ring image fills a square of side
		// 2 * radius around the stored centre and is rotated by five times the stage.
		int radius = (currentStage * growthPerStage) + source.getImageSize().getX();
		
		ImageUtils.drawRotatedImage(container.getContainer(), g, ringImage, 
		    	originX - radius, 
		    	originY - radius, 
		    	radius * 2, 
		    	radius * 2,
		    	null,
		    	getStage() * 5);	
	}
	
	@Override
	public void toString(final StringBuffer sb) {
		sb.append("WarpCoreOverloadAnimation(");
		sb.append(source.getName());
		linkedAnimationsToString(sb);
		sb.append(")");
	}

	public BattleObjectDelegate getSource() {
		return source;
	}
}
