package mot.engine.battles;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.engine.crafts.Craft;

/**
 * List of Bombardments that will happen during the Resolution Phase
 */
public class Bombardments
{
    // The bombardments to run.
    private ArrayList bombardments = new ArrayList();
    
    // Manage methods
    
    public void add(Bombardment bombardment)
    {
        this.bombardments.add(bombardment);
    }
    
    /**
     * Get Bombardment for this craft - null if there is none
     * @param craft
     * @return Bombardment or null
     */
    public Bombardment getFor(Craft craft)
    {
        for (Iterator iter = bombardments.iterator(); iter.hasNext();)
        {
            Bombardment bombardment = (Bombardment) iter.next();
            if(bombardment.contains(craft)) return bombardment;
         }
        return null;
    }
    
    /**
     * Get Bombardment for one of these crafts- null if there is none
     * @param floatingCraft
     * @return Bombardment or null
     */
    public Bombardment getFor(Craft[] floatingCraft)
    {
        for (Iterator iter = bombardments.iterator(); iter.hasNext();)
        {
            Bombardment bombardment = (Bombardment) iter.next();
            if(bombardment.containsAny(floatingCraft)) 
            {
                return bombardment;
            }
         }
        return null;
    }
    
    // BUSINESS METHODS
    
    /**
     * Run the bombardments.
     * @throws ApplicationError
     */
    public void run() throws ApplicationError
    {
         Iterator iter = bombardments.iterator();
         while (iter.hasNext())
         {
             Bombardment bombardment = (Bombardment) iter.next();
             bombardment.run();
             iter.remove();
         }
    }
}
