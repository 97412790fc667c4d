/*
 * Removes a technology from a list when a cheaper technology in that list is still there after its
 * own restriction has been applied. minCost is read from and written to a min-cost element. apply
 * recurses into the restrictions of the cheaper technologies, so their removal decisions run
 * before this one's.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class MinCostRestriction extends XMLBean implements Restriction
{   public static final String ELEMENT_NAME = "min-research-cost-restriction";

    /**
     * Research-cost threshold: a technology costing strictly less counts as cheaper, and one
     * costing exactly minCost does not.
     */
    private int minCost;

    public MinCostRestriction()
    {
    }

    public MinCostRestriction(int minCost)
    {   this.minCost = minCost;
    }

    public MinCostRestriction(DomNode parentNode)
    {   this.minCost = parentNode.getNodeValueByName_Int("min-cost");
    }

    /**
     * Stops once the owning technology has been removed; otherwise later cheaper ones are examined.
     */
    public void apply(Technology us, TechnologyList techList, TechnologyOwner techOwner) throws ApplicationError
    {   Technology[] techs = techList.getAllAsArray(true);
        // With no technologies in the list there is nothing to compare, so the owner stays.
        if(techs == null) return;
        for(int x=0; x<techs.length; x++)
        {   if(techs[x].getCostToResearch() < minCost)
            {   Restriction restriction = techs[x].getRestriction();
                // A cheaper technology with no restriction always removes the owner. When it has
                // one, that restriction is applied first and may remove the cheaper technology
                // itself.
                if(restriction!= null)
                {   restriction.apply(techs[x], techList, techOwner);
                    // Example: with minCost 100, a technology costing 60 whose restriction leaves
                    // it in the list, as a MandatoryRestriction does, removes the owner. If its
                    // restriction removes it instead, the owner stays and the loop goes on.
                    if(techList.contains(techs[x]))
                    {   techList.remove(us);
                    }
                }
                else techList.remove(us);
                // Return once the owner has been removed; otherwise keep checking later
                // technologies.
                if(!techList.contains(us)) return;
            }
        }
    }

    protected String getElementName(){ return(ELEMENT_NAME); }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {   writer.addElement("min-cost", this.minCost);
    }

    /**
     * setMinCost
     *
     * @param minCost int
     */
    public void setMinCost(int minCost)
    {   this.minCost = minCost;
    }

    /**
     * getMinCost
     *
     * @return int
     */
    public int getMinCost()
    {   return(minCost);
    }
}
