/*
 * Builds and runs the main galaxy screen. The map panel sits in a scroll pane with the message
 * list below it, inside mapContainer. The radar, zoom slider, context panel and status panel sit
 * in a side column, layoutTable. The constructor only builds these parts. activate places both
 * groups into the main window's content pane and hooks the listener into global key dispatch, and
 * deactivate undoes both. While internal windows are open, the map scroll pane is swapped for a
 * JDesktopPane. handleTick, the end-turn checks and key handling then consult the frames on that
 * desktop pane.
 */
package mot.client.swing.window.galaxy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import mot.client.actions.ActiveRectangleList;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.galaxy.actions.ActionChangeZoom;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowMessageList;
import mot.client.swing.window.main.MainWindowView;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * This window represents the galaxy that a player is seeing
 * it includes the map, the radar, the area for variosu panels.
 * 
 *
 */
public class GalaxyWindowView extends MainWindowView implements GalaxyView, MotGalaxyMapActions
{

   /**
    * Shared input handler for this view; it receives wheel events, global key events, and is
    * passed into every sub panel.
    */
   private GalaxyWindowListener listener;
   private Color mapBackground = Color.BLACK;
   private GalaxyMapPanel mapPanel = null;
   private GalaxyWindowStatusPanel statusPanel;
   private MainWindowMessageList messageList = new MainWindowMessageList();
   private GalaxyZoomSlider zoomSlider;
   private GalaxyWindowRadarPanel radarPanel;
   private JPanel mapContainer;
   private ComponentTable layoutTable;
   private GalaxyWindowContextPanel contextPanel;
   /**
    * Null whenever the map is showing; non-null exactly while internal windows are being shown in
    * place of the map.
    */
   private JDesktopPane desktopPane;

   private Color backgroundColor;
   
   private String topImage;
   private String cornerImage;
   private String rightImage;

   /**
    * Construct a GalaxyWindowView, this is an initialisation method
    * that is used to populate the window with sub panels.
    * 
    * @param listener
    * @throws ApplicationError
    */
   public GalaxyWindowView(GalaxyWindowListener listener) throws ApplicationError
   {
      this.listener = listener;
      // The listener is given this view before any of the sub panels that take the listener are
      // constructed.
      listener.setView(this);

      // Loads the config images
      this.backgroundColor = ImageConfigFactory.getInstance().getMenuConfig().getBackground().getColor();
      this.topImage = ImageConfigFactory.getImageForConfig("MainMenuBackgroundTop");
      this.cornerImage = ImageConfigFactory.getImageForConfig("MainMenuBackgroundCorner");
      this.rightImage = ImageConfigFactory.getImageForConfig("MainMenuBackgroundRight");

      this.contextPanel = new GalaxyWindowContextPanel(listener, backgroundColor);
      this.contextPanel.showEmpireMenu();

      this.statusPanel = new GalaxyWindowStatusPanel(listener);
      // In BorderLayout the SOUTH component keeps its preferred height, so this fixes the message
      // strip at 50 pixels high while its width stretches with the container.
      this.messageList.setPreferredSize(new Dimension(800,50));

      // The map panel must exist before the zoom slider is built, because the slider's constructor
      // calls getMapPanelScrollPane on this view.
      this.mapPanel = new GalaxyMapPanel(listener, false, false);

      this.mapPanel.setOpaque(true);
      this.mapPanel.setBackground(this.mapBackground);

      this.mapContainer = new JPanel(new BorderLayout());
      // The scroll pane, not the map panel itself, is placed in CENTER; activateDesktopPane and
      // deactivateDesktopPane swap exactly this component in and out.
      this.mapContainer.add(this.mapPanel.getScrollPane(), BorderLayout.CENTER);
      this.mapContainer.add(this.messageList, BorderLayout.SOUTH);

      this.radarPanel = new GalaxyWindowRadarPanel(150);
      // GalaxyZoomSlider registers its listener on both scroll bars of the map scroll pane, so
      // zoom and scrolling stay linked from here on.
      this.zoomSlider = new GalaxyZoomSlider(this);

      BackgroundImagePanel cornerImagePanel = new BackgroundImagePanel()
      {

         @Override
         protected void layoutComponents()
         {
         }

         @Override
         protected String getImageName()
         {
            return cornerImage;
         }

      };

      this.layoutTable = new ComponentTable(
            "HV",
            4,
            1,
            0,
            3,
            3);

      this.layoutTable.add(this.radarPanel, "HV");
      this.layoutTable.add(this.zoomSlider, "HV");
      this.layoutTable.add(this.contextPanel, "HVPS");
      this.layoutTable.add(this.statusPanel, "HV");

      this.layoutTable.setBackground(backgroundColor);

      // Wheel events are delivered to the innermost component under the pointer that has a wheel
      // listener, so the same listener is attached at each level the pointer may be over.
      this.mapPanel.addMouseWheelListener(listener);
      this.mapPanel.getScrollPane().addMouseWheelListener(listener);
      this.mapPanel.getScrollPane().getViewport().addMouseWheelListener(listener);
      this.contextPanel.addMouseWheelListener(listener);
      this.layoutTable.addMouseWheelListener(listener);
      this.radarPanel.addMouseWheelListener(listener);
      this.mapContainer.addMouseWheelListener(listener);

   }

