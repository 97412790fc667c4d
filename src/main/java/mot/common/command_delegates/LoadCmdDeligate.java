/*
 * Command delegate holding a file string and a player name. The no-arg constructor leaves both
 * null for the setters to fill.
 */
package mot.common.command_delegates;

public class LoadCmdDeligate extends CommandDeligate {
    private String file;
    private String playerName;

    public LoadCmdDeligate() {
        super();
    }
    
    public LoadCmdDeligate(String file, String playerName) {
        super();
        this.file = file;
        this.playerName = playerName;
    }
    
    public void setFile(String file) {
        this.file = file;
    }
    
    public String getFile() {
        return file;
    }
    
    public String getPlayerName() {
        return playerName;
    }
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    
    @Override
    public String toString() {
        // Both values go into the label separated by a space; a null shows as the text null.
        return "LoadCmdDeligate "+ getSequence()+" ["+file+" "+playerName+"]";
    }
}
