/*
 * Turns galaxy-map input into game actions: typed keys, mouse clicks, and click and double-click
 * callbacks for selectable map objects, stellar objects and planets. Nearly every method reads the
 * view field, which only setView assigns, so setView must run before events arrive. Selection
 * lives in the view's context panel: getSelection and getSelectedMoo read it, while setSelection
 * and clearSelection change it together with the map highlight. A click on a stellar object or
 * planet while an object is selected sends a move command through ProxyStore. The command's
 * MoveCompletionCallback later refreshes the map, clears the selection and notifies the tutorial.
 */
package mot.client.swing.window.galaxy;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;

import javax.swing.JScrollPane;

import mot.client.actions.ActiveRectangle;
import mot.client.actions.ActiveRectangleList;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.Delegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.CraftDetailsWindow;
import mot.client.swing.window.craft.FleetDetailsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.client.swing.window.solarsystem.SelectPlanetWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.tech.ResearchWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.Location;
import mot.common.bean.SalvageList;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyTree;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.engine.Cheat;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;

/**
 * Acts as both the map listener and the map-action target, so map objects and menu buttons call
 * back into one instance. getOwner, playSound, playActionSound and the leftDragging flag are
 * inherited, not declared here.
 */
public class GalaxyWindowListener extends MainWindowListener implements GalaxyMapListener, MotGalaxyMapActions
{
    //--------------------------------------------------------------------------
    private GalaxyWindowView	view;
    //--------------------------------------------------------------------------
    public GalaxyWindowListener() throws ApplicationError 
    {
        super();
        // If view is not set yet, this call returns without doing anything, so the map size is
        // applied by a later call.
        setMapWindowSize();
    }
    //--------------------------------------------------------------------------
    public void motKeyTyped(KeyEvent e) throws ApplicationError, ValidationError
    {
        // While the desktop pane is active, n, v and Escape act on the topmost internal window,
        // and none of the map shortcuts below are reached.
        if (view.isDesktopPaneActive())	
        {
            // Keys are lowercased so that Shift does not change the result.
            if (Character.toLowerCase(e.getKeyChar()) == 'n') 
            {
                MotInternalWindow win = view.getTopWindow();
                
                if (win != null) {
                    win.next();
                }
            } 
            else if (Character.toLowerCase(e.getKeyChar()) == 'v') 
            {
                MotInternalWindow win = view.getTopWindow();

                if (win != null) {
                    win.previous();
                }
            } 
            else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) 
            {
                MotInternalWindow win = view.getTopWindow();
                
                // A null top window is ignored. A window is hidden only if it reports that Escape
                // may close it.
                if ((win != null) && win.escapeKeyClosesWindow()) {
                    win.hide();
                }
            }
        } 
	else if (e.getKeyChar() == '^') 
        {
	    try 
            {
                // The cheat runs only when ProxyStore holds a local server proxy; otherwise the
                // key is ignored.
                if (ProxyStore.getInstance().getLocalServerProxy() != null)  
                {
                    UserPlayerDelegate owner = this.getOwner();
                    Cheat.cheat(owner);
                    
                    // Events queued by the cheat are processed before the repaint, so the map and
                    // status panel draw the state after those events.
                    MainWindow.getExestingInstance().getEventMailBox().processQueuedEvents();

                    view.repaintMap();
                    view.getStatusPanel().updateStatus(this.getOwner());
                }
	    }
            catch (ApplicationError ex) {
		// Only an ApplicationError is reported through the view here. A ValidationError from this
		// branch propagates to the caller, as the method declares.
		view.reportApplicationError(ex);
	    }
            
	} 
        else if (Character.toLowerCase(e.getKeyChar()) == 'n') 
        {
            // Outside the desktop pane, n and v step through the map's objects. The step selects
            // the next or previous object and focuses the map on it.
            this.next();
        } 
        else if (Character.toLowerCase(e.getKeyChar()) == 'v') 
        {
            this.previous();
        } 
	else if (Character.toLowerCase(e.getKeyChar()) == '1' && Logger.isDebug()) 
        {
            // This debug-only shortcut looks up a craft and a stellar object by fixed names and
            // orders the move directly on the engine, without going through ProxyStore. A missing
            // craft makes it do nothing.
            Craft c = MotEngine.instance.getCrafts().getCraft("Military39_2");
        
            if (c != null) {
                c.moveTo(new Orbit(MotEngine.instance.getStellarObjects().getStellarObject("Moggill")));
            } 
	}
    }
    //--------------------------------------------------------------------------
    public void keyReleased(KeyEvent e) 
    {
        // do nothing
    }
    //--------------------------------------------------------------------------
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Wheel events go to the zoom slider's listener, so the wheel drives the zoom.
        view.getZoomSliderListener().mouseWheelMoved(e);
    }
