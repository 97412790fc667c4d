/*
 * Handles input for the galaxy editor window. Mouse clicks select or clear the map selection, a
 * right-button drag moves a stellar object, and the wheel goes to the zoom slider. The selection
 * is kept in an EditorWindowState, and the map, radar and editor panels are reached through the
 * EditorWindowView. setView must run before any event arrives, because view and state stay null
 * until then. Moving an object writes the new position straight into the engine behind the local
 * server proxy, then refreshes the delegate, the sector ownership grid in the delegate cache, and
 * the map.
 */
package mot.editor.swing.window;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;

import javax.swing.JScrollPane;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.galaxy.GalaxyMapListener;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyMapStellarObject;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.common.bean.Location;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Size;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.StellarObject;

public class EditorWindowListener extends MainWindowListener implements GalaxyMapListener{
	private EditorWindowState state;
	private ArrayList items=new ArrayList();
	private EditorWindowView view;
	/**
	 * Map item under the cursor when the right button went down. It is null when nothing was hit
	 * or the button has been released, and then dragMap does nothing.
	 */
	ActiveRectangle clickedObject=null;




	public EditorWindowListener() throws ApplicationError{
	}

	/**
	 * Every component the view registers sends its wheel events here, so scrolling anywhere over
	 * the window zooms the map through the slider's listener.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		view.getZoomSliderListener().mouseWheelMoved(e);
	}

	public void motMouseClicked(MouseEvent e){
		UserPlayerDelegate player=null;
		MainWindow window;
		try{
			 window=MainWindow.getInstance();
		}catch(Exception ex){
			Logger.logError("FAIL",ex);
		}
		try{
			GalaxyMapPanel map=view.getMapPanel();
			// Only a single left click is acted on; double clicks and other buttons fall through
			// unchanged.
			if(e.getClickCount()==1 && e.getButton()==MouseEvent.BUTTON1){
				Object clicked=null;
				int x=e.getX();
				int y=e.getY();
				clicked=map.getObjects().click(x,y);
				// The map's click lookup returns null when no object lies at the point, and that
				// clears the selection, so clicking empty space deselects.
				if(clicked==null){
					clearSelection();
					view.repaintMap();
				}

			}
		}catch(ValidationError err){
				MainWindow.getExestingInstance().reportValidationError(err);
		}catch(Exception err){
			MainWindow.getExestingInstance().reportApplicationError(err);
		}
	}

 	public void componentResized(){
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		try{
			// Only a right-button press records an object to drag; other presses leave
			// clickedObject as it was.
			if(e.getButton()==MouseEvent.BUTTON3){
				int x=e.getX();
				int y=e.getY();
				clickedObject= view.getMapPanel().getObjects().getObjectItemAt(x,y);
			}
		}catch(Exception ex){
			Logger.logError("",ex);
		}
	}

	/**
	 * @see MouseListener#mouseReleased
	 */
	public void  mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		// Clearing the grabbed object ends any right-button drag, so later drags move nothing.
		clickedObject=null;
	}

	// Moves the stellar object grabbed with the right button to the dragged map position
	protected void dragMap(int screenX,int screenY,int dragX,int dragY){
		try{
			// Only stellar objects on the map can be moved, and only when a local server proxy
			// exists; otherwise the drag changes nothing.
			if ((clickedObject != null)&& (clickedObject instanceof GalaxyMapStellarObject)) {
				StellarObjectDelegate so=((GalaxyMapStellarObject)clickedObject).getStellarObject();
				LocalServerProxy proxy=ProxyStore.getInstance().getLocalServerProxy();
				if(proxy!=null){

					UserPlayerDelegate player=getOwner();
					StellarObject object=proxy.getStellarObject(so);
					GalaxyMapPanel panel=view.getMapPanel();
					float zoom=panel.getZoomScale();
					// Screen coordinates are divided by the zoom to get galaxy coordinates,
					// truncated to int; at zoom 0.5, a drag to (300, 120) places the object at
					// (600, 240).
					object.changeLocationTo((int)(screenX/zoom),(int)(screenY/zoom));
					so.update(EngineVoFactory.getStellarObject(object,proxy.getPlayer(player)));
					// Moving an object can change which player owns each sector, so the influence
					// grid is recomputed and pushed into the delegate cache before the map is
					// rebuilt.
					SectorOwnerGrid grid=proxy.getEngine().getInfluence().getSectorOwnerGrid();
					DeligateCacheManager.update(new StateUpdateCommandResult(grid));
					getView().getMapPanel().rebuildContent();
					getView().getRadarPanel().repaint();

				}
			}
		}catch(Exception ex){
			// Failures while dragging are only logged, not shown to the user.
			Logger.logError("",ex);
		}
	}

	public void setMapWindowSize() throws ApplicationError{
		ServerProxy proxy=ProxyStore.getInstance();
		// Nothing is resized while no connected server proxy exists.
		if (proxy != null && proxy.isConnected()) {
			GalaxyMapPanel mapPanel=view.getMapPanel();
			JScrollPane pane=view.getMapPanelScrollPane();
			Size size = DeligateCacheManager.getGalaxyDetails().getSize();
			// Map panel size is the galaxy size scaled by the zoom; a 1000 by 800 galaxy at zoom 2
			// gives a 2000 by 1600 view.
			int width=(int)(size.getX()*mapPanel.getZoomScale());
			int height=(int)(size.getY()*mapPanel.getZoomScale());
			Dimension preferredSize=new Dimension(width,height);
			mapPanel.setPreferredSize(preferredSize);
			pane.getViewport().setViewSize(new Dimension(width,height));
		}

	}

	public void focusOnHomeSolarSystem() throws ApplicationError{
		UserPlayerDelegate player=getOwner();
		PlanetDelegate planet=player.getHomePlanet();
		// Without a home planet, or a solar system for it, the view stays where it is.
		if(planet!=null){
			SolarSystemDelegate ss=planet.getSolarSystem();
			if(ss!=null){
				GalaxyMapPanel mapPanel = view.getMapPanel();
				JScrollPane pan = view.getMapPanelScrollPane();
				Location point=ss.getLocation();
				float zoom=mapPanel.getZoomScale();
				// The solar system's galaxy position is scaled by the zoom into map pixels before
				// focusing, as in setMapWindowSize.
				int x=(int)(point.getX()*zoom);
				int y=(int)(point.getY()*zoom);


				this.view.focus(x,y);

			}
		}
	}

	public NamedObjectDelegate getSelection() {
		return state.getSelection();
	}

	public void clearSelection() throws ApplicationError{
		state.setSelection(null);
	}

	public void setSelection(NamedObjectDelegate delegate) throws ApplicationError{
		state.setSelection(delegate);
	}

	protected void motKeyTyped(KeyEvent e)throws ApplicationError,ValidationError{
	}

	protected String getHelpText() {
		return null;
	}

	public void setView(EditorWindowView view){
		this.view=view;
		// Each new view starts with a fresh state holding no selection.
		state=new EditorWindowState(null);
		super.setView(view);
	}

	public EditorWindowState getState(){
		return state;
	}

	public EditorWindowView getView(){
		return view;
	}

	/**
	 * Selecting a planet plays the action sound and shows the planet alone in the editor panel,
	 * with no selection list.
	 */
	public void click(PlanetDelegate planetDelegate) throws ApplicationError,ValidationError {
		playActionSound();
		setSelection(planetDelegate);
		view.getEditorPanel().setContent(planetDelegate,null);
	}

	public void click(StellarObjectDelegate stellarObjectDelegate,boolean includeShips) throws ApplicationError,ValidationError {
		playActionSound();
		setSelection(stellarObjectDelegate);
		view.getEditorPanel().setContent(stellarObjectDelegate,null);

	}

	/**
	 * Unlike the other clicks, no sound plays here; the map panel supplies the list of movable
	 * objects that goes with this one, and the editor panel gets both.
	 */
	public void click(MoveableOwnedObjectDelegate moo) throws ApplicationError,ValidationError {
		setSelection(moo);
		GalaxyMapPanel panel = view.getMapPanel();
		MoveableOwnedObjectDelegate[] selectionList = panel.getSelectionList(moo);
		view.getEditorPanel().setContent(moo,selectionList);

	}

}