   /**
    * Add menu button to the panel
    * 
    * @param table
    * @param menuButton
    * @throws ApplicationError
    */
   private void addMenuButton(ComponentTable table, GalaxyWindowMenuButton menuButton, boolean top)
         throws ApplicationError
   {

      // The top flag only selects which layout constraint string the button is added with.
      if (top)
      {

         table.add(menuButton, "HST");

      } else
      {

         table.add(menuButton, "HV");

      }

   }

   public void displaySettingsMenu()
   {
   }

   public void displayCommonMenu()
   {
   }

   /**
    * Create a Menu Item
    * 
    * @param menuLabel
    * @param listener
    * @param menuChar
    * @return
    */
   private JMenuItem createMenuItem(String menuLabel, ActionListener listener, Character menuChar)
   {
      // Passing a null display label makes the visible text and the action command the same
      // string.
      return createMenuItem(menuLabel, null, listener, menuChar);
   }

   /**
    * Create a menu item with the contents of the menu label, but can optionally
    * change the menu item
    * 
    * @param menuLabel
    * @param listener
    * @param menuChar
    * @return
    */
   private JMenuItem createMenuItem(String menuLabel, String menuDisplayLabel, ActionListener listener, Character menuChar)
   {
      // The display label only changes the shown text. The action command set below stays
      // menuLabel, so createMenuItem("Exit", "Quit", l, 'x') shows "Quit" but fires command
      // "Exit".
      JMenuItem menuItem = new JMenuItem(menuDisplayLabel == null ? menuLabel : menuDisplayLabel);

      menuItem.setActionCommand(menuLabel);
      menuItem.addActionListener(listener);
      // A null menuChar leaves the item with no mnemonic and no accelerator. Otherwise one
      // character serves for both, and the accelerator is a KEY_TYPED stroke with no modifier.
      if (menuChar != null)
      {
         menuItem.setMnemonic(menuChar.charValue());
         menuItem.setAccelerator(KeyStroke.getKeyStroke(menuChar.charValue()));
      }

      return menuItem;
   }

