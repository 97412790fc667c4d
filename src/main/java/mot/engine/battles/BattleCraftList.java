/*
 * List of battle craft that is created on the first add, with lookups by underlying craft and by
 * owner. Queries return null rather than an empty array when nothing is stored or nothing matches,
 * so callers must check for null.
 */
package mot.engine.battles;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

public class BattleCraftList {

    private ArrayList crafts;
    
    public void add(BattleCraft craft) {
        if (crafts == null){
            crafts = new ArrayList();
        }
        crafts.add(craft);
    }
    
    public BattleCraft[] getAllCraft(){
        BattleCraft[] list = null;
        if (crafts != null){
             list = (BattleCraft[])crafts.toArray(new BattleCraft[crafts.size()]);          
        }
        return list;        
    }
    
    /**
     * Matches by reference on the wrapped Craft and stops at the first hit. A list that was never
     * filled gives false.
     */
    public boolean contains(Craft craft) {
        boolean found = false;
        if (crafts == null){
            return false;
        }
        Iterator i = crafts.iterator();
        if (i == null){
            return false;
        }
        while(i.hasNext()){
            BattleCraft bc = (BattleCraft)i.next();
            if (bc.getCraft() == craft){
                found = true;
                break;
            }
        }
        return found;
    }
    
    /**
     * Collects matches into a new list, so the result is an array in insertion order. Returns null
     * when nothing is stored or no craft is owned by the player.
     */
    public BattleCraft[] getOwnedBy(Player player) throws ApplicationError {
        if (crafts == null){
            return null;
        }
        Iterator i = crafts.iterator();
        if (i == null){
            return null;
        }
        BattleCraftList bcList = new BattleCraftList();
        while(i.hasNext()){
            BattleCraft bc = (BattleCraft)i.next();
            if (bc.isOwnedBy(player)){
                bcList.add(bc);
            }
        }
        if (bcList.size() > 0){
            return bcList.getAllCraft();
        }else{
            return null;
        }
    }
    
    /**
     * Treats a list that was never created as size 0.
     */
    private int size() {
        return crafts == null ? 0 : crafts.size();
    }
}