//------------------------------------------------------------------------------
    public void motMouseClicked(MouseEvent e)
    {
        Object mouseOver = null;

	try {
            // A failure here is only logged, and handling of the click continues.
            MainWindow.getInstance();  // throws error if main window does not exist yet!
	}
        catch (Exception ex) 
        {
            Logger.logError("FAIL", ex);
	}

	try 
	{
            GalaxyMapPanel mapPanel = view.getMapPanel();
            int x = e.getX();
            int y = e.getY();
            
            // A single left click is passed to the map's active rectangles. If the hit rectangle
            // cannot be dragged, the inherited leftDragging flag is cleared so the press does not
            // go on as a drag.
            if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) 
            {
                ActiveRectangle rect = mapPanel.getObjects().click(x, y);
                
                if (rect != null && !rect.isDraggable()) {
                    leftDragging = false;
                }
            }
            else if (e.getClickCount() > 1 && e.getButton() == MouseEvent.BUTTON1) 
            {
                // A double left click always ends any drag before the double-click is dispatched
                // to the rectangles.
                leftDragging = false;
                mapPanel.getObjects().doubleClick(x, y);
            }
            else if (e.getButton() == MouseEvent.BUTTON3) 
            {
                // A right click deselects and repaints, whatever the click count.
                clearSelection();
                view.repaintMap();
            }
	}
	catch (ValidationError ex) {
            // Validation errors and all other exceptions go to separate reporters on the main
            // window, and nothing is rethrown to the event system.
            MainWindow.getExestingInstance().reportValidationError(ex);
	}
        catch (Exception ex) {
            MainWindow.getExestingInstance().reportApplicationError(ex);
	}
    }
    //--------------------------------------------------------------------------
    public void componentResized() {
    }
    //--------------------------------------------------------------------------
    @Override
    protected void onHeldAt(int x, int y) throws ApplicationError 
    {
        // Overrides the inherited hook for a held mouse button. getMooListItemAt's return value is
        // discarded, so only its own effects matter.
        ActiveRectangleList rectangles = getView().getMapPanel().getObjects();

        if (rectangles != null) {
            rectangles.getMooListItemAt(x, y);
        }
    }
    //--------------------------------------------------------------------------
    @Override
    protected ActiveRectangle findRectangleAt(int x, int y) {
        // A drag can begin only on what the map panel reports as a draggable object at this point.
        return getView().getMapPanel().getDraggableObjectAt(x, y);
    }
    //--------------------------------------------------------------------------
    public PlanetDelegate openSelectPlanetForColonisation(SolarSystemDelegate solarSystem, CraftDelegate applicableCraft, boolean errorIfNotPossible) throws ValidationError, ApplicationError 
    {
	// Uses the given craft, or else the current selection if it is a CraftDelegate. With neither,
	// this returns null without a window or error, even when errorIfNotPossible is true.
	CraftDelegate craft = applicableCraft;
	
	if (applicableCraft == null) 
        {
		NamedObjectDelegate obj = getSelectedMoo();
		
		if (obj == null || !(obj instanceof CraftDelegate))	{
			return null;
		}

		craft = (CraftDelegate) obj;
	}

        // The craft filters the system's planets down to those it can colonise.
        PlanetDelegate colonisablePlanets[] = craft.getColonisablePlanets(solarSystem.getPlanets(), false);

	// With no colonisable planet, errorIfNotPossible chooses between throwing cannotColonise and
	// returning null.
	if (colonisablePlanets == null || colonisablePlanets.length <= 0 || craft == null) 
        {
            if (errorIfNotPossible) {
                throw new ValidationError(L.cannotColonise);
            } else {
                return null;
            }
	}
        else
        {
            UserPlayerDelegate owner = this.getOwner();
            // The solar system window is opened and awaited until painted before the selector is
            // created, because the selector receives it as an argument.
            SolarSystemWindow win = new SolarSystemWindow(null, solarSystem, owner);
            win.waitUntilPainted();

            SelectPlanetWindow selectPlanetWin = new SelectPlanetWindow(owner, win, colonisablePlanets, 
                "<html>" + L.coloniserArrived+ " <center><b>" + solarSystem.getName() + "</b></center> " + L.selectPlanetToColonise+ "</html>");
            // This blocks until the modal selector closes. The solar system window is then hidden
            // whatever the player chose.
            selectPlanetWin.waitUntilClosedModal();
            win.hide();

            // Only an actual choice shows the message and sends the colonise command through
            // ProxyStore. The method returns the selector's selected planet, which is null in the
            // branch that sends nothing.
            if (selectPlanetWin.getSelectedPlanet() != null) 
            {
                PlanetDelegate selPlanet = selectPlanetWin.getSelectedPlanet();
                
                MainWindow.getInstance().showMessageGalaxy(L.colonisePlanet + " " + selPlanet.getName(), false);
                ProxyStore.getInstance().craftColoniseCmd(craft, selPlanet, null, MainWindow.getExestingInstance());
            }
            
            return selectPlanetWin.getSelectedPlanet();
        }
    }
    //--------------------------------------------------------------------------
    public void openResearchWindow(UserPlayerDelegate player, boolean alwaysOpenWindow, boolean openOnlyIfNecessary) throws ApplicationError, ValidationError 
    {
	UserPlayerDelegate owner = this.getOwner();
        // The window gets three inputs: techs available for research from the cache, techs the
        // owner has missed according to the technology tree, and the given player's salvage.
        Technology[] _availTechs = DeligateCacheManager.getTechsAvailableForResearch();
        Technology[] _techLevel1 = TechnologyTree.getInstance().getMissedTechnology(owner);
        SalvageList salvage = player.getSalvage();

        // Drop salvaged techs the player already has and those already available for research
        salvage.removeAllTechsDiscoveredBy(player);
        salvage.removeAll(_availTechs);
	
        // With openOnlyIfNecessary set, no window opens when nothing is available to research.
        // Otherwise a window is always created, and alwaysOpenWindow is handed to it. For example,
        // openOnlyIfNecessary true with zero available techs opens nothing, while false with zero
        // techs still creates the window.
        if (!(openOnlyIfNecessary && (_availTechs == null || _availTechs.length == 0))) {
            new ResearchWindow(null, player, player.getResearchProject(), _availTechs, salvage, _techLevel1, alwaysOpenWindow);
        } 
    }
    //--------------------------------------------------------------------------
    public void openSelectProjectWindow(PlanetDelegate planet) throws ApplicationError, ValidationError 
    {
        // Plays the action sound, then opens the project selector for the planet without a parent
        // window. showTooltip then rebuilds and repaints the map.
        this.playActionSound();

        MainWindow.getOwner();
        
        new SelectProjectWindow(null, planet);
        this.showTooltip();
    }
    //--------------------------------------------------------------------------
    public CraftDelegate getSelectedCraftInOrbit() throws ApplicationError, ValidationError 
    {
	// Never returns null. It throws selectCraftFirst when no CraftDelegate is selected, and
	// craftMustOrbitSystem when the selected craft has no orbit.
	NamedObjectDelegate obj = getSelectedMoo();

	if (obj != null && obj instanceof CraftDelegate) 
        {
		CraftDelegate craft = (CraftDelegate) obj;

		if (craft.getOrbit() == null) {
                    throw new ValidationError(L.craftMustOrbitSystem);
		}

		return craft;
	}

	throw new ValidationError(L.selectCraftFirst);
    }

    //--------------------------------------------------------------------------
    public MoveableOwnedObjectDelegate getSelectedCraftBaseInOrbit() throws ApplicationError, ValidationError 
    {
        // Applies the same two checks as getSelectedCraftInOrbit, but accepts any
        // MoveableOwnedObjectDelegate as the selection.
        NamedObjectDelegate obj = getSelectedMoo();

	if (obj != null && obj instanceof MoveableOwnedObjectDelegate) 
        {
            MoveableOwnedObjectDelegate craft = (MoveableOwnedObjectDelegate) obj;

            if (craft.getOrbit() == null) {
                throw new ValidationError(L.craftMustOrbitSystem);
            }

            return craft;
	}

	throw new ValidationError(L.selectCraftFirst);
    }
    //--------------------------------------------------------------------------
    public MoveableOwnedObjectDelegate getSelectedMooInOrbit() throws ApplicationError, ValidationError 
    {
	// Identical to getSelectedCraftBaseInOrbit except for the message used when nothing suitable
	// is selected: selectObjectFirst.
	NamedObjectDelegate obj = getSelectedMoo();

	if (obj != null && obj instanceof MoveableOwnedObjectDelegate) 
        {
            MoveableOwnedObjectDelegate moo = (MoveableOwnedObjectDelegate) obj;

            if (moo.getOrbit() == null) {
                throw new ValidationError(L.craftMustOrbitSystem);
            }

            return moo;
	}

	throw new ValidationError(L.selectObjectFirst);
    }
    //--------------------------------------------------------------------------
    public PlanetDelegate getColonyToAttack(OrbitVO selOrbit, boolean includesColonies, boolean includesHomeWorld) throws ApplicationError, ValidationError 
    {
	PlanetDelegate enemyPlanets[];

	// The orbit's stellar object is resolved through the delegate cache. Anything other than a
	// solar system makes the method return null.
	StellarObjectDelegate obj = DeligateCacheManager.getStellarObject(selOrbit.getStellarObject());

	if (obj instanceof SolarSystemDelegate) 
        {
            SolarSystemDelegate solarSystem = (SolarSystemDelegate) obj;

            UserPlayerDelegate owner = this.getOwner();
            // The owner decides which of the system's planets can be attacked, with both flags
            // passed through unchanged.
            enemyPlanets = owner.getAttackablePlanets(solarSystem.getPlanets(), includesColonies, includesHomeWorld);

            // Zero candidates gives null, and a single candidate is returned without asking. With
            // several, the orbit's own planet is used if it is among them; otherwise the player
            // picks. For example, three attackable planets with the orbit at one of them returns
            // that planet and opens no window.
            if (enemyPlanets == null || enemyPlanets.length == 0) {
                return null;
            } else if (enemyPlanets.length == 1) {
                return enemyPlanets[0];
            } else 
            {
                if (selOrbit.getPlanet() != null && Comp.in(selOrbit.getPlanet(), enemyPlanets)) 
                {
                    // Returns the cached delegate for the orbit's planet rather than the matching
                    // array element.
                    return DeligateCacheManager.getPlanet(selOrbit.getPlanet());
                }

                // Open planet selector window:
                UserPlayerDelegate owner2 = this.getOwner();
                SelectPlanetWindow win = new SelectPlanetWindow(owner2, null, enemyPlanets, L.selectColonyToAttack);
                // Blocks until the selector closes, then returns whatever it holds as selected.
                win.waitUntilClosed();

                return win.getSelectedPlanet();
            }
	} 
        else {
            return null;
        }
    }
    //--------------------------------------------------------------------------
    public void setMapWindowSize() throws ApplicationError 
    {

        // hasInstance is checked first so that getInstance is never reached before a store exists.
        // The method does nothing unless the store is connected, the view is set and galaxy
        // details are cached.
        if (ProxyStore.hasInstance() && ProxyStore.getInstance().isConnected()) 
        {
            if (view != null) 
            {
                GalaxyMapPanel mapPanel = view.getMapPanel();
                JScrollPane scrollPane = view.getMapPanelScrollPane();

                GalaxyDetails galaxy = DeligateCacheManager.getGalaxyDetails();
                
                if (galaxy != null) 
                {
                    Size size = galaxy.getSize();
                    // The galaxy size is scaled by the current zoom and truncated to whole pixels.
                    // For example, a 1000 x 800 galaxy at zoom 1.5 becomes 1500 x 1200.
                    int sizeX = (int) (size.getX() * mapPanel.getZoomScale());
                    int sizeY = (int) (size.getY() * mapPanel.getZoomScale());

                    mapPanel.setPreferredSize(new Dimension(sizeX, sizeY));
                    // setViewSize resizes the scrolled view right away, while the preferred size
                    // set just above is what later layouts use.
                    scrollPane.getViewport().setViewSize(new Dimension(sizeX, sizeY));
                }
            }
        }
    }
    //--------------------------------------------------------------------------
    public void focusOnHomeSolarSystem() throws ApplicationError 
    {
	// Does nothing when the owner has no home planet or the planet has no solar system.
	PlanetDelegate planet = this.getOwner().getHomePlanet();

	if (planet != null) 
        {
            SolarSystemDelegate solarSystem = planet.getSolarSystem();

            if (solarSystem != null) {
                focusOn(solarSystem);
            }
	}
    }
    //--------------------------------------------------------------------------
    public void focusOn(Delegate deligate) throws ApplicationError 
    {
	// A null delegate is ignored.
	if (deligate == null) {
		return;
	}
			
	Location location = null;
	
	// The type tests run in sequence, and a later match overwrites an earlier one. A planet
	// therefore uses its solar system's location even if it is also a StellarObjectDelegate. A
	// delegate matching none of the tests leaves location null, and nothing happens.
	if (deligate instanceof StellarObjectDelegate) {
		location = ((StellarObjectDelegate)deligate).getLocation();
	}
	
	if (deligate instanceof PlanetDelegate) {
		location = ((PlanetDelegate)deligate).getSolarSystem().getLocation();
	}
	
	if (deligate instanceof MoveableOwnedObjectDelegate) {
		location = ((MoveableOwnedObjectDelegate)deligate).getLocation();
	}
	
	if (location != null)
        {
            GalaxyMapPanel map = view.getMapPanel();
            JScrollPane mapScrollPane = view.getMapPanelScrollPane();
            float zoomScale = map.getZoomScale();
            // Galaxy coordinates become map pixels by multiplying by the zoom and truncating. For
            // example, location (200, 50) at zoom 2.0 gives (400, 100).
            int positionX = (int) (location.getX() * zoomScale);
            int positionY = (int) (location.getY() * zoomScale);
            
            view.focus(positionX, positionY);
	}
    }
    //--------------------------------------------------------------------------
    public void click(MoveableOwnedObjectDelegate moo) throws ApplicationError
    {
        // Selecting updates the context panel and the map highlight and rebuilds the map, in that
        // order, before the SelectMoo sound plays.
        this.setSelection(moo);
	this.playSound("SelectMoo");
    }
    //--------------------------------------------------------------------------
    public void doubleClick(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError 
    {
        // A double-click opens the object's details with no parent window and with a map refresh.
        this.openCraftDetailsWindow(null, moo, true);
    }
    //--------------------------------------------------------------------------
    public void openCraftDetailsWindow(MotInternalWindow parentWin, MoveableOwnedObjectDelegate moo, boolean refreshGalaxy) throws ApplicationError, ValidationError
    {
	UserPlayerDelegate owner = this.getOwner();
	
        // Ownership is checked before the type dispatch, so another player's object is always
        // rejected. An owned object that is neither a craft nor a fleet opens nothing.
        if (!moo.isOwnedBy(owner)) {
            throw new ValidationError(L.notYoursMessage);
        }

	if (moo instanceof CraftDelegate) 
        {
            CraftDelegate craft = (CraftDelegate) moo;

            this.playActionSound();
            // parentWin is passed as given and may be null. refreshGalaxy only decides whether the
            // map is rebuilt after the window opens.
            new CraftDetailsWindow(parentWin, owner, craft);
            
            if (refreshGalaxy) {
                this.showTooltip();
            }
            
	} 
        else if (moo instanceof FleetDelegate) 
        {
            FleetDelegate fleet = (FleetDelegate) moo;

            this.playActionSound();
            new FleetDetailsWindow(parentWin, owner, fleet);
            
            if (refreshGalaxy) {
                this.showTooltip();
            }
        }
    }
    //--------------------------------------------------------------------------
    public static void validateGalaxyCraftList() throws ApplicationError, ValidationError 
    {
	// Works without a listener instance and reaches the map panel through the MainWindow
	// singleton. The map's object list is refreshed only while the galaxy map configuration is
	// active.
	MainWindow instance = MainWindow.getInstance();
	
	if (instance.isGalaxyMapConfigurationActive()) 
        {
            GalaxyMapPanel mapPanel = instance.getGalaxyMapConfiguration().getGalaxyMapPanel();
            mapPanel.updateMooList(null);	
	}
    }
    //--------------------------------------------------------------------------
    public void click(StellarObjectDelegate stellar, boolean instructMovement) throws ApplicationError, ValidationError 
    {
        // With an object selected, the click becomes a move order sent through ProxyStore, and
        // instructMovement is passed on. The selection is cleared later, in the completion
        // callback. With nothing selected, the stellar object is shown in the context panel.
        MoveableOwnedObjectDelegate moo = this.getSelectedMoo();
        
        if (moo != null)
        {
            GalaxyWindowListener.MoveCompletionCallback callback = new GalaxyWindowListener.MoveCompletionCallback(moo, stellar, null);
            ProxyStore.getInstance().mooMoveCmd(moo, stellar, null, instructMovement, callback, null);
        }
        else
        {
            this.playActionSound();
            view.getContextPanel().showStellarObject(stellar);
        }
    }
    //--------------------------------------------------------------------------
    public void doubleClick(StellarObjectDelegate stellar) throws ApplicationError, ValidationError 
    {
        // A window opens only for a solar system whose last-visited date is zero or more. Other
        // stellar objects, and negative dates, are ignored.
        if (stellar != null && stellar.getLastVisitedDate() >= 0) 
        {
            if (stellar instanceof SolarSystemDelegate)	
            {
                this.playActionSound();
                
                SolarSystemDelegate solarSystem = (SolarSystemDelegate) stellar;
                UserPlayerDelegate owner = this.getOwner();
                
                new SolarSystemWindow(null, solarSystem, owner);
                this.showTooltip();
            }
        }
    }
    //--------------------------------------------------------------------------
    public void click(PlanetDelegate planet) throws ApplicationError, ValidationError 
    {
	MoveableOwnedObjectDelegate moo = this.getSelectedMoo();
        
        // Works like the stellar click but targets the planet inside its solar system, with
        // instructMovement always false.
        if (moo != null)
        {
            MoveCompletionCallback callback = new MoveCompletionCallback(moo, null, planet);
            ProxyStore.getInstance().mooMoveCmd(moo, planet.getSolarSystem(), planet, false, callback, null);
        }
        else
        {
            this.playActionSound();
            view.getContextPanel().showPlanet(planet);
        }

    }
    //--------------------------------------------------------------------------
    public void doubleClick(PlanetDelegate planet, boolean canRemoveProject) throws ApplicationError, ValidationError 
    {
	// Requires the planet's solar system to have a last-visited date of zero or more. The window
	// is then built from the planet rather than from the system.
	if (planet != null && planet.getSolarSystem().getLastVisitedDate() >= 0) 
        {
            this.playActionSound();
				
            UserPlayerDelegate owner = MainWindow.getOwner();

            new SolarSystemWindow(null, planet, owner);
            this.showTooltip();
	}
    }
    //--------------------------------------------------------------------------
    public void openSolarSystemWindow(PlanetDelegate planet) throws ApplicationError, ValidationError
    {
        // Unlike the planet double-click, this opens without checking the last-visited date and
        // does not rebuild the map.
        this.playActionSound();
        
        UserPlayerDelegate owner = MainWindow.getOwner();

        new SolarSystemWindow(null, planet, owner);
    }
    //--------------------------------------------------------------------------
    class MoveCompletionCallback implements CompletedCallback 
    {
        /**
         * As a non-static inner class it reaches the listener that created it through
         * GalaxyWindowListener.this. Exactly one of stellarObject and planet is set by the two
         * click methods, and that one decides which tutorial notice is sent.
         */
        private MoveableOwnedObjectDelegate moo;
        private StellarObjectDelegate stellarObject;
        private PlanetDelegate planet;
      
        //----------------------------------------------------------------------
	public MoveCompletionCallback(MoveableOwnedObjectDelegate moo, StellarObjectDelegate stellar, PlanetDelegate planet) 
        {
            this.moo = moo;
            this.stellarObject = stellar;
            this.planet = planet;
	}
        //----------------------------------------------------------------------
        public void complete(Object obj) throws ApplicationError, ValidationError 
        {
            // Runs when ProxyStore calls back for the move command. It refreshes the map's object
            // list, plays InstructMoo, drops the selection and rebuilds the map, all before any
            // tutorial notice.
            GalaxyWindowListener.validateGalaxyCraftList();
            
            GalaxyWindowListener.this.playSound("InstructMoo");
            GalaxyWindowListener.this.clearSelection();
            GalaxyWindowListener.this.showTooltip();
            
            if (stellarObject != null) 
            {
                if (TutorialSystem.isActive()) {
                    TutorialSystem.notifyInstructMoo(moo, stellarObject, null);
                }
            } 
            else if (planet != null) 
            {
                if (TutorialSystem.isActive()) {
                    // A planet move reports the planet's solar system as the target, together with
                    // the planet itself.
                    TutorialSystem.notifyInstructMoo(moo, planet.getSolarSystem(), planet);
                }
            }
        }
    }

    //--------------------------------------------------------------------------
    public MoveableOwnedObjectDelegate getSelectedMoo()
    {
        NamedObjectDelegate obj = this.getSelection();
        
        // Returns null both for no selection and for a selection that is not a
        // MoveableOwnedObjectDelegate.
        if (obj instanceof MoveableOwnedObjectDelegate)	{
		return (MoveableOwnedObjectDelegate) obj;
	}
	
        return null;
    }
	//--------------------------------------------------------------------------
    public PlanetDelegate getSelectedPlanet()
    {
        NamedObjectDelegate obj = this.getSelection();
        
        if (obj instanceof PlanetDelegate)	{
                return (PlanetDelegate) obj;
	}
	
        return null;
    }
    //--------------------------------------------------------------------------
    public NamedObjectDelegate getSelection() {
        // Selection state is held by the view's context panel, not by this listener.
        return view.getContextPanel().getSelection();
    }
    //--------------------------------------------------------------------------
    public void clearSelection() throws ApplicationError 
    {
        // Clears the map's highlighted list and puts the context panel back on the empire menu.
        view.getMapPanel().clearMooList();
        view.getContextPanel().showEmpireMenu();
    }
    //--------------------------------------------------------------------------
    public void setSelection(MoveableOwnedObjectDelegate moo) throws ApplicationError
    {
        // Updates the context panel, then the map highlight, and then rebuilds the map so the new
        // selection is drawn.
        view.getContextPanel().showMoo(moo);
        view.getMapPanel().setSelection(moo);
        this.showTooltip();
    }
    //--------------------------------------------------------------------------
    public void next() throws ApplicationError, ValidationError 
    {
        // The map's object list picks the entry after the current selection. That entry's most
        // visible object is selected and focused, and a null entry leaves everything unchanged.
        GalaxyMapMoo moo = view.getMapPanel().getObjects().getNextMoo(this.getSelectedMoo());

	if (moo != null) 
        {
            this.setSelection(moo.getMostVisibleMoo());
            this.focusOn(moo.getMostVisibleMoo());
	}
    }
    //--------------------------------------------------------------------------
    public void previous() throws ApplicationError, ValidationError 
    {
        // Mirror of next, stepping backwards through the map's object list.
        GalaxyMapMoo moo = view.getMapPanel().getObjects().getPreviousMoo(this.getSelectedMoo());

	if (moo != null) 
        {
            this.setSelection(moo.getMostVisibleMoo());
            this.focusOn(moo.getMostVisibleMoo());
	}
    }
    //--------------------------------------------------------------------------
    // Rebuilds the galaxy map content and repaints the main window
    protected void showTooltip() throws ApplicationError 
    {
	MainWindow instance = MainWindow.getInstance();
        // Uses the MainWindow singleton's galaxy map configuration rather than this listener's own
        // view.
        instance.getGalaxyMapConfiguration().getGalaxyView().getMapPanel().rebuildContent();
        instance.repaint();
    }
    //--------------------------------------------------------------------------
    public void setView(GalaxyWindowView view)
    {
        // The field keeps the GalaxyWindowView type for this class. The superclass receives the
        // same view right after.
        this.view = view;
	super.setView(view);
    }
    //--------------------------------------------------------------------------
    @Override
    protected String getHelpText() {
        return L.galaxyShortcuts;
    }
    //--------------------------------------------------------------------------
    public GalaxyWindowView getView() {
        return view;
    }
    //--------------------------------------------------------------------------
    public MoveableOwnedObjectDelegate[] getMoos(UserPlayerDelegate owner, boolean includeBases) throws ApplicationError 
    {
        // Returns null, not an empty array, when the map has no matching objects. Otherwise it
        // returns each map entry's most visible object, in the list's order.
        GalaxyMapMoo[] mooArr = view.getMapPanel().getObjects().getAllMoos(owner, includeBases);

        if (mooArr == null || mooArr.length == 0) {
            return null;
        }
        else
        {
            MoveableOwnedObjectDelegate[] out = new MoveableOwnedObjectDelegate[mooArr.length];
            
            for (int i = 0; i < out.length; i++) {
                out[i] = mooArr[i].getMostVisibleMoo();
            }
	
            return out;
	}
    }
    //--------------------------------------------------------------------------
    public MoveableOwnedObjectDelegate[] getCrafts(UserPlayerDelegate owner, boolean includeBases) throws ApplicationError
    {
        GalaxyMapMoo[] mooArr = view.getMapPanel().getObjects().getAllMoos(owner, includeBases);

        if (mooArr == null || mooArr.length == 0) {
            return null;
        }
        else
        {
            ArrayList<MoveableOwnedObjectDelegate> crafts = null;
            
            for (int i = 0; i < mooArr.length; i++) 
            {
                // getMostVisibleMoo already yields a MoveableOwnedObjectDelegate, so this test
                // only skips null entries. For example, three entries with one null give an array
                // of two.
                if (mooArr[i].getMostVisibleMoo() instanceof MoveableOwnedObjectDelegate)
                {
                    if (crafts == null) {
                        crafts = new ArrayList<MoveableOwnedObjectDelegate>();
                    }
		
                    crafts.add(mooArr[i].getMostVisibleMoo());
		}
	    }
	
            // The list is created lazily, so a result with no kept entries is returned as null
            // rather than as an empty array.
            if (crafts == null) {
                return null;
            } else {
                return crafts.toArray(new MoveableOwnedObjectDelegate[crafts.size()]);
            }
	}
    }
    //--------------------------------------------------------------------------
}