   /**
    * Deactivate the galaxy window
    */
   @Override
   public void deactivate() throws ApplicationError
   {
      // Cleanup the window
      MainWindow.getInstance().getContentPane().removeAll();
      // This removal pairs with the add in activate; each activate must be matched by a
      // deactivate, or the listener keeps receiving key events after the screen is gone.
      KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this.listener);
   
   }

   /**
    * Activate the window
    */
   @Override
   public void activate() throws ApplicationError
   {
      MainWindow mainWindow = MainWindow.getInstance();

      // Map area in the centre, side column on the east edge of the main window.
      mainWindow.getContentPane().add(this.mapContainer, BorderLayout.CENTER);
      mainWindow.getContentPane().add(this.layoutTable, BorderLayout.EAST);

      // A registered KeyEventDispatcher is offered key events before they reach the focused
      // component, so the listener sees keys wherever focus lies.
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this.listener);

      // When the map panel reports it is showing, focus moves to the zoom slider, so the slider
      // starts out with keyboard input.
      mapPanel.setNowShowingNotification(new WindowShowingNotification()
      {
         @Override
         public void nowShowingNotification() throws ApplicationError
         {

            if (zoomSlider != null)
            {
               zoomSlider.requestFocusInWindow();
            }
         }
      });

   }

   /**
    * Handle a game tick
    */
   public void handleTick() throws ApplicationError
   {

      // While a rectangle is being dragged, the tick only repaints the map, and only when the
      // map's object list has a scroll bar. It then returns early, so internal windows, radar,
      // messages and the end turn button are not ticked during the drag.
      if (listener.draggedRectangle != null)
      {

         ActiveRectangleList rectangleList = mapPanel.getObjects();
         if (rectangleList != null && rectangleList.getMooList() != null
               && rectangleList.getMooList().getScrollBar() != null)
         {
            this.mapPanel.repaint();
         }
         return;
      }

      // Update internal windows
      if (desktopPane != null)
      {
         // Only frames that are MotInternalWindow instances are ticked; other frame types are
         // ignored.
         JInternalFrame[] frames = desktopPane.getAllFrames();

         if (frames != null)
         {
            for (int i = 0; i < frames.length; i++)
            {
               if (frames[i] instanceof MotInternalWindow)
               {
                  ((MotInternalWindow) frames[i]).handleTick();
               }
            }
         }
      }

      contextPanel.handleTick();

      this.mapPanel.repaint();
      this.radarPanel.handleTick();
      this.messageList.tick(); // Do this so scrolling messages scroll

      // The end turn button is ticked last, after the map and side panels.
      this.statusPanel.getEndTurnButton().handleTick();

   }

   /**
    * Map and radar are repainted together so the radar reflects the same state as the map.
    */
   public void repaintMap()
   {
      this.mapPanel.repaint();
      this.radarPanel.repaint();
   }

   /**
    * Focus on a location on the map
    */
   @Override
   public void focusOnMap(int x, int y)
   {

      // Map coordinates are scaled by the current zoom into panel pixels before focusing, and the
      // int cast truncates. For example, x=201 at zoom 1.5 gives 301.5, which becomes 301.
      focus((int) (x * mapPanel.getZoomScale()), (int) (y * mapPanel.getZoomScale()));
      
   }

   
   @Override
   public void reportApplicationError(Exception ex)
   {
      // The error is both logged and shown to the player; only the exception's message text
      // reaches the message list.
      Logger.logError("MainWindow.actionPerformed() Failed due to error ", ex);
      this.messageList.addMessage(ex.getMessage());

   }

   @Override
   public void reportValidationError(ValidationError ve)
   {
      this.messageList.addErrorMessage(ve.getMessage(), true);

   }

   @Override
   public void showMessage(String message, boolean error, Color backgroundColor, String errorType)
   {
      // An error is additionally shown as a temporary message with a display count of 0. Every
      // message, error or not, is then added to the regular list.
      if (error)
      {
         this.messageList.addTemporaryMessage(message, true, backgroundColor, errorType, 0);
      }

      // re add the message to the list
      this.messageList.addMessage(message);

   }

   @Override
   public void showTemporaryMessage(String message, boolean error, Color backgroundColor, String errorType,
         int maximumDisplayCount)
   {

      // Unlike showMessage, this adds only the temporary message and passes the caller's error
      // flag and count through unchanged.
      this.messageList.addTemporaryMessage(message, error, backgroundColor, errorType, maximumDisplayCount);
   }

   @Override
   public boolean isDisplayingTemporaryMessage()
   {
      return this.messageList.isDisplayingTemporaryMessage();
   }

   public void updateStatus(UserPlayerDelegate player) throws ApplicationError, ValidationError
   {

      this.statusPanel.updateStatus(player);

   }

   public MainWindowMessageList getMessageList()
   {
      return this.messageList;
   }

   @Override
   public GalaxyMapPanel getMapPanel()
   {
      return this.mapPanel;
   }
   
   @Override
   public JScrollPane getMapPanelScrollPane()
   {
      return mapPanel.getScrollPane();
      
   }

   public GalaxyZoomSlider getZoomSlider()
   {
      return this.zoomSlider;
   }

   public ActionChangeZoom getZoomSliderListener()
   {
      return this.zoomSlider.getListener();
   }

   @Override
   public GalaxyWindowRadarPanel getRadarPanel()
   {
      return this.radarPanel;
   }

   public GalaxyWindowStatusPanel getStatusPanel()
   {
      return this.statusPanel;
   }

   public GalaxyWindowListener getListener()
   {
      return this.listener;
   }

   public GalaxyWindowContextPanel getContextPanel()
   {
      return this.contextPanel;
   }

   /**
    * Display the Desktop pane.
    */
   @Override
   public JDesktopPane activateDesktopPane()
   {
      // The pane is created lazily; later calls return the same pane without touching the layout
      // again.
      if (this.desktopPane == null)
      {
         this.desktopPane = new JDesktopPane();

         // BorderLayout keeps one component per region, so the scroll pane is removed before the
         // desktop pane takes CENTER.
         this.mapContainer.remove(mapPanel.getScrollPane());
         this.mapContainer.add(this.desktopPane, BorderLayout.CENTER);
         // After changing the children of a visible container, validate redoes the layout and
         // repaint redraws it.
         this.mapContainer.validate();
         this.mapContainer.repaint();
      }
      return this.desktopPane;
   }

   /**
    * Hide the desktop pane.
    */
   @Override
   public void deactivateDesktopPane() throws ApplicationError
   {
      if (this.desktopPane != null)
      {
         this.mapContainer.remove(this.desktopPane);
         this.mapContainer.add(this.mapPanel.getScrollPane(), BorderLayout.CENTER);
         // Clearing the field is what makes isDesktopPaneActive report false again.
         this.desktopPane = null;
         this.mapContainer.validate();
         this.mapContainer.repaint();

         // Once the map is restored, focus returns to the zoom slider, any active tutorial is told
         // of the switch, and the map content is rebuilt.
         if (this.zoomSlider != null)
         {
            this.zoomSlider.requestFocusInWindow();
         }

         if (TutorialSystem.isActive())
         {
            TutorialSystem.notifySwitchToGalaxyMap();
         }

         this.mapPanel.rebuildContent();
      }

   }

   /**
    * Each internal window on the desktop pane checks its size against the pane; nothing happens
    * while the map is showing.
    */
   public void validate()
   {
      if (this.desktopPane != null)
      {
         Component[] children = this.desktopPane.getComponents();

         if (children != null)
         {
            for (int i = 0; i < children.length; i++)
            {
               if (children[i] instanceof MotInternalWindow)
               {
                  ((MotInternalWindow) children[i]).checkForResize(this.desktopPane);
               }
            }
         }
      }
   }

   /**
    * Get the top window (if any) for handling events in.
    * 
    * @return
    */
   public MotInternalWindow getTopWindow()
   {     
      // JDesktopPane orders children front to back, so the first MotInternalWindow found is the
      // frontmost one. The result is null when the map is showing or no such window exists.
      if (isDesktopPaneActive())
      {
         Component[] children = getDesktopPane().getComponents();

         if (children != null && children.length > 0)
         {
            for (int i = 0; i < children.length; i++)
            {
               if (children[i] instanceof MotInternalWindow)
               {
                  return (MotInternalWindow) children[i];
               }
            }
         }
      }

      return null;

   }

   /**
    * Close all open windows.
    */
   public void closeAllWindows()
   {
      // The windows are hidden rather than removed; nothing happens when the desktop pane is
      // inactive.
      if (isDesktopPaneActive())
      {
         Component[] children = getDesktopPane().getComponents();

         if (children != null && children.length > 0)
         {
            for (int i = 0; i < children.length; i++)
            {
               if (children[i] instanceof MotInternalWindow)
               {
                  ((MotInternalWindow) children[i]).hide();
               }
            }
         }
      }
   }

   /**
    * @return true if there is an open dialog and the end turn button is not allowed.
    */
   public boolean hasOpenDialogThatStopsEndTurnButton()
   {
      // Returns true as soon as any one internal window asks to block end turn; it returns false
      // when the map is showing.
      if (isDesktopPaneActive())
      {
         Component[] children = getDesktopPane().getComponents();

         if (children != null && children.length > 0)
         {
            for (int i = 0; i < children.length; i++)
            {
               if (children[i] instanceof MotInternalWindow)
               {
                  if (((MotInternalWindow) children[i]).stopEndTurnButton())
                  {
                     return true;
                  }
               }
            }
         }
      }

      return false;
   }

   /**
    * @return true if an end turn is running
    */
   public boolean isEndTurnInProgress() throws ApplicationError
   {
      return this.statusPanel.getEndTurnButton().isEndTurnInProgress();
   }

   @Override
   public boolean processKeyEventsGlobally()
   {
      // Key handling is left to the frontmost internal window; with none open, keys are always
      // processed globally.
      MotInternalWindow topWindow = getTopWindow();
      if (topWindow != null)
      {
         return topWindow.processKeyEventsGlobally();
      }

      return true;
   }

   public JDesktopPane getDesktopPane()
   {
      return this.desktopPane;
   }

   @Override
   public boolean isDesktopPaneActive()
   {
      // A non-null desktop pane is the sole marker of the internal-window mode.
      return this.desktopPane != null;
   }

   @Override
   public void refresh() throws ApplicationError, ValidationError
   {
      // Refresh is delegated entirely to the map panel; the side panels are not refreshed here.
      this.mapPanel.refresh();

   }

}
