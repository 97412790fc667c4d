/*
 * Represents one planet on the galaxy map as a square clickable rectangle that orbits a fixed
 * starting point. On each update, the rectangle is placed by moving out from that saved point
 * along the rotation of its orbit description, by its orbit distance. Clicks and double-clicks are
 * first checked by the tutorial system when it is active, then forwarded to the active window's
 * listener with the planet. The double-click also passes the planet's visibility. The planet also
 * holds a project and a waypoint flag, which other code sets and reads.
 */
package mot.client.swing.window.galaxy;

import mot.client.animation.GalaxyOrbitDescription;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.LocationWithMemento;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class GalaxyMapPlanet extends GalaxyMapDestination {

	private PlanetDelegate planet;
	private GalaxyOrbitDescription od;
	private boolean visible;
	private LocationWithMemento location;
	private int planetOrbit;
	private GalaxyMapProject project;
	private boolean isWaypoint;

	public GalaxyMapPlanet(
		PlanetDelegate planet,
		int left,
		int top,
		GalaxyOrbitDescription od,
		int planetOrbit,
		int size,
		boolean isWaypoint
	) throws ApplicationError {

		super(left, top, size, size);

		this.planet = planet;
		this.od = od;
		// Remembers the constructor position as the orbit centre that update returns to.
		this.location = new LocationWithMemento(left, top);
		this.planetOrbit = planetOrbit;
		// Planets start hidden until setVisible is called.
		this.visible = false;
		this.isWaypoint = isWaypoint;

		update();
	}

	public void click() throws ApplicationError, ValidationError {
		if (TutorialSystem.isActive()) TutorialSystem.validateClick(this);
		MainWindowListener listener = MainWindow.getInstance().getActiveConfiguration().getListener();
		listener.click(this.planet);
	}

	public void doubleClick() throws ApplicationError, ValidationError {
		if (TutorialSystem.isActive()) TutorialSystem.validateDoubleClick(this);
		MainWindowListener listener = MainWindow.getInstance().getActiveConfiguration().getListener();
		listener.doubleClick(this.planet, this.visible);
	}

	public boolean contains(NamedObjectDelegate delegate) {
		if (delegate == null) return false;
		return Comp.same(delegate.getName(), planet.getName());
	}

	public boolean contains(String name) {
		return Comp.same(name, planet.getName());
	}

	public PlanetDelegate getPlanet() {
		return this.planet;
	}

	public NamedObjectDelegate getContents() {
		return planet;
	}

	public String getPicture() throws ApplicationError {
		return planet.getImageForPlanet();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void update() throws ApplicationError {
		// Restoring before each shift makes every update start from the same centre, so successive
		// rotations do not add up.
		location.restore();
		location.shiftInDirectionWithDouble(od.getRotation(), planetOrbit);
		setPosition(location);
	}

	/**
	 * Uses the planet's name.
	 */
	public String toString() {
		return planet.getName();
	}

	public GalaxyMapProject getProject() {
		return this.project;
	}

	public void setProject(GalaxyMapProject project) {
		this.project = project;
	}

	public boolean isWaypoint() {
		return isWaypoint;
	}

	public void setWaypoint(boolean isWaypoint) {
		this.isWaypoint = isWaypoint;
	}

}
