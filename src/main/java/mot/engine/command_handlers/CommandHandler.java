/*
 * Abstract base for the command handlers, adding getCraftDesign, which returns the design held by
 * a CraftDesignVO, to MessageHandlerBase.
 */
package mot.engine.command_handlers;

import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.vo.CraftDesignVO;

public abstract class CommandHandler extends MessageHandlerBase {

	public CommandHandler() {
	
	}
	public CraftDesign getCraftDesign(CraftDesignVO vo) throws ApplicationError{
		
		return vo.getCraftDesign();
		
	}
	
}
