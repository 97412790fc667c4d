/*
 * Animates a shockwave image that starts half the source image width in front of the source craft,
 * then moves outward along the craft's direction and widens at each stage until it has covered the
 * weapon's range. The constructor derives the per-stage distance and growth from the range and the
 * animation's life. stageChange applies these steps to the current location and width, and
 * paintActive draws the image at that location and size, rotated to the direction.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.event.BattlePulseEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * An animation that creates a pulse shockwave moving away from the ship
 * and out of the range of the weapon effect. The animation ends when the
 * pulse reached the perimeter of the effected range.
 * 
 */
public class PulseAnimation extends EventAnimation {

	/** Image used */
	private String imageName = ImageConfigFactory.getImageForConfig("Pulse");

	/** Container used for drawing */
	private GraphicalAnimationContainer container;

	/** The source of the pulse */
	private BattleObjectDelegate source;

	/** The state of the source ship */
	private CraftState oldState;

	/** The distance that the pulse moves on each step */
	private int stepDistance;

	/** The width that the image grows by on each step */
	private int stepWidth;

	/** Where the pulse was generated from */
	private Location origin;

	/** The current location of pulse image */
	private Location currentLocation;

	/** The current width of the image */
	private int currentWidth;

	/** The direction of the pulse */
	private int direction;

	/** The range of pulse */
	private int range;

	/** The angle of the pulse (degrees either side of the direction) */
	private int angle;

	/** Name of the main sound for the pulse */
	private static final String SOUND_NAME = "Pulse";

	/**
	 * Standard constructor.
	 * 
	 * @param event
	 * @param container
	 * @throws ApplicationError
	 */
	public PulseAnimation(BattlePulseEvent event, GraphicalAnimationContainer container) throws ApplicationError {
		// Going by EventAnimation's parameters, this asks for 8 frames, a reset to the start
		// position on finish and no delay before the "Pulse" sound.
		super(event, 8, true, 0, Sounds.getSound(SOUND_NAME));

		this.container = container;

		// The source must be found in the cache, since its image size is read below without a null
		// check.
		source = DeligateCacheManager.getBattleObject(event.getBattle(), event.getSource());
		Weapon weaponTechnology = event.getWeaponTechnology();

		// When the event carries no weapon technology, a range of 150 is used.
		range = weaponTechnology == null ? 150 : weaponTechnology.getRange();
		angle = weaponTechnology == null ? 60 : weaponTechnology.getParam1AsInt();

		// Integer division truncates both steps: a range of 150, a life of 8 and a source image 40
		// wide give stepDistance 18 and stepWidth (150 - 20) / 8 = 16. After 8 stage changes the
		// pulse is 20 + 144 = 164 from the origin and 20 + 128 = 148 wide. A life of 0 would make
		// these divisions throw ArithmeticException.
		int duration = getLife();
		stepDistance = range / duration;
		stepWidth = (range - source.getImageSize().getX() / 2) / duration;

		oldState = event.getOldState();
		// The origin and direction come from the source's state before the event, so the pulse
		// starts from the pre-event position.
		origin = event.getOldState().getLocation();
		direction = event.getOldState().getDirection();
		currentLocation = new Location(origin);
		currentWidth = source.getImageSize().getX() / 2;

		// first step should be half a ship length away
		currentLocation.shiftInDirection(direction, source.getImageSize().getX() / 2);

		if (Logger.isDebug()) {
			Logger.logDebug("PulseAnimation.init() " + event.getSource() + " range=" + range + " @ " + origin);
		}
	}

	/**
	 * From the EventAnimation interface.
	 */
	@Override
	protected void onStageReached() throws ApplicationError {
		//move away
		currentLocation.shiftInDirection(direction, stepDistance);
		//expand
		currentWidth += stepWidth;
	}

	/**
	 * From the EventAnimation interface, paints an active frame of the animation.
	 */
	@Override
	public void paintActive(Object g) throws ApplicationError {

		Graphics2D g2 = (Graphics2D) g;

		int distance = getStage() * stepDistance;

		// The image is drawn as a square of currentWidth per side at currentLocation, rotated by
		// direction, so each frame shows only what stageChange has built up.
		ImageUtils.drawRotatedImageCenteredAt(
			container.getContainer(),
			g2,
			imageName,
			currentLocation.getX(),
			currentLocation.getY(),
			currentWidth,
			currentWidth,
			direction
			);
	}

	/**
	 * From the logable interface.
	 */
	@Override
	public void toString(StringBuffer buf) {
		// Any linked animations are added after the source name by linkedAnimationsToString.
		buf.append("PulseAnimation(");
		buf.append(source.getName());
		linkedAnimationsToString(buf);
		buf.append(")");
	}

	//======================================================================

	/**
	 * Returns the source of the effect.
	 * 
	 * @return
	 */
	public BattleObjectDelegate getSource() {
		return source;
	}

}
