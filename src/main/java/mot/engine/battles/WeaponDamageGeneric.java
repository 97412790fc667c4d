/*
 * A plain weapon damage kind whose description is whatever string the constructor was given.
 */
package mot.engine.battles;

public class WeaponDamageGeneric implements WeaponDamage
{
	private String description;
	
	public WeaponDamageGeneric(String description)
	{
		this.description = description;
	}
	
	public String getDescription()
	{
		return description;
	}
}
