/*
 * Models one humanity technology, read from a humanity DOM node or filled through setters. Its
 * optional trade-route, command-point and achievement values are nullable wrappers, so an absent
 * value stays null. When no description is stored, getDescription builds a text from whichever
 * values are set, and encode writes that text together with all fields and costs. getAsData gives
 * the same values as thirteen name/value pairs, and Humanities adds the numeric values of its
 * members, skipping nulls.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * This class represents a humanity technology with its trade route, command point and achievement bonuses.
 */
public class Humanity extends Technology
{

  // ********************************************************************
  // PUBLIC CONSTANTS
  // ********************************************************************

  public static final String ELEMENT_NAME = "humanity";

  // ********************************************************************
  // PRIVATE INSTANCE VARIABLES
  // ********************************************************************
  private Integer            maxTradeRouteDistance;
  /**
   * These wrappers are null when absent, and Humanities then adds nothing for this member.
   */
  private Integer            maxSolarSystemTradeRoutes;
  private Double             tradeRouteBonus;
  private Integer            commandPoints;
  
  // Achievement support
  private Integer            achievementCredit;
  /**
   * Achievement fields are only stored, described and serialised here; nothing in this class acts
   * on them.
   */
  private String             achievementName;

  // ********************************************************************
  // PUBLIC CONSTRUCTORS
  // ********************************************************************

  public Humanity()
  {
  }

  public Humanity( DomNode humanityNode )
  {
    super(humanityNode);
    // The integer children are read with the Integer accessor, matching the nullable wrapper
    // fields.
    maxTradeRouteDistance = humanityNode.getNodeValueByName_Integer("max-trade-route-distance");
    tradeRouteBonus = humanityNode.getNodeValueByName_Double("trade-route-bonus");
    maxSolarSystemTradeRoutes = humanityNode.getNodeValueByName_Integer("max-solar-system-trade-routes");
    commandPoints = humanityNode.getNodeValueByName_Integer("command-points");
    achievementCredit = humanityNode.getNodeValueByName_Integer( "achievement-credit" );
    achievementName = humanityNode.getNodeValueByName_String( "achievement-name" );
  }

  // ********************************************************************
  // PUBLIC METHODS
  // ********************************************************************

  

  public String getDescription()
  {
    // A stored description always wins; the built text below is used only when it is null.
    String desc = super.getDescription();

    if( desc != null )
      return desc;
    else
    {
      // Example: a humanity named Trade with distance 4 and command points 2 gives "Humanity Trade
      // permits trade route between planets upto a distance of 4 Command Points 2"; values that
      // are not set add no text.
      desc = "Humanity " + getName();
      if(maxTradeRouteDistance !=null)
        desc+=" permits trade route between planets upto a distance of " + maxTradeRouteDistance;
      if (tradeRouteBonus != null)
        desc+=" Increases" + "industrial bonus of trade routes by "+tradeRouteBonus;
      if (commandPoints != null)
        desc+=" Command Points " + commandPoints;
      if (achievementCredit != null)
        desc+=" Achievement Credit " + achievementCredit;
      if (achievementName != null)
        desc+=" Achievement " + achievementName;
      

    }

    return desc;
  }

  // ********************************************************************
  // protected METHODS
  // ********************************************************************

  protected void encode( XMLWriter writer ) throws ApplicationError
  {
    writer.addElement("name", getName());
    // Like the encode methods of ExtendedSpaceJump and GalacticLore, this writes only a stored
    // description, so no generated text is written to the XML.
    writer.addElement("description", super.getDescription());
    writer.addElement("image", getImage());
    writer.addElement("max-trade-route-distance", maxTradeRouteDistance);
    writer.addElement("max-solar-system-trade-routes", maxSolarSystemTradeRoutes);
    writer.addElement("trade-route-bonus", tradeRouteBonus);
    writer.addElement("command-points",commandPoints);
    writer.addElement("achievement-credit", achievementCredit);
    writer.addElement("achievement-name", achievementName);
    writer.addElement("cost-to-build", getCostToBuild());
    writer.addElement("cost-to-research", getCostToResearch());
    // Humanity also writes its group, which the ExtendedSpaceJump and GalacticLore encode methods
    // do not.
    writer.addElement("group", getGroup());
  }

