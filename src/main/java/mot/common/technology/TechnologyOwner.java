package mot.common.technology;

import mot.common.util.ApplicationError;

/**
 * Used for asking what you have discovered without having to
 * cherry pick elements.
 *
 */
public interface TechnologyOwner extends TechnologyContainer
{
	/**
	 * Both lists may be null. Callers such as TechnologyTree check for null before using them.
	 */
	public abstract TechnologyList getTechnologies() throws ApplicationError;
	public abstract TechnologyList getMissedTechnologies() throws ApplicationError;
	public abstract boolean hasDiscovered(Technology tech) throws ApplicationError;
	public abstract String getAlignment();
}
