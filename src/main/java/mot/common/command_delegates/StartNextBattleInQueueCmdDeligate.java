/*
 * Command object with no fields of its own; the second constructor only sets the sequence stored
 * by the parent class.
 */
package mot.common.command_delegates;

public class StartNextBattleInQueueCmdDeligate extends CommandDeligate {
    
    public StartNextBattleInQueueCmdDeligate () {
        super();
    }

    public StartNextBattleInQueueCmdDeligate (int sequence) {
        setSequence(sequence);
    }


    public String toString() { 
        return "StartNextBattleInQueueCmdDeligate " + getSequence();
    }
    
}
