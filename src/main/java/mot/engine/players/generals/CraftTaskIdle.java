package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

/**
 * do nothing for a number of turns
 */
public class CraftTaskIdle extends CraftTask {
    
    private int qtyIdleTurns;
        
    /**
     * Idle should have lowest priority
     * 
     * @see mot.engine.players.generals.CraftTask#getPriority()
     */
    @Override
    public int getPriority() {
        // Lowest priority of these tasks, so any other task is preferred.
        return 0;
    }

    /**
     * @see mot.engine.players.generals.CraftTask#getTaskName()
     */
    @Override
    public String getTaskName() {
        return "Idle";
    }

    /**
     * append idle turns to the description
     * 
     * @see mot.engine.players.generals.CraftTask#getDescription()
     */
    @Override
    public String getDescription() throws ApplicationError {
        return super.getDescription() + " idle=" + qtyIdleTurns;
    }
    
    /** constructor used by serializator */
    public CraftTaskIdle() {
        return;
    }
    
    /** 
     * create new task.
     */
    public CraftTaskIdle(Player owner, int qtyIdleTurns) 
            throws ApplicationError {        
        // Idle has no target orbit.
        super((Orbit) null, owner);
        this.qtyIdleTurns = qtyIdleTurns;
                
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskIdle.init() New task " + getDescription());
        }
    }

    /** 
     * no craft actually goes anywhere
     * 
     * @see mot.engine.players.generals.CraftTask#add(mot.engine.crafts.Craft)
     */
    @Override
    public void add(Craft craft) throws ApplicationError {
        // The craft only joins the task; it gets no orders and stays where it is.
        if (craft.getTask() != this) {
            craft.setTask(this);
        }        
    }

    /** 
     * never ready 
     *  
     * @see mot.engine.players.generals.CraftTask#readyForAssignment()
     */
    @Override
    public boolean readyForAssignment() throws ApplicationError {
        // Never ready, so the fleet is never given orders while idling.
        return false;
    }

    /** 
     * Idle fleets never move 
     */
    @Override
    public void assignTaskToFleet() throws ApplicationError {
    }

    /**
     * @return true if the number of turns has expired
     */
    @Override
    public boolean complete() throws ApplicationError {
        int created = getCreatedDate();
        // Complete once the game date reaches the creation date plus the idle turns, e.g. created
        // at 40 with 5 turns ends at 45; with 0 turns it is complete at once.
        return MotEngine.instance.getDate() >= created + qtyIdleTurns;
    }

    /**
     * idle craft are always required
     */
    @Override
    public boolean requires(Craft craft) throws ApplicationError {
        // Accepts every craft, even ones without weapons.
        return true;
    }
    
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        super.writeContent(writer);
        writer.addElement("qty-idle-turns", qtyIdleTurns);
    }

    @Override
    protected String getElementName() {
        return "craft-task-idle";
    }
    /**
     * @param qtyIdleTurns The qtyIdleTurns to set.
     */
    public void setQtyIdleTurns(int qtyIdleTurns) {
        this.qtyIdleTurns = qtyIdleTurns;
    }
    /**
     * @return Returns the qtyIdleTurns.
     */
    public int getQtyIdleTurns() {
        return qtyIdleTurns;
    }
}
