package mot.client.swing.window.galaxy;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.client.swing.window.main.MainWindowView;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.bean.SectorInfluenceItem;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;

/**
 * Radar screen for the main window
 */
public class GalaxyWindowRadarPanel extends JPanel implements MouseListener, MouseMotionListener {
	/** Size of star system graphics */
	private static final int SIZE_X = 15;
	private static final int SIZE_Y = 15;
	
	/** Static list of all graphical elements */
	private static GalaxyGraphicsList galaxyGraphics;
	
	/** Flag indicating whether the specified map view area is drawn over the panel */
	private boolean drawViewRect;
	
	/** Carrot to draw (or null) */
	private GalaxyWindowRadarCarrot carrot;
	
	/** Carrot rotation angle in degrees */
	private int carrotRotation = 0;
	
	/** Carrot size */
	private static final int CARROT_SIZE = 15;
	
	/**
	 * Constructor that uses the mouse listener
	 */
	public GalaxyWindowRadarPanel(int baseSize) throws ApplicationError {
		this(true, true, baseSize);
	}
	
	/**
	 * Constructor
	 */
	public GalaxyWindowRadarPanel(boolean drawViewRect, boolean stellarMapMouseListener, int baseSize) throws ApplicationError {
		this.drawViewRect = drawViewRect;
		// The graphics list is shared by all instances and fetched by the first constructor only.
		if (galaxyGraphics == null) {
			galaxyGraphics = GraphicsFactory.getGalaxyGraphicsList();
		}
		
		// Set the radar panel size
		PanelUtils.setTheBloodySize(this, baseSize, baseSize);
		
		// Set the border
		setBorder(BorderFactory.createLineBorder(Color.WHITE));
		
		// Use this as the mouse listener if so desired
		if (stellarMapMouseListener) {
			// Radar panels built without the listener do not recenter the map on click or drag.
			addMouseListener(this);
			addMouseMotionListener(this);
		}		
	}
	
	/**
	 * Get the stellar objects allaways from the cache		
	 */
	public StellarObjectDelegate[] getStellarObjects() throws ApplicationError {
		return DeligateCacheManager.getStellarObjects();
	}
	
	/**
	 * Get the galaxy details */
	protected GalaxyDetails getGalaxyDetails() throws ApplicationError {
		return DeligateCacheManager.getGalaxyDetails();
	}
	
	/**
	 * Get the owner */
	protected UserPlayerDelegate getOwner() throws ApplicationError {
		return MainWindow.getOwner();
	}
	
	/**
	 * Determine if the galaxy configuration and the owner are available for painting
	 */
	protected boolean isReadyToPaint() throws ApplicationError {
		GalaxyWindowConfig config = MainWindow.getInstance().getGalaxyMapConfiguration();
		UserPlayerDelegate owner = getOwner();
		
		// If the config is null, we aren't ready
		if (config == null) return false;
		
		// If the owner isnt available, we cant show the screen
		if (owner == null) return false;
		return true;
	}
	
	/**
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		try {
			// If the instance is not usable, do not try to paint
			if (isReadyToPaint() == false) return;
			
			// Get the pertanent data from the instance			
			GalaxyDetails details = getGalaxyDetails();			
			// Without a galaxy size the scale factors below cannot be computed.
			if (details == null || details.getSize() == null) return;
			MainWindow main = MainWindow.getInstance();
			Container container = main.getContainer();			
			Size galaxySize = details.getSize();
			
			// Get the panel size
			width = getWidth();
			height = getHeight();
			
			// Calculate the scales
			scaleX = (double) width / (double) galaxySize.getX();
			scaleY = (double) height / (double) galaxySize.getY();
			
			// Draw the sector ownership map
			drawSectorOwners((Graphics2D) g);
			
			// Draw each star system/starbase
			StellarObjectDelegate[] stellarObjects = getStellarObjects();
			for (int i=0; stellarObjects != null && i < stellarObjects.length; i++) {
				drawStellarObject(container, (Graphics2D) g, galaxySize, stellarObjects[i]);
			}			
				
			// Draw view area if so desired
			if (drawViewRect) {		
				MainWindowView view = MainWindow.getInstance().getActiveConfiguration().getView();
				if (view instanceof GalaxyView) {
					GalaxyMapPanel mapPanel = ((GalaxyView) view).getMapPanel();
					drawViewArea((Graphics2D) g, galaxySize, mapPanel);	
				}
			}
			
			if (carrot != null) {
				// If the carrot has expired, remove it from the
				// galaxy and do not paint it
				if (carrot.hasExpired()) {
					// An expired carrot is cleared during painting, not when it expires, so it
					// vanishes on the next repaint.
					carrot = null;
				}
				else {
					Location location = carrot.getLocation();
					int x = (int) (location.getX() * scaleX);
					int y = (int) (location.getY() * scaleY);
					
					// Paint the carrot over the map
					String carrotImage = carrot.getCarrotImage();
					ImageUtils.drawRotatedImageCenteredAt(main.getContainer(), (Graphics2D) g, carrotImage, x, y, CARROT_SIZE, CARROT_SIZE, carrotRotation);
					// The carrot turns 5 degrees on each paint, wrapping back to 0 after 355.
					carrotRotation += 5;
					if (carrotRotation >= 360) carrotRotation = 0;
				}
			}	
		}
		catch(Exception e) {
			// Any failure in painting is reported instead of thrown out of the Swing paint call.
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
	}
	
	
	/**
	 * Return the current sector ownership grid.  Allways from the cache
	 */
	protected SectorOwnerGrid getSectorOwnerGrid() throws ApplicationError {
		return DeligateCacheManager.getSectorOwnerGrid();
	}
	
