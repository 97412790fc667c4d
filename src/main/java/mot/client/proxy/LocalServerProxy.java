/*
 * Resolves names or client-side delegates into live engine objects by looking them up in the
 * MotEngine singleton's collections. Most delegate overloads take the delegate's name and call
 * their String counterpart, so both paths share one rule: a null argument or a null collection
 * gives null rather than an exception. getMoos goes the other way, wrapping the engine's moveable
 * owned objects into delegates for the client.
 */
package mot.client.proxy;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.SpaceAnomalyDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.common.bean.Nebula;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjects;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.SpaceAnomaly;
import mot.engine.planets.StellarObjects;
import mot.engine.players.Player;
import mot.engine.players.Players;

public class LocalServerProxy
{

	/**
	 * Returns null for a null name or when the engine has no moveable owned object collection;
	 * otherwise whatever getMOO yields for that name.
	 */
	public MoveableOwnedObject getMoveableOwnedObject(final String moveableOwnedObjectName) throws ApplicationError
	{
		if (moveableOwnedObjectName == null)
		{
			return null;
		}
		else
		{
			MoveableOwnedObjects moos = MotEngine.instance.getMoveableOwnedObjects();
			if (moos == null)
			{
				return null;
			}
			else
			{
				return moos.getMOO(moveableOwnedObjectName);
			}
		}
	}

	/**
	 * Lookup is by name only: the delegate's name is passed to the String overload, which applies
	 * the null checks.
	 */
	public MoveableOwnedObject getMoveableOwnedObject(final MoveableOwnedObjectDelegate moid) throws ApplicationError
	{
		if (moid == null)
		{
			return null;
		}
		else
		{
			return getMoveableOwnedObject(moid.getName());
		}
	}

	public Planet getPlanet(final String planetName)
	{
		if (planetName == null)
		{
			return null;
		}
		else
		{
			MotEngine engine = MotEngine.instance;
			Planets planets = engine.getPlanets();
			if (planets == null)
			{
				return null;
			}
			else
			{
				return planets.getPlanet(planetName);
			}
		}
	}

	public Planet getPlanet(final PlanetDelegate pd)
	{
		if (pd == null)
		{
			return null;
		}
		else
		{
			return getPlanet(pd.getName());
		}
	}

	public SolarSystem getSolarSystem(final String solarSystemName)
	{
		if (solarSystemName == null)
		{
			return null;
		}
		else
		{
			StellarObjects stellarObjects = MotEngine.instance.getStellarObjects();
			if (stellarObjects == null)
			{
				return null;
			}
			else
			{
				// Solar systems are stored among the stellar objects, so the match is cast; an
				// entry of another kind under that name raises ClassCastException, while a null
				// result passes through the cast.
				return(SolarSystem)stellarObjects.getStellarObject(solarSystemName);
			}
		}
	}

	public SolarSystem getSolarSystem(final SolarSystemDelegate ssd)
	{
		if (ssd == null)
		{
			return null;
		}
		else
		{
			return getSolarSystem(ssd.getName());
		}
	}

	public Player getPlayer(final String playerName)
	{
		if (playerName == null)
		{
			return null;
		}
		else
		{
			Players players = MotEngine.instance.getPlayers();
			if (players == null)
			{
				return null;
			}
			else
			{
				return players.getPlayer(playerName);
			}
		}
	}

	public Player getPlayer(final PlayerDelegate playerDelegate)
	{
		if (playerDelegate == null)
		{
			return null;
		}
		else
		{
			return getPlayer(playerDelegate.getName());
		}
	}

	public StellarObject getStellarObject(final String stellarObjectName)
	{
		if (stellarObjectName == null)
		{
			return null;
		}
		else
		{
			// Reads the same collection as getSolarSystem but returns the entry uncast, so any
			// kind of stellar object is accepted.
			StellarObjects solarSystems = MotEngine.instance.getStellarObjects();
			if (solarSystems == null)
			{
				return null;
			}
			else
			{
				return solarSystems.getStellarObject(stellarObjectName);
			}
		}
	}

	public StellarObject getStellarObject(final StellarObjectDelegate stellarObjectDelegate)
	{
		if (stellarObjectDelegate == null)
		{
			return null;
		}
		else
		{
			return getStellarObject(stellarObjectDelegate.getName());
		}
	}

	public MoveableOwnedObjectDelegate[] getMoos() throws ApplicationError
	{
		MoveableOwnedObjects moos = MotEngine.getInstance().getMoveableOwnedObjects();
		// The array from getMOOs, called with null and two false flags, is converted by the
		// factory; a null array gives null instead of an empty delegate array.
		MoveableOwnedObject[] mooArray = moos.getMOOs(null, false, false);
		if (mooArray == null)
		{
			return null;
		}
		else
		{
			return EngineVoFactory.getMooDelegates(mooArray, null);
		}
	}

	/**
	 * Returns null for a null name or when the galaxy holds no nebula of that name.
	 */
	public Nebula getNebula(final String nebulaName)
	{
		// getStellarObjectsNotNull is used here, so there is no collection check; the loop
		// condition instead guards a null name and a null nebula array, returning null without
		// iterating.
		Nebula[] nebulae = MotEngine.instance.getStellarObjectsNotNull().getNebulae();
		for (int i = 0; nebulaName != null && nebulae != null && i < nebulae.length; i++)
		{
			// Linear scan with case-sensitive equals; the first nebula whose name matches is
			// returned.
			if (nebulaName.equals(nebulae[i].getName()))
			{
				return nebulae[i];
			}
		}
		return null;
	}

	public SpaceAnomaly getSpaceAnonaly(final SpaceAnomalyDelegate spaceAnomalyDelegate)
	{
		if (spaceAnomalyDelegate == null)
		{
			return null;
		}
		else
		{
			// The anomaly is found by the delegate's name in the stellar-object collection.
			return MotEngine.instance.getStellarObjectsNotNull().getSpaceAnomaly(spaceAnomalyDelegate.getName());
		}
	}

	public MotEngine getEngine ()
	{
		// Every lookup in this class reads this same singleton.
		return MotEngine.instance;
	}
}
