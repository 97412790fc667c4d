/*
 * Records one wonder a player has built: which wonder, on which planet, and an integer date.
 * Wonder and planet are held as reference objects and resolved back to the Wonder and Planet on
 * demand. The record encodes itself as a player-wonder XML element, and the lookups return null
 * when a reference is missing.
 */
package mot.engine.players;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyReference;
import mot.common.technology.Wonder;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.planets.SolarSystem;

public class PlayerWonder
	extends XMLBean
{
	
	/**
	 * Both references stay null under the no-argument constructor until their setters are called.
	 */
	private TechnologyReference wonderReference;
	private PlanetReference planetReference;
	private int date;
	
	public PlayerWonder()
	{
	}

	public PlayerWonder( Wonder wonder, Planet planet, int date )
	{
		this.wonderReference = new TechnologyReference( wonder );
		this.planetReference = new PlanetReference( planet );
		this.date = date;
	}
	
	public String toString()
	{
		return wonderReference + "@" + planetReference;
	}
	
	@Override
	protected void encode(XMLWriter result) throws ApplicationError
	{
		// Each reference is written only when present, but date is always written and is 0 if
		// never set.
		if( wonderReference != null )
		{
			wonderReference.toXML( result, "wonder-reference" );
		} 
		if( planetReference != null )
		{
			planetReference.toXML( result );
		}
		result.addElement( "date", date );
	}

	@Override
	protected String getElementName()
	{
		return "player-wonder";
	}

	public TechnologyReference getWonderReference()
	{
		return wonderReference;
	}

	public void setWonderReference( TechnologyReference wonderReference )
	{
		this.wonderReference = wonderReference;
	}

	public int getDate()
	{
		return date;
	}

	public void setDate( int date )
	{
		this.date = date;
	}

	public String getName()
	{
		if( wonderReference == null )
		{
			return null;
		}
		return wonderReference.getName();
	}
	
	public String getShortName()
		throws ApplicationError
	{
		if( wonderReference == null )
		{
			return null;
		}
		Technology t = wonderReference.getTechnology();
		if( t != null )
		{
			return t.getName();
		} 
		return null;
	}
	
	public Wonder getWonder()
		throws ApplicationError
	{
		if( wonderReference != null )
		{
			// The referenced technology is cast to Wonder, so the reference must point at a
			// wonder.
			return (Wonder)wonderReference.getTechnology();
		}
		return null;
	}

	public PlanetReference getPlanetReference()
	{
		return planetReference;
	}
	
	public Planet getPlanet()
	{
		if( planetReference == null )
		{
			return null;
		}
		return planetReference.getPlanet();
	}

	public void setPlanetReference( PlanetReference planetReference )
	{
		this.planetReference = planetReference;
	}

	public String getPlanetName()
	{
		if( planetReference == null )
		{
			return null;
		}
		return planetReference.getName();
	}

	public boolean isAt( SolarSystem solarSystem )
	{
		Planet planet = getPlanet();
		if( planet == null )
		{
			return false;
		}
		// Compares the planet's solar system by identity. A planet that cannot be resolved never
		// matches.
		return planet.getSolarSystem() == solarSystem;
	}
	
}
