package mot.common.references;

/**
 * Marks a solar system reference; it adds nothing beyond the stellar object name.
 */
public interface SolarSystemReferenceI extends StellarObjectReferenceI 
{
}
