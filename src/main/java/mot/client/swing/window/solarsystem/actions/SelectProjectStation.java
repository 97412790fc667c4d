/*
 * A project selection button for a station hull. A press has a DesignFactory, built from the
 * selection window, create a station project design for the window's planet. It then sets that
 * design as the project and refreshes the display.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.common.designs.DesignFactory;
import mot.common.designs.ProjectDesign;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SelectProjectStation extends SelectProjectBase {

	private Hull station;

	private SelectProjectWindow model;

	public SelectProjectStation(SelectProjectWindow model, Hull station)
			throws ApplicationError {
		super(station, station.getName(), station.getDescription());
		this.model = model;
		this.station = station;
	}

	@Override
	protected final void performAction() throws ApplicationError,
			ValidationError {
		if (Logger.isDebug()) {
			Logger.logDebug("SelectProjectWindow.setProject() select station "
					+ station);
		}
		// Unlike the scanner, shield and weapon buttons, no owner is passed when the station
		// design is created.
		ProjectDesign design = new DesignFactory(model)
				.createStationProjectDesign(model.getPlanet(), station);
		model.setProject(design);
		model.updateProjectDisplay();
	}
}
