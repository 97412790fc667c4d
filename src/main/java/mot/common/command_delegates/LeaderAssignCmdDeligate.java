/*
 * Command carrying a leader name and an assignment string, both of which can be set after
 * construction.
 */
package mot.common.command_delegates;

public class LeaderAssignCmdDeligate extends CommandDeligate {

    private String leader;
    private String assignment;

    public LeaderAssignCmdDeligate() {
        // empty
    }

    public LeaderAssignCmdDeligate(String leader, String assignment) {
        this.leader = leader;
        // The assignment is stored through its setter, while the leader is assigned directly.
        setAssignment(assignment);
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getLeader() {
        return leader;
    }

    @Override
    public String toString() {
        // Shows only the sequence and the leader; the assignment is left out.
        return "LeaderAssignCmdDeligate " + getSequence() + " " + leader;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }
}
