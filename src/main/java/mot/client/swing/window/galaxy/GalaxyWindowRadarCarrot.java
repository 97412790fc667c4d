package mot.client.swing.window.galaxy;

import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.MotInternalWindowListener;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;

/**
 * Represents the location, image, and expiry time of a carrot
 * to be drawn onto the radar panel.
 */
public class GalaxyWindowRadarCarrot {
	private Location location;
	private long expiryTime;
	
	/**
	 * Construct a carrot which will expire when the specified window closes
	 */
	public GalaxyWindowRadarCarrot(Location location, MotInternalWindow expireWindow) {
		this.location = location;
		// -1 means no time limit; the carrot ends only when the window hide listener sets it to 0.
		this.expiryTime = -1; // Must be watched for
		
		// Add the window expire listener
		expireWindow.addListener(new WindowHideListener());
	}
	
	/**
	 * Construct a carrot which will expire after X
	 * seconds from creation time.
	 */
	public GalaxyWindowRadarCarrot(Location location, int seconds) {
		this.location = location;
		// Example: seconds = 5 created at time T expires once the clock passes T + 5000 ms. The
		// int multiply overflows past about 24 days of seconds.
		this.expiryTime = System.currentTimeMillis() + (seconds * 1000);
	}
	
	/**
	 * Construct a carrot which will need to be explicitly removed
	 * from the radar panel.
	 */
	public GalaxyWindowRadarCarrot(Location location) {
		this.location = location;
		this.expiryTime = -1;
	}
	
	/**
	 * Get a value indicating if the carrot has expired
	 */
	public boolean hasExpired() {
		// 0 is the forced-expiry marker from expire() and wins over any time check.
		if (expiryTime == 0) return true;
		// -1 never expires on its own; it must be replaced or expired explicitly.
		if (expiryTime == -1) return false;
		return System.currentTimeMillis() > expiryTime;
	}
	
	/**
	 * Return the carrot image to draw
	 */
	public String getCarrotImage() throws ApplicationError {
		return ImageConfigFactory.getImageForConfig("Carrot");
	}
	
	/**
	 * Return the location for the carrot
	 */
	public Location getLocation() {
		return location;
	}
	
	/**
	 * Set the location for the carrot
	 */
	public void setLocation(Location location) {
		this.location = location;
	}
	
	/**
	 * Force a carrot that is linked to a window to expire.  This
	 * is done by a sibling terminator.
	 */
	public void expire() {
		// Setting 0 makes the radar panel drop the carrot the next time it paints.
		expiryTime = 0;
	}
	
	/**
	 * Used to hide a carrot when its window closes
	 */
	class WindowHideListener implements MotInternalWindowListener, GalaxyWindowRadarCarrotTerminator {
		/**
		 * Method invoked immediately before the window is hidden
		 */
		@Override
		public void hide() {
			// Expiring here, not removing, lets the radar panel discard the carrot on its own next
			// paint.
			expire();
		} 
	}
}
