/*
 * Vertical scroll bar that sits beside the object menu when the menu has more than four objects.
 * The rectangle is the track and barTop/barHeight describe the thumb inside it. Dragging the thumb
 * or clicking the track moves it within the track, then asks the list to rebuild its rows. The
 * list reads getPercentScroll to choose which objects to show.
 */
package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapMooScrollBar extends ActiveRectangle {

	private int barTop;
	private int barHeight;
	private GalaxyMapMooList mooList;

	public GalaxyMapMooScrollBar(
		int left,
		int top,
		int height,
		int barHeight,
		int width,
		MoveableOwnedObjectDelegate[] moos,
		GalaxyMapMooList mooList
	) throws ApplicationError {

		super(left, top, width, height, true);

		// The thumb starts at the top of the track, which is a scroll fraction of 0.
		this.barTop = top;
		this.barHeight = barHeight;
		this.mooList = mooList;

	}

	public void mouseClicked(int x, int y) throws ApplicationError {
		// A click on the thumb does nothing. A click above it moves the thumb up by one thumb
		// height, and a click below moves it down by one.
		if (y < barTop || y > barTop + barHeight) {
			if (y < barTop) {
				mouseDragged(0, barHeight);
			} else {
				mouseDragged(0, -barHeight);
			}
		}
	}

	public void click() throws ApplicationError, ValidationError {}
	public void doubleClick() throws ApplicationError, ValidationError {}
	public boolean contains(NamedObjectDelegate delegate) {return false;}
	public boolean contains(String name) {return false;}
	public NamedObjectDelegate getContents() {return null;}
	public void update() throws ApplicationError {}

	public void mouseDragged(int newX, int newY) throws ApplicationError {

		// newY tells us about change in Y

		int top = getTop();
		int height = getHeight();
		// A positive delta moves the thumb up. It is clamped between the track top and the lowest
		// point where the whole thumb still fits.
		int newBarTop = barTop - newY;
		int maxTop = top + height - barHeight;
		if (newBarTop > maxTop) newBarTop = maxTop;
		if (newBarTop < top) newBarTop = top;

		// The rows are rebuilt only when the thumb has actually moved.
		if (barTop != newBarTop) {
			barTop = newBarTop;
			mooList.setContentToScrollBar();
		}
	}

	public void setScrollPercent(double percentage) {	// from 0 to 1

		int top = getTop();
		int height = getHeight();
		// A percentage of 0.5 on an 80 px track puts the thumb 40 px down. Only the lower bound is
		// clamped here, and the caller has to rebuild the list.
		int newBarTop = top + (int)(height * percentage);
		int maxTop = top + height - barHeight;
		if (newBarTop > maxTop) newBarTop = maxTop;
		if (barTop != newBarTop) {
			barTop = newBarTop;
		}
	}

	public boolean isDraggable() {
		return true;
	}

	public double getPercentScroll() {

		int top = getTop();
		int barIndex = barTop - top;
		int height = getHeight();
		// The fraction never reaches 1: with an 80 px track and a 40 px thumb the maximum is 40 /
		// 80 = 0.5, which keeps the list's start index inside its array.
		return (double)barIndex / height;

	}

	public int getBarTop() {
		return barTop;
	}

	public int getBarHeight() {
		return barHeight;
	}
}
