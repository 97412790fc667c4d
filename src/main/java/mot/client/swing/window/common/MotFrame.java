/*
 * Wraps the main game JFrame and forwards window operations to it, or to an alternate JWindow when
 * that field is set. The constructor sizes, places and decorates the frame from configuration. It
 * then switches to full screen or to the main screen depending on settings and development mode,
 * pins a full-screen frame at the origin, and outside applet mode installs an application-wide
 * mouse listener. Callers use the wrapper's methods instead of the JFrame directly, so the same
 * code serves both window kinds, though getWindow and keepOnScreen always act on the JFrame.
 */
package mot.client.swing.window.common;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JWindow;

import mot.client.swing.common.MotGraphicsEnvironment;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.main.MotAWTMouseListener;
import mot.client.swing.window.main.TestMainWindow;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

/**
 * JFrame that will be shown on the main screen on a dual screen computer
 */
public class MotFrame implements MotParent {
    private JFrame frame = new JFrame("Master of Tactics");
    
    /**
     * When non-null, every forwarding method below except getWindow and keepOnScreen uses this
     * window instead of the frame.
     */
    private JWindow alternateWindow;
    
    /**
     * Read once from Settings at construction.
     */
    protected boolean fullScreen;
    
    private JMenuBar menuBar;

    public MotFrame() throws ApplicationError {
        // Set the game window size from the config
        frame.setSize(MotGraphicsEnvironment.getWindowSizeX(), MotGraphicsEnvironment.getWindowSizeY());
        
        // Place the frame at its default location
        WindowLocator.setDefault(frame);
        
        // The icon to use is set by the configuration
        Image iconImage = ImageConfigFactory.getIconForConfig("GameIcon");
        
        if (iconImage != null) {
            frame.setIconImage(iconImage);
        }
        
        fullScreen = Settings.getInstance().isFullScreen();
        // TestMainWindow is not switched to full screen even when the setting asks for it. Outside
        // development, a windowed frame is placed on the main screen instead.
        if (fullScreen && (!(this instanceof TestMainWindow))) {
            MotGraphicsEnvironment.setFullScreen(this);
        } else if (!PropertyManager.isDevelopment()) {
            MotGraphicsEnvironment.setMainScreen(this);
        }
        
        // Ensure does not move in full screen mode
        if (fullScreen) {
            frame.addComponentListener(new ComponentListener() {
                @Override
                public void componentHidden(ComponentEvent e) {}

                @Override
                public void componentMoved(ComponentEvent e) {
                    // Any move, whether by the user or the window manager, is undone by snapping
                    // the frame back to the top-left corner.
                    frame.setLocation(0,0);
                }

                @Override
                public void componentResized(ComponentEvent e) {}

                @Override
                public void componentShown(ComponentEvent e) {}});
            
        }
        
        // Registered with the toolkit, so it receives mouse events from every component in the
        // application, not just this frame.
        if (!(Settings.getInstance().isAppletMode())) {
            // Listen for mouse events across the application (not in applet mode)
            Toolkit.getDefaultToolkit().addAWTEventListener(new MotAWTMouseListener(),
                    AWTEvent.MOUSE_EVENT_MASK);
        }
    }
    
    public JFrame getWindow() {
        return frame;
    }      
    
	/**
	 * Same as setJMenuBar.
	 * 
	 * @param menubar
	 */
	public void setMenuBar(JMenuBar menubar) {
		setJMenuBar(menubar);
	}
		
    public void setJMenuBar(JMenuBar menubar) {
        if (alternateWindow != null) {
            // A JWindow has no menu bar slot, so the bar goes at the top of its content pane;
            // passing null removes the stored menuBar from it.
            if (menubar == null) {
                if (menuBar != null) {
                    alternateWindow.getContentPane().remove(menuBar);
                }
            } else {
                alternateWindow.getContentPane().add(menubar, BorderLayout.NORTH);
            }
        } else {
            frame.setJMenuBar(menubar);        
        }
    }

    public void setVisible(boolean visible) {
        if (alternateWindow != null) {
            alternateWindow.setVisible(visible);
        } else {
            frame.setVisible(visible);
        }
    }

    public void hide() {
        if (alternateWindow != null) {
            alternateWindow.hide();
        } else {
            frame.hide();
        }
    }

    public void addWindowListener(WindowListener listener) {
        if (alternateWindow != null) {
            alternateWindow.addWindowListener(listener);
        } else {
            frame.addWindowListener(listener);
        }
    }
    
    public void addComponentListener(ComponentListener listener) {
        if (alternateWindow != null) {
            alternateWindow.addComponentListener(listener);
        } else {
            frame.addComponentListener(listener);
        }
    }

    /**
     * Returns the top-level container itself, unlike getContentPane.
     */
    public Container getContainer() {
        if (alternateWindow != null) {
            return alternateWindow;
        } else {
            return frame;
        }
    }
    
    public Container getContentPane() {
        if (alternateWindow != null) {
            return alternateWindow.getContentPane();
        } else {
            return frame.getContentPane();
        }
    }
    
    public Component getGlassPane() {
        if (alternateWindow != null) {
            return alternateWindow.getGlassPane();
        } else {
            return frame.getGlassPane();
        }
    }
    
    public Point getLocationOnScreen() {
        if (alternateWindow != null) {
            return alternateWindow.getLocationOnScreen();
        } else {
            return frame.getLocationOnScreen();
        }        
    }
    
    public Dimension getSize() {
        if (alternateWindow != null) {
            return alternateWindow.getSize();
        } else {
            return frame.getSize();
        }        
    }    
    
    public void repaint() {
        if (alternateWindow != null) {
            alternateWindow.repaint();
        } else {
            frame.repaint();
        }    
    }
    
    public void doLayout() {
        if (alternateWindow != null) {
            alternateWindow.doLayout();
        } else {
            frame.doLayout();
        }
    }
    
    /**
     * Works out a position that keeps this window fully on the screen
     */
    public void keepOnScreen() {
        // Uses the JFrame even when an alternate window is in use.
        Window window = getWindow();

        // Screen size from the default toolkit, which is the primary screen.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        int newX = window.getX();
        int newY = window.getY();
        
        if (newX < 0) {
            newX = 0;
        }

        if (newY < 0) {
            newY = 0;
        }
            
        // X & Y are not allowed to go off the bottom/right
        if (newX < 0) {
            newX = 0;
        } else if (newX > screenSize.getWidth() - window.getWidth()) {
            newX = (int)screenSize.getWidth() - window.getWidth();
        }
        
        if (newY > screenSize.getHeight() - window.getHeight()) {
            newY = (int)screenSize.getHeight() - window.getHeight();
        }

        // A window larger than the screen keeps its top left corner on it.
        window.setLocation(Math.max(0, newX), Math.max(0, newY));
    }
}
