package mot.common.references;

/**
 * Points to a planet only by its name; an implementation must just return it.
 */
public interface PlanetReferenceI
{
	public String getName();
}
