/*
 * Command delegate assigning a ProjectDesign to one or more planets, with a repeat count and the
 * allIdle and useSalvage flags. Planets are kept in a String array. The single-planet constructor
 * and setPlanet both wrap a name in a new one-element array.
 */
package mot.common.command_delegates;

import mot.common.designs.ProjectDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class SetProjectCmdDeligate extends CommandDeligate {
	private String[] planets;
	private ProjectDesign project;
	private int repeat;
	private boolean allIdle;
	private boolean useSalvage;

	public SetProjectCmdDeligate() {
		super();
	}

	public SetProjectCmdDeligate(String planet, ProjectDesign project, int repeat, boolean allIdle, boolean useSalvage) throws ApplicationError {
		planets = new String[1];
		planets[0] = planet;
		this.project = project;
		this.repeat = repeat;
		this.allIdle = allIdle;
		this.useSalvage = useSalvage;
	}

	/**
	 * This constructor does not take useSalvage, so it stays false unless setUseSalvage is called.
	 */
	public SetProjectCmdDeligate(String[] planets, ProjectDesign project, int repeat, boolean allIdle) throws ApplicationError {
		this.planets = planets;
		this.project = project;
		this.repeat = repeat;
		this.allIdle = allIdle;
	}
	
	public void setPlanet(String planet) {
		this.planets = new String[1];
		this.planets[0] = planet;
	}
	
	/**
	 * Stores the caller's array reference, so later changes to that array show here too.
	 * getPlanets hands back the same reference.
	 */
	public void setPlanets(String[] planets) {
		this.planets = planets;
	}

	public String[] getPlanets() {
		return planets;
	}

	public void setProject(ProjectDesign project) {
		this.project = project;
	}

	public ProjectDesign getProject() {
		return project;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public int getRepeat() {
		return repeat;
	}

 	public boolean isAllIdle() {
		return allIdle;
	}

	public void setAllIdle(boolean allIdle) {
		this.allIdle = allIdle;
	}

	@Override
	public String toString() {
		// Planets are rendered through Comp.toString, followed by the project's own toString.
		return "SetProjectCmdDeligate "+getSequence()+" "+Comp.toString(planets) +" to "+ project;
	}

    public boolean isUseSalvage() {
        return useSalvage;
    }

    public void setUseSalvage(boolean useSalvage) {
        this.useSalvage = useSalvage;
    }
}
