/*
 * CraftCmdDeligate subclass that adds only a label. It passes the craft string up and may rethrow
 * ApplicationError.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

public class JoinFleetCmdDeligate extends CraftCmdDeligate {

	public JoinFleetCmdDeligate() {
		super();
	}
	
	public JoinFleetCmdDeligate(String craft) throws ApplicationError {
		super(craft);
	}


	@Override
	public String toString() {
		return "JoinFleetCmdDeligate "+ getSequence()+" ["+getCraft()+"]";
	}

}
