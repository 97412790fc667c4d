package mot.client.swing.window.solarsystem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.buttons.PlanetSelectionListener;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.DefaultButtonListener;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.PlanetList;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A popup window that allows the user to select a planet from a list.
 * An optional message is shown above the list.
 */
public class SelectPlanetWindow extends MotInternalWindow {
  
	/** the message */
	private String message;
	
  /** The planets to select from */
  private PlanetDelegate[] planets;
  
  /** The selected planet */
  private PlanetDelegate planet = null;
  
  /** the list of planets */
  private PlanetList planetList;
  
  /** the planet list component */
  private JScrollPane planetListScrolePane;
  
  /** the initial size */
  private static final Dimension SIZE = new Dimension(250,400);
  
  /**
   * Does nothing.
   */
  public static void openWithBackground(UserPlayerDelegate player,  PlanetDelegate[] planets, String message)
  {
  }
      
  /**
   * Creates a window for selecting a planet from a list.
   */
  public SelectPlanetWindow(UserPlayerDelegate player, MotInternalWindow window, PlanetDelegate[] planets, String message) 
  throws ApplicationError, ValidationError
  {
  	super(player, window, L.SELECT_PLANET_TITLE, SIZE);
    
    this.planets = planets;
    this.message = message;
    
    // Picking a planet in the list both records it and hides the window, just as the select button
    // does.
    PlanetSelectionListener l = new PlanetSelectionListener() {
    	@Override
    	public void select(PlanetDelegate planet) throws ApplicationError, ValidationError {
    		setSelectedPlanet(planet);
    		hide();
    	}
    };
    
    planetList = new PlanetList(this, planets, l);
    planetListScrolePane = new JScrollPane(planetList, 
                                           ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
                                           ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // This builds the window's buttons, message and list; it must run after
    // planetListScrolePane is created because it adds that pane.
    init();
    
    // planets must hold at least one entry when the parent is a SolarSystemWindow, otherwise
    // planets[0] throws.
    if (window instanceof SolarSystemWindow) {
      ((SolarSystemWindow)window).selectPlanet(planets[0]);
    }
    // The window is shown from the constructor, so callers need not call show themselves.
    show();
  }
  
  /**
   * Lays out the buttons, the optional message and the planet list
   */
  private void init()
  {
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    
    CloseButton cancel = new CloseButton(L.CLOSE_BUTTON, this);
    buttons.add(new MotButton(L.SELECT_BUTTON) {
      @Override
      protected void performAction() throws ApplicationError, ValidationError {
      	PlanetDelegate planet = planetList.getSelectedPlanet();
      	// Selecting with nothing chosen raises a validation error and leaves the window open.
      	if (planet == null) {
      		throw new ValidationError(L.NO_PLANET_SELECTED);
      	}
        setSelectedPlanet(planet);
        closeSelectPlanetDlg();
      }
    });
    
    buttons.add(cancel);
    
    if (message != null) {
    	// The message panel is added only when a message is given; without one the list fills the
    	// top of the window.
    	MotLabel messageLabel = new MotLabel(message, 0, null, null, SwingConstants.CENTER, false);
    	// A fixed 220x40 size keeps the message inside the 250-wide window.
    	PanelUtils.setTheBloodySize(messageLabel, new Size(220, 40));
    	
    	ComponentTable messageTable = new ComponentTable("HV", 1, 1, 3, 0, 0);
    	messageTable.add(messageLabel);
    	getContentPane().add(messageTable, BorderLayout.NORTH);
    	
    }
    getContentPane().add(buttons, BorderLayout.SOUTH);
    getContentPane().add(planetListScrolePane);
    
    // The key listener is registered on the window, list and scroll pane, so the cancel button
    // responds whichever of them has focus.
    this.addKeyListener(new DefaultButtonListener(cancel));
    this.planetList.addKeyListener(new DefaultButtonListener(cancel));
    this.planetListScrolePane.addKeyListener(new DefaultButtonListener(cancel));
  }
  
  /**
   * Handles the tick by updating the planet list
   */
  @Override
  public void handleTick() throws ApplicationError
  {
    // Refreshes the list on each tick while the window is open.
    planetList.handleTick();
  }
  
  /**
   * Returns the selected planet
   */
  public PlanetDelegate getSelectedPlanet()
  {
    // Null until a planet is chosen; closing with the cancel button leaves it null.
    return planet;
  }
  
  /**
   * Sets the selected planet
   */
  public void setSelectedPlanet(PlanetDelegate aPlanet)
  {
    planet = aPlanet;
  }
    
  /**
   * Closes the window
   */
  public void closeSelectPlanetDlg()
  {
    hide();
  } 
}
