/*
 * Carries a request for the technologies one player could steal from another, naming the giver and
 * the taker; the engine handler reads both names and rejects the request if either is null or
 * unknown.
 */
package mot.common.command_delegates;

public class FetchStealableTechnologiesCmdDelegate extends CommandDeligate
{
    private String giverPlayer;
    private String takerPlayer;

    public FetchStealableTechnologiesCmdDelegate(String giverPlayer, String takerPlayer) {
        this.giverPlayer = giverPlayer;
        this.takerPlayer = takerPlayer;
    }

    public String getGiverPlayer() {
        return giverPlayer;
    }

    public void setGiverPlayer(String giverPlayer) {
        this.giverPlayer = giverPlayer;
    }

    public String getTakerPlayer() {
        return takerPlayer;
    }

    public void setTakerPlayer(String takerPlayer) {
        this.takerPlayer = takerPlayer;
    }

    @Override
    public String toString() {
        // Adds the sequence number inherited from CommandDeligate alongside both player names.
        return "FetchStealableTechnologiesCmdDelegate " + getSequence() + " [giver=" + giverPlayer + " taker=" + takerPlayer + "]";
    }
}
