/*
 * Galaxy-level state update event that carries only a planet name, with no project or date, and is
 * never treated as a battle event.
 */
package mot.common.event;

public class ProjectNullEvent extends StateUpdateContainerEvent
{
	private String planet;

	public ProjectNullEvent()
	{
	}

	public ProjectNullEvent(
		String planet)
	{
		this.planet = planet;
	}

	public String toString()
	{
		return ("ProjectNullEvent planet=" + planet);
	}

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
}