	/**
	 * Return the player color from a given id. allaways from the cache
	 */
	protected Color getPlayerColour(String playerId) throws ApplicationError {
		PlayerDelegate deligate = DeligateCacheManager.getPlayer(playerId);
		if (deligate != null) {
			// A player with no cached delegate gets no color and their sectors stay unpainted.
			return deligate.getColor().getSectorColor();
		}
		return null;
	}
	
	private int width;
	private int height;
	private double scaleX;
	private double scaleY;
	
	/**
	 * Draw the sector ownership grid.
	 */
	private void drawSectorOwners(Graphics2D g) throws ApplicationError {					
		// Get the sector owner grid
		SectorOwnerGrid grid = getSectorOwnerGrid();
		
		// Do not attempt to draw a null grid
		if (grid == null) {
			return;
		}
		
		int rows = grid.getQtyRows();
		int cols = grid.getQtyCols();
		// Example: 200 pixels over 8 columns gives 25 pixel cells.
		double dividerX = (double) width / (double) cols;
		double dividerY = (double) height / (double) rows;
		
		for (int r=0; r < rows; r++) {
			for (int c=0; c < cols; c++) {
				SectorInfluenceItem item = grid.getSectorOwner(r, c);
				if (item != null) {
					// Get the player color
					String player = item.getPlayer();
					Color color = getPlayerColour(player);
					if (color != null) {
						g.setColor(color);
						double x = dividerX * (double) c;
						double y = dividerY * (double) r;
						// Casting to int can leave a gap of a pixel at the right or bottom edge
						// when cells are fractional.
						g.fillRect((int) x, (int) y, (int) dividerX, (int) dividerY);
					}
				}				
			}
		}
		
		// Draw the dividing lines
		g.setColor(Color.GRAY);
		// Lines start at row and column 0; no closing line is drawn on the far edge, the border
		// covers it.
		for (int r=0; r < rows; r++) {			
			double y = dividerY * r;
			g.drawLine(0, (int)y, width, (int)y);
		}	
		for (int c=0; c < cols; c++) {
			double x = dividerX * c;
			g.drawLine((int)x, 0, (int)x, height);
		}
	}
	
	/**
	 * Draw a star system/star base
	 */
	private void drawStellarObject(Container container, Graphics2D g, Size galaxySize, StellarObjectDelegate object) throws ApplicationError {
		if (object != null && object.getGraphics(false) != null) {
			// Scale the position of the star system			
			Location location = object.getLocation();
			// Star graphics are drawn at a fixed 15 by 15 size regardless of the panel scale.
			ImageUtils._drawImageCenteredAt(container, g, object.getGraphics(false).getPicture(0), (int)(location.getX() * scaleX), (int)(location.getY() * scaleY), SIZE_X, SIZE_Y);
			return;
		}
		
		// An object without graphics can not be drawn
		object.getGraphics(false);
		// Reaching here with a null object throws a NullPointerException on the previous line.
	}
	
	/**
	 * Draw a rectangle over the panel indication which area of the galaxy is being displayed in the stellar map
	 */
	private void drawViewArea(Graphics2D g, Size galaxySize, GalaxyMapPanel mapPanel) throws ApplicationError {
		
		// Get the rectangle from the map panel
		Rectangle rect = mapPanel.getViewArea();
		
		// Draw the rect in white
		g.setColor(Color.WHITE);
		
		// Scale the location and size
		int x = (int) (rect.getLeft() * scaleX);
		// The view rectangle is scaled with the same factors as the stellar objects so they line
		// up.
		int y = (int) (rect.getTop() * scaleY);
		int w = (int) (rect.getWidth() * scaleX);
		int h = (int) (rect.getHeight() * scaleY);
		g.drawRect(x, y, w, h);		
	}
	
	/**
	 * Handle a timer tick.  Does nothing.
	 */
	public void handleTick() throws ApplicationError {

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
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent event) {
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent event) {
		try {
			// Do not handle double clicks
			if (event.getClickCount() > 1) return;
			MainWindowConfig config = MainWindow.getInstance().getActiveConfiguration();
			if (config == null || getGalaxyDetails() == null) return;
			MainWindowView view = config.getView();
			
			// Forward the center view request to the galaxy view if its active
			if (view instanceof GalaxyView) {
				GalaxyView galaxyView = (GalaxyView) view;
				Size galaxySize = getGalaxyDetails().getSize();
				if (galaxySize == null) return;
				// Scales are recomputed here because the paint fields may not be set if nothing
				// has painted yet.
				double scaleX = (double) getWidth() / (double) galaxySize.getX();
				double scaleY = (double) getHeight() / (double) galaxySize.getY();
				// Dividing by the scale maps a pixel back to galaxy coordinates; e.g. pixel 100 at
				// scale 0.2 is galaxy x 500.
				galaxyView.focusOnMap((int)(event.getX() / scaleX), (int)(event.getY() / scaleY));
			}
		}
		catch(ApplicationError e) {
			MainWindow.getExestingInstance().getActiveConfiguration().getView().reportApplicationError(e);
		}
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
		// Dragging keeps recentering the map to follow the pointer.
		mousePressed(event);
	}
	
	/**
	 * @see MouseMotionListener#mouseMoved(MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent event) {
	}

	/**
	 * Get the carrot
	 */
	public GalaxyWindowRadarCarrot getCarrot() {
		return carrot;
	}
	
	/**
	 * Set the carrot
	 */
	public void setCarrot(GalaxyWindowRadarCarrot carrot) {
		if (this.carrot != carrot) {
			// Repaint is requested only when the carrot changes; the new value is stored just
			// after, before the repaint runs.
			repaint();
		}
		this.carrot = carrot;
	}
}
