/*
 * Collects rename requests as RenameVO pairs: one for a solar system, any number for planets and
 * one for a moo. The planets list stays null until it is set or until the first addPlanet call
 * creates it. The moo entry is set only through setMoo, never by a constructor.
 */
package mot.common.vo;

import java.util.ArrayList;

public class RenameListVO implements ValueObject {
	private RenameVO solarSystem;
	private ArrayList<RenameVO> planets;
	private RenameVO moo;

	public RenameListVO() {
	}

	public RenameListVO(RenameVO solarSystem) {
		this.solarSystem = solarSystem;
	}

	public RenameListVO(RenameVO solarSystem, ArrayList<RenameVO> planets) {
		this.solarSystem = solarSystem;
		this.planets = planets;
	}

	public RenameVO getSolarSystem() {
		return solarSystem;
	}

	public void setSolarSystem(RenameVO solarSystem) {
		this.solarSystem = solarSystem;
	}

	public ArrayList<RenameVO> getPlanets() {
		return planets;
	}

	public void setPlanets(ArrayList<RenameVO> planets) {
		this.planets = planets;
	}

	public void addPlanet(String oldName, String newName) {
		addPlanet(new RenameVO(oldName, newName));
	}

	public void addPlanet(RenameVO planet) {
		// Creates the list on first use, so callers need not supply one. Entries are appended in
		// call order and duplicates are kept.
		if (planets == null) {
			planets = new ArrayList<RenameVO>();
		}
		planets.add(planet);
	}

	public RenameVO getMoo() {
		return moo;
	}

	public void setMoo(String oldName, String newName) {
		moo = new RenameVO(oldName, newName);
	}

	public void setMoo(RenameVO moo) {
		this.moo = moo;
	}
}
