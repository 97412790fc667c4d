/*
 * Editor panel for one moveable owned object's orbit, destination and map position. The
 * constructor builds combos from cached delegates and fills them through loadCraft. update
 * resolves the live engine object through the local server proxy and checks the form values. It
 * then writes orbit, destination and location onto that object, copying them to member crafts for
 * a fleet. Finally it pushes the changes back to the delegates, redraws the map and reloads the
 * form from the refreshed cache.
 */
package mot.editor.swing.window;

import java.util.ArrayList;

import javax.swing.JPanel;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.combos.NamedObjectCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.validators.IntegerValidator;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.Location;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;
import mot.editor.swing.window.actions.UpdateEditorButton;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Navigator;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.MonsterPlayer;

public class EditorCraftPanel extends ComponentTable implements UpdatableEditorPanel {

	private JPanel editorContent;
	private EditorWindowListener listener;
	/**
	 * Delegate of the edited object. update uses it to look up the engine object and, afterwards,
	 * to reload the form by name.
	 */
	private MoveableOwnedObjectDelegate craft;

	private NamedObjectCombo selectionCombo;
	private NamedObjectCombo subSelectionCombo;
	private NamedObjectCombo orbitCombo;
	private NamedObjectCombo destinationCombo;

	private MotTextField x;
	private MotTextField y;
	
	public EditorCraftPanel(
			EditorWindowListener listener,
			MoveableOwnedObjectDelegate craft,
			MoveableOwnedObjectDelegate[]allCrafts) throws ApplicationError {
		super("HV,HVP", 7, 2, 0, 5, 4);
		this.listener = listener;
		this.craft = craft;
		
		StellarObjectDelegate[]stellarObjects = DeligateCacheManager.getStellarObjects();
		GalaxyDetails galaxyDetails = DeligateCacheManager.getGalaxyDetails();
		
		selectionCombo = new NamedObjectCombo(allCrafts, false);
		selectionCombo.setSelection(craft);
		
		subSelectionCombo = new NamedObjectCombo(null, false);
		
		// Flattens the galaxy into each stellar object followed by that solar system's planets.
		// Both combos can then target either a star or one of its planets.
		ArrayList stellarAndPlanets = new ArrayList();
		for (int i = 0; i < stellarObjects.length; i++) {
			stellarAndPlanets.add(stellarObjects[i]);
			if (stellarObjects[i] instanceof SolarSystemDelegate) {
				PlanetDelegate[]planets = ((SolarSystemDelegate)stellarObjects[i]).getPlanets();
				if (planets != null) {
					for (int j = 0; j < planets.length; j++) {
						stellarAndPlanets.add(planets[j]);
					}
				}
			}
		}
		NamedObjectDelegate[]stellarAndPlanetArray = (NamedObjectDelegate[])stellarAndPlanets.toArray(new NamedObjectDelegate[stellarAndPlanets.size()]); 
		orbitCombo = new NamedObjectCombo(stellarAndPlanetArray, true);
		destinationCombo = new NamedObjectCombo(stellarAndPlanetArray, true);
		
		// Allowed coordinates stay 25 units inside each galaxy edge. For example, a width of 1000
		// allows X from 25 to 975.
		x = new MotTextField(3, new IntegerValidator("X Position", 25, galaxyDetails.getSize().getX() - 25));
		y = new MotTextField(3, new IntegerValidator("Y Position", 25, galaxyDetails.getSize().getY() - 25));

		add(new MotLabel("Main Selection"));
		add(selectionCombo);

		add(new MotLabel("Orbit"));
		add(orbitCombo);
		
		add(new MotLabel("Destination"));
		add(destinationCombo);

		add(new MotLabel("X Position"));
		add(x);

		add(new MotLabel("Y Position"));
		add(y);

		add(new MotButtonPanel(new UpdateEditorButton(this)),"HVx");
		add(new JPanel(),"HVx");
		loadCraft(craft);
	}
	
	/**
	 * A null craft blanks every field. Otherwise each orbit or destination is shown as a planet
	 * when its OrbitVO names a planet, and as the stellar object when it does not.
	 */
	private void loadCraft(MoveableOwnedObjectDelegate craft) throws ApplicationError {
		if (craft == null) {
			selectionCombo.clear();
			orbitCombo.clear();
			destinationCombo.clear();
			x.setText(null);
			y.setText(null);
		} else {
			selectionCombo.setSelection(craft);
			
			OrbitVO orbit = craft.getOrbit();
			if (orbit != null) {
				if (orbit.getPlanet() != null)
					orbitCombo.setSelection(DeligateCacheManager.getPlanet(orbit));
				else
					orbitCombo.setSelection(DeligateCacheManager.getStellarObject(orbit));
			} else {
				// An object with no orbit shows an empty orbit selection, which update reads as a
				// request to remove the orbit.
				orbitCombo.setSelection(null);
			}
			NavigatorVO navigator = craft.getNavigator();
			if (navigator != null) {
				OrbitVO destination = navigator.getDestination();
				if (destination.getPlanet() != null)
					destinationCombo.setSelection(DeligateCacheManager.getPlanet(destination));
				else
					destinationCombo.setSelection(DeligateCacheManager.getStellarObject(destination));
			} else {
				destinationCombo.setSelection(null);
			}
			// Concatenating with an empty string turns the int coordinates into text for the
			// fields.
			x.setText("" + craft.getLocation().getX());
			y.setText("" + craft.getLocation().getY());
		}
	}
	
