/*
 * PlanetCmdDeligate subclass carrying one boolean, wantsNoProject, for its planet. The no-arg
 * constructor leaves it false.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

public class SetPlanetWantsNoProjectCmdDeligate extends PlanetCmdDeligate {
    private boolean wantsNoProject;

    public SetPlanetWantsNoProjectCmdDeligate() {
        super();
    }

    /**
     * Passes the planet up; the ApplicationError comes from the parent constructor.
     */
    public SetPlanetWantsNoProjectCmdDeligate(String planet, boolean wantsNoProject) throws ApplicationError {
        super(planet);
        this.wantsNoProject = wantsNoProject;

    }

    public void setWantsNoProject(boolean wantsNoProject) {
        this.wantsNoProject = wantsNoProject;
    }

    public boolean isWantsNoProject() {
        return wantsNoProject;
    }

    @Override
    public String toString() {
        // The label shows the sequence and planet, not the flag value.
        return "SetPlanetWantsNoProjectCmdDeligate " + getSequence() + " " + getPlanet();
    }

}
