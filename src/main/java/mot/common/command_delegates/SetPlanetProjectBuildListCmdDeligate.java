/*
 * Command pairing a planet, kept by the PlanetCmdDeligate superclass, with the name of a project
 * build list for that planet.
 */
package mot.common.command_delegates;

public class SetPlanetProjectBuildListCmdDeligate extends PlanetCmdDeligate {

    private String buildListName;
    
    public SetPlanetProjectBuildListCmdDeligate() {
    	// empty
    }

	/**
	 * The planet goes to the superclass constructor; only the list name is stored here.
	 */
	public SetPlanetProjectBuildListCmdDeligate(String planet, String buildListName) {
		super(planet);
		this.buildListName = buildListName;
	}

	@Override
	public String toString() {
		// Reads as "sequence planet listName".
		return "SetPlanetProjectBuildListCmdDeligate " + getSequence() + " " + getPlanet() + " " + buildListName;
	}

	public String getBuildListName() {
		return buildListName;
	}

	public void setBuildListName(String buildListName) {
		this.buildListName = buildListName;
	}

}
