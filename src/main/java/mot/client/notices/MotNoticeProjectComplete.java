/*
 * A notice that a project design was finished on a named planet at a given date, held in mutable
 * fields set by the constructor or the setters. getDescription joins the language constant
 * L.COMPLETED_ with the project's name. isPlanet lets callers pick out the notices for one planet
 * by comparing names through Comp.same.
 */
package mot.client.notices;

import mot.common.designs.ProjectDesign;
import mot.common.lang.L;
import mot.common.util.Comp;

/**
 * Represents a recent project that has been completed.
 * 
 */
public class MotNoticeProjectComplete implements MotNotice {

	/** The date the event occurred */
	private int date;

	/** Name of the planet where it occurred */
	private String planet;

	/** Completed project */
	private ProjectDesign completedProject;

	/**
	 * Create new object.
	 * 
	 * @param date
	 * @param planet
	 * @param completedProject
	 */
	public MotNoticeProjectComplete(int date, String planet, ProjectDesign completedProject) {
		// Nothing is checked here, so a null project is accepted and only fails later when
		// getDescription reads its name.
		this.date = date;
		this.planet = planet;
		this.completedProject = completedProject;
	}

	/**
	 * Returns the date the notice occurred.
	 */
	@Override
	public int getDate() {
		return date;
	}

	/**
	 * Update the time notice occurred.
	 * 
	 * @param date
	 */
	public void setDate(int date) {
		this.date = date;
	}

	/**
	 * Returns the planet that the notice occurred on.
	 */
	public String getPlanet() {
		return planet;
	}

	/**
	 * Update the planet that the notice occurred on.
	 * 
	 * @param planet
	 */
	public void setPlanet(String planet) {
		this.planet = planet;
	}

	/**
	 * Returns the completed project.
	 */
	public ProjectDesign getCompletedProject() {
		return completedProject;
	}

	/**
	 * Update the completed project.
	 * 
	 * @param completedProject
	 */
	public void setCompletedProject(ProjectDesign completedProject) {
		this.completedProject = completedProject;
	}

	/**
	 * From the MotNotice interface, returns a description of the notice as a
	 * human readable string.
	 */
	@Override
	public String getDescription() {
		// Calls getName on completedProject directly, so a null project raises a
		// NullPointerException here; the planet and date are not part of the text.
		return L.COMPLETED_ + completedProject.getName();
	}

	/**
	 * Returns if the planet of the notice is the specified planet.
	 * 
	 * @param planet
	 * @return
	 */
	public boolean isPlanet(String planet) {
		// Matching rules, such as how null names compare, are those of Comp.same.
		return Comp.same(this.planet, planet);
	}

	/**
	 * toString override.
	 */
	@Override
	public String toString() {
		return "MotNoticeProjectComplete [date=" + date + ", planet=" + planet + ", completedProject=" + completedProject + "]";
	}
}
