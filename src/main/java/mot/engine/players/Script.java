/*
 * Abstract named object with a no-argument and a name constructor and no behaviour of its own.
 */
package mot.engine.players;

import mot.common.bean.NamedObject;

public abstract class Script extends NamedObject
{
	public Script()
	{
		super();
	}
	
	public Script(String name)
	{
		super(name);
	}
}
