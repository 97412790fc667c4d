/*
 * Describes missiles in a battle. They name their target and origin both as plain names and as
 * resolved battle object delegates.
 */
package mot.client.deligates;

import mot.common.util.ApplicationError;

public interface MissilesDelegate extends BattleAutomatonDelegate {

	public String getTarget() throws ApplicationError;
	public String getOrigin() throws ApplicationError;
	
	public BattleObjectDelegate getTargetDelegate() throws ApplicationError;
	public BattleObjectDelegate getOriginDelegate() throws ApplicationError;

	
}
