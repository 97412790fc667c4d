package mot.client.swing.window.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.EventObserver;
import mot.client.swing.common.TimerEventPolling;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowView;
import mot.client.telemetry.Telemetry;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Note: Extend MotInternalWindow rather than JInternalFrame, because
 * the Tutorial System is notified when these windows open and close.
 */
public class MotInternalWindow extends JInternalFrame implements MotParent {
	
	/**
	 * Child window
	 */
	private MotInternalWindow child;
	
	protected MotInternalWindow parent;
	
	protected UserPlayerDelegate owner;
	private boolean painted = false;
	/**
	 * Whenever a dialog is hidden it might not have been shown before.
	 */
	private boolean showing = false;
	
	private boolean fullScreen = false;
	/**
	 * This panel might show booth the title and navigation buttons.
	 */
	private DialogTitleNavigationPanel titlePanel = null;
	private TimerEventPolling pollingTimer = null;
	
	private static ResizeListener resizeListener;
	
	private ArrayList<MotInternalWindowListener> listeners = new ArrayList();
	
	/**
	 * Whether the End Turn button should be stopped while this window is up.
	 */
	private boolean stopEndTurnButton = false;
	
	/**
	 * @param parent Null if no parent.
	 * @param dimension Null for a full screen window.
	 */
	protected MotInternalWindow(UserPlayerDelegate owner, MotInternalWindow parent, String title, Dimension dimension) throws ApplicationError {
		// A null dimension makes the frame neither resizable nor closable, so a full screen window
		// can only be left through its own controls.
		super(title, dimension == null ? false : true, dimension == null ? false : true);
		
		this.owner = owner;
		this.parent = parent;
		// Registering as the parent's child lets parent.hide() close this window first.
		if(parent != null)
			parent.setChild(this);
		
		MainWindow windowInstance = MainWindow.getInstance();
		// Add to the main window
		JDesktopPane desktopPane = windowInstance.getActiveConfiguration().getView().activateDesktopPane();
		desktopPane.add(this);
		
		// The resize listener is static and added to the main window once, however many windows
		// are built.
		if(this.resizeListener == null) {
			resizeListener = new ResizeListener();
			windowInstance.addWindowListener(resizeListener);
		}
		
		// Disable parent
		if(parent != null) {
			// The parent is deselected and disabled so input goes only to this window until hide()
			// re-enables the parent.
			selectFrame(parent, false);
			parent.setEnabled(false);
		}
		// Focus on me
		selectFrame(this, true);
		
		if(dimension != null) {
			setSize(dimension);
			WindowLocator.setCenter(this);
		}
		else {
			fullScreen = true;
			setSize(desktopPane.getSize());
			setLocation(0, 0);
			((BasicInternalFrameUI)getUI()).setNorthPane(null);
			setBorder(BorderFactory.createLineBorder(Color.GRAY));
		}
		
		if(TutorialSystem.isActive())
			TutorialSystem.notifyWindowOpen(this);
	}
	
	/**
	 * Only full screen windows follow the desktop pane's size; sized windows keep the size given
	 * at construction.
	 */
	public void checkForResize(JDesktopPane desktopPane) {
		if(fullScreen && desktopPane != null) {
			Dimension dimension = desktopPane.getSize();
			Dimension windowdimension = getSize();
			if(windowdimension.getWidth() != dimension.getWidth()  || windowdimension.getHeight() != dimension.getHeight())
				setSize(dimension);
		}
	}
	
	public MotInternalWindow getInternalWindow() {
		return this;
	}

	public MotInternalWindow getInternalWindowParent() {
		return parent;
	}
	
	/**
	 * Selection can be vetoed; a refused change is ignored and focus stays where it was.
	 */
	private void selectFrame(JInternalFrame window, boolean yes) {
		// Focus on me
		try {
			window.setSelected(yes);
		} catch (Exception e) {}
	}

	public void setOwner(UserPlayerDelegate owner) {
		this.owner = owner;
	}
	
	public UserPlayerDelegate getOwner() {
		return owner;
	}
	
	/**
	 * If another view replaced the desktop pane, it is reactivated and this window re-added before
	 * showing.
	 */
	public void show() {
		MainWindow mainWindow = MainWindow.getExestingInstance();
		if (mainWindow != null) {
			MainWindowView mainWindowView = mainWindow.getActiveConfiguration().getView();
			JDesktopPane desktopPane = mainWindowView.activateDesktopPane();
			if (getParent() != desktopPane) {
				desktopPane.add(this);
			}
		}
		
		super.show();
		showing = true;
	}
	
	/**
	 * Returns early when never shown, so hiding twice does not re-enable the parent or notify
	 * listeners twice.
	 */
	public void hide() {
		if(!showing)
			return;
		
		// Children are closed first so no window stays open over a parent that is about to go
		// away.
		if(child != null)
			child.hide();

		stopPollingTimer();
		super.hide();

		try {
		  if(showing && MainWindow.hasInstance()) {
		    MainWindow mainWindow = MainWindow.getExestingInstance();
		    if(parent != null) {
		      selectFrame(parent, true);
		      parent.setEnabled(true);
		    }
		    else
		      mainWindow.getActiveConfiguration().getView().deactivateDesktopPane();
		    mainWindow.repaint();
		  }
		}
		catch(Exception e) {
		  Logger.logError("Failed to close window", e);
		}
		notifyListenersHide();
		showing = false;

		try {
			if(TutorialSystem.isActive())
				TutorialSystem.notifyWindowClose(this);
		} catch (ApplicationError e) {
			Logger.logError("", e);
		}
	}
	
	private void stopPollingTimer() {
	  if(pollingTimer != null) {
	    pollingTimer.stop();
	    pollingTimer = null;
	  }
	}

