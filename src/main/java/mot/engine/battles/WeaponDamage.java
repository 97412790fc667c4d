/*
 * Describes a kind of weapon damage only through a text description.
 */
package mot.engine.battles;

public interface WeaponDamage
{
	public String getDescription();
}
