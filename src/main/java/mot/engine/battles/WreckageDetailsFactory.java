/*
 * Builds the WreckageDetails for a wreck from its rectangle and, only for a WreckageCraft, the
 * wrapped craft's name; any other wreck gets a null name.
 */
package mot.engine.battles;

import mot.common.bean.WreckageDetails;
import mot.common.util.ApplicationError;

public class WreckageDetailsFactory 
{
	public static WreckageDetails create(Wreckage wreckage) throws ApplicationError
	{
		String battleCraft = null;
		if(wreckage instanceof WreckageCraft)
		{
			battleCraft = ((WreckageCraft)wreckage).getBattleCraft().getName();
		}
		return new WreckageDetails(wreckage.getRectangle(), battleCraft);
	}
}