	@Override
	public void update() throws ValidationError, ApplicationError {
		LocalServerProxy proxy = ProxyStore.getInstance().getLocalServerProxy();
		if (proxy == null)
			throw new ValidationError(L.editorLocalOnly);
		if (proxy.getPlayer(craft.getOwner()) instanceof MonsterPlayer)
			throw new ValidationError("Can't edit crafts owned by Ancients or Pirates");

		// Save the location position for now.  If an orbit is applied to a craft, the location gets reset to the
		//  SolarSystem location.
		int xPos = x.getTextAsInt();
		int yPos = y.getTextAsInt();
		
		boolean orbitSet = false;
		boolean removed = false;

		// This local craft is the engine object and hides the field of the same name; this.craft
		// still refers to the delegate.
		MoveableOwnedObject craft = proxy.getMoveableOwnedObject(this.craft);
		NamedObjectDelegate nod = orbitCombo.getNamedObject();
		if (nod != null && nod instanceof PlanetDelegate) {
			Planet planet = proxy.getPlanet((PlanetDelegate)nod);
			// The orbit is changed only when it differs from the current one. The position is then
			// snapped to the planet's solar system, and orbitSet stops the later coordinate step
			// from overriding it.
			if (craft.getOrbit() == null || craft.getOrbit().getPlanet() != planet) {
				checkNotInFleet(craft);
				craft.setOrbit(new Orbit(planet));
				craft.setLocation(new Location(planet.getSolarSystem().getLocation()));
				if (craft instanceof Fleet)
					propagateToCrafts((Fleet)craft);
				orbitSet = true;
			}
		} else if (nod != null && nod instanceof StellarObjectDelegate) {
			StellarObject stellarObject  = proxy.getStellarObject((StellarObjectDelegate)nod);
			// This also counts as a change when the object orbits a planet of that same stellar
			// object, so moving from a planet to its star is applied.
			if (craft.getOrbit() == null || craft.getOrbit().getStellarObject() != stellarObject || craft.getOrbit().getPlanet() != null) {
				checkNotInFleet(craft);
				craft.setOrbit(new Orbit(stellarObject));
				craft.setLocation(new Location(stellarObject.getLocation()));
				if (craft instanceof Fleet)
					propagateToCrafts((Fleet)craft);
				orbitSet = true;
			}
		} else {
			// An empty orbit choice is only recorded here. The orbit itself is cleared later, and
			// only if the typed coordinates differ from the current location.
			removed = true;
		}

		NamedObjectDelegate nodd = destinationCombo.getNamedObject();
		
		// When the destination lies in the same system as the chosen orbit, the destination step
		// is skipped. isSameSystem returns false if either choice is empty.
		boolean sameSystem = isSameSystem(nod, nodd);
		if (!sameSystem && nodd != null && nodd instanceof PlanetDelegate) {
			Planet planet = proxy.getPlanet((PlanetDelegate)nodd);
			if (craft.getNavigator() == null || craft.getNavigator().getDestination().getPlanet() != planet) {
				checkNotInFleet(craft);
				Orbit orbit = new Orbit(planet);
				if (craft.getNavigator() != null)
					craft.getNavigator().setDestination(orbit);
				else
					craft.setNavigator(new Navigator(craft, currentOrbit(craft), orbit));
				if (craft instanceof Fleet)
					propagateToCrafts((Fleet)craft);
			}
		} else if (!sameSystem && nodd != null && nodd instanceof StellarObjectDelegate) {
			StellarObject stellarObject = proxy.getStellarObject((StellarObjectDelegate)nodd);
			if (craft.getNavigator() == null || craft.getNavigator().getDestination().getStellarObject() != stellarObject || craft.getNavigator().getDestination().getPlanet() != null) {
				checkNotInFleet(craft);
				Orbit orbit = new Orbit(stellarObject);
				if (craft.getNavigator() != null)
					craft.getNavigator().setDestination(orbit);
				else
					craft.setNavigator(new Navigator(craft, currentOrbit(craft), orbit));
				if (craft instanceof Fleet)
					propagateToCrafts((Fleet)craft);
			}
		} else if (!sameSystem && nodd == null) {
			if (craft.getOrbit() == null)
				throw new ValidationError("Craft must be in orbit to remove destination");
			checkNotInFleet(craft);
			craft.setNavigator(null);
			if (craft instanceof Fleet)
				propagateToCrafts((Fleet)craft);
		}
		
		// Coordinates apply only when they differ and no orbit was set in this call. They are
		// accepted when the orbit was blanked or the object has no orbit, and refused when it is
		// still in orbit. For example, blanking the orbit and typing 300, 400 clears the orbit and
		// moves the object there, provided it has a navigator.
		if (!craft.getLocation().equals(xPos, yPos)) {
			if (!orbitSet) {
				if (removed || craft.getOrbit() == null) {
					if (craft.getNavigator() == null)
						throw new ValidationError("Craft at warp must have a destination");
					checkNotInFleet(craft);
					if (removed)
						craft.setOrbit(null);
					craft.setLocation(new Location(xPos, yPos));
					if (craft instanceof Fleet)
						propagateToCrafts((Fleet)craft);
				} else {
					throw new ValidationError("Craft with in orbit must have same location as Solar System");
				}
			}
		}
		
		// Save changes to delegates
		CompletedClientCallbackSyncroniser sync = new CompletedClientCallbackSyncroniser();
		// Blocks until the delegate update callbacks complete, so the map rebuild and reload below
		// read the new state.
		ProxyStore.getInstance().updateDelegates(sync);
		sync.waitTillComplete();
		
		// Refresh the map
		listener.getView().getMapPanel().rebuildContent();

		Logger.logDebug("Move " + craft.getName() + " to " + craft.getLocation());
		// Reloads by name from the cache, so the form shows the values as stored rather than as
		// typed.
		loadCraft(DeligateCacheManager.getMoo(this.craft.getName()));
	}
	