  public mot.common.util.NameValuePair[] getAsData()
  {
    // Thirteen slots for indices 0 to 12; adding an entry requires a larger array.
    mot.common.util.NameValuePair data[] = new mot.common.util.NameValuePair[13];

    data[0] = new mot.common.util.NameValuePair("name", getName());
    data[1] = new mot.common.util.NameValuePair("description", getDescription());
    data[2] = new mot.common.util.NameValuePair("image", super.getImage());
    data[3] = new mot.common.util.NameValuePair("max-trade-route-distance", maxTradeRouteDistance);
    data[4] = new mot.common.util.NameValuePair("max-solar-system-trade-routes", maxSolarSystemTradeRoutes);
    data[5] = new mot.common.util.NameValuePair("trade-route-bonus", tradeRouteBonus);
    data[6] = new mot.common.util.NameValuePair("command-points",commandPoints);
    data[7] = new mot.common.util.NameValuePair("achievement-credit", achievementCredit);
    data[8] = new mot.common.util.NameValuePair("achievement-name", achievementName);
    data[9] = new mot.common.util.NameValuePair("cost to build", getCostToBuild());
    data[10] = new mot.common.util.NameValuePair("cost to research", getCostToResearch());
    data[11] = new mot.common.util.NameValuePair("maintenance cost", getMaintenanceCost());
    data[12] = new mot.common.util.NameValuePair("group", getGroup());

    return data;
  }

  // ********************************************************************
  // GETTER METHODS
  // ********************************************************************

  protected String getElementName()
  {
    return ELEMENT_NAME;
  }

  /**
   * The tech type is the same string as the element name, humanity.
   */
  public String getTechType()
  {
    return ELEMENT_NAME;
  }

  public void setMaxTradeRouteDistance( Integer i )
  {
    // Setters do not reset totals that a Humanities list has already cached, since only its
    // changed method clears them.
    maxTradeRouteDistance = i;
  }

  public Integer getMaxTradeRouteDistance()
  {
    return maxTradeRouteDistance;
  }

  /**
   * @return Returns the tradeRouteBonus.
   */
  public Double getTradeRouteBonus()
  {
    // May be null; Humanities treats null as zero when summing.
    return tradeRouteBonus;
  }

  /**
   * @param tradeRouteBonus The tradeRouteBonus to set.
   */
  public void setTradeRouteBonus( Double tradeRouteBonus )
  {
    this.tradeRouteBonus = tradeRouteBonus;
  }

  /**
   * @return Returns the maxSolarSystemTradeRoutes.
   */
  public Integer getMaxSolarSystemTradeRoutes()
  {
    return maxSolarSystemTradeRoutes;
  }

  /**
   * @param maxSolarSystemTradeRoutes The maxSolarSystemTradeRoutes to set.
   */
  public void setMaxSolarSystemTradeRoutes( Integer maxSolarSystemTradeRoutes )
  {
    this.maxSolarSystemTradeRoutes = maxSolarSystemTradeRoutes;
  }

  /**
   * @return Returns the commandPoints.
   */
  public Integer getCommandPoints()
  {
    return commandPoints;
  }

  /**
   * @param commandPoints The commandPoints to set.
   */
  public void setCommandPoints( Integer commandPoints )
  {
    // Stored as given; a null here makes this member contribute nothing to
    // Humanities.getCommandPoints.
    this.commandPoints = commandPoints;
  }

  
  /**
   * @return Returns the achievement credit to give user.
   */
  public Integer getAchievementCredit()
  {
    return achievementCredit;
  }

  /**
   * @param achievementCredit Number of credit to reward user.
   */
  public void setAchievementCredit( Integer achievementCredit )
  {
    // A null credit is left out of the generated description and handed to the writer as null by
    // encode.
    this.achievementCredit = achievementCredit;
  }
  
  
  /**
   * @return Returns the achievement name
   */
  public String getAchievementName()
  {
    return achievementName;
  }

  /**
   * @param achievementName Name to give the user.
   */
  public void setAchievementName( String achievementName )
  {
    // Stored as given; when not null it is appended to the generated description after the credit.
    this.achievementName = achievementName;
  }
}
