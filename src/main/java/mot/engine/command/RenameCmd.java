package mot.engine.command;

import java.util.ArrayList;

import mot.common.bean.NamedObject;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.RenameListVO;
import mot.common.vo.RenameVO;
import mot.engine.MotEngine;
import mot.engine.crafts.Fleet;
import mot.engine.event.StateUpdateEF;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

public class RenameCmd extends Command {

	private NamedObject object;
	private String newName;

	public RenameCmd(NamedObject object, String newName, Player owner)
			throws ApplicationError {
		super(owner);
		this.object = object;
		this.newName = newName;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// Only null or zero-length names are refused; a name made of spaces passes.
		if (newName == null || newName.length() == 0) {
			throw new ValidationError(L.cannotNameEmpty);
		}

		RenameListVO vo = new RenameListVO();

		if (object instanceof Planet) {
			// The name check runs before the ownership check, so a clashing name reports nameInUse
			// even for an object the player does not own.
			if (MotEngine.instance.getPlanets().getPlanet(newName) != null) {
				throw new ValidationError(L.nameInUse);
			}
			Planet planet = (Planet) object;
			if (!planet.isOwnedBy(getOwner())) {
				throw new ValidationError(L.notYoursMessage);
			}
			// rename planet
			String oldPlanetName = planet.getName();
			object.changeNameTo(newName);
			vo.addPlanet(oldPlanetName, newName);
		} else if (object instanceof SolarSystem) {
			if (MotEngine.instance.getStellarObjects()
					.getStellarObject(newName) != null) {
				throw new ValidationError(L.nameInUse);
			}

			SolarSystem solarSystem = (SolarSystem) object;
			if (!solarSystem.isOwnedBy(getOwner())) {
				throw new ValidationError(L.notYoursMessage);
			}

			// rename planets
			Planet[] planets = solarSystem.getPlanets();
			if (planets != null) {
				String name = solarSystem.getName();
				for (int i = 0; i < planets.length; i++) {
					String pName = planets[i].getName();
					// The planet name is rebuilt by replacing everything up to the end of the
					// system name with the new name: with system Sol, planet Sol II and new name
					// Vega, indexStart is 0 and the step is 3, so the planet becomes Vega II.
					int indexStart = pName.indexOf(name);
					int indexStepSize = name.length();

					// When the current system name is absent from the planet name, the first of
					// the system's old names is tried instead; planets that match neither keep
					// their names.
					if (indexStart < 0) {
						ArrayList oldNames = solarSystem.getOldNames();
						if (oldNames != null && oldNames.size() > 0) {
							String oldName = (String) oldNames.get(0);
							indexStart = pName.indexOf(oldName);
							indexStepSize = oldName.length();
						}
					}

					if (indexStart >= 0) {
						String newPlanetName = newName
								+ pName.substring(indexStart + indexStepSize);
						String oldPlanetName = planets[i].getName();
						planets[i].changeNameTo(newPlanetName);
						vo.addPlanet(oldPlanetName, newPlanetName);
					}
				}
			}

			// rename solar system
			String oldOrbitName = solarSystem.getName();
			object.changeNameTo(newName);
			vo.setSolarSystem(new RenameVO(oldOrbitName, newName));

		} else if (object instanceof Fleet) {
			Fleet fleet = (Fleet) object;
			if (MotEngine.instance.getMoveableOwnedObjects().getMOO(newName) != null) {
				throw new ValidationError(L.nameInUse);
			}
			if (!fleet.isOwnedBy(getOwner())) {
				throw new ValidationError(L.notYoursMessage);
			}
			String oldName = fleet.getName();
			fleet.changeNameTo(newName);
			vo.setMoo(oldName, newName);
		} else {
			throw new ValidationError(L.renameOnlyPlanetSystem);
		}
		// Any ValidationError above leaves every name unchanged and sends nothing.
		MotEngine.instance.broadcastToUserPlayers(new StateUpdateEF(vo), owner);
		return new StateUpdateCommandResult(vo);
	}

	public void setObject(NamedObject object) {
		this.object = object;
	}

	public NamedObject getObject() {
		return object;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public String getNewName() {
		return newName;
	}
}
