/*
 * A project selection button for planet or asteroid-field construction technologies. A press
 * builds the matching design, sets it as the selection window's project, and then refreshes the
 * window's project display.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.common.designs.AsteroidDesign;
import mot.common.designs.ConstructPlanetDesign;
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.MiscTechnology;
import mot.common.technology.PlanetConstruction;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Button class for handling constucting planet and asteroid fields.
 * 
 */
public class SelectProjectOther extends SelectProjectBase {

	private MiscTechnology tech;

	private SelectProjectWindow model;

	public SelectProjectOther(SelectProjectWindow model, MiscTechnology tech)
			throws ApplicationError {
		super(tech, tech.getName(), tech.getDescription());
		this.model = model;
		this.tech = tech;
	}

	@Override
	protected final void performAction() throws ApplicationError,
			ValidationError {
		if (Logger.isDebug()) {
			Logger.logDebug("SelectProjectWindow.setProject() select module "
					+ tech);
		}
		// A planet construction design also takes the name of the solar system that holds the
		// window's planet. A technology that is neither kind sets no project and leaves the
		// display as it was.
		if (tech instanceof PlanetConstruction) {
			model
					.setProject(new ConstructPlanetDesign(
							(PlanetConstruction) tech, model.getPlanet()
									.getSolarSystem().getName()));
			// The refresh follows setProject so that the display shows the design just set.
			model.updateProjectDisplay();
		} else if (tech instanceof AsteroidFieldConstruction) {
			model.setProject(new AsteroidDesign(
					(AsteroidFieldConstruction) tech));
			model.updateProjectDisplay();
		}

	}
}
