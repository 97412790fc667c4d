package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.CraftDesignCR;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.players.UserPlayer;
import mot.engine.players.mayor.CraftDesignerColony;

/**
 * Design a colony ship for the specified player,
 * and return it as a craft design command result
 */
public class DesignColonyCraftCmd
	extends Command {

	private UserPlayer player;

	public DesignColonyCraftCmd(UserPlayer player){
		super(player);
		this.player=player;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// A new designer is created for each command, so nothing is kept between designs.
		CraftDesignerColony designer = new CraftDesignerColony();
		return new CraftDesignCR(designer.designCraft(player));
	}

}
