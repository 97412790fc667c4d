package mot.common.references;

//TODO maybe there should be interfaces for GalaxyI, StarSystemI  etc.  
public interface StellarObjectReferenceI 
{
	/**
	 * Name of the referred object.
	 */
	public String getName();
}
