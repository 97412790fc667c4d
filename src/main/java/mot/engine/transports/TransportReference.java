/*
 * Refers to a transport by name and resolves it lazily through the engine's player registry,
 * caching the result in a transient field. In XML it is an empty "transport-reference" element
 * whose attributes include the name, and it yields no attributes at all when the name cannot be
 * resolved.
 */
package mot.engine.transports;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjectReference;

//==============================================================================
public class TransportReference
extends MoveableOwnedObjectReference
{
	/**
	 * Not serialized; after loading it is null, and getTransport looks the transport up again by
	 * name.
	 */
	private transient Transport transport;

	//--------------------------------------------------------------------------
	public Transport getTransport()
	{
		if(transport == null)
		{
			// While no transport is found this stays null, and the lookup repeats on every call.
			transport = MotEngine.instance.getPlayers().getTransport(getName());
		}
		return(transport);
	}

	//--------------------------------------------------------------------------
	public void setTransport(Transport transport)
	{
		this.transport = transport;
		// Keeps the name in step with the cached object, so a later lookup by name finds the same
		// transport.
		setName(this.transport.getName());
	}
	
	//--------------------------------------------------------------------------
	public TransportReference()
	{
		super();
	}

	//--------------------------------------------------------------------------
	public TransportReference(Transport transport)
	{
		super(transport.getName());
		this.transport = transport;
	}

	//--------------------------------------------------------------------------
	@Override
	protected void writeContent(XMLWriter writer)
	throws ApplicationError
	{
		//Child has no content
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Return null if the transport does not exist
	 * 
	 * @return BasicNameValueList
	 */
	@Override
	protected BasicNameValueList getAttributesWithSchema(boolean requestSchemaLocation, boolean ignoredParameter)
	throws ApplicationError
	{
		// Resolving first means a reference to a removed or unknown transport returns null instead
		// of attributes.
		if(this.getTransport() == null)
		{
			return(null);
		}
		
		BasicNameValueList attributes = getAttributes(requestSchemaLocation);
		
		attributes.add(new NameValuePair("name", getName()));

		return(attributes);
	}

	//--------------------------------------------------------------------------
	@Override
	protected String getElementName()
	{
		return("transport-reference");
	}

	//--------------------------------------------------------------------------
	@Override
	protected boolean hasContent()
	{
		return(false);
	}

	//--------------------------------------------------------------------------
	@Override
	public MoveableOwnedObject getObject()
	{
		return(getTransport());
	}
}
