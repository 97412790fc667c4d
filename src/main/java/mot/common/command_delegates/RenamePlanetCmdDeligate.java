/*
 * Command delegate pairing a planet's current name with its new name. Both are null until set when
 * the no-arg constructor is used.
 */
package mot.common.command_delegates;

public class RenamePlanetCmdDeligate extends CommandDeligate {
    private String planetName;
    private String newName;

    public RenamePlanetCmdDeligate() {
        super();
    }

    /**
     * Argument order is current name, then new name; swapping them still compiles.
     */
    public RenamePlanetCmdDeligate(String planetName, String newName) {
        super();
        this.planetName = planetName;
        this.newName = newName;
    }

    public void setPlanetName(String planetName) {
        this.planetName = planetName;
    }

    public String getPlanetName() {
        return planetName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getNewName() {
        return newName;
    }
    
    @Override 
    public String toString() {
        // The label shows current->new after the sequence, for example [A->B].
        return "RenamePlanetCmdDeligate "+ getSequence()+" ["+planetName+"->"+newName+"]";
    }
}
