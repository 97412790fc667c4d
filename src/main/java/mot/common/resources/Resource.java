/*
 * Base type for a resource kind: its name, title and description, plus fixed psi, cloak, speed,
 * damage and maximum damage bonuses; subclasses also give their XML element name.
 */
package mot.common.resources;

import mot.common.xml.XMLBean;

public abstract class Resource extends XMLBean
{
	
	public abstract String getName();
	public abstract String getTitle();
	public abstract String getDescription();
	public abstract int getPsiBonus();
	public abstract int getCloakBonus();
	public abstract float getSpeedBonus();
	public abstract float getDamageBonus();
	public abstract float getMaxDamageBonus();
}