	/**
	 * Compares systems, treating a planet as its solar system. For example, a planet of system A
	 * against system A gives true. Any other combination, including null on either side, gives
	 * false.
	 */
	private boolean isSameSystem(NamedObjectDelegate nod1, NamedObjectDelegate nod2) {
		if (nod1 instanceof StellarObjectDelegate) {
			if (nod2 instanceof StellarObjectDelegate) {
				return Comp.same((StellarObjectDelegate)nod1, (StellarObjectDelegate)nod2);
			} else if (nod2 instanceof PlanetDelegate) {
				return Comp.same((StellarObjectDelegate)nod1, ((PlanetDelegate)nod2).getSolarSystem());
			}
		} else if (nod1 instanceof PlanetDelegate) {
			if (nod2 instanceof StellarObjectDelegate) {
				return Comp.same(((PlanetDelegate)nod1).getSolarSystem(), (StellarObjectDelegate)nod2);
			} else if (nod2 instanceof PlanetDelegate) {
				return Comp.same(((PlanetDelegate)nod1).getSolarSystem(), ((PlanetDelegate)nod2).getSolarSystem());
			}
		}
		return false;
	}
	
	/**
	 * Returns the navigator's origin when travelling, otherwise the current orbit, or null when
	 * there is neither.
	 */
	private Orbit currentOrbit(MoveableOwnedObject moo) throws ApplicationError {
		Orbit currentOrbit = null;
		if (moo.getNavigator() != null)
			currentOrbit = moo.getNavigator().getOrigin();
		else if (moo.getOrbit() != null)
			currentOrbit = moo.getOrbit();
		return currentOrbit;
	}
	
	/**
	 * Each member craft gets the fleet's location and its own Orbit and Navigator built from the
	 * fleet's, or null where the fleet has none. This keeps members in step with the fleet.
	 */
	private void propagateToCrafts(Fleet fleet) throws ApplicationError {
		if (fleet == null)
			return;
		Craft crafts[] = fleet.getCrafts();
		if (crafts == null)
			return;
		for (int i = 0; i < crafts.length; i++) {
			crafts[i].setLocation(new Location(fleet.getLocation()));
			if (fleet.getOrbit() == null)
				crafts[i].setOrbit(null);
			else
				crafts[i].setOrbit(new Orbit(fleet.getOrbit()));
			if (fleet.getNavigator() == null)
				crafts[i].setNavigator(null);
			else
				crafts[i].setNavigator(new Navigator(fleet.getNavigator()));
		}
	}
	
	/**
	 * A Craft that belongs to a fleet cannot be changed alone, so the error points the user at the
	 * fleet. Fleets and other non-Craft objects pass.
	 */
	private void checkNotInFleet(MoveableOwnedObject craft) throws ApplicationError, ValidationError {
		if (craft == null)
			return;
		if (craft instanceof Craft) {
			if (((Craft)craft).getFleet() != null)
				throw new ValidationError("Must move the fleet this craft is in");
		}
	}
}
