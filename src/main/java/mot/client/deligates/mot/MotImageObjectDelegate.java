/*
 * Base class for delegates drawn on the galaxy map. Subclasses supply the value object and the
 * image size. From these it derives the name, name-based equality and a clickable area around the
 * object's location, and it takes the current user player from MainWindow.
 */
package mot.client.deligates.mot;

import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.ImageObjectVO;

public abstract class MotImageObjectDelegate implements ImageObjectDelegate {

	public abstract Size getImageSize() throws ApplicationError;

	protected abstract ImageObjectVO getImageObjectValue();

	public String getName() {
		return getImageObjectValue().getName();
	}

	public boolean equals(NamedObjectDelegate namedObjectDelegate) {
		ImageObjectVO imageObjectValue = getImageObjectValue();
		// Equality is by name only, using Comp.same; a null argument gives false.
		return (namedObjectDelegate != null && Comp.same(namedObjectDelegate.getName(), imageObjectValue
				.getName()));
	}

	public int getDirection(Location location) throws ApplicationError {
		// The location is ignored, and the result comes from the no-argument getDirection.
		return getDirection();
	}

	public boolean equals(ImageObjectDelegate imageObjectDelegate) {
		ImageObjectVO imageObjectValue = getImageObjectValue();
		return (imageObjectDelegate != null && Comp.same(imageObjectDelegate.getName(), imageObjectValue
				.getName()));
	}

	public Area getArea() throws ApplicationError {
		Size size = getImageSize();
		if (size == null) {
			Logger.logWarning("MotImageObjectDelegate - No Size for " + this);
			// A missing size logs a warning and uses 20 by 20.
			size = new Size(20, 20);
		}
		int width = size.getX();
		int height = size.getY();

		Location location = getLocation();
		int x = location.getX();
		int y = location.getY();
		// The box is centred on the location with a 3-pixel margin: size 20x20 at (100,50) gives
		// 13 each way, so the area is (87,37) to (113,63).
		int bufferX = width / 2 + 3;
		int bufferY = height / 2 + 3;

		return new Area(x - bufferX, y - bufferY, x + bufferX, y + bufferY);
	}

	public UserPlayerDelegate getPlayer() {
		// Returns the main window's user player, not the owner of this object.
		return MainWindow.getOwner();
	}

	public String getPlayerName() {
		return MainWindow.getOwnerName();
	}

	public String toString() {
		return getName();
	}

}
