/*
 * An editor tab set that shows and changes where a movable owned object, a craft or a fleet, sits:
 * its orbit, its warp destination, its map coordinates and its AI task. A second tab creates new
 * crafts. The constructor builds the widgets and calls setValues to fill them from a delegate.
 * update reads the widgets back, fetches the live engine object through the local server proxy and
 * changes its orbit, navigator and location directly. It then refreshes every delegate and waits
 * before rebuilding the map. A craft that belongs to a fleet is edited through its fleet, and
 * normalise copies the fleet's position state onto each member craft so the members move together.
 */
package mot.editor.swing.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.combos.OrbitCombo;
import mot.client.swing.combos.PlayerCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.main.MainWindow;
import mot.client.validators.IntegerValidator;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;
import mot.editor.swing.controls.CraftDesignCombo;
import mot.editor.swing.controls.MooCombo;
import mot.editor.swing.window.actions.DeleteMooButton;
import mot.editor.swing.window.actions.NewCraftButton;
import mot.editor.swing.window.actions.UpdateEditorButton;
import mot.editor.swing.window.actions.UpdateTaskButton;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Navigator;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.CraftTaskAttack;
import mot.engine.players.generals.CraftTaskAttackIndependent;
import mot.engine.players.generals.CraftTaskBombard;
import mot.engine.players.generals.CraftTaskColonise;
import mot.engine.players.generals.CraftTaskColoniseGuarded;
import mot.engine.players.generals.CraftTaskDefendAlly;
import mot.engine.players.generals.CraftTaskDefendEmpire;
import mot.engine.players.generals.CraftTaskDefendTransport;
import mot.engine.players.generals.CraftTaskMaraudCraft;
import mot.engine.players.generals.CraftTaskPerformMission;
import mot.engine.players.generals.CraftTaskProtect;
import mot.engine.players.generals.CraftTaskSurpriseAttackStealColony;

/**
 * The first tab edits position, the second creates crafts, and the third holds only a label. The
 * object and list given at construction are kept so the panel can be redrawn later without
 * arguments.
 */
