/*
 * Records a name and a home for an ancient player and writes them out as an ancient-player XML
 * element. The home is kept as a StellarObjectReference and is resolved to a StellarObject only
 * when getHome is called.
 */
package mot.engine.players;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;
import mot.engine.planets.SolarSystemReference;

public class AncientPlayer extends XMLBean  
{
	private StellarObjectReference home;
	private String name;
	
	public AncientPlayer() {}

	public AncientPlayer(String name, StellarObject homeWorld)
	{
		this.name = name;
		setHome(homeWorld);
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	@Override
	protected String getElementName()
	{
		return "ancient-player";
	}
	
	@Override
	protected void writeContent(XMLWriter out) throws ApplicationError
	{
		out.addElement( "name", name );
		// Without a home, the element holds only the name.
		if (home != null)
			home.toXML(out, "home" );
	}

	// a null planet leaves the current home unchanged
	public void setHome( StellarObject planet )
	{
		if ( planet != null )
			home = planet.getObjectReference();
	}
	
	public void setHome( StellarObjectReference so )
	{
		// Unlike the StellarObject overload, a null reference here clears the home.
		home = so;
	}
	
	public void setHome( SolarSystemReference ss )
	{
		home = ss;
	}
	
	public StellarObject getHome()
	{
		if ( home == null )
			return null;
		else
			return home.getStellarObject();
	}
}
