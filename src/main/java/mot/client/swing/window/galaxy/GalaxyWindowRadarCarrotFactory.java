package mot.client.swing.window.galaxy;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import mot.client.swing.common.ZoneProvider;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;

/**
 * Factory for assigning carrots (little arrows used to denote the currently 
 * selected object) to radar panels based on specified conditions.  The mouse listeners
 * are registered with a panel which represents the area that the carrot is supposed to
 * appear over.
 *
 */
public class GalaxyWindowRadarCarrotFactory implements MouseListener, MouseMotionListener, GalaxyWindowRadarCarrotTerminator {
	private ZoneProvider zoneProvider;
	private GalaxyWindowRadarPanel radarPanel;
	private GalaxyWindowRadarCarrot carrot;	
	
	/**
	 * Create a carrot appear on the specified panel over the current galaxy view radar panel
	 * when the mouse hovers over the specified panel.  The carrot will disappear when the 
	 * mouse moves off of the specified element.  The carrot will appear at the specified 
	 * location over the radar panel.
	 */
	public static void create(Location location, JPanel panel) throws ApplicationError {
		// The carrot shows over the radar panel of the galaxy view current at this call, not at
		// hover time.
		GalaxyWindowRadarPanel radarPanel = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getRadarPanel();
		// Only a mouse listener is added, so enter and exit of the whole panel drive this carrot.
		panel.addMouseListener(new GalaxyWindowRadarCarrotFactory(location, radarPanel));
	}
	
	/**
	 * Create a carrot to appear on the specified panel over the current galaxy view radar panel
	 * when the mouse hovers over the specified panel.  The carrot will disappear when the 
	 * mouse moves off of the specified element.  The carrot will appear at the specified 
	 * location over the radar panel.  The outlined shape in the panel represents an area on the 
	 * panel that the carrot is specific to.  This allows a panel to have multiple carrots 
	 * appear based on the section of the panel.
	 */
	public static void create(Location location, JPanel panel, ZoneProvider zoneProvider) throws ApplicationError {
		GalaxyWindowRadarPanel radarPanel = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getRadarPanel();
		GalaxyWindowRadarCarrotFactory factory = new GalaxyWindowRadarCarrotFactory(location, radarPanel, zoneProvider);
		panel.addMouseListener(factory);
		// The motion listener is needed so the carrot follows zone changes while the mouse stays
		// inside the panel.
		panel.addMouseMotionListener(factory);
	}
	
	/**
	 * Assign a carrot to be displayed on the galaxy radar panel when
	 * the internal window is active and removed from the radar panel
	 * when the internal window is deactivated.
	 */
	public static void create(Location location, MotInternalWindow internalWindow) throws ApplicationError {
		// Replaces any carrot already on the radar; it is dropped when the window hides.
		MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getRadarPanel().setCarrot(new GalaxyWindowRadarCarrot(location, internalWindow));
	}	
	
	/**
	 * Assign a carrot to be displayed on the galaxy radar panel for a 
	 * specified amount of time.
	 */
	public static void create(Location location, int seconds) throws ApplicationError {
		MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getRadarPanel().setCarrot(new GalaxyWindowRadarCarrot(location, seconds));
	}
	
	/**
	 * Constructor
	 */
	private GalaxyWindowRadarCarrotFactory(Location location, GalaxyWindowRadarPanel radarPanel) {
		this.radarPanel = radarPanel;
		// One carrot instance per factory; identity comparison in mouseMoved relies on this object
		// staying the same.
		this.carrot = new GalaxyWindowRadarCarrot(location);
	}
	
	/**
	 * Alternate constructor which has an area element
	 */
	private GalaxyWindowRadarCarrotFactory(Location location, GalaxyWindowRadarPanel radarPanel, ZoneProvider zoneProvider) {
		this(location, radarPanel);
		this.zoneProvider = zoneProvider;
	}
	
	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent event) {		
		// Replaces whatever carrot is shown, including one tied to a window or a timer.
		radarPanel.setCarrot(carrot);
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent event) {
		// Remove any carrot currently displayed
		if (radarPanel.getCarrot() != null) {
			// Clears any carrot, not only this factory's, when the mouse leaves the panel.
			radarPanel.setCarrot(null);
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent event) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent event) {
	}
	
	/**
	 * @see MouseMotionListener#mouseDragged(MouseEvent)
	 */
	@Override
	public void mouseDragged(MouseEvent event) {
	}
	
	/**
	 * @see MouseMotionListener#mouseMoved(MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent event) {
		// If the zone provider is null, its because this is created
		// for a non-zone based factory.  Return.
		if (zoneProvider == null) return;
		
		// Update the carrot for the position within the parent
		Location eventLocation = new Location(event.getX(), event.getY());
		// The zone test uses panel-relative coordinates from the event.
		if (zoneProvider.contains(eventLocation)) {
			// Display the carrot over the radar map
			if (radarPanel.getCarrot() != carrot) {
				// Set only on change so that repeated moves do not trigger repaints.
				radarPanel.setCarrot(carrot);
			}
		}
		else {
			// Only reset the carrot if its the one that we created
			if (radarPanel.getCarrot() == carrot) {
				// A carrot set by another source is left alone when the mouse is outside this
				// zone.
				radarPanel.setCarrot(null);
			}
		}
	}	
}
