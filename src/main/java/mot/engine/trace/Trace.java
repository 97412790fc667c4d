/*
 * Records a numeric seed and an ordered list of commands, and serializes itself as a "trace" XML
 * element through the XMLBean writing hooks.
 */
package mot.engine.trace;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.command.Command;

public class Trace
extends XMLBean
{
	private long seed;
	/**
	 * Commands are kept in the order add is called, and duplicates are kept.
	 */
	private ArrayList commands = new ArrayList();
	
	/**
	 * The seed is fixed at construction; there is no setter.
	 */
	public Trace(long seed)
	{
		this.seed = seed;
	}
	
	public void add(Command command)
	{
		commands.add(command);
	}

	//--------------------------------------------------------------------------
	@Override
	protected void writeContent(XMLWriter writer)
	throws ApplicationError
	{
		writer.addElement("seed", seed);
		
		Iterator iterator = commands.iterator();
		while(iterator != null && iterator.hasNext())
		{
			Command command = (Command)iterator.next();
		}
	}

	//--------------------------------------------------------------------------
	@Override
	protected String getElementName()
	{
		return("trace");
	}

}