	public void paint(Graphics graphics) {
		if(Telemetry.enabled)
			Telemetry.dialogFps++;
		
		super.paint(graphics);
		
		// Set only after a real paint, which waitUntilPainted() relies on.
		painted = true;
	}
	
	protected void startPolling(Class eventClass, EventObserver observer) throws ApplicationError {
		// Polls every 100 ms until hide() stops the timer; a second call replaces the field
		// without stopping the earlier timer.
		pollingTimer = new TimerEventPolling(eventClass, observer, 100);
	}

	/**
	 * Pumps events until this window hides or the desktop pane is deactivated under it; without a
	 * main window it loops on showing alone.
	 */
	public void waitUntilClosed() {
		while(showing && (!MainWindow.hasInstance() || MainWindow.getExestingInstance().getActiveConfiguration().getView().isDesktopPaneActive())) {
			MotEventProcessor.processNextMessage();
		}
		// The desktop pane is no longer active, so close the window here
		if(showing && MainWindow.hasInstance()) {
			Logger.logWarning("MotInternalWindow.waitUntilClosed() DesktopPane is not active but dialog box is showing");
			Logger.logStackTrace();
			hide();
		}
	}
	
	/**
	 * Same as waitUntilClosed(), but the event pump is given this window, as for a modal dialog.
	 */
	public void waitUntilClosedModal() {
		while(showing && (!MainWindow.hasInstance() || MainWindow.getExestingInstance().getActiveConfiguration().getView().isDesktopPaneActive())) {
			MotEventProcessor.processNextMessageModel(this);
		}
		// The desktop pane is no longer active, so close the window here
		if(showing && MainWindow.hasInstance()) {
			Logger.logWarning("MotInternalWindow.waitUntilClosed() DesktopPane is not active but dialog box is showing");
			Logger.logStackTrace();
			hide();
		}
	}

	/**
	 * CAUTION: This must be called before waitUntilClosed().
	 */
	public void waitUntilPainted() {
		// Loops with no time limit, so it blocks until paint() has run once.
		while(!painted) {
			MotEventProcessor.processNextMessage();
		}
	}
	
	protected JComponent wrapWithTitlePanel(JComponent component) throws ApplicationError {
		// Only full screen windows get a title panel, because their frame title bar was removed.
		if(fullScreen) {
			ComponentTable table = new ComponentTable("HV", 2, 1, 0, 0, 0);

			titlePanel = new DialogTitleNavigationPanel(hasTitlePanel(), this);
			if(getTitle() != null)
			  titlePanel.setText(getTitle());
			table.add(titlePanel);
			table.add(component, "HVPS");
			component = table;
		}
		return component;
	}
	
	protected boolean hasTitlePanel() {
		return false;
	}
	
	/**
	 * Once a title panel exists, the title goes to it and the frame's own title is left unchanged.
	 */
	public void setTitle(String title) {
		if(titlePanel != null) {
		  titlePanel.setText(title);
		  titlePanel.repaint();
		}
		else
		  super.setTitle(title);
	}
	
	public void setEnabledRecursize(boolean enable) {
		setComponentsEnabled(this, enable);
	}

	/**
	 * Recurses depth first, so children are switched before their container.
	 */
	private static void setComponentsEnabled(Container container, boolean enable) {
			Component[] components = container.getComponents();
			for(Component component : components) {
				if(component instanceof Container)
					setComponentsEnabled((Container)component, enable);
				component.setEnabled(enable);
			}
	}

	public void addListener(MotInternalWindowListener listener) {
		listeners.add(listener);
	}

	public void removeListener(MotInternalWindowListener listener) {
		listeners.remove(listener);
	}

	private void notifyListenersHide() {
		// Listeners run in the order they were added.
		if(listeners != null && listeners.size() > 0) {
			for(MotInternalWindowListener listener : listeners)
				listener.hide();
		}
	}

	protected MotInternalWindow getChild() {
		return child;
	}

	protected void setChild(MotInternalWindow child) {
		this.child = child;
	}

	public void navigateLeft() throws ApplicationError, ValidationError {
	}

	public void navigateRight() throws ApplicationError, ValidationError {
	}

	/**
	 * This must be overriden in order for this to do anything.
	 */
	public void next() throws ApplicationError, ValidationError {
	}

	public void previous() throws ApplicationError, ValidationError {
	}
	
	public boolean processKeyEventsGlobally() {
	  return true;
	}
	
	/**
	 * Escape closes the window only while a proxy exists and is connected.
	 */
	public boolean escapeKeyClosesWindow() throws ApplicationError {
		// Escape closes the window only while connected to a proxy
		return ProxyStore.hasInstance() && ProxyStore.getInstance().isConnected();
	}

	/**
	 * Called periodically while the dialog is up. It can be overridden
	 * by the sub-class to poll a proxy for information.
	 */
	public void handleTick() throws ApplicationError {
	}

	public boolean stopEndTurnButton() {
		return stopEndTurnButton;
	}

	public void setStopEndTurnButton(boolean stopEndTurnButton) {
		this.stopEndTurnButton = stopEndTurnButton;
	}

	/**
	 * Lays out the main window and fits the full screen windows to the desktop pane once the main
	 * window is open, and again when it is restored.
	 */
	private static class ResizeListener extends WindowAdapter {
		public void windowOpened(WindowEvent e) {
			windowDeiconified(e);
		}

		public void windowDeiconified(WindowEvent e) {
			if(MainWindow.hasInstance() && MainWindow.getExestingInstance().getGalaxyMapConfiguration() != null) {
				e.getWindow().validate();
				MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView().validate();
			}
		}
	}

}
