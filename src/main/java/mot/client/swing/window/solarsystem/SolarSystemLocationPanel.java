/*
 * Draws a miniature galaxy map that marks where one named solar system lies, inside a fixed-size
 * bordered square. Each paint first checks that the galaxy configuration, owner and galaxy size
 * are available, then computes pixel-per-galaxy-unit scales. It then draws in four passes, each
 * over the last: sector ownership colours with grid lines, the owner's trade routes, the named
 * system's icon, and optionally the galaxy view's visible area. The width, height and scale fields
 * are refreshed at the start of every paint and shared by the private draw helpers, so those
 * helpers are only valid when called from paintComponent.
 */
package mot.client.swing.window.solarsystem;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SpaceAnomalyDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.MotLaF;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyView;
import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowView;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.Rectangle;
import mot.common.bean.SectorInfluenceItem;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;

/**
 * Displays a small galaxy map marking the location of the solar system the user is currently browsing
 * 
 * 
 */
public class SolarSystemLocationPanel extends JPanel
{

	/**
	 * Width in pixels of the icon drawn for the marked stellar object; SIZE_Y is its height.
	 */
	private static final int SIZE_X = 40;

	private static final int SIZE_Y = 40;

	/**
	 * Shared by every instance and loaded only by the first constructor that finds it null.
	 */
	private static GalaxyGraphicsList galaxyGraphics;

	/**
	 * When true, pass four outlines the area currently shown by an active galaxy view.
	 */
	private boolean drawViewRect;

	/**
	 * Compared case-insensitively with stellar object names; null means no icon is drawn.
	 */
	private String solarSystemName;

	/**
	 * Panel size in pixels, captured at the start of each paint and used by drawGrid for cell and
	 * line sizes.
	 */
	private int width;

	private int height;

	/**
	 * Pixels per galaxy unit, computed in paintComponent. A 200 px panel over a galaxy 1000 units
	 * wide gives 0.2, so a system at x = 450 is drawn at pixel 90.
	 */
	private double scaleX;

	private double scaleY;

	public SolarSystemLocationPanel(boolean inDrawViewRect, int size, String inSolarSystemName) throws ApplicationError
	{
		drawViewRect = inDrawViewRect;
		solarSystemName = inSolarSystemName;

		// The lazy load runs only until the shared list is non-null, so later panels reuse it.
		if (galaxyGraphics == null)
			galaxyGraphics = GraphicsFactory.getGalaxyGraphicsList();

		setPreferredSize(new Dimension(size, size));
		setMinimumSize(new Dimension(size, size));
		setBorder(BorderFactory.createLineBorder(MotLaF.borderColor));
	}

	public StellarObjectDelegate[] getStellarObjects() throws ApplicationError
	{
		return DeligateCacheManager.getStellarObjects();
	}

	protected GalaxyDetails getGalaxyDetails() throws ApplicationError
	{
		return DeligateCacheManager.getGalaxyDetails();
	}

	protected UserPlayerDelegate getOwner() throws ApplicationError
	{
		return MainWindow.getOwner();
	}

	protected boolean readyForPainting() throws ApplicationError
	{
		// Painting needs both the galaxy map configuration and the owning player; if either is
		// missing the panel stays blank apart from its background.
		GalaxyWindowConfig config = MainWindow.getInstance().getGalaxyMapConfiguration();
		UserPlayerDelegate owner = getOwner();
		if (config == null || owner == null)
			return false;
		return true;
	}

	public void handleTick() throws ApplicationError
	{

	}

