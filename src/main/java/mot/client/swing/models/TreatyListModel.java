/*
 * Lists treaties either as raw option keys or, when verbose, as sentences addressed to the player.
 * update replaces every row from an array, while addTreaty appends the sentences for one key
 * without clearing.
 */
package mot.client.swing.models;

import javax.swing.DefaultListModel;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class TreatyListModel extends DefaultListModel 
{
    /**
     * Fixed at construction; it decides how update renders each key.
     */
    private boolean verbose;
    
    public TreatyListModel(boolean verbose)
    {
        this.verbose = verbose;
    }
    
    public TreatyListModel(boolean verbose, String[] treaties) throws ApplicationError 
    {
        this.verbose = verbose;
        
        update(treaties);
    }

    /**
     * Clears the model first; a null array leaves it empty.
     */
    public void update(String[] treaties) throws ApplicationError
    {
        this.removeAllElements();
    
        if (treaties != null)
        {
            for (int i = 0; i < treaties.length; i++)
            {
                if (verbose)
                {
                    addTreaty(treaties[i]);
                }
                else
                {
                    addElement(treaties[i]);
                }
            }
        }
    }
    
    /**
     * Appends sentences whatever verbose is set to. A key matching no known option adds nothing;
     * the trade key, for example, adds the single youHaveTrade row.
     */
    public void addTreaty(String treaty)
    {
        if (Comp.same(L.warOption, treaty))
        {
            addElement(L.youAreAtWar);
        }
        else if (Comp.same(L.allianceOption, treaty))
        {
            addElement(L.youHaveAlliance);
        }
        else if (Comp.same(L.nonAggressionPactOption, treaty))
        {
            addElement(L.youHaveNonAggression);
        }
        else if (Comp.same(L.peaceOption, treaty))
        {
            addElement(L.youHavePeace);
        }

        // Trade and research agreements are checked independently of the relation above
        if (Comp.same(L.tradeOption, treaty))
        {
            addElement(L.youHaveTrade);
        }
        else if (Comp.same(L.researchOption, treaty))
        {
            addElement(L.youHaveResearch);
        }
    }
}
