/*
 * Finds a resource by name in a fixed list of shared instances, so every caller gets the same
 * object.
 */
package mot.common.resources;

public class Resources
{
	/**
	 * Order matters: the first entry that matches wins a lookup.
	 */
	private static final Resource	resources[] =
	{
		new ResourceAntiMatter(),
		new ResourceCloakPalm(),
		new ResourcePsiFungus(),
		new ResourceTritanOre(),
		new ResourceWarpCrystal()
	};
	
	public static Resource getResource(String	name)
	{
		Resource res = null;
		// A null name skips the search and returns null.
		if (name != null)
		{
			for (int i=0; i<resources.length;i++)
			{
				// The comparison ignores case and uses each resource's getName value; if nothing
				// matches, the result is null.
				if (name.equalsIgnoreCase(resources[i].getName()))
				{
					res = resources[i];
					break;
				}
			}
		}
		return res;
	}
}
