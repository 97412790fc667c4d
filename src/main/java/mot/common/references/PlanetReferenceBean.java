/*
 * Stores a planet name that can be changed, and returns it to meet the planet reference interface.
 */
package mot.common.references;

public class PlanetReferenceBean implements PlanetReferenceI
{
	private String name;
	public PlanetReferenceBean(String name)
	{
		this.name=name;
	}
	
	public void setName(String name)
	{
		this.name=name;
	}
	public String getName() 
	{
		return name;
	}

}
