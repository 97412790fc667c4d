/*
 * Base for commands that act within one battle. execute hands straight to executeBattleCommand.
 * Subclasses share two helpers: a check that the owner may order a battle object now, and a
 * cleanup that clears control of a craft after it has moved and tells the battle's starting user
 * players.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.event.BattleCraftUpdateEF;
import mot.engine.players.Player;

public abstract class BattleCommand extends Command {
	protected Battle battle;
	
	public Battle getBattle() {
		return battle;
	}

	public void setBattle(Battle battle) {
		this.battle = battle;
	}

	public BattleCommand(Player owner, Battle battle) {
		super(owner);
		this.battle = battle;
	}

	protected abstract CommandResult executeBattleCommand() throws ApplicationError, ValidationError ;
	
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		return this.executeBattleCommand();
	}

	/**
	 * If the player does not control the object, an owner gets notInControl and anyone else gets
	 * notYoursMessage. A craft must also be allowed to move next by initiative, and it must not
	 * have retreated.
	 */
	public void validateCanGiveCommand( BattleObject ob ) throws ApplicationError, ValidationError {
	  if (!ob.isControlledBy( super.owner )) {
	    if (!ob.isOwnedBy( super.owner )) {
        throw new ValidationError( GameStrings.notYoursMessage ); 	      
	    }
	    else {
	      throw new ValidationError( GameStrings.notInControl );
	    }
	  }
			
		if ( ob instanceof BattleCraft ) {
			BattleCraft c = (BattleCraft)ob;
			if ( !battle.canMoveNext( c ) ) { throw new ValidationError( GameStrings.higherInitiativeWaiting ); }
			if ( battle.hasRetreated( c ) ) { throw new ValidationError( GameStrings.noLongerOperating ); }
		}		
	}
	
  /**
   * After a craft has moved, any controller details are cleared and its new state is multicast to
   * the battle's starting user players. Planets, unmoved craft and craft with no controller
   * details are left as they are.
   */
  public void cleanup( BattleObject c ) throws ApplicationError {
    if ( c instanceof BattleCraft ) {
      BattleCraft craft = (BattleCraft)c;
      if ( craft.hasMoved() ) {
        if ( craft.getControllerDetails() != null ) {
          craft.setControllerDetails( null );
          BattleCraftUpdateEF up = new BattleCraftUpdateEF( craft, craft.getCraftState() );
          MotEngine.instance.multicast( up, battle.getStartingUserPlayers() );
        }
      }
    }  
  }
}
