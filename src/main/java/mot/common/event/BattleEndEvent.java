package mot.common.event;

import mot.common.lang.L;

/**
 * End of a battle, listing the craft destroyed in it and carrying state updates through the
 * container base class.
 */
public class BattleEndEvent extends StateUpdateContainerEvent implements BattleEvent {
    private String battle;
    private String craftDestroyd[];

    /**
     * Zero argument constructor
     */
    public BattleEndEvent() {

    }

    /**
     * Constructor
     */
    public BattleEndEvent(String battle,String craftDestroyd[]) {
        this.battle = battle;
        // The array is stored by reference, not copied.
        this.setCraftDestroyd(craftDestroyd);
    }

   public String getBattle() {
     return battle;
   }

   public void setBattle(String battle) {
     this.battle = battle;
   }
    
    /**
     * craftDestroyd accessor method
     */
    public String[] getCraftDestroyd() {
        return craftDestroyd;
    }

    /**
     * craftDestroyd accessor method
     */
    public void setCraftDestroyd(String[] craftDestroyd) {
        this.craftDestroyd = craftDestroyd;
    }

    /**
     * Return 'craft destroyed' as a string object
     */
    public String getCraftDestroydAsString() {
        // A null array and an array with only null entries both give L.noneLabel.
        if (craftDestroyd == null) return L.noneLabel;
        StringBuilder buff = new StringBuilder();
        boolean first = true;
        for (String element : craftDestroyd) {
            if (element == null) continue;
            if (first) first = false;
            else buff.append(" + ");
            // The toString call is redundant on a String, but it keeps the same pattern as the
            // movement formatter.
            buff.append(element.toString());
        }
        if ((buff == null) || (buff.length() == 0)) return L.noneLabel;
        return buff.toString();
    }
    /**
     * Return a string version of this event
     */
    public String toString() {
        // The destroyed craft list is not part of this text; use getCraftDestroydAsString to show
        // it.
        return "EndBattleEvent: battle=" + battle + " [" + getStateString() + "]" ;
    } 

    /**
     * Returns false if  event should not be transmitted in full during Galaxy play. Most
     * Battle level events are strictly local to the battle and don't need to be sent
     * in their entirety to participants who are not in the battle
     */
    public boolean isGalaxyEvent() {
        // The only battle event here that is sent in full during Galaxy play, so participants
        // outside the battle are told when it ends.
        return true;
    }

    /**
     * Returns true if this is a Battle level event (ie. it occurs within the context
     * of a battle) or else returns false if it is not.
     */
    public boolean isBattleEvent() {
        return true;
    }


}
