package mot.client.swing.window.galaxy;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotRolloverImageButton;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.config.MenuConfig;
import mot.client.swing.config.MenuImageConfig;
import mot.client.swing.window.galaxy.actions.ShortcutListener;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/** Base implementation for buttons in the menu window */
public abstract class GalaxyWindowMenuButton extends MotRolloverImageButton implements
		MouseMotionListener, ShortcutListener {
	/** Factory for creating internal windows */
	protected GalaxyWindowListener listener;

	/** View this button appears on */
	protected GalaxyWindowView view;

	/** Character used for keyboard shortcut to activate this button */
	private Character shortcut;

	/** Text to display when the mouse hovers over the button */
	private String tip;
	
	/** Background color for tips */
	private static Color tipBackground;
	
	/** Size of the button */
	private int size;
    
    /**
     * Timer mechanisim similar to the tool tips, except these auto-expire when
     * the time expires.  This is necessary so that the message will disappear when the king moves the mouse
     */
    public Timer timer;		
	
	static {
		// The color is resolved once per class load; if the lookup fails the error is only logged
		// and tipBackground stays null for every button.
		try {
			tipBackground = ImageConfigFactory.getInstance().getMenuConfig().getTipBackground().getColor();
		}
		catch(Exception e) {
			Logger.logError("", e);
		}
	}
	
	/**
	 * Method to lookup the width based on the bundle if there is an override
	 * for the given image name.  If no such override, it uses the default from the XML
	 */
	private static int lookupImageWidth(String configName) {
		// 55 is the width used only when the config lookup throws; a missing per-image size falls
		// back to the menu-wide size instead.
		int ret = 55;
		try {
			ImageConfigFactory factory = ImageConfigFactory.getInstance();
			MenuConfig config = factory.getMenuConfig();
			MenuImageConfig imageConfig = config.getMenuImageConfig(configName);
			if (imageConfig != null && imageConfig.getImageSize() != null) {
				ret = imageConfig.getImageSize().getX();
			}
			else {
				ret = config.getImageSize().getX();
			}
		}
		catch(Exception e) {
			Logger.logError("", e);
		}
		return ret;
	}
	
	/**
	 * Get the tip background color */
	public static Color getTipBackground() {
		return tipBackground;
	}
	
	/**
	 * Constructor.
	 * @param listener factory for creating internal windows
	 * @param imageConfig image configuration for this button
	 * @param shortcut shortcut to activate this button from the keyboard. Can
	 * be null
	 */
	public GalaxyWindowMenuButton(GalaxyWindowListener listener, String imageConfig, Character shortcut) throws ApplicationError {
		// The image lookup here is not guarded, so an unknown imageConfig fails the constructor
		// even though lookupImageWidth would have returned a width.
		super(ImageConfigFactory.getInstance().getMenuConfig().getMenuImageConfig(imageConfig).getImage(), lookupImageWidth(imageConfig), imageConfig);
		// Looked up a second time because a constructor cannot store a value before calling super.
		this.size = lookupImageWidth(imageConfig);
		this.listener = listener;
		this.view = listener.getView();
		this.shortcut = shortcut;
		if (shortcut != null) {
			// Only buttons with a shortcut are registered, so keyPressed is never routed to a
			// button without one.
			listener.addShortcutLisneter(this);
		}
		
		// Forward mouse wheel events to the listener
		addMouseWheelListener(listener);
	}
	
	/**
	 * Determine if this button can handle a keystroke.
	 */
	@Override
	public boolean keyPressed(char keyCode, int timeout) {
		// Comparison is on the exact char, so letter case must match the shortcut as given.
		if (shortcut != null && shortcut.charValue() == keyCode) {
			runAction();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Get the owner */
	protected UserPlayerDelegate getOwner() {
		return view.getListener().getOwner();
	}
		
	/**
	 * Default click behavior.  De-activates the internal window desktop on subclass implementations
	 */
	@Override
	protected void beforeAction() throws ApplicationError, ValidationError {
		// Every subclass click is refused with a validation message until a game is connected,
		// before any desktop change happens.
		if (!ProxyStore.getInstance().isConnected()) {
			throw new ValidationError(GameStrings.createOrLoadFirst);
		}
		
		// The button click always deactivates the internal window desktop
		if (view.isDesktopPaneActive()) {
			view.deactivateDesktopPane();
			// The mail box is processed only when the desktop was actually deactivated by this
			// click.
			MainWindow.getInstance().processMailBox();
		}
	}
    
    /** Get the tip */
    public String getTip() {
        return tip;
    }

    /** Set the tip */
    public void setTip(String t) {
    	String shortcutTip = null;
    	if (shortcut != null) {
    		// Wrapping in html lets the tool tip show the shortcut on a second line.
    		shortcutTip = "<html>"+t+"<br/>"+GameStrings.expressKeyPrefix+shortcut+"</html>";
    	}
		else {
			shortcutTip = "<html>"+t+"</html>";
		}
        // tip is never null after this call, so mouseMoved shows a tip once setTip has been called
        // even with a null text.
        this.tip = shortcutTip;
        
        // Update the tool tip text
        if (tip != null) {
        	setToolTipText(tip);
        }
    }
    
    /** @see java.awt.event.MouseMotionListener#mouseDragged(MouseEvent) */
	@Override
	public void mouseDragged(MouseEvent e) {
	}

	/** @see java.awt.event.MouseMotionListener#mouseMoved(MouseEvent) */
	@Override
	public void mouseMoved(MouseEvent e) {
		// No timer is created until the first move over a button that has a tip.
		if (getTip() == null) {
			// This button has no tip so we don't show anything
			return;
		}
		
		// If the timer is currently running, stop it and restart from now
		if (timer == null) {
			ActionListener taskPerformer = new ActionListener() {
		         @Override
		         public void actionPerformed(ActionEvent evt) {
		        	 if (Logger.isDebug()) {
		        		 if (!SwingUtilities.isEventDispatchThread()) {
			        		 Logger.logError("", new Exception("NOT IN EVENT THREAD"));
		        		 }
		        	 }
		        	 
		        	 // This is for 1.0 second
		        	 timer.stop();
		        	 try {
				         MainWindow main = MainWindow.getInstance();
				         // Skipped if the pointer has left the button or another temporary message
				         // is already up, so tips do not stack.
				         if (containsMouse() && !main.isDisplayingTemporaryMessage()) {
		        			 main.showTemporaryMessage(getTip(), false, tipBackground, 0);
				         }
		        	 }
		        	 catch(ApplicationError e) {
		        		 // Swallow the error since it will ruin the main game
		        		 Logger.logError("Unable to display tip", e);
		        	 }
		        }			
			 };
			 // The tip appears after the mouse has rested 1000 ms; each move pushes that back by
			 // restarting.
			 timer = new Timer(1000, taskPerformer);
			 timer.start();
		}
		else {
			timer.restart();
		}
	}	
	
	/**
	 * Default refresh behavior.  Refreshes the map and status panels
	 */
	@Override
	protected void afterAction() throws ApplicationError, ValidationError {
		MainWindow main = MainWindow.getInstance();
		// The status panel is only refreshed when the galaxy map configuration is showing; the map
		// panel is rebuilt in either case.
		if (main.isGalaxyMapConfigurationActive()) {
			UserPlayerDelegate owner = main.getWindowOwner();
			main.getGalaxyMapConfiguration().getGalaxyView().updateStatus(owner);
		}
		
		view.getMapPanel().rebuildContent();
	}
}
