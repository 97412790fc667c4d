/*
 * Splits technologies into two lists, depending on whether a given technology list holds them. For
 * bundles, the amount found in the list goes to inList and the rest goes to notInList, so a partly
 * covered bundle is split between both lists. Repeated fill calls add to the same lists.
 */
package mot.common.designs;

import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;
import mot.common.util.Comp;

public class WorkTupple {
    public GeneralTechnologyList notInList = new GeneralTechnologyList();
    public GeneralTechnologyList inList = new GeneralTechnologyList();
    
    //==========================================================================
    /**
     * Checks and see if what you're working with is in your list.
     */
    public void fill(Technology tech, TechnologyList techList) {
        // A null technology is ignored, and a null list sends the technology to notInList.
        if(tech != null) {
            if((techList != null) && techList.contains(tech))
                inList.add(tech);
            else
                notInList.add(tech);
        }
    }
    
    //==========================================================================
    /**
     * Checks and see if what you're working with is in your list.
     */
    public void fill(TechnologyBundle[] bundles, TechnologyList techList) {
        if(bundles == null)
            return;
        
        for(int t=0; t<bundles.length; t++) {
            if((techList != null) && techList.contains(bundles[t].technology)) {
                int amt = techList.getQuantity(bundles[t].technology);
                
                // Only as many as the list holds count as in the list; with 3 in the list and a
                // bundle of 5, inList gets 3.
                inList.add(bundles[t].technology, Comp.min(amt, bundles[t].qty));

                // The rest, 5 - 3 = 2 here, goes to notInList; when the list holds 7, rest is -2
                // and notInList gets nothing.
                int rest = bundles[t].qty - amt;
                
                if(rest > 0)
                    notInList.add(bundles[t].technology, rest);
            }
            else
                notInList.add(bundles[t].technology, bundles[t].qty);
        }
    }
}
