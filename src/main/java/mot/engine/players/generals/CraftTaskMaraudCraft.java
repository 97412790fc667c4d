package mot.engine.players.generals;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.players.Player;

/**
 * Single-craft fleet that attacks enemy craft at a target, blockades for a while, then moves on to
 * the next enemy location.
 */
public class CraftTaskMaraudCraft extends CraftTask {
    
    /** duration of blockade when no more fleets around to blockade */
    private static final int WAIT_TIME = 10;

    /** date when we stopped moving and remained idle */
    private Integer arrivedDate = null;
    
    
    /**
     * @see mot.engine.players.generals.CraftTask#getPriority()
     */
    @Override
    public int getPriority() {
        // Lowest priority.
        return 0;
    }

    @Override
    public String getTaskName() {
        return "MaraudCraft";
    }

    /** constructor used by serializator */
    public CraftTaskMaraudCraft() {
        return;
    }
    /** 
     * create new task.
     */
    public CraftTaskMaraudCraft(Player owner, 
            Craft craft, Player enemy) throws ApplicationError {

        // Arguments are passed as (enemy, owner), so the first search looks at stellar objects the
        // enemy owns, and the fallback counts craft the owner sees as enemies.
        super(findMaraudTarget(enemy, owner), owner);
        Fleet fleet = FleetFactory.create(craft);
        setFleet(fleet);
        fleet.setTask(this);
        
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskMaraudCraft.init() New task " + getDescription());
        }
    }

    /** 
     * always ready 
     *  
     * @see mot.engine.players.generals.CraftTask#readyForAssignment()
     */
    @Override
    public boolean readyForAssignment() throws ApplicationError {
        return true;
    }

    /**
     *  arrival at a planet may cause battle to be fought. 
     */
    @Override
    public void assignTaskToFleet() throws ApplicationError {

        Fleet fleet = getFleet();
        
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskMaraudCraft.assignTaskToFleet() fleet="
                    + fleet
                    + " assign " + getDescription());
        }        
        
        if (fleet == null || complete()) {
            return;
        }

        StellarObject stellarObject = getTargetStellarObject();
        // A null target falls through to the attack and retarget branch, which finds a new target.
        if (stellarObject != null
                && fleet.getOrbitStellarObject() != stellarObject) {
            fleet.moveTo(stellarObject.getOrbit());
        } else {
            
            Player owner = getOwner();
            
            Craft[] enemies = null;
            if (stellarObject != null) {
                enemies = owner.getEnemyCraftAt(stellarObject, false);
            }
            
            // engage warcraft
            if (enemies != null && enemies.length > 0) {
                fleet.attack(stellarObject, enemies);
                // -1 marks "in combat", so a later blockade wait is measured from -1 and ends at
                // once.
                arrivedDate = -1;
            } else {
                
                // if blockading, let fleet sit for a while
                if (fleet.isBlockading()) {                    
                    // The first blockading turn only records the date; the fleet leaves once
                    // WAIT_TIME turns have passed, e.g. arrived at 20 it waits until date 30.
                    if (arrivedDate == null) {
                        // date at which we arrived
                        arrivedDate = MotEngine.instance.getDate();
                        return;
                    } else if (MotEngine.instance.getDate() < arrivedDate.intValue() + WAIT_TIME) {
                        // waiting...
                        return;
                    }
                }
                
                // STOP attack!!!
                setArrivedDate(null);
                // find next target
                Orbit orbit = findMaraudTarget(null, owner);
                // With no new target, or the same object again, the target is cleared and the
                // fleet stays.
                if (orbit != null && orbit.getStellarObject() != stellarObject) {
                    setTarget(orbit);
                    fleet.moveTo(orbit);
                } else {
                    setTarget(null);
                }
            }
        }        
    }

    /**
     * @return orbit of the stellar object owned by the first player with the most
     * military crafts, otherwise of a random stellar object where the second
     * player sees enemy craft; null if none
     */
    private static Orbit findMaraudTarget(Player organiser, Player enemy) throws ApplicationError {
        if (MotEngine.instance == null) {
            return null;
        }
        StellarObject[] stellarObjects 
            = MotEngine.instance.getStellarObjectsNotNull().getStellarObjects();
        if (stellarObjects == null) {
            return null;
        }
        if (organiser != null) {            
            int maxWarcraft = 0;
            StellarObject finalObject = null;
            for (int i = 0; i < stellarObjects.length; i++) {
                if (!stellarObjects[i].isOwnedBy(organiser)) {
                    continue;
                }
                int warcraft = organiser.getQtyMilitaryCraftsAt(stellarObjects[i]);
                // Strict greater-than over a start of 0 means objects with no military craft are
                // never chosen, and ties keep the first one found.
                if (warcraft > maxWarcraft) {
                    maxWarcraft = warcraft;
                    finalObject = stellarObjects[i];
                }
            }
            if (finalObject != null) {
                return new Orbit(finalObject);
            }
        }
        ArrayList bestObjects = new ArrayList();
        for (int i = 0; i < stellarObjects.length; i++) {
            // May give a null-pointer error if enemy is null, which happens when this is called
            // with a null organiser and a null second player.
            int qty = enemy.getQtyEnemyCraftAt(stellarObjects[i]);
            if (qty > 0) {
                bestObjects.add(stellarObjects[i]);
            }
        }
        // no enemy craft anywhere
        if (bestObjects.size() == 0)  {
            return null;
        }
        // pick one at random
        int offset = Utils.random(bestObjects.size());
        return new Orbit((StellarObject) bestObjects.get(offset));
    }

    /**
     * @return true when the fleet is gone or empty
     */
    @Override
    public boolean complete() throws ApplicationError {
        
        Fleet fleet = getFleet();        
        // Complete only when the fleet is gone or empty; a missing target does not end the task.
        return fleet == null || fleet.getSize() == 0;
    }
    
    
    /** no further craft required */
    @Override
    public boolean requires(Craft craft) throws ApplicationError {
        // Keeps its single original craft and accepts no more.
        return false;
    }

    /**
     * We have a specific target
     * 
     * @see mot.engine.players.generals.CraftTask#canDonateCraft()
     */
    @Override
    public boolean canDonateCraft() {
        // Its craft are never given away to other tasks.
        return false;
    }  
    
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        super.writeContent(writer);
        // Only written when set, so a missing element on load means not waiting.
        if (getArrivedDate() != null) {
            writer.addElement("arrived-date", getArrivedDate());
        }
    }

    @Override
    protected String getElementName() {
        return "craft-task-maraud-craft";
    }
    /**
     * @param arrivedDate The arrivedDate to set.
     */
    public void setArrivedDate(Integer arrivedDate) {
        this.arrivedDate = arrivedDate;
    }
    /**
     * @return Returns the arrivedDate.
     */
    public Integer getArrivedDate() {
        return arrivedDate;
    }
}
