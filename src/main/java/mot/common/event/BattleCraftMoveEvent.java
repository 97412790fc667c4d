package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.ObjectMovement;
import mot.common.vo.ValueObject;

/**
 * Craft movement within a battle, carrying the craft's resulting state and the list of movement
 * steps.
 */
public class BattleCraftMoveEvent extends LinkedEventBase implements BattleStateUpdateSingleEventAdapter {
    private String battle;
    private String name;
    private CraftState craftState;
    private ObjectMovement movements[];
    
    /**
     *  Constructor
     */
    public BattleCraftMoveEvent(String battle, String name, CraftState craftState, ObjectMovement movements[]) {
        // Set the battle/craft name that this event naturally applies to
        this.battle = battle;
        this.name = name;

        this.craftState = craftState;
        // The array is stored by reference, so later changes by the caller show up in this event.
        this.movements = movements;
    }

    /**
     * craftState accessor method
     */
    public void setCraftState(CraftState craftState) {
        this.craftState = craftState;
    }

    /**
     * craftState accessor method
     */
    public CraftState getCraftState() {
        return craftState;
    }

    /**
     * movements accessor method
     */
    public ObjectMovement[] getMovements() {
        return movements;
    }

    /**
     * movements accessor method
     */
    public void setMovements(ObjectMovement[] movements) {
        this.movements = movements;
    }

    /**
     * Return 'movements' as a string object
     */
    public String getMovementsAsString() {
        // A null array and an array with only null entries both give "None", so a caller cannot
        // tell them apart.
        if (movements == null) return "None";
        StringBuilder buff = new StringBuilder();
        boolean first = true;
        for (ObjectMovement element : movements) {
            // Null entries are skipped and do not add a separator, e.g. [a, null, b] gives "a +
            // b".
            if (element == null) continue;
            if (first) first = false;
            else buff.append(" + ");
            buff.append(element.toString());
        }
        // The buff null check never fires; only the length test matters, which covers arrays whose
        // entries are all null.
        if ((buff == null) || (buff.length() == 0)) return "None";
        return buff.toString();
    }
    
    /**
     * Return a string description of this event.
     */
    public String toString() {
        // The craft is labelled "CraftMoveEvent" here, without the "Battle" prefix the class name
        // has.
        return "CraftMoveEvent: craft=" + name + " movements=" + getMovementsAsString() +  super.toString();
    }

    /**
     * Returns false if  event should not be transmitted in full during Galaxy play. Most
     * Battle level events are strictly local to the battle and don't need to be sent
     * in their entirety to participants who are not in the battle
     */
    public boolean isGalaxyEvent() {
        return false;
    }

    /**
     * Returns true if this is a Battle level event (ie. it occurs within the context
     * of a battle) or else returns false if it is not.
     */
    public boolean isBattleEvent() {
        return true;
    }

    /**
     * battle accessor method
     */
    public String getBattle() {
        return this.battle;
    }

    /**
     * Set the battle 
     */
    public void setBattle(String battle) {
        this.battle = battle;
    }

    /**
     * Return the craft name for this craft move event
     */
    public String getName() {
        return this.name;
    }

    /**
     * Set the name for this craft move event
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * name accessor
     */
    public String getUpdatedObjectName() {
        return this.name;
    }

    /**
     * Return the CraftState object representing the new or updated state of the craft that this
     * event represents. Null is returned if the event does not hold a craft state update
     */
    public CraftState fetchStateUpdate() {
        // Returns the same object as getCraftState, so changing one changes the other.
        return this.craftState;
    }

    /**
     * Return a ValueObject representing the new or updated state of the object that this
     * event represents. Null is returned if the event does not hold a value object update
     */
    public ValueObject fetchValueObjectUpdate() {
        return null;
    }
}
