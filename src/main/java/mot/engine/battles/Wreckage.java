/*
 * Something left on the battle field that occupies a rectangle and remembers its creation turn.
 */
package mot.engine.battles;

import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;

public interface Wreckage
{
	public Rectangle getRectangle() throws ApplicationError;
	public void setTurnCreated(int turnCreated);
	public int getTurnCreated();
	public String getName();		
}
