/*
 * Command object holding two player names, a giver and a taker, which callers set through the
 * constructor or the setters and read back through the getters.
 */
package mot.common.command_delegates;

public class SpyStealableTechnologiesCmdDelegate extends CommandDeligate {

    private String giverPlayer;
    private String takerPlayer;

    public SpyStealableTechnologiesCmdDelegate(String giverPlayer, String takerPlayer) {
        this.giverPlayer = giverPlayer;
        this.takerPlayer = takerPlayer;
    }

    public String getGiverPlayer() {
        return giverPlayer;
    }

    public void setGiverPlayer(String value) {
        giverPlayer = value;
    }

    public String getTakerPlayer() {
        return takerPlayer;
    }

    public void setTakerPlayer(String takerPlayer) {
        this.takerPlayer = takerPlayer;
    }

    /**
     * Log text shows the sequence from the parent class followed by both player names.
     */
    public String toString() {
        return "FetchStealableTechnologiesCmdDelegate " + getSequence() + " [giver=" + giverPlayer + " taker="
                + takerPlayer + "]";
    }

}
