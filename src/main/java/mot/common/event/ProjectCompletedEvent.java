/*
 * Galaxy-level state update event that records one completed project design on a named planet,
 * stamped with an integer date.
 */
package mot.common.event;

import mot.common.designs.ProjectDesign;

public class ProjectCompletedEvent extends StateUpdateContainerEvent
{
	private ProjectDesign completedProject;
	private String planet;
	private int date;

	public ProjectCompletedEvent()
	{
	}

	public ProjectCompletedEvent(
		int date,
		String planet,
		ProjectDesign completedProject)
	{
		this.date = date;
		this.planet = planet;
		this.completedProject = completedProject;
	}

	/**
	 * Only the planet appears in the string form; the date and the project design are left out.
	 */
	public String toString()
	{
		return ("ProjectCompletedEvent planet=" + planet);
	}

	/**
	 * Always reported as a galaxy event and never as a battle event.
	 */
	public boolean isGalaxyEvent()
	{
		return true;
	}

	public boolean isBattleEvent()
	{
		return false;
	}

	public String getPlanet()
	{
		return planet;
	}

	public void setPlanet(String planet)
	{
		this.planet = planet;
	}

	public ProjectDesign getCompletedProject()
	{
		return completedProject;
	}

	public void setCompletedProject(ProjectDesign completedProject)
	{
		this.completedProject = completedProject;
	}

	public int getDate()
	{
		return date;
	}

	public void setDate(int date)
	{
		this.date = date;
	}
}
