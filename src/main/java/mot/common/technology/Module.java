/*
 * Describes a station module: a Technology with optional population, production and research
 * bonuses, optional fighter-bay and sentinel counts, and three placement flags. The DomNode
 * constructor reads all of these after the common fields, and writeContent writes them back.
 * getDescription builds a text from whichever bonuses are set when no description is stored.
 * Modules sums the nullable bonuses across a list, skipping the null ones.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Module extends Technology
{
    public static final String ELEMENT_NAME = "module";

    /**
     * Integer rather than int, so null marks a bonus the module does not give. Null bonuses are
     * left out of the generated description and skipped when summed.
     */
    private Integer population;
    private Integer production;
    private Integer research;

    /**
     * Also nullable. A module counts as a sentinel provider for Modules.getBestSentinels only when
     * qtySentinels is non-null and above 0.
     */
    private Integer qtyFighterBays;
    private Integer qtySentinels;

    /**
     * Placement flags default to false and are overwritten from XML; writeContent writes them back.
     */
    private boolean onSpaceStation = false;
    private boolean onBattleStation = false;
    private boolean onOutpost = false;

    public Module()
    {

    }


    /**
     * Each bonus is read with the Integer getter and each flag with the Bool getter, and the two
     * are stored into primitive booleans.
     */
    public Module(DomNode parentNode)
    {   super(parentNode);
        population = parentNode.getNodeValueByName_Integer("population");
        production = parentNode.getNodeValueByName_Integer("production");
        research = parentNode.getNodeValueByName_Integer("research");
        qtyFighterBays = parentNode.getNodeValueByName_Integer("qty-fighter-bays");
        qtySentinels = parentNode.getNodeValueByName_Integer("qty-sentinels");
        onSpaceStation = parentNode.getNodeValueByName_Bool("on-space-station");
        onBattleStation = parentNode.getNodeValueByName_Bool("on-battle-station");
        onOutpost = parentNode.getNodeValueByName_Bool("on-outpost");
    }

    /**
     * A stored description wins. Otherwise the phrases are simply joined with no separator.
     * Example: name "Hab", population 5, research 2 gives "Module Hab increases maximum population
     * by 5 increases research by 2".
     */
    public String getDescription()
    {   String desc = super.getDescription();
        if(desc != null) return desc;
        desc = "Module "+this.getName();
        if(population != null) desc += " increases maximum population by " + population;
        if(production != null) desc += " increases production by " + production;
        if(research != null) desc += " increases research by " + research;
        
        if(qtyFighterBays != null) desc += " deploys " + qtyFighterBays + " fighter bays to defend the station";
		// The field is called sentinels, but the generated text describes them as buoys.
		if(qtySentinels != null) desc += " deploys " + qtySentinels + " buoys to defend the station";


        return desc;
    }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {   writer.addElement("name", this.getName());
        // Writes only a stored description, so generated text never becomes a stored one.
        writer.addElement("description", super.getDescription());
        writer.addElement("image", this.getImage());
        writer.addElement("population", population);
        writer.addElement("production", production);
        writer.addElement("research", research);
        writer.addElement("qty-fighter-bays", qtyFighterBays);
        writer.addElement("qty-sentinels", qtySentinels);
        // The flags are written as the strings "true" or "false", which the Bool getter in the
        // constructor reads back.
        writer.addElement("on-space-station", String.valueOf(onSpaceStation));
        writer.addElement("on-battle-station", String.valueOf(onBattleStation));
        writer.addElement("on-outpost", String.valueOf(onOutpost));
        writer.addElement("cost-to-build", this.getCostToBuild());
        writer.addElement("cost-to-research", this.getCostToResearch());
        writer.addElement("group", this.getGroup());
    }

    /**
     * Thirteen pairs at fixed positions. Space comes from getSpace and appears here but not in the
     * XML written by writeContent.
     */
    public NameValuePair[] getAsData()
    {   NameValuePair[] nvps = new NameValuePair[13];
        nvps[0] = new NameValuePair("name", getName());
        nvps[1] = new NameValuePair("description", getDescription());
        nvps[2] = new NameValuePair("image", super.getImage());
        nvps[3] = new NameValuePair("population", population);
        nvps[4] = new NameValuePair("production", production);
        nvps[5] = new NameValuePair("research", research);
        nvps[6] = new NameValuePair("qty fighter bays", qtyFighterBays);
        nvps[7] = new NameValuePair("qty sentinels", qtySentinels);

        // Sits between the unit counts and the costs, so callers that read by index must follow
        // this order.
        nvps[8] = new NameValuePair("space", getSpace());
        
        nvps[9] = new NameValuePair("cost to build", getCostToBuild());
        nvps[10] = new NameValuePair("cost to research", getCostToResearch());
        nvps[11] = new NameValuePair("maintenance cost", getMaintenanceCost());
        nvps[12] = new NameValuePair("group", getGroup());
        return nvps;
    }

    /**
     * getElementName
     *
     * @return String
     */
    protected String getElementName(){ return(ELEMENT_NAME); }

    /**
     * Returns the same text as ELEMENT_NAME, but as a separate literal.
     */
    public String getTechType()
    {   return("module");
    }



    /**
     * The setters store null as given, which removes that bonus from the description and from the
     * Modules totals.
     */
    public void setPopulation(Integer population)
    {
        this.population = population;
    }
    public Integer getPopulation()
    {
        return(population);
    }

    public void setProduction(Integer production)
    {
        this.production = production;
    }
    public Integer getProduction()
    {
        return(production);
    }


    public void setResearch(Integer research)
    {
        this.research = research;
    }
    public Integer getResearch()
    {
        return(research);
    }

    /**
     * getQtyFighterBays
     *
     * @return Integer
     */
    public Integer getQtyFighterBays()
    {   return qtyFighterBays;
    }

    /**
     * setQtyFighterBays
     *
     * @param qtyFighterBays Integer
     */
    public void setQtyFighterBays(Integer qtyFighterBays)
    {
        this.qtyFighterBays = qtyFighterBays;
    }


    /**
     * getQtySentinels
     *
     * @return Integer
     */
    public Integer getQtySentinels()
    {
        return qtySentinels;
    }
    /**
     * setQtySentinels
     *
     * @param qtySentinels Integer
     */
    public void setQtySentinels(Integer qtySentinels)
    {   this.qtySentinels = qtySentinels;
    }

    /**
     * isOnSpaceStation
     *
     * @return boolean
     */
    public boolean isOnSpaceStation()
    {   return onSpaceStation;
    }

    /**
     * setOnSpaceStation
     *
     * @param onSpaceStation boolean
     */
    public void setOnSpaceStation(boolean onSpaceStation)
    {   this.onSpaceStation = onSpaceStation;
    }

    /**
     * isOnBattleStation
     *
     * @return boolean
     */
    public boolean isOnBattleStation()
    {   return onBattleStation;
    }

    /**
     * setOnBattleStation
     *
     * @param onBattleStation boolean
     */
    public void setOnBattleStation(boolean onBattleStation)
    {   this.onBattleStation = onBattleStation;
    }

    /**
     * isOnOutpost
     *
     * @return boolean
     */
    public boolean isOnOutpost()
    {   return onOutpost;
    }

    /**
     * setOnOutpost
     *
     * @param onOutpost boolean
     */
    public void setOnOutpost(boolean onOutpost)
    {   this.onOutpost = onOutpost;
    }

}
