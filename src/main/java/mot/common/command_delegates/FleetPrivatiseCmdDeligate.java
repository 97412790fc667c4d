/*
 * Command carrying the name of one fleet, with a toString that shows the inherited sequence and
 * the fleet.
 */
package mot.common.command_delegates;

public class FleetPrivatiseCmdDeligate extends CommandDeligate {

    private String fleet;

    /**
     * Leaves the fleet null until setFleet is called.
     */
    public FleetPrivatiseCmdDeligate() {
        // empty
    }

    public FleetPrivatiseCmdDeligate(String fleet) {
        this.fleet = fleet;
    }

    @Override
    public String toString() {
        return "FleetPrivatiseCmdDeligate " + getSequence() + " " + fleet;
    }

    public String getFleet() {
        return fleet;
    }

    public void setFleet(String fleet) {
        this.fleet = fleet;
    }

}
