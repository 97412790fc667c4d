/*
 * Moves a named leader between the owner's leader pool and a post: a general to a fleet, or a
 * governor to a solar system. A null assignment means the leader is taken off the post where it
 * serves now and put back into the pool. A non-null assignment names the fleet or system that
 * receives the leader from the pool; any leader already there goes back to the pool first, so a
 * post never holds two. Each branch adds views of the fleet and its crafts, or of the system and
 * its planets, and every path ends with fresh player views.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovernorDetails;
import mot.common.leaders.LeaderDetails;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.FleetVOAdapter;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.adapter.SolarSystemVOAdapter;
import mot.engine.adapter.UserPlayerVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.crafts.Fleet;
import mot.engine.leaders.EngineGeneralLeader;
import mot.engine.leaders.EngineGovernorLeader;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.SolarSystem;
import mot.engine.players.LeaderPoolGeneral;
import mot.engine.players.LeaderPoolGovernor;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class LeaderAssignCmd extends Command {

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Members  /////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    private String leader;
    /**
     * Name of the target fleet or solar system, or null to take the leader off its current post.
     */
    private String assignment;

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Setup  ///////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    public LeaderAssignCmd(Player owner, String leader, String assignment) {
        super(owner);
        this.leader = leader;
        this.assignment = assignment;
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Execute  /////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        Player player = this.getOwner();

        // The details only decide whether the general or the governor branch runs. For details
        // that are neither, the result carries just the player views.
        LeaderDetails details = LeaderFactory.getLeader(this.leader);
        if (details == null) {
            throw new ValidationError("Leader does not exist: " + this.leader);
        }
        StateUpdateCommandResult result = new StateUpdateCommandResult();

        if (assignment == null) {
            if (details instanceof GeneralDetails) {
                LeaderPoolGeneral pool = player.getLeaderPoolGeneralNotNull();
                // see if a fleet has leader
                Fleet fleet = player.getFleetWithLeader(this.leader);
                if (fleet == null) {
                    throw new ValidationError("No fleet with leader" + this.leader);
                }
                EngineGeneralLeader leader = fleet.getLeader();
                if (leader == null) {
                    throw new ValidationError("Fleet does not have leader assigned to it");
                }
                // Casting null to EngineGeneralLeader selects the general overload of setLeader,
                // and the same is done for governors below.
                fleet.setLeader((EngineGeneralLeader) null);
                pool.setLeader(leader);
                result.addStateUpdate(new FleetVOAdapter(fleet, player));
                result.addStateUpdate(EngineVoFactory.getCrafts(fleet.getCrafts(), player));
            } else if (details instanceof GovernorDetails) {
                LeaderPoolGovernor pool = player.getLeaderPoolGovernorNotNull();
                // Systems are searched across all stellar objects rather than through the player,
                // so ownership is checked separately next.
                SolarSystem sys = MotEngine.instance.getStellarObjectsNotNull().getSolarSystemWithLeader(this.leader);
                if (sys == null) {
                    throw new ValidationError("No Solar System with leader " + this.leader);
                }
                if (!sys.isOwnedBy(player)) {
                    throw new ValidationError("Solar System not owned by you: " + sys.getName());
                }
                EngineGovernorLeader leader = sys.getLeader();
                if (leader == null) {
                    throw new ValidationError("Solar System does not have leader assigned to it");
                }
                sys.setLeader((EngineGovernorLeader) null);
                pool.setLeader(leader);
                result.addStateUpdate(new SolarSystemVOAdapter(sys, player));
                result.addStateUpdate(EngineVoFactory.getPlanets(sys.getPlanets(), player));
            }
        } else {
            if (details instanceof GeneralDetails) {
                LeaderPoolGeneral pool = player.getLeaderPoolGeneralNotNull();
                // The leader must be waiting in the pool; a leader already on a post has to be
                // unassigned first.
                EngineGeneralLeader leader = pool.getLeaderGeneral(this.leader);
                if (leader == null) {
                    throw new ValidationError("No leader in pool awaiting assignment with name " + this.leader);
                }
                Fleet fleet = player.getFleet(assignment);
                if (fleet == null) {
                    throw new ValidationError("No fleet called " + assignment);
                }
                // A displaced leader goes back to the pool before the new one leaves it. For
                // example, assigning B to a fleet led by A leaves A in the pool and B on the
                // fleet.
                EngineGeneralLeader currentLeader = fleet.getLeader();
                if (currentLeader != null) {
                    fleet.setLeader((EngineGeneralLeader) null);
                    pool.setLeader(currentLeader);
                }
                // The leader is removed from the pool only after every lookup has passed, so a bad
                // fleet name leaves the pool unchanged.
                pool.removeLeader(leader);
                fleet.setLeader(leader);
                result.addStateUpdate(new FleetVOAdapter(fleet, player));
                result.addStateUpdate(EngineVoFactory.getCrafts(fleet.getCrafts(), player));
            } else if (details instanceof GovernorDetails) {
                LeaderPoolGovernor pool = player.getLeaderPoolGovernorNotNull();
                EngineGovernorLeader leader = pool.getLeaderGovernor(this.leader);
                if (leader == null) {
                    throw new ValidationError("No leader in pool awaiting assignment with name " + this.leader);
                }
                SolarSystem sys = MotEngine.instance.getStellarObjectsNotNull().getSolarSystem(assignment);
                if (sys == null) {
                    throw new ValidationError("No Solar System called " + assignment);
                }
                if (!sys.isOwnedBy(player)) {
                    throw new ValidationError("Solar System not onwed by you " + sys.getName());
                }
                // This is the same swap as for fleets: the sitting governor returns to the pool
                // first.
                EngineGovernorLeader currentLeader = sys.getLeader();
                if (currentLeader != null) {
                    sys.setLeader((EngineGovernorLeader) null);
                    pool.setLeader(currentLeader);
                }
                pool.removeLeader(leader);
                sys.setLeader(leader);
                result.addStateUpdate(new SolarSystemVOAdapter(sys, player));
                result.addStateUpdate(EngineVoFactory.getPlanets(sys.getPlanets(), player));
            }
        }
        // The player views are added on every path, after the fleet or system views.
        result.addStateUpdate(new PlayerDetailsVOAdapter(player));
        result.addStateUpdate(EngineVoFactory.getPlayer(player));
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
