/*
 * Lays out and paints a small vertical menu of moving owned objects on the galaxy map, showing at
 * most four rows. With more than four objects, setContent creates a GalaxyMapMooScrollBar beside
 * the menu. setContentToScrollBar then rebuilds the visible rows from the bar's scroll fraction,
 * so the first and last rows can be only partly tall. With four or fewer, rows are stacked from
 * the top, or pushed down so the last row keeps the same bottom edge. render draws the top and
 * bottom caps, the clipped row backgrounds with picture and name, and the bar. The bar calls back
 * into setContentToScrollBar when it is dragged.
 */
package mot.client.swing.window.galaxy;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.util.ArrayList;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class GalaxyMapMooList {

	private static final int scrollBarWidth = 3;
	public static final int pictureSize = 8;
	public static final int maxVisibleItems = 4;

	private MoveableOwnedObjectDelegate[] moos;
	private MoveableOwnedObjectDelegate selectedMoo;
	private GalaxyMapMooListItem[] items;
	private GalaxyMapMooScrollBar scrollBar;
	private int width;
	private int itemHeight;
	private int left;
	private int top;
	private boolean topDown;

	/**
	 * Menu images are loaded once by the first list built and are shared by every later list
	 * through these static fields.
	 */
	private static ImageConfig topImageConfig;
	private static String topImage;
	private static String middleImage;
	private static String selectedMiddleImage;
	private static String bottomImage;
	private static int imageHeight;

	int extraOffset = 0;

	public GalaxyMapMooList(
		MoveableOwnedObjectDelegate[] moos,
		MoveableOwnedObjectDelegate selectedMoo,
		int left,
		int top,
		int width,
		int itemHeight,
		boolean topDown
	) throws ApplicationError {

		this.left = left;
		this.top = top;
		this.width = width;
		this.itemHeight = itemHeight;
		this.topDown = topDown;

		if (topImageConfig == null) {
			topImageConfig = ImageConfigFactory.getConfigForImage("MooMenuTop");
			topImage = topImageConfig.getImage();
			middleImage = ImageConfigFactory.getImageForConfig("MooMenuMiddle");
			selectedMiddleImage = ImageConfigFactory.getImageForConfig("MooMenuMiddleSelected");
			bottomImage = ImageConfigFactory.getImageForConfig("MooMenuBottom");
			// Computed from the first list's itemHeight and reused by every list: with an image
			// height of 10 and an itemHeight of 20, the result is 10 / 20 * 10 = 5.
			imageHeight = (int) ((double)topImageConfig.getImageSize().getY() / itemHeight * topImageConfig.getImageSize().getY());
		}

		setContent(moos, selectedMoo);
	}

	public void setContent(MoveableOwnedObjectDelegate[] moos, MoveableOwnedObjectDelegate selectedMoo) throws ApplicationError {

		this.moos = moos;
		this.selectedMoo = selectedMoo;

		if (moos != null) {

			// For 8 objects with itemHeight 20, the track is 80 px and the ratio is 0.5, so the
			// thumb is 40 px; the bar sits 2 px right of the menu.
			if (moos.length > maxVisibleItems) {
				double barHeightRatio = (double)maxVisibleItems / moos.length;
				int barLeft = this.left + this.width + 2;
				int barTop = this.top;
				int barItemHeight = maxVisibleItems * this.itemHeight;
				int barHeight = (int) (barItemHeight * barHeightRatio);
				scrollBar = new GalaxyMapMooScrollBar(barLeft, barTop, barItemHeight, barHeight, scrollBarWidth, moos, this);
			} else {
				scrollBar = null;
			}
		}

		setContentToScrollBar();
	}

	public void setContentToScrollBar() throws ApplicationError {

		if (scrollBar != null) {

			double percent = scrollBar.getPercentScroll();
			// Turns the scroll fraction into a fractional row index: 8 rows of 20 at 0.3 give 2.4,
			// so the list starts at moos[2], shown 0.6 × 20 = 12 px tall.
			double sum = (moos.length * itemHeight * percent);
			double translated = sum / itemHeight;
			int integer = Comp.roundDown(translated);
			double fractional = 1.0f - (translated - integer);

			// Local copy of the field, used by all height sums below.
			int itemHeight = GalaxyMapMooList.this.itemHeight;
			int visibleHeight = Comp.min(moos.length, maxVisibleItems) * itemHeight;

			ArrayList<GalaxyMapMooListItem> items = new ArrayList<GalaxyMapMooListItem>();
			GalaxyMapMooListItem item = new GalaxyMapMooListItem(this, moos[integer], this.left, this.top, this.width, (int) (itemHeight * fractional));
			items.add(item);
			int currentIndex = integer + 1;
			int i = item.getHeight();

			// Continuing the example, full rows are placed at offsets 12, 32 and 52, which brings
			// i to 72; the loop stops once a full row would pass visibleHeight.
			while (i <= visibleHeight - itemHeight && currentIndex < moos.length) {
			   item = new GalaxyMapMooListItem(this, moos[currentIndex], this.left, this.top + i, this.width, itemHeight);
			   i += itemHeight;
			   currentIndex++;
			   items.add(item);
			}

			// The last row fills what is left, 80 - 72 = 8 px. When i lands exactly on
			// visibleHeight, this row has zero height.
			if (i <= visibleHeight && currentIndex < moos.length) {
				int height = visibleHeight - i;
			   item = new GalaxyMapMooListItem(this, moos[currentIndex], this.left, this.top + i, this.width, height);
			   items.add(item);
			}

		   this.items = items.toArray(new GalaxyMapMooListItem[items.size()]);

		} else {

			int count = Comp.min(moos.length, maxVisibleItems);
			// Bottom-up lists with fewer items are pushed down so the last row stays at the same
			// bottom edge.
			int offset = (maxVisibleItems - count) * itemHeight;
			int tdOffset = this.top;
			int buOffset = this.top + offset;

			items = new GalaxyMapMooListItem[count];
			for (int i = 0; i < count; i++) {
				if (topDown) {
					items[i] = new GalaxyMapMooListItem(this, moos[i], this.left, tdOffset + i * itemHeight, this.width, itemHeight);
				} else {
					items[i] = new GalaxyMapMooListItem(this, moos[i], this.left, buOffset + i * itemHeight, this.width, itemHeight);
				}
			}
		}
	}

	public GalaxyMapMooListItem[] getContent() {
		return this.items;
	}

	public void render(Container container, Graphics2D target, Rectangle visibleBounds) throws ApplicationError {

		if (items == null || items.length < 1) return;

		int left = items[0].getLeft();
		int top = items[0].getTop();

		// The top cap is drawn directly above the first row, imageHeight tall.
		ImageUtils.drawImage(container, target, topImage, left, top - imageHeight, this.width, imageHeight);

		// Set clip

		java.awt.Rectangle original = target.getClipBounds();
		// Clipping to four full rows, with 10 px of slack on each side, hides the parts of
		// backgrounds that reach past a partial first or last row.
		target.setClip(left - 10, top, width + 20, maxVisibleItems * itemHeight);

		// Draw items

		for (int i = 0; i < items.length; i++) {

			GalaxyMapMooListItem item = items[i];

			if (visibleBounds.intersects(item)) {

				// Draw background image

				int y = i == 0 ? item.getBottom() - itemHeight : item.getTop();

				// If item is selected...

				if (Comp.same(item.getContents(), selectedMoo)) {
					ImageUtils.drawImage(container, target, selectedMiddleImage, left, y, this.width, itemHeight);
				} else {
					ImageUtils.drawImage(container, target, middleImage, left, y, this.width, itemHeight);

				}

				int imageLeft = left + (this.width / 2);
				// The picture is centred horizontally in the menu and vertically in the row; the
				// name label sits 4 px above the row's bottom.
				int imageTop = y + (itemHeight - pictureSize) / 2;

				ImageUtils._drawImageCenteredAt(container, target, item.getPicture(), imageLeft, imageTop, item.getImageSize(), item.getImageSize());
				ImageUtils.drawCenteredLabel(container, target, item.getMoo().getName(), imageLeft, y + itemHeight - 4, Color.WHITE, false, 10);

			}
		}

		// Restore original clip and paint bottom image

		target.setClip(original.x, original.y, original.width, original.height);
		// The bottom cap is drawn after the clip is restored, so it can sit outside the row area,
		// just below the last row.
		ImageUtils.drawImage(container, target, bottomImage, left, items[items.length - 1].getBottom(), this.width, imageHeight);

		// Draw scroll bar

		if (scrollBar != null) {

			double barHeightRatio = (double)maxVisibleItems / items.length;

			int barTop = scrollBar.getTop();
			int barLeft = scrollBar.getLeft();
			int scrollBarTop = scrollBar.getBarTop();
			int scrollBarHeight = scrollBar.getBarHeight();

			// Draw top area

			if (scrollBarTop > barTop) {
				target.setColor(Color.GRAY);
				target.fillRect(barLeft, barTop, scrollBarWidth, scrollBarTop - barTop);
			}

			// Draw center area

			target.setColor(Color.WHITE);
			target.fillRect(barLeft, scrollBarTop, scrollBarWidth, scrollBarHeight);

			// Draw bottom area

			int barBottom = scrollBar.getBottom();
			int scrollBarBottom = scrollBarTop + scrollBarHeight;
			if (barBottom > scrollBarBottom) {
				target.setColor(Color.GRAY);
				target.fillRect(barLeft, scrollBarBottom, scrollBarWidth, barBottom - scrollBarBottom);
			}
		}
	}

	public void setSelection(MoveableOwnedObjectDelegate moo) throws ApplicationError {

		if (items == null || items.length <= 0) return;

		// Only a full-height row counts as visible; an object in a partial edge row is scrolled
		// into view like a hidden one.
		if (isFullyVisibleInScrollPanel(moo)) {

			// Item is visible in scroll panel, so just select it

			selectedMoo = moo;

		} else if (scrollBar != null) {

			// Item is not visible and there is a scroll bar: move item to center of panel by adjusting scroll bar

			int index = indexOf(moo);
			// Puts the object in the third of the four rows, clamped to the valid range: for 8
			// objects and index 7, 5 is clamped to 4, which gives a fraction of 0.5.
			int newIndex = index - 2;
			if (newIndex < 0) newIndex = 0;
			if (newIndex > moos.length - maxVisibleItems) newIndex = moos.length - maxVisibleItems;
			double newScrollPercent = (double)newIndex / moos.length;
			scrollBar.setScrollPercent(newScrollPercent);
			// setScrollPercent only moves the thumb, so the rows have to be rebuilt here. Without
			// a scroll bar, a hidden object leaves the selection as it is.
			setContentToScrollBar();
			selectedMoo = moo;

		}
	}

	private int indexOf(MoveableOwnedObjectDelegate moo) {
		if (moos != null) {
			for (int i = 0; i < moos.length; i++) {
				if (Comp.same(moo, moos[i])) return i;
			}
		}
		// An object that is not in the list maps to index 0, which scrolls setSelection to the
		// top.
		return 0;
	}

	public MoveableOwnedObjectDelegate getSelection() {
		return selectedMoo;
	}

	/**
	 * Returns the next object, wrapping past the end, that has the same owner as the given one. It
	 * returns null for a null argument, a list of one, or an object not found by equals.
	 */
	public MoveableOwnedObjectDelegate getNextSelectionInList(MoveableOwnedObjectDelegate selected) throws ApplicationError{

		if (selected == null) return null;

		if (moos != null && moos.length > 1) {
			for (int i = 0; i < moos.length; i++) {
				if (moos[i].equals(selected)) {
					return findOwnedFrom(i + 1, selected.getOwnerDelegate());
				}
			}
		}

		return null;
	}

	private MoveableOwnedObjectDelegate findOwnedFrom(int index, PlayerDelegate player) throws ApplicationError {

		for (int i = index; i < moos.length; i++) {
			if (moos[i].isOwnedBy(player)) {
				return moos[i];
			}
		}

		// The wrapped search includes the starting object itself, so it can be returned when it is
		// the only one with that owner.
		for (int i = 0; i < index; i++) {
			if (moos[i].isOwnedBy(player)) {
				return moos[i];
			}
		}

		return null;
	}

	public GalaxyMapMooScrollBar getScrollBar() {
		return this.scrollBar;
	}

	public boolean isVisibleInScrollPanel(MoveableOwnedObjectDelegate moo) {
		if (items == null) return false;
		for (int i = 0; i < items.length; i++) {
			if (items[i].contains(moo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks only at the first row that matches, and is true only when that row has full
	 * itemHeight.
	 */
	public boolean isFullyVisibleInScrollPanel(MoveableOwnedObjectDelegate moo) {
		if (items == null) return false;
		for (int i = 0; i < items.length; i++) {
			if (items[i].contains(moo)) {
				return items[i].getHeight() == itemHeight;
			}
		}
		return false;
	}

	public boolean contains(NamedObjectDelegate contents) {
		// Checks the whole object array, including rows that are scrolled out of view.
		return Comp.in(contents, moos);
	}

}
