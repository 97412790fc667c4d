/*
 * Result naming one player, set through the constructor or setter, together with the state update
 * list inherited from its parent; its XML tag is reload-cr and the log text shows the sequence and
 * player.
 */
package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class ReloadCR extends StateUpdateCommandResult {
    private String player;

    public ReloadCR () {
    }

    public ReloadCR (String player) {
        this.player = player;
    }

    public void setPlayer (String player) {
        this.player = player;
    }

    public String getPlayer () {
        return player;
    }

    @Override
    protected String getXmlTag() {
        return "reload-cr";
    }

    @Override
    protected void writeXmlContent (XMLWriter w) throws ApplicationError {
    }
    
    public String toString() { return "ReloadCR " + getSequence() + " [" + player + "]"; }
}
