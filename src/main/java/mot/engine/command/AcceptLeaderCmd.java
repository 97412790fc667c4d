/*
 * Gives a leader, named by the client, to a player. A user player may only take the leader they
 * were last offered. The leader is attached as a general or a governor through LeaderFactory. The
 * result carries the player, plus the craft and fleets for a general or the planets for a
 * governor, and the user view for user players.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovenorDetails;
import mot.common.leaders.LeaderDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.adapter.UserPlayerVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.leaders.LeaderFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class AcceptLeaderCmd extends Command {
  private String leaderName;

  public AcceptLeaderCmd( Player owner, String leaderName ) {
    super( owner );
    this.leaderName = leaderName;
  }

  @Override
  protected CommandResult execute() throws ApplicationError, ValidationError {
    Player player = super.getOwner();

    // Only user players are checked against an offer; any other Player may accept whatever name is
    // passed in.
    if ( player instanceof UserPlayer ) {
      UserPlayer userPlayer = (UserPlayer)player;
      if ( !Comp.same( leaderName, userPlayer.getOfferedLeader() ) ) {
        throw new ValidationError( "Leader " + leaderName + " was not offered to you" );
      }
    }

    // If the name resolves to neither GeneralDetails nor GovenorDetails, nothing is attached. A
    // player update is still returned without the extra objects.
    LeaderDetails leader = LeaderFactory.getLeader( leaderName );
    if ( leader instanceof GeneralDetails ) {
      LeaderFactory.addGeneralLeaderTo( player, (GeneralDetails)leader );
    }
    else if ( leader instanceof GovenorDetails ) {
      LeaderFactory.addGovenorLeaderTo( player, (GovenorDetails)leader );
    }

    StateUpdateCommandResult result = new StateUpdateCommandResult( EngineVoFactory.getPlayer( player ), new PlayerDetailsVOAdapter( player ) );

    // The type test is repeated here so that the result resends only the objects that match the
    // kind of leader just added.
    if ( leader instanceof GeneralDetails ) {
      result.addStateUpdate( EngineVoFactory.getMoos( player.getCraftAndFleetObjects(), player ) );
    }
    else if ( leader instanceof GovenorDetails ) {
      result.addStateUpdate( EngineVoFactory.getPlanets( player.getPlanets(), player ) );
    }

    if ( player instanceof UserPlayer ) {
      result.addStateUpdate( new UserPlayerVOAdapter( (UserPlayer)player ) );
    }

    return result;
  }

  /**
   * This replaces the name that the next execute checks against the offer and looks up.
   */
  public void setLeader( String leaderName ) {
    this.leaderName = leaderName;
  }

  public String getLeader() {
    return this.leaderName;
  }

}