	public void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);

		// paintComponent cannot throw checked exceptions, so any failure in the passes below is
		// caught and reported, abandoning the rest of that paint.
		try
		{
			if (!readyForPainting())
				return;

			GalaxyDetails galaxy = getGalaxyDetails();
			// Without a galaxy size no scale can be computed, so nothing is drawn.
			if (galaxy == null || galaxy.getSize() == null)
				return;

			Container container = MainWindow.getInstance().getContainer();

			Size size = galaxy.getSize();

			// These must be set before the passes run, because every draw helper reads them.
			width = getWidth();
			height = getHeight();

			scaleX = (double) width / (double) size.getX();
			scaleY = (double) height / (double) size.getY();

			Graphics2D graphics2D = (Graphics2D) graphics;

			// pass1 draw the background area (player colors etc.)
			drawGrid(graphics2D);

			// pass2 draw trade routes
			TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
			for (int i = 0; tradeRoutes != null && i < tradeRoutes.length; i++)
			{
				if (tradeRoutes[i] == null)
					continue;

				if (tradeRoutes[i].getSolarSystem1() == null || tradeRoutes[i].getSolarSystem2() == null)
					continue;

				// Only routes whose first system belongs to the current owner are drawn; both ends
				// were null-checked above.
				if (tradeRoutes[i].getSolarSystem1().isOwnedBy(MainWindow.getOwner()))
					drawTradeRoute(container, graphics2D, size, tradeRoutes[i]);
			}

			// pass3 draw objects in game

			StellarObjectDelegate[] stellarObjects = getStellarObjects();
			for (int i = 0; stellarObjects != null && i < stellarObjects.length; i++)
			{
				// Only the object named by solarSystemName is drawn, so with no match the map
				// shows no marker.
				if (solarSystemName != null && solarSystemName.equalsIgnoreCase(stellarObjects[i].getName()))
				{
					drawStellarObject(container, graphics2D, size, stellarObjects[i]);
				}
			}

			// pass4 draw view rectangle
			if (drawViewRect)
			{
				MainWindowView view = MainWindow.getInstance().getActiveConfiguration().getView();
				// The view rectangle is drawn only when the active main window view is a galaxy
				// view; any other view skips pass four.
				if (view instanceof GalaxyView)
				{
					graphics.setColor(Color.GRAY);
					GalaxyMapPanel map = ((GalaxyView) view).getMapPanel();
					drawViewRectangle(graphics2D, size, map);
				}
			}

		}
		catch (Exception e)
		{
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
	}

	protected SectorOwnerGrid getSectorOwnerGrid() throws ApplicationError
	{
		return DeligateCacheManager.getSectorOwnerGrid();
	}

	protected Color getPlayerColour(String playerName) throws ApplicationError
	{
		PlayerDelegate player = DeligateCacheManager.getPlayer(playerName);

		if (player != null)
		{
			// Players not found in the cache yield null, and drawGrid leaves their sectors
			// unfilled.
			return player.getColor().getSectorColor();
		}
		else
			return null;
	}

	private void drawGrid(Graphics2D g2d) throws ApplicationError
	{
		SectorOwnerGrid grid = getSectorOwnerGrid();
		if (grid == null)
			return;

		int rows = grid.getQtyRows();
		int cols = grid.getQtyCols();

		// Cell sizes are fractional and truncated per cell. With width 200 and 3 columns, incX is
		// 66.67, so column 2 starts at pixel 133 and is 66 px wide.
		double incX = (double) width / cols;
		double incY = (double) height / rows;
		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < cols; c++)
			{
				SectorInfluenceItem item = grid.getSectorOwner(r, c);
				// Sectors with no owner entry or an unknown player are left at the background
				// colour.
				if (item == null)
					continue;

				Color color = getPlayerColour(item.getPlayer());
				if (color == null)
					continue;

				g2d.setColor(color);
				g2d.fillRect((int) (c * incX), (int) (r * incY), (int) incX, (int) incY);
			}
		}

		g2d.setColor(Color.GRAY);
		// Grid lines are drawn at the start of each row and column, after all fills so they stay
		// on top.
		for (int r = 0; r < rows; r++)
		{
			int y = (int) (r * incY);
			g2d.drawLine(0, y, width, y);
		}
		for (int c = 0; c < cols; c++)
		{
			int x = (int) (c * incX);
			g2d.drawLine(x, 0, x, height);
		}
	}

	private void drawTradeRoute(Container container, Graphics2D g2d, Size size, TradeRouteDelegate tr)
			throws ApplicationError
	{
		int x1 = (int) (tr.getSolarSystem1().getLocation().getX() * scaleX);
		int y1 = (int) (tr.getSolarSystem1().getLocation().getY() * scaleY);
		int x2 = (int) (tr.getSolarSystem2().getLocation().getX() * scaleX);
		int y2 = (int) (tr.getSolarSystem2().getLocation().getY() * scaleY);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		g2d.setColor(Color.GRAY);
		g2d.drawLine(x1, y1, x2, y2);
	}

	private void drawStellarObject(Container container, Graphics2D g2d, Size size, StellarObjectDelegate s)
			throws ApplicationError
	{
		// An object without graphics raises an exception that paintComponent catches and reports,
		// ending that paint.
		if (s == null || s.getGraphics(false) == null)
		{
			s.getGraphics(false);
			throw new RuntimeException("");
		}
		String image = s.getGraphics(false).getPicture(0);
		int x = (int) (s.getLocation().getX() * scaleX);
		int y = (int) (s.getLocation().getY() * scaleY);

		// Space anomalies are drawn only when not hidden; every other object type is always drawn.
		if (s instanceof SpaceAnomalyDelegate)
		{
			// hidden anomalies are not shown on the map
			if (!s.isHidden())
			{
				ImageUtils._drawImageCenteredAt(container, g2d, image, x, y, SIZE_X, SIZE_Y);
			}
		}
		else
		{
			ImageUtils._drawImageCenteredAt(container, g2d, image, x, y, SIZE_X, SIZE_Y);
		}
	}

	private void drawViewRectangle(Graphics2D g2d, Size size, GalaxyMapPanel galaxyMap) throws ApplicationError
	{
		Rectangle viewArea = galaxyMap.getViewArea();

		g2d.setColor(Color.WHITE);

		// The view area is in galaxy units, so both its corner and its size are scaled the same
		// way as stellar object locations.
		g2d.drawRect((int) (viewArea.getLeft() * scaleX), (int) (viewArea.getTop() * scaleY), (int) (viewArea
				.getWidth() * scaleX), (int) (viewArea.getHeight() * scaleY));
	}
}
