/*
 * Command carrying the names of the two solar systems that mark the ends of a trade route to
 * delete.
 */
package mot.common.command_delegates;

public class DeleteTradeRouteCmdDeligate extends CommandDeligate {

    private String solarSystemName1;
    private String solarSystemName2;
    
    /**
     * Leaves both names null; the setters fill them in afterwards.
     */
    public DeleteTradeRouteCmdDeligate() {
        // empty
    }

    /**
     * The first argument becomes name 1 and the second becomes name 2.
     */
    public DeleteTradeRouteCmdDeligate(String solarSystemName1, String solarSystemName2) {
        super();
        this.solarSystemName1 = solarSystemName1;
        this.solarSystemName2 = solarSystemName2;
    }

    public String getSolarSystemName1() {
        return solarSystemName1;
    }

    public void setSolarSystemeName1(String solarSystemName1) {
        this.solarSystemName1 = solarSystemName1;
    }

    public String getSolarSystemName2() {
        return solarSystemName2;
    }

    public void setSolarSystemName2(String solarSystemName2) {
        this.solarSystemName2 = solarSystemName2;
    }

    
}