public class EditorMooPanel extends JTabbedPane implements
		UpdatableEditorPanel {

	private EditorWindowListener listener;
	/**
	 * The main selection given at construction. The no-argument setValues always redraws from this
	 * field, not from whatever is chosen in the combo at the time.
	 */
	private MoveableOwnedObjectDelegate moo;
	/**
	 * The objects offered in the main selection combo. getSelectionList also returns this list.
	 */
	private MoveableOwnedObjectDelegate[] selectionList;

	private MooCombo selectionCombo;
	/**
	 * Holds member crafts only while the main selection is a fleet. getSelectedMoo checks it
	 * before the main combo.
	 */
	private MooCombo subSelectionCombo;
	private OrbitCombo orbitCombo;
	private OrbitCombo destinationCombo;
	private MotTextField x;
	private MotTextField y;
	private MotLabel taskDescription;
	private DeleteMooButton deleteButton;
	private PlayerCombo  newCraftOwnerSelect;
	private CraftDesignCombo newCraftDesignSelectCombo;
	private OrbitCombo newCraftOrbitSelectCombo;

	public EditorMooPanel(EditorWindowListener listener,
			MoveableOwnedObjectDelegate moo,
			MoveableOwnedObjectDelegate[] selectionList) throws ApplicationError {
		super();
		
		this.listener = listener;
		this.moo = moo;
		this.selectionList = selectionList;

		GalaxyDetails galaxyDetails=DeligateCacheManager.getGalaxyDetails();	
		
		selectionCombo = new MooCombo();
		selectionCombo.addItemListener(new MooComboChange());
		subSelectionCombo = new MooCombo();
		// Fills the sub selection for the initial object before the table is built. setValues at
		// the end of the constructor fills it again.
		updateSubSelection(moo);
		orbitCombo = new OrbitCombo(new Size(25, 25),true);
		destinationCombo = new OrbitCombo(new Size(25, 25),true);
		// The validator gets the bounds 35 and galaxy width minus 35, so a galaxy 1000 wide gives
		// 35 and 965. The Y field follows the same rule with the galaxy height.
		x = new MotTextField(3, new IntegerValidator("X Position", Integer.valueOf(35), Integer.valueOf(galaxyDetails.getSize().getX()-35)));
		y = new MotTextField(3, new IntegerValidator("Y Position", Integer.valueOf(35), Integer.valueOf(galaxyDetails.getSize().getY()-35)));
		deleteButton = new DeleteMooButton(listener, this);
		UpdateTaskButton updateTaskButton = new UpdateTaskButton(listener, this);
		
		ComponentTable table = new ComponentTable("HV, HVP", 10, 2, 0, 5, 4);
		ComponentTable createNew = new ComponentTable("HV", 7, 1, 0, 5, 4);
		ComponentTable createDesign = new ComponentTable("HV,HVP", 1, 1, 0, 5, 4);

		taskDescription = new MotLabel();
		
		table.add(new MotLabel("Main Selection"));
		table.add(selectionCombo);
		table.add(new MotLabel("Sub Selection"));
		table.add(subSelectionCombo);
		table.add(new MotLabel("Orbit"));
		table.add(orbitCombo);
		table.add(new MotLabel("Destination"));
		table.add(destinationCombo);
		table.add(new MotLabel("X Position"));
		table.add(x);
		table.add(new MotLabel("Y Position"));
		table.add(y);
		table.add(new MotButtonPanel(new UpdateEditorButton(this)), "HVx");
		table.add(new MotButtonPanel(deleteButton), "HVx");
		table.add(taskDescription, "HVx");
		table.add(new MotButtonPanel(updateTaskButton), "HVx");
		table.add(new JPanel(), "HVx");
		
		orbitCombo.setContent(true, true);
		destinationCombo.setContent(true, true);
		
		newCraftOwnerSelect = new PlayerCombo(new Size(25,25), false, true);
		newCraftOwnerSelect.setSelectedIndex(0);
		
		newCraftDesignSelectCombo = new CraftDesignCombo();
		newCraftOrbitSelectCombo = new OrbitCombo(new Size(25, 25),false);
	
		// When the owner changes, the design combo is reloaded for that player. Failures are only
		// logged, so the rest of the panel stays usable.
		newCraftOwnerSelect.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				PlayerDelegate player = newCraftOwnerSelect.getSelectedPlayer();
				
				try{
					newCraftDesignSelectCombo.setSelection(player);
				} catch(Exception ex){
					Logger.logError("FAIL", ex);
				}
			}});
		
		PlayerDelegate[] players = DeligateCacheManager.getPlayers();
		newCraftOwnerSelect.setContent(players, null);
		newCraftOrbitSelectCombo.setContent(true, true);
	
		createNew.add(new MotLabel("Owner:"));
		createNew.add(newCraftOwnerSelect);
		createNew.add(new MotLabel("Design:"));
		createNew.add(newCraftDesignSelectCombo);
		createNew.add(new MotLabel("Orbit:"));
		createNew.add(newCraftOrbitSelectCombo);
		createNew.add(new MotButtonPanel(new NewCraftButton(listener, newCraftOwnerSelect, newCraftDesignSelectCombo, newCraftOrbitSelectCombo)));
		createDesign.add(new MotButtonPanel(new MotLabel("Coming Soon")));
		
		
		
		// The tabs are added only after their tables are filled. setValues then loads the initial
		// object into the widgets.
		add("Loc", table);
		add("New", createNew);
		add("Design", createDesign);
		
		setValues(moo, selectionList);
	}

	/**
	 * Redraws from the stored selection and list, for example after an update has changed the
	 * engine objects.
	 */
	public void setValues() throws ApplicationError {
		setValues(moo, selectionList);
	}

	/**
	 * A null selection empties every combo and both coordinate fields. Any other selection
	 * rebuilds the main combo with that object selected and copies its orbit, destination and
	 * location into the widgets.
	 */
	private void setValues(MoveableOwnedObjectDelegate mainSelection,
			MoveableOwnedObjectDelegate[] selectionList) throws ApplicationError {

		if (mainSelection == null){
			selectionCombo.removeAllItems();
			subSelectionCombo.removeAllItems();
			orbitCombo.removeAllItems();
			destinationCombo.removeAllItems();
			x.setText(null);
			y.setText(null);
		} else {
			selectionCombo.removeAllItems();
			selectionCombo.setContent(selectionList, mainSelection);

			updateSubSelection(mainSelection);
			
			// An orbit around a planet selects the planet delegate. Any other orbit selects its
			// stellar object, and no orbit clears the combo.
			OrbitVO orbit = mainSelection.getOrbit();
			if (orbit != null) {
				if (orbit.getPlanet() != null) {
					orbitCombo.setSelection(DeligateCacheManager.getPlanet(orbit));
				} else {
					orbitCombo.setSelection(DeligateCacheManager.getStellarObject(orbit));
				}
			}
			else {
				orbitCombo.setSelection(null);
			}

			// A navigator means the object is at warp. Its destination is shown using the same
			// planet-or-stellar-object choice as the orbit.
			NavigatorVO navigator = mainSelection.getNavigator();
			if (navigator != null) {
				OrbitVO destination = navigator.getDestination();
				if (destination.getPlanet() != null) {
					destinationCombo.setSelection(DeligateCacheManager.getPlanet(destination));
				} else {
					destinationCombo.setSelection(DeligateCacheManager.getStellarObject(destination));
				}
			}
			else {
				destinationCombo.setSelection(null);
			}
			// Coordinates are shown as plain decimal text, the same form the X and Y fields parse
			// back in update.
			x.setText("" + mainSelection.getLocation().getX());
			y.setText("" + mainSelection.getLocation().getY());
		}

		// The task is read from the engine object, not from the delegate. Without a local server
		// proxy the task stays null and the label shows "No Task".
		CraftTask task = null;
		{
			LocalServerProxy localServerProxy = ProxyStore.getInstance().getLocalServerProxy();
			if (localServerProxy != null) {
				MoveableOwnedObject moveableOwnedObject = localServerProxy.getMoveableOwnedObject(mainSelection);
				if (moveableOwnedObject instanceof Craft) {
					task = ((Craft) moveableOwnedObject).getTask();
				}
				else if (moveableOwnedObject instanceof Fleet) {
					task = ((Fleet) moveableOwnedObject).getTask();
				}
			}
		}

		if (task != null) {
			Orbit target = task.getTarget();

			// When the task has no target, "???" is shown in place of its description.
			String descr = "???";

			if (target != null) {
				descr = target.getShortDescription();
			}

			// HTML lets the label break after "AI Task:" and indent the task text on the next
			// line.
			String html_lh = "<html>AI Task:<br/>&nbsp;&nbsp;&nbsp;";
			String html_rh = "</html>";

			// The first matching instanceof wins, so a task type must be tested before any type it
			// extends.
			if (task instanceof CraftTaskMaraudCraft) {
				taskDescription.setText(html_lh + "Maraud " + descr + html_rh);
			}
			else if (task instanceof CraftTaskAttack) {
				taskDescription.setText(html_lh + "Attack " + descr + html_rh);
			}
			else if (task instanceof CraftTaskSurpriseAttackStealColony) {
				taskDescription.setText(html_lh + "Surprise Attack and Take Colony" + descr + html_rh);
			}
			else if (task instanceof CraftTaskColoniseGuarded) {
				taskDescription.setText(html_lh + "Take Colony " + descr + html_rh);
			}
			else if (task instanceof CraftTaskAttackIndependent) {
				taskDescription.setText(html_lh + "Attack IP " + descr + html_rh);
			}
			else if (task instanceof CraftTaskColonise) {
				taskDescription.setText(html_lh + "Colonise " + descr + html_rh);
			}
			else if (task instanceof CraftTaskBombard) {
				taskDescription.setText(html_lh + "Bombard " + descr + html_rh);
			}
			else if (task instanceof CraftTaskDefendEmpire) {
				taskDescription.setText(html_lh + "Defend " + descr + html_rh);
			}
			else if (task instanceof CraftTaskDefendAlly) {
				taskDescription.setText(html_lh + "Defend an Ally at " + descr + html_rh);
			}
			else if (task instanceof CraftTaskDefendTransport) {
				taskDescription.setText(html_lh + "Defend an transport at " + descr + html_rh);
			}
			else if (task instanceof CraftTaskPerformMission) {
				taskDescription.setText(html_lh + "Perform Mission at " + descr + html_rh);
			}
			else if (task instanceof CraftTaskProtect) {
				taskDescription.setText(html_lh + "Protect " + descr + html_rh);
			}
			else {
				// A task of a type not listed leaves the label empty. This differs from the "No
				// Task" shown when there is no task at all.
				taskDescription.setText(null);
			}
		}
		else {
			taskDescription.setText("No Task");
		}
	}

	@Override
	public void update() throws ValidationError, ApplicationError {
		LocalServerProxy localServerProxy = ProxyStore.getInstance().getLocalServerProxy();
		if (localServerProxy == null) {
			throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT);
		}
		
		// Only the main combo is read here, and the sub selection is not consulted. Both
		// coordinates are parsed before any engine object is touched.
		MoveableOwnedObjectDelegate mainSelectionDelegate = (MoveableOwnedObjectDelegate) selectionCombo.getSelectedItem();
		int updateX = x.getTextAsInt();
		int updateY = y.getTextAsInt();

		// updateOrbit means the orbit change already set the location, so typed coordinates are
		// ignored. updateNavigator means no orbit was chosen, so the object is treated as free in
		// space.
		boolean updateOrbit = false;
		boolean updateNavigator = false;
		
		MoveableOwnedObject moveableOwnedObject = localServerProxy.getMoveableOwnedObject(mainSelectionDelegate);

		// A craft in a fleet is swapped for its fleet. Every change below then lands on the fleet,
		// and normalise spreads it to the member crafts.
		if (moveableOwnedObject instanceof Craft && ((Craft) moveableOwnedObject).getFleet() != null) {
			moveableOwnedObject = ((Craft) moveableOwnedObject).getFleet();
		}
		
		NamedObjectDelegate orbitNOD = orbitCombo.getNamedObject();
		// The destination before any edit is kept so that normaliseTask can retarget a task that
		// was aimed at it.
		Orbit originalNavigatorTarget = moveableOwnedObject.getNavigator() == null ? null : moveableOwnedObject.getNavigator().getDestination();
		
		// Acts only when the chosen planet differs from the current orbit's planet. The location
		// then snaps to that planet's solar system.
		if (orbitNOD != null && orbitNOD instanceof PlanetDelegate) {

			Planet planet = localServerProxy.getPlanet((PlanetDelegate) orbitNOD);
			if (moveableOwnedObject.getOrbit() == null || moveableOwnedObject.getOrbit().getPlanet() != planet) {
				
				canMoveMoo(moveableOwnedObject);
				
				moveableOwnedObject.setOrbit(new Orbit(planet));
				moveableOwnedObject.setLocation(new Location(planet.getSolarSystem().getLocation()));
				
				if (moveableOwnedObject instanceof Fleet) {
					normalise((Fleet) moveableOwnedObject);
				}
				
				updateOrbit = true;
			}
		}
		else if (orbitNOD != null && orbitNOD instanceof StellarObjectDelegate) {

			// Also acts when the object orbits a planet in the chosen system, because getPlanet is
			// not null. In that case the object is moved to orbit the system itself.
			StellarObject stellarObject = localServerProxy.getStellarObject((StellarObjectDelegate) orbitNOD);
			if (moveableOwnedObject.getOrbit() == null || moveableOwnedObject.getOrbit().getStellarObject() != stellarObject || moveableOwnedObject.getOrbit().getPlanet() != null ) {
				
				canMoveMoo(moveableOwnedObject);
				
				moveableOwnedObject.setOrbit(new Orbit(stellarObject));
				moveableOwnedObject.setLocation(new Location(stellarObject.getLocation()));
				
				if (moveableOwnedObject instanceof Fleet) {
					normalise((Fleet) moveableOwnedObject);
				}
				
				updateOrbit = true;
			}
		} else {
			updateNavigator = true;
		}

		NamedObjectDelegate destinationNOD = destinationCombo.getNamedObject();
		
		// Example: the orbit combo holds planet P of system S and the destination is S. Both are
		// resolved to S, so neither destination branch runs and the navigator is left as it was.
		boolean sameStellarObject = atSameStellarObject(orbitNOD, destinationNOD);
		
		if (sameStellarObject == false && destinationNOD != null && destinationNOD instanceof PlanetDelegate) {

			Planet planet = localServerProxy.getPlanet((PlanetDelegate) destinationNOD);
			// The destination changes only when it differs from the chosen planet. An existing
			// navigator keeps its origin, while a new one takes its origin from getOrigin.
			if (moveableOwnedObject.getNavigator() == null || moveableOwnedObject.getNavigator().getDestination().getPlanet() != planet) {
				
				canMoveMoo(moveableOwnedObject);
				
				Orbit orbit = new Orbit(planet);
				if (moveableOwnedObject.getNavigator() != null) {
					moveableOwnedObject.getNavigator().setDestination(orbit);
				}
				else {
					moveableOwnedObject.setNavigator(new Navigator(moveableOwnedObject, getOrigin(moveableOwnedObject), orbit));
				}
				// Retargeting must follow the destination change, because it compares the task's
				// target with the old destination saved earlier.
				normaliseTask(moveableOwnedObject, originalNavigatorTarget);
				if (moveableOwnedObject instanceof Fleet) {
					normalise((Fleet) moveableOwnedObject);
				}
				else if (moveableOwnedObject instanceof Craft && ((Craft) moveableOwnedObject).getFleet() != null) {
					normalise(((Craft) moveableOwnedObject).getFleet());
				}
			}
		}
		else if (sameStellarObject == false && destinationNOD != null && destinationNOD instanceof SolarSystemDelegate) {

			SolarSystem solarSystem = localServerProxy.getSolarSystem((SolarSystemDelegate) destinationNOD);
			
			if (moveableOwnedObject.getNavigator() == null 
					|| moveableOwnedObject.getNavigator().getDestination().getStellarObject() != solarSystem
					|| moveableOwnedObject.getNavigator().getDestination().getPlanet() != null) {
				
				canMoveMoo(moveableOwnedObject);
				
				final Orbit orbit = new Orbit(solarSystem);
				if (moveableOwnedObject.getNavigator() != null) {
					moveableOwnedObject.getNavigator().setDestination(orbit);
				}
				else {
					moveableOwnedObject.setNavigator(new Navigator(moveableOwnedObject, getOrigin(moveableOwnedObject), orbit));
				}
				normaliseTask(moveableOwnedObject, originalNavigatorTarget);
				
				if (moveableOwnedObject instanceof Fleet) {
					normalise((Fleet) moveableOwnedObject);
				}
				else if (moveableOwnedObject instanceof Craft && ((Craft) moveableOwnedObject).getFleet() != null) {
					normalise(((Craft) moveableOwnedObject).getFleet());
				}
			}
		}
		else if (destinationNOD == null) {
			// Removing the destination needs an orbit to rest in. The object drops its navigator
			// and takes the location of the orbit's stellar object.
			final Orbit orbit = orbitCombo.getOrbit();
			if (orbit == null) {
				throw new ValidationError("Craft must be in orbit to remove destination");
			}
			
			canMoveMoo(moveableOwnedObject);
			
			moveableOwnedObject.setNavigator(null);
			moveableOwnedObject.setOrbit(orbit);
			moveableOwnedObject.setLocation(orbit.getStellarObject().getLocationClone());

			if (moveableOwnedObject instanceof Fleet) {
				normalise((Fleet) moveableOwnedObject);
			}
		}

		// Typed coordinates apply only when the orbit was not just changed. An object in an
		// unchanged orbit cannot be moved this way, and an object with no navigator is rejected.
		if (moveableOwnedObject.getLocation().equals(updateX, updateY) == false) {
		
			if (updateOrbit == false) {
				if (updateNavigator == false && moveableOwnedObject.getOrbit() != null) {
					throw new ValidationError("Craft with in orbit must have same location as Solar System");
				}
				if (moveableOwnedObject.getNavigator() == null) {
					throw new ValidationError("Craft at warp must have a destination");
				}
				
				// Example: the orbit combo is empty, the object is at warp and (100, 200) is typed
				// in. The orbit is cleared and the location becomes (100, 200).
				moveableOwnedObject = canMoveMoo(moveableOwnedObject);
	
				if (updateNavigator) {
					moveableOwnedObject.setOrbit(null);
				}
				
				moveableOwnedObject.setLocation(new Location(updateX, updateY));
	
				if (moveableOwnedObject instanceof Fleet) {
					normalise((Fleet) moveableOwnedObject);
				}
			}
		}

		// Blocks until every delegate has been refreshed from the edited engine objects, so the
		// map rebuilds with the new positions.
		final CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();
		
		ProxyStore.getInstance().updateDelegates(syncroniser);
		syncroniser.waitTillComplete();

		listener.getView().getMapPanel().rebuildContent();
		
		Logger.logDebug("Move " + moveableOwnedObject.getName() + " to " + moveableOwnedObject.getLocation());
	}

	/**
	 * Planets are reduced to their solar system before the comparison. Any other pairing,
	 * including a null on either side, gives false; for example, a planet of S compared with S
	 * gives true.
	 */
	private boolean atSameStellarObject(NamedObjectDelegate nod1, NamedObjectDelegate nod2) {
		if (nod1 instanceof StellarObjectDelegate) {
			if (nod2 instanceof StellarObjectDelegate) {
				return Comp.same((StellarObjectDelegate) nod1, (StellarObjectDelegate) nod2);
			}
			else if (nod2 instanceof PlanetDelegate) {
				return Comp.same((StellarObjectDelegate) nod1, ((PlanetDelegate) nod2).getSolarSystem());
			}
		}
		else if (nod1 instanceof PlanetDelegate) {
			if (nod2 instanceof StellarObjectDelegate) {
				return Comp.same(((PlanetDelegate) nod1).getSolarSystem(), (StellarObjectDelegate) nod2);
			}
			else if (nod2 instanceof PlanetDelegate) {
				return Comp.same(((PlanetDelegate) nod1).getSolarSystem(), ((PlanetDelegate) nod2).getSolarSystem());
			}
		}
		
		return false;
	}
	
	/**
	 * Keeps the existing navigator's origin while at warp. Otherwise it uses the current orbit, or
	 * null when there is neither.
	 */
	private Orbit getOrigin(MoveableOwnedObject moo) throws ApplicationError {
		Orbit ret = null;
		if (moo.getNavigator() != null) {
			ret = moo.getNavigator().getOrigin();
		}
		else if (moo.getOrbit() != null) {
			ret = moo.getOrbit();
		}
		return ret;
	}
	
	/**
	 * Applies only to a CraftBase that has both a task and a navigator. A task whose target equals
	 * the old destination is moved to the new one, so a craft sent to attack X follows its
	 * destination change.
	 */
	private void normaliseTask(MoveableOwnedObject moo, Orbit originalNavigatorTarget) throws ApplicationError {
		if (!(moo instanceof CraftBase)) {
			return;
		}
		CraftTask task = ((CraftBase)moo).getTask();
		Navigator nav = ((CraftBase)moo).getNavigator();
		if (task == null) {
			return;
		}
		if (nav == null) {
			return;
		}
		if (task.getTarget() != null && task.getTarget().equals(originalNavigatorTarget)) {
			task.setTarget(nav.getDestination());
		}
	}
	
	/**
	 * Does nothing when the fleet or its craft array is null. Each craft gets its own new
	 * Location, Orbit and Navigator built from the fleet's, and null fleet values are copied
	 * through as null.
	 */
	public static void normalise(Fleet fleet) throws ApplicationError {
		if (fleet == null) {
			return;
		}
		
		Craft[] crafts = fleet.getCrafts();
		
		if (crafts == null) {
			return;
		}
		
		for (int i = 0; i < crafts.length; i++) {
			crafts[i].setLocation(new Location(fleet.getLocation()));

			if (fleet.getOrbit() == null) {
				crafts[i].setOrbit(null);
			}
			else {
				crafts[i].setOrbit(new Orbit(fleet.getOrbit()));
			}
			
			
			if (fleet.getNavigator() == null) {
				crafts[i].setNavigator(null);
			}
			else {
				crafts[i].setNavigator(new Navigator(fleet.getNavigator()));
			}
		}
	}
	
	/**
	 * A null object raises a ValidationError, and a craft in a fleet yields its fleet. Only the
	 * call before the coordinate change uses the returned value.
	 */
	private MoveableOwnedObject canMoveMoo(MoveableOwnedObject moo) throws ApplicationError, ValidationError {

		if (moo == null) {
			throw new ValidationError("No craft selected");
		}
		
		if (moo instanceof Craft) {
			
			Craft craft = (Craft) moo;
			Fleet fleet = craft.getFleet();
			
			if (fleet != null) {
				return fleet;
			}
		}
		
		return moo;
	}
	
	private void updateSubSelection(MoveableOwnedObjectDelegate moo) throws ApplicationError {

		// A null selection, or any selection that is not a fleet, leaves the sub selection empty.
		if (moo == null || moo instanceof FleetDelegate == false) {
			subSelectionCombo.removeAllItems();
			return;
		}
		
		FleetDelegate fleet = (FleetDelegate) moo;
		CraftDelegate[] crafts = fleet.getCrafts();
		
		subSelectionCombo.removeAllItems();
		// The fleet's crafts are listed with nothing preselected, so getSelectedMoo falls back to
		// the main combo until a craft is picked.
		subSelectionCombo.setContent(crafts, null, true);
	}

	/**
	 * Returns the chosen member craft when there is one, otherwise the main selection.
	 */
	public MoveableOwnedObjectDelegate getSelectedMoo() throws ApplicationError, ValidationError {
	
		MoveableOwnedObjectDelegate ret = subSelectionCombo.getMoo();
		if (ret == null) {
			ret = selectionCombo.getMoo();
		}
		return ret;
	}
	
	public MoveableOwnedObjectDelegate[] getSelectionList() {
		return selectionList;
	}

	/**
	 * Refreshes the fleet member list whenever the main combo changes. An item listener cannot
	 * throw checked exceptions, so errors are passed to the main window for reporting.
	 */
	private class MooComboChange implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent event) {
			try {
				MoveableOwnedObjectDelegate moo = selectionCombo.getMoo();
				updateSubSelection(moo);
			} catch (Exception e) {
				MainWindow.getExestingInstance().reportApplicationError(e);
			}
		}
	}
}
