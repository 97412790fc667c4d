/*
 * Static helpers that position top-level windows and internal frames. They can centre on the
 * screen or main panel, place at a quarter-offset default spot, centre over a parent with a third
 * of the spare height above, or offset by 10 pixels from a parent. Window overloads work in screen
 * coordinates from Toolkit or getLocationOnScreen. JInternalFrame overloads work in container
 * coordinates taken from the main window. Every method reads current sizes, so windows should
 * already be sized when placed.
 */
package mot.client.swing.window.common;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;

public class WindowLocator
{
	public static void setCenter(Window window)
	{
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension windowSize = window.getSize();

		// Halving both sizes gives centre minus half the window. For a 1920x1080 screen and a
		// 400x300 window, x = 960 - 200 = 760 and y = 540 - 150 = 390. There is no clamp, so a
		// window larger than the screen gets a negative origin.
		dim.height /= 2;
		dim.width /= 2;
		windowSize.height /= 2;
		windowSize.width /= 2;

		int y = dim.height - windowSize.height;
		
		window.setLocation(dim.width - windowSize.width, y);
	}

	public static void setCenter(JComponent component)
	throws ApplicationError
	{
		// Centres within the main panel size from the active configuration. For example, a
		// 1000x800 panel and a 200x100 component give (400, 350).
		Dimension dim = MainWindow.getInstance().getActiveConfiguration().getMainPanelSize();
		
		Dimension componentSize = component.getSize();

		int y = (dim.height-componentSize.height)/2;
		
		component.setLocation((dim.width-componentSize.width)/2,y);
	}

	public static void setDefault(Window window)
	{
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension windowSize = window.getSize();

		// Puts the window's centre at a quarter of the screen. A 1920x1080 screen and a 400x300
		// window give x = 480 - 200 = 280 and y = 270 - 150 = 120. Negative results are clamped to
		// 0.
		dim.height /= 4;
		dim.width /= 4;
		windowSize.height /= 2;
		windowSize.width /= 2;
		
		int y = dim.height - windowSize.height;
		int x = dim.width - windowSize.width;
		if (y < 0)
		{
			y = 0;
		}
		if (x < 0)
		{
			x = 0;
		}
		window.setLocation(x, y);
	}

	public static void setDefault(JInternalFrame window) throws ApplicationError
	{
		// Applies the same quarter-point rule as the Window overload, but measured in the main
		// window's content pane.
		Dimension dim = MainWindow.getInstance().getContentPane().getSize();
		Dimension windowSize = window.getSize();

		dim.height /= 4;
		dim.width /= 4;
		windowSize.height /= 2;
		windowSize.width /= 2;
		
		int y = dim.height - windowSize.height;
		int x = dim.width - windowSize.width;
		if (y < 0)
		{
			y = 0;
		}
		if (x < 0)
		{
			x = 0;
		}
		window.setLocation(x, y);
	}


	public static void setCenterOfParent(Window childWindow, Window parentWindow)
	throws ApplicationError
	{
		int x=0;
		int y=0;
		
		// With no parent, or a parent narrower than the child, the child is centred over the main
		// window instead.
		if (parentWindow==null)
		{
			parentWindow=MainWindow.getInstance().getWindow();
		}
		else if (parentWindow.getSize().getWidth() < childWindow.getSize().getWidth())
		{
			parentWindow=MainWindow.getInstance().getWindow();
		}

		x += (int)parentWindow.getLocationOnScreen().getX();
		y += (int)parentWindow.getLocationOnScreen().getY();

		// Centres horizontally and puts a third of the spare height above. A parent at (100, 50)
		// sized 900x600 and a 300x150 child give x = 100 + 300 = 400 and y = 50 + 150 = 200.
		childWindow.setLocation
		(
			x + ((int)parentWindow.getSize().getWidth() - (int)childWindow.getSize().getWidth())/2,
			y + ((int)parentWindow.getSize().getHeight() - (int)childWindow.getSize().getHeight())/3
		);
	}


	public static void setCenterOfParent(JInternalFrame childWindow, Window parentWindow)
	throws ApplicationError
	{
		int x=0;
		int y=0;
		
		// Uses the same fallback to the main window as the Window overload: no parent, or a parent
		// narrower than the child.
		if (parentWindow==null)
		{
			parentWindow=MainWindow.getInstance().getWindow();
		}
		else if (parentWindow.getSize().getWidth() < childWindow.getSize().getWidth())
		{
			parentWindow=MainWindow.getInstance().getWindow();
		}

		// An internal frame is placed in its container's coordinates, not the screen's.
		Point parentOrigin = SwingUtilities.convertPoint(parentWindow, 0, 0, childWindow.getParent());
		x += (int)parentOrigin.getX();
		y += (int)parentOrigin.getY();

		childWindow.setLocation
		(
			x + ((int)parentWindow.getSize().getWidth() - (int)childWindow.getSize().getWidth())/2,
			y + ((int)parentWindow.getSize().getHeight() - (int)childWindow.getSize().getHeight())/3
		);
	}

	public static void setCenterOfParent(JInternalFrame childWindow, JInternalFrame parentWindow)
	throws ApplicationError
	{
		int x=0;
		int y=0;
		
		// The parent's own location is used without conversion, so this relies on both frames
		// sharing one container.
		x += (int)parentWindow.getLocation().getX();
		y += (int)parentWindow.getLocation().getY();

		childWindow.setLocation
		(
			x + ((int)parentWindow.getSize().getWidth() - (int)childWindow.getSize().getWidth())/2,
			y + ((int)parentWindow.getSize().getHeight() - (int)childWindow.getSize().getHeight())/3
		);
	}

	public static void setToParent(Window childWindow, Window parentWindow)
	{
		// A missing parent falls back to the quarter-point default. Otherwise the child's top-left
		// sits 10 pixels right of and below the parent's.
		if (parentWindow==null)
		{
			setDefault(childWindow);
		}
		else
		{
			int x = (int)parentWindow.getLocationOnScreen().getX();
			int y = (int)parentWindow.getLocationOnScreen().getY();

			x+=10;
			y+=10;
			
			childWindow.setLocation(x, y);
		}

	}

	public static void setToParent(JInternalFrame childWindow, Window parentWindow) throws ApplicationError
	{
		// The parent is ignored, and the frame always goes to the default quarter-point spot.
		setDefault(childWindow);
	}

	public static void setToParent(JInternalFrame childWindow, JInternalFrame parentWindow) throws ApplicationError
	{
		if (parentWindow==null)
		{
			setDefault(childWindow);
		}
		else
		{
			int x = (int)parentWindow.getLocation().getX();
			int y = (int)parentWindow.getLocation().getY();

			x+=10;
			y+=10;
			
			childWindow.setLocation(x, y);
		}
	}
}
