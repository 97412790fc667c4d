/*
 * Draws a text message in red near a target location, rising as the animation's stage advances,
 * without using a configured image or font. It never hides the object it is attached to and draws
 * nothing when not active. It cannot be transferred to another animation, and the event is used
 * only in the debug log.
 */
package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * An animation that simply displays a message at a particular location.
 * NOTE: this is implemented without using an image or a font from the
 * configuration.
 * 
 */
public class LinkedMessageAnimation extends LinkedAnimation {

	/** Target location */
	private Location target;

	/** Message to be displayed */
	private String message;

	/**
	 * Standard constructor.
	 * 
	 * @param event
	 * @param container
	 * @param target
	 * @param message
	 * @throws ApplicationError
	 */
	public LinkedMessageAnimation(
			MotEvent event,
			GraphicalAnimationContainer container,
			Location target,
			String message
			) throws ApplicationError {

		super(25, true, 0, true, null);

		this.target = target;
		this.message = message;

		// The isDebug check avoids building the concatenated log text when debug logging is off.
		if (Logger.isDebug()) {
			Logger.logDebug("LinkedMessageAnimation.init() " + event + " " + message + " @ " + target);
		}
	}

	/**
	 * From the EventAnimation interface, returns if the object that the
	 * animation is attached to should be drawn by the animation or not.
	 */
	@Override
	public boolean vetoDrawObject(BattleObjectDelegate object) {
		// Returning false leaves the attached object drawn as usual beneath the message.
		return false;
	}

	/**
	 * From the EventAnimation interface, paints an active frame of the animation.
	 */
	@Override
	public void paintActive(Object g) throws ApplicationError {
		// The caller must pass a Graphics2D; any other object fails this cast with a
		// ClassCastException.
		Graphics2D g2 = (Graphics2D) g;

		g2.setColor(Color.RED);

		// For example, the message "Hit" at target (100, 200) in stage 5 is drawn at x = 100 - 3 *
		// 4 = 88 and y = 200 - 5 * 3 = 185.
		int stage = getStage();

		// Roughly centre the text by assuming an average letter width of 8,
		// and move it upwards as the animation progresses.
		g2.drawString(message,
			target.getX() - (message.length() * 4),
			target.getY() - (stage * 3)
			);
	}

	/**
	 * Does nothing, no need to paint anything.
	 */
	@Override
	public void paintNonActive(Object g, BattleAnimationList animationList) throws ApplicationError {
	}

	/**
	 * Returns the contents of the message.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * A string message cannot be transfered since it is the bottom of the stack
	 * so this always returns false.
	 */
	public boolean canBeTransferedTo(EventAnimation eventAnimation) {
		return false;
	}

	/**
	 * From the logable interface.
	 */
	@Override
	public void toString(StringBuffer buf) {
		buf.append("LinkedMessageAnimation(");
		buf.append("" + message);
		buf.append(")");
	}

}
