/*
 * Keeps the single current ServerProxy in a static field: constructing a ProxyStore replaces it,
 * and the static methods read or clear it.
 */
package mot.client.proxy;

import mot.common.util.ApplicationError;

public class ProxyStore
{
	private static ServerProxy instance;

	public static ServerProxy getInstance() throws ApplicationError
	{
		return instance;
	}

	public ProxyStore (ServerProxy newInstance)
	{
		instance = newInstance;
	}

	public static boolean hasInstance ()
	{
		return instance != null;
	}
	
	public static void removeInstance ()
	{
		instance = null;
	}

	public static boolean canHaveMultipleUsers ()
	{
		try
		{
			return getServerSocketClass() != null;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static Class getServerSocketClass ()
	{
		try
		{
			// Reflection probe for the multiplayer server class; any failure to load it, including
			// its absence, gives null.
			return  Class.forName("mot.mp.ServerSocketThread");
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
