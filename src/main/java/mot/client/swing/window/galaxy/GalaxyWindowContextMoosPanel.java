package mot.client.swing.window.galaxy;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

/**
 * Panel showing moo's at a given location (craft and/or fleets), split on the right side of the
 * screen when the map is open
 */
public class GalaxyWindowContextMoosPanel extends ComponentTable implements GalaxyWindowStateHoldingPanel {

	private GalaxyWindowListener			listener;
	private GalaxyWindowMooList				mooList;
	private GalaxyWindowContextButtonPanel  buttonPanel;
	private BoxPanel						headerPanel;
	private BoxPanel						detailsPanel;


	public GalaxyWindowContextMoosPanel(GalaxyWindowListener listener) throws ApplicationError {
		// Six rows, one for each add below; the last row, the details panel, has the HVPS
		// constraint.
		super( "HV", 6, 1, 0, 0, 0); 
		this.listener = listener;

		buttonPanel = new GalaxyWindowContextButtonPanel(listener);
		mooList = new GalaxyWindowMooList(listener);
		headerPanel = new BoxPanel(1);
		detailsPanel = new BoxPanel();
		
		add(mooList.getScrollPane());
		add(buttonPanel);
		add(new PadPanel(5));
		add(headerPanel);
		add(new PadPanel(5));
		add(detailsPanel,"HVPS");			
	}



	/**
	 * Tell the panel which moo should be selected - this will be the moo that was clicked on the
	 * main galaxy display - rather than from the list
	 */
	public void setSelection(MoveableOwnedObjectDelegate[] moos, MoveableOwnedObjectDelegate pseudoselected) throws ApplicationError {
		//Kind of tricky window formatting
		//There is already a limit to the vertical space that can be provided for the moo list (unless scrolling is used)
		//and there is just enough space meaning if we display the craftdetails panel with the maximum number
		//of lines, then we run a bit of a risk of losing the buttons from the bottom of the screen
		//so, we move possible space around.
		//Note that this should only affect screens of a small size

		int maxdetailsrows = 8;

		// Below a window height of 1000, the moo list shrinks to 150 and the details cap drops
		// from 8 to 4, so the buttons stay on screen.
		JScrollPane sp = mooList.getScrollPane();
		if (MainWindow.hasInstance()) {
			if (MainWindow.getExestingInstance().getSize().getHeight() < 1000) {
				sp.setMinimumSize(new Dimension(100, 150));
				sp.setPreferredSize(new Dimension(100, 150));
				maxdetailsrows -= 4; //donate space to the craft list
			} else {
				sp.setMinimumSize(new Dimension(100, 300));
				sp.setPreferredSize(new Dimension(100, 300));		
			}
		} else {
			//not sure why there should be no window, but this is just the default size
			sp.setMinimumSize(new Dimension(100, 300));
			sp.setPreferredSize(new Dimension(100, 300));					
		}

		buttonPanel.setContent(pseudoselected);
		// A null array keeps the current list and only moves the selection.
		if (moos != null) {
			mooList.setMoos(moos, pseudoselected);
		} else {
			mooList.setSelection(pseudoselected);
		}

		//update header details - only handles navigator but other types could be added
		updateHeader(pseudoselected);

		//update the details
		detailsPanel.removeAll();
		if (pseudoselected instanceof CraftDelegate) {
			// Only the owner's craft show technology details; other players' craft show the owner
			// panel instead.
			if (pseudoselected.isOwnedBy(listener.getOwner())) {
				detailsPanel.add(new MotBorder(new GalaxyWindowContextMoosCraftPanel((CraftDelegate) pseudoselected, maxdetailsrows),"Craft Details"));
			}
			else {
				headerPanel.add(new MotLabel("Owner:",2,true));
				detailsPanel.add(new GalaxyWindowContextMoosPlayerPanel((CraftDelegate) pseudoselected));
			}
		} else if (pseudoselected instanceof FleetDelegate) {
			detailsPanel.add(new MotBorder(new GalaxyWindowContextMoosFleetPanel((FleetDelegate)pseudoselected),"Fleet Contents"));
		} else if (pseudoselected instanceof TransportDelegate) {
			String desc = ((TransportDelegate)pseudoselected).getTaskDescription();
			MessagePanel tmp = new MessagePanel(desc, 24,null,null,"HV");
			headerPanel.add(new MotBorder(tmp,"Transport Task"));
			detailsPanel.add(new JPanel());
		}else if (pseudoselected instanceof PlanetDelegate) {
		}

		revalidate();
	}

	private void updateHeader(MoveableOwnedObjectDelegate selectedmoo) throws ApplicationError {
		headerPanel.removeAll();

		if (selectedmoo != null) {
			NavigatorVO navigator = selectedmoo.getNavigator();
			if ((navigator != null) && (navigator.getDestination() != null)) {
				OrbitVO dest_orbit = navigator.getDestination();
				String desc = (dest_orbit.getPlanet() == null ? dest_orbit.getStellarObject() : dest_orbit.getPlanet());
				//to slightly pad out and border the label
				BoxPanel tmp = new BoxPanel(1);
				tmp.add(new MotLabel(" " + desc + " [ETA " + navigator.getEta() + "]"));
				tmp.add(new PadPanel(2));
				headerPanel.add(new MotBorder(tmp, L.DESTINATION));
			}
		}
	}

	public GalaxyWindowMooList getMooList() {
		return mooList;
	}

	@Override
	public void clearState() throws ApplicationError {
		mooList.clearMoos();
	}

	@Override
	public void handleTick() throws ApplicationError {
	}

	public void updateSelection() throws ApplicationError {
		MoveableOwnedObjectDelegate[] cur = mooList.getContent();
		MoveableOwnedObjectDelegate sel = mooList.getSelection();
		if (sel != null) {
			// The refresh uses the selected moo's location, falling back to the first listed moo;
			// with an empty list and no selection, nothing happens.
			refreshMoosAt(sel.getLocation(), sel.hasNavigator(), sel.getOrbit());
		} else if ((cur != null) && (cur.length > 0)) {
			refreshMoosAt(cur[0].getLocation(), cur[0].hasNavigator(), cur[0].getOrbit());
		}
	}

	private void refreshMoosAt(Location loc, boolean includenav, OrbitVO orbit) throws ApplicationError {
		// The search covers a rectangle of size 2 around the location, not just the exact point.
		MoveableOwnedObjectDelegate[] nextmoos = DeligateCacheManager.getMOOsAt(loc.createRectangleAround(2), includenav, orbit);
		MoveableOwnedObjectDelegate pseudoselected = null;

		MoveableOwnedObjectDelegate liststillselected = mooList.getSelection();
		if (Comp.find(liststillselected, nextmoos) == null) {
			//not sure whether it SHOULD be possible for the selected moo to disappear from the list
			//but seems to have happened in a race condition
			//so abandon the assigned selection for the next one in the list
			//note may well send back null etc
			pseudoselected = mooList.getNextSelectionInList(liststillselected);
		} else
			pseudoselected = liststillselected;
 
		// When nothing is left at the location, the empire menu replaces this panel.
		if ((nextmoos == null) || (nextmoos.length == 0)) {
			//no objects - close the details panel
			listener.getView().getContextPanel().showEmpireMenu();
		} else {
			if (pseudoselected != null) {
				setSelection(nextmoos, pseudoselected);
			} else {
				// When no replacement selection is found, the first moo at the location is
				// selected.
				setSelection(nextmoos, nextmoos[0]);
			}
		}
	}
}
