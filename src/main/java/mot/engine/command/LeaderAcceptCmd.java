/*
 * Accepts a named leader into the player's pool of generals or governors. For a user player the
 * name must match the leader currently offered to them; other players skip that check. The
 * leader's details come from LeaderFactory, and a leader the player already holds is refused, so
 * accepting twice fails. An accepted leader only enters the pool; LeaderAssignCmd later moves
 * leaders from the pool onto fleets or systems.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovernorDetails;
import mot.common.leaders.LeaderDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.adapter.UserPlayerVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.leaders.EngineGeneralLeader;
import mot.engine.leaders.EngineGovernorLeader;
import mot.engine.leaders.LeaderFactory;
import mot.engine.players.LeaderPoolGeneral;
import mot.engine.players.LeaderPoolGovernor;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class LeaderAcceptCmd extends Command {

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Members  /////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    private String leader;

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Setup  ///////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    public LeaderAcceptCmd(Player owner, String leader) {
        super(owner);
        this.leader = leader;
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Execute  /////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        Player player = getOwner();
        // Comp.same compares the requested name with the offered one. Only a UserPlayer is checked
        // against an offer.
        if ((player instanceof UserPlayer) && !Comp.same(this.leader, ((UserPlayer) player).getOfferedLeader())) {
            throw new ValidationError("Leader " + this.leader + " was not offered to you");
        }
        LeaderDetails details = LeaderFactory.getLeader(this.leader);
        if (details == null) {
            throw new ValidationError("Leader does not exist: " + this.leader);
        }
        // The duplicate check uses the details rather than the name, and it runs before any pool
        // is touched.
        if (player.hasLeader(details)) {
            throw new ValidationError("Leader has already been accepted : " + this.leader);
        }

        // Details that are neither GeneralDetails nor GovernorDetails are added to no pool, yet a
        // result is still returned.
        if (details instanceof GeneralDetails) {
            LeaderPoolGeneral pool = player.getLeaderPoolGeneralNotNull();
            // A new engine leader is built around the details, and LeaderAssignCmd later finds it
            // in this pool by name.
            pool.setLeader(new EngineGeneralLeader((GeneralDetails) details));
        } else if (details instanceof GovernorDetails) {
            LeaderPoolGovernor pool = player.getLeaderPoolGovernorNotNull();
            pool.setLeader(new EngineGovernorLeader((GovernorDetails) details));
        }

        // Both the player view and the player-details view are refreshed. A user player also gets
        // its own view added below.
        StateUpdateCommandResult result = new StateUpdateCommandResult(EngineVoFactory.getPlayer(player), new PlayerDetailsVOAdapter(player));
        if (player instanceof UserPlayer) {
            result.addStateUpdate(new UserPlayerVOAdapter((UserPlayer) player));
        }
        return result;
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Accessors  ///////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    public void setLeader(String leader) {
        // Replaces the name that execute looks up, so it only takes effect if it is set before
        // execute runs.
        this.leader = leader;
    }

    public String getLeader() {
        return leader;
    }
}
