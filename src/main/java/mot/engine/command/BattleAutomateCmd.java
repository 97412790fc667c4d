/*
 * Runs a battle to its end automatically. With more than one user player, each of them must send
 * this command before it runs. The first request records the sender and notifies the others; each
 * later one adds its sender until all have agreed, and until then the sender gets a
 * ValidationError. Once agreed, the battle clears its wait list, automates and ends, the proxy
 * queue is broadcast, and a wide state update for the owner is returned.
 */
package mot.engine.command;

import java.util.ArrayList;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.event.BattleAutomatedEF;
import mot.engine.event.PlayersWaitingForBattleAutomateEF;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class BattleAutomateCmd extends BattleCommand {

  /**
   * This is static, so only one battle's request can be pending engine-wide. A request for a
   * different battle replaces it, and any names already gathered are lost.
   */
  private static AutomateRequest pendingRequest = null;

  public BattleAutomateCmd( Battle battle, Player owner ) throws ApplicationError {
    super( owner, battle );
  }

  @Override
	protected CommandResult executeBattleCommand() throws ApplicationError, ValidationError {

    UserPlayer[] players = battle.getUserPlayers();
    // With one user player, or a null array, automation runs at once with no agreement step.
    if (players != null && players.length > 1) {
      // more than one user player - all must agree before running it to end
      if ( pendingRequest == null || !Comp.same( pendingRequest.getBattleName(), battle.getName() ) ) {
        // start new request
        pendingRequest = new AutomateRequest( battle.getName() );
        pendingRequest.recordPlayer( owner.getName() );
        for (int index=0; index < players.length; index++) {
          if (players[index] != owner) {
            MotEngine.instance.broadcast( new PlayersWaitingForBattleAutomateEF( battle ), players[index] );
          }
        }
        // Throwing is how the sender learns they must wait. Their name stays recorded in
        // pendingRequest for the next request.
        throw new ValidationError( "Automate Request Pending - All users must request complete battle" );
      }

      // A player who repeats the command is recorded only once, so repeats alone never complete
      // the agreement.
      pendingRequest.recordPlayer( owner.getName() );
      if (!pendingRequest.haveAllPlayersAgreed( players )) {
        throw new ValidationError( "Automate Request Pending - All users must request comlete battle" );
      }
      // The request is cleared before automating, so the next battle starts a fresh round of
      // agreement.
      pendingRequest = null;
      for (int index=0; index < players.length; index++) {
        if (players[index] != owner) {
          MotEngine.instance.broadcast( new BattleAutomatedEF( battle ), players[index] );
        }
      }
    }

	  // The wait list is cleared before automate runs, so no craft is left waiting on a manual
	  // order.
	  super.battle.clearWaitList();
    super.battle.automate();
    super.battle.endBattle();
    MotEngine.instance.getProxyManager().broadcastQueue();
    StateUpdateCommandResult result = new StateUpdateCommandResult();
    MotEngine.instance.addStateUpdate( result, super.owner, true, false, true, true, true, true, true, false, true, true, false );
    return result;
	}

  /**
   * Holds the names of players who have asked to automate one named battle.
   */
  private class AutomateRequest {
    private String battleName;
    private ArrayList<String> agreedPlayers;

    public AutomateRequest( String battleName ) {
      this.setBattleName( battleName );
    }

    /**
     * Returns true only when every user player's name has been recorded; a null array counts as
     * agreed.
     */
    public boolean haveAllPlayersAgreed( UserPlayer[] players ) {
      if (players == null) { return true; }
      // all players must have requested
      for (UserPlayer player : players) {
        if (!this.hasPlayerRecorded( player.getName() )) {
          return false;
        }
      }
      return true;
    }

    /**
     * Adds a name once, using Comp.same to spot duplicates. The list is created on the first call.
     */
    public void recordPlayer( String playerName ) {
      if (this.agreedPlayers == null) {
        this.agreedPlayers = new ArrayList<String>();
        this.agreedPlayers.add( playerName );
      }
      else if (!this.hasPlayerRecorded( playerName )) {
        this.agreedPlayers.add( playerName );
      }
    }

    private boolean hasPlayerRecorded( String playerName ) {
      if ( this.agreedPlayers == null ) {
        return false;
      }
      for (String player : this.agreedPlayers) {
        if (Comp.same( player, playerName )) {
          return true;
        }
      }
      return false;
    }

    public String getBattleName() {
      return battleName;
    }

    public void setBattleName( String battleName ) {
      this.battleName = battleName;
    }

  }

}
