/*
 * Builds the editor window's Swing layout: a galaxy map in a scroll pane above a message list, and
 * a side table with radar, zoom slider, player chooser and editor panel. The constructor hands
 * itself to the listener before building any panel. activate puts both parts into the main
 * window's content pane and deactivate empties it, so the editor view can be swapped with other
 * content. The remaining methods forward ticks, repaints, zoom, focus and messages to the panels.
 */
package mot.editor.swing.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.swing.combos.PlayerCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.NameControlH;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyView;
import mot.client.swing.window.galaxy.GalaxyWindowRadarPanel;
import mot.client.swing.window.galaxy.GalaxyZoomSlider;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.galaxy.WindowShowingNotification;
import mot.client.swing.window.galaxy.actions.ActionChangeZoom;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowMessageList;
import mot.client.swing.window.main.MainWindowView;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class EditorWindowView extends MainWindowView implements GalaxyView,MotGalaxyMapActions{
	private Color background = Color.BLACK;
	private GalaxyMapPanel mapPanel = null;
	private GalaxyZoomSlider zoomSlider;
	private GalaxyWindowRadarPanel radarPanel;
	private MainWindowMessageList messageList = new MainWindowMessageList();
	private ComponentTable componentTable;
	private PlayerCombo playerCombo;
	private EditorPanel editorPanel;
	private JPanel mainPanel;
	private EditorWindowListener listener;




	public EditorWindowView(EditorWindowListener listener) throws ApplicationError{
		this.listener=listener;
		// The listener gets this view before any panel is created, so its fresh selection state
		// exists before the map panel is given the listener.
		listener.setView(this);
		mapPanel=new GalaxyMapPanel(listener,true,true);
		mapPanel.setOpaque(true);
		mapPanel.setBackground(background);

		mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(mapPanel.getScrollPane(),BorderLayout.CENTER);
		mainPanel.add(messageList,BorderLayout.SOUTH);
		messageList.setPreferredSize(new Dimension(800,50));
		radarPanel = new GalaxyWindowRadarPanel(200);
		zoomSlider = new GalaxyZoomSlider(this);
		playerCombo = new PlayerCombo(true);
		editorPanel=new EditorPanel(listener);


		componentTable = new ComponentTable("HV",4,1,0,3,3);
		componentTable.add(radarPanel,"HV");
		componentTable.add(zoomSlider,"HV");
		componentTable.add(new NameControlH(L.player,playerCombo),"HV");
		componentTable.add(editorPanel,"HVPS");
		componentTable.setBackground(PropertyManager.getMandatoryAsColor("window.main.background"));

		// The listener is added as wheel listener to each visible part, so wheel movement over any
		// of them zooms the map.
		mapPanel.addMouseWheelListener(listener);
		mapPanel.getScrollPane().addMouseWheelListener(listener);
		mapPanel.getScrollPane().getViewport().addMouseWheelListener(listener);
		editorPanel.addMouseWheelListener(listener);
		componentTable.addMouseWheelListener(listener);
		radarPanel.addMouseWheelListener(listener);
		mainPanel.addMouseWheelListener(listener);
		// A separate listener handles player choices in the combo, working with the editor panel.
		playerCombo.addActionListener(new EditorPlayerListener(playerCombo,editorPanel));
	}

	public void deactivate() throws ApplicationError {
		// Removing everything also drops components added by anything else, leaving an empty
		// content pane for the next view.
		MainWindow.getInstance().getContentPane().removeAll();
	}

	public void activate() throws ApplicationError {
		MainWindow instance = MainWindow.getInstance();
		instance.getContentPane().add(mainPanel,BorderLayout.CENTER);
		instance.getContentPane().add(componentTable,BorderLayout.EAST);
		// Once the map is showing, keyboard focus moves to the zoom slider, if it exists.
		mapPanel.setNowShowingNotification(
			new WindowShowingNotification() {
				public void nowShowingNotification() throws ApplicationError {
					if (zoomSlider != null) {
						zoomSlider.requestFocusInWindow();
					}
				}
			}
		);
	}

	public void handleTick() throws ApplicationError {
		// Ticks are skipped while the listener reports a left-button drag, so the map and radar
		// are not redrawn mid-drag.
		if (listener.leftDragging) return;
		mapPanel.repaint();
		radarPanel.handleTick();
		messageList.tick();
	}

	public void repaintMap(){
		mapPanel.repaint();
		radarPanel.repaint();
	}

	public void focusOnMap(int x,int y){
		// Galaxy coordinates are scaled by the zoom before focusing; at zoom 2, (100, 50) becomes
		// (200, 100).
		focus((int)(x*mapPanel.getZoomScale()),(int)(y*mapPanel.getZoomScale()));
	}

	public void reportApplicationError(Exception e) {
		Logger.logError("MainWindow.actionPerformed() Failed due to error ",e);
		// Application errors are logged, and their message is also added to the list as a plain
		// message.
		messageList.addMessage(e.getMessage());
	}

	public void reportValidationError(ValidationError e) {
		// Validation errors are shown as error messages without being logged.
		messageList.addErrorMessage(e.getMessage(),true);
	}

	public void showMessage(String message,boolean warning, Color colour, String sound) {
		// A warning is shown both as a temporary message with duration 0 and as a regular message;
		// other messages get only the regular entry.
		if (warning) messageList.addTemporaryMessage(message, true, colour, sound, 0);
		messageList.addMessage(message);
	}

	public void showTemporaryMessage(String message,boolean warning,Color colour,String sound,int duration) {
		messageList.addTemporaryMessage(message, warning, colour, sound, duration);
	}

	public boolean isDisplayingTemporaryMessage() {
		return messageList.isDisplayingTemporaryMessage();
	}

	public JScrollPane getMapPanelScrollPane() {
		return mapPanel.getScrollPane();
	}

	public ActionChangeZoom getZoomSliderListener(){
		return zoomSlider.getListener();
	}

	public GalaxyMapPanel getMapPanel() {
		return mapPanel;
	}

	public EditorWindowListener getListener(){
		return listener;
	}

	public void refresh() throws ApplicationError,ValidationError{
		mapPanel.refresh();
	}

	/**
	 * Redraws the map and radar from the current delegates.
	 */
	public void updtateState(){
		mapPanel.rebuildContent();
		radarPanel.repaint();
	}

	public EditorPanel getEditorPanel(){
		return editorPanel;
	}

	public GalaxyWindowRadarPanel getRadarPanel(){
		return radarPanel;
	}


}
