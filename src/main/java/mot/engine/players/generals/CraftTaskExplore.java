package mot.engine.players.generals;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.StellarObjects;
import mot.engine.players.Player;

/**
 * Craftand immobile task. This tasks spreads craft
 * over system and explores stellar objects
 */
public class CraftTaskExplore extends CraftTask {

    /** stellar objects maximum range for exploration */
    private int range;
    
    /** stellar objects not visited by fleet */
    private transient ArrayList listNeedingAVisit = null;
    
    /**
     * @see mot.engine.players.generals.CraftTask#getPriority()
     */
    @Override
    public int getPriority() {
        // Low priority, above idle only.
        return 5;
    }

    /**
     * @see mot.engine.players.generals.CraftTask#getTaskName()
     */
    @Override
    public String getTaskName() {
        return "Explore";
    }

    /**
     * append range to the description
     * 
     * @see mot.engine.players.generals.CraftTask#getDescription()
     */
    @Override
    public String getDescription() throws ApplicationError {
        return super.getDescription() + " range=" + range;
    }
    
    /** constructor used by serializator */
    public CraftTaskExplore() {
        return;
    }
    
    /** 
     * create new task.
     */
    public CraftTaskExplore(Player owner, int range) 
            throws ApplicationError {
        
        // Explore has no single target orbit; destinations are chosen per craft in add().
        super((Orbit) null, owner);
        this.range = range;
                
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskExplore.init() New task " + getDescription());
        }
    }

    /** 
     * sends the craft to the nearest stellar object not yet visited
     * 
     * @see mot.engine.players.generals.CraftTask#add(mot.engine.crafts.Craft)
     */
    @Override
    public void add(Craft craft) throws ApplicationError {
        
        // The craft joins this task even when nothing is left to explore.
        if (craft.getTask() != this) {
            craft.setTask(this);
        }
        
        StellarObject stellarObject = findNearestUnvisited(craft.getLocation());
        
        if (stellarObject == null) {
            if (Logger.isDebug()) {
                Logger.logDebug("CraftTaskExplore.add() craft="
                        + craft.getName()
                        + " NOTHING TO EXPLORE ");
            }
            return;
        }
        
        if (Logger.isDebug()) {
            Logger.logDebug("CraftTaskExplore.add() craft="
                    + craft.getName()
                    + " send to explore " + stellarObject.getName());
        }
        // Marked before the move so the next craft added picks a different object instead of the
        // same nearest one.
        markVisited(stellarObject);        
        
        moveAlongRoute(craft,
                stellarObject.getOrbit());
    }

    /** 
     * ready when the fleet has crafts 
     *  
     * @see mot.engine.players.generals.CraftTask#readyForAssignment()
     */
    @Override
    public boolean readyForAssignment() throws ApplicationError {
        Fleet fleet = getFleet();
        // Ready only when a fleet exists and holds at least one craft.
        return (fleet != null && fleet.getSize() > 0);
    }

    /**
     * Exploring is done per craft in add(), so the fleet gets no orders.
     */
    @Override
    public void assignTaskToFleet() throws ApplicationError {
    }

    /**
     * check if all stellar objects in range has been visited
     */
    @Override
    public boolean complete() throws ApplicationError {
        
        // The unvisited list is built once and then only shrinks through markVisited, so
        // completion does not notice later changes in the galaxy.
        ArrayList listNeedingAVisit = getUnvisitedObjects();
        
        return listNeedingAVisit == null || listNeedingAVisit.size() == 0;
    }

    @Override
    public boolean requires(Craft craft) throws ApplicationError {        
        Fleet fleet = getFleet();
        // Takes a craft only while there is no fleet or the fleet is empty, and never one that can
        // colonise.
        return (fleet == null || fleet.getSize() == 0)
            && !craft.canColonise();        
    }    
    
    
    
    /**
     * @return stellar object nearest to location which is not visited by fleet
     */
    private StellarObject findNearestUnvisited(Location pos) throws ApplicationError {

        // Never null here, so the loop needs no null check; an empty list leaves nearest as null.
        ArrayList listNeedingAVisit = getUnvisitedObjects();   
        
        // get nearest not visited stellar oobject
        StellarObject nearest = null;
        int minDistance = Integer.MAX_VALUE;
        for (Iterator i = listNeedingAVisit.iterator() ; i.hasNext() ; ) {
            StellarObject stellarObject = (StellarObject) i.next();            
            int distance = pos.getDistanceTo(stellarObject.getLocation());
            // Strict less-than keeps the first object found when two are equally near.
            if (nearest == null || distance < minDistance) {                
                nearest = stellarObject;
                minDistance = distance;
            }            
        }
                
        return nearest;        
    }

    /** 
     * remove stellarObject from list of stellarobjects to visit
     */
    private void markVisited(StellarObject stellarObject) {
        // Before the list is built there is nothing to remove from.
        if (listNeedingAVisit != null) {
            listNeedingAVisit.remove(stellarObject);
        }        
    }

    /**
     * @return a listNeedingAVisit of stellar objects to visit.
     */
    private ArrayList getUnvisitedObjects() throws ApplicationError {
        // Built lazily and held in a transient field, so after loading it is rebuilt from the
        // current game state.
        if (listNeedingAVisit == null) {
            StellarObjects stellarObjects 
                = MotEngine.instance.getStellarObjects();
            StellarObject[] stellarObjectsVisited
                = getOwner().getStellarObjects();

            if (stellarObjects != null && stellarObjectsVisited != null) {
                listNeedingAVisit 
                    = stellarObjects.getNotVistedWithinRange(getOwner(), 
                            stellarObjectsVisited, range, true);
            }
            // An empty list stands for nothing left to explore, so callers do not need a null
            // check.
            if (listNeedingAVisit == null) {
                listNeedingAVisit = new ArrayList();
            }            
        }
        return listNeedingAVisit;
    }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        super.writeContent(writer);
        writer.addElement("range", range);
    }

    @Override
    protected String getElementName() {
        return "craft-task-explore";
    }
    /**
     * @param range The range to set.
     */
    public void setRange(int range) {
        this.range = range;
    }
    /**
     * @return Returns the range.
     */
    public int getRange() {
        return range;
    }
}
