/*
 * Technology with three optional ratings, power, influence and commerce, parsed from child
 * elements and written back with space, costs and group. Each rating has a wrapper getter that may
 * return null and an int getter that turns null into 0. When no description was stored,
 * getDescription builds one from the name and whichever ratings are set.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Computer extends Technology
{
  public static final String ELEMENT_NAME = "computer";
  
  private Integer power;
  private Integer influence;
  private Integer commerce;

  /**
   * Public group label that is not read anywhere in this class.
   */
  public static final String GROUP_COMPUTER = "Computer";

  public Computer()
  {
  }

  public Computer(DomNode parser)
  {
    super(parser);
    
    power = parser.getNodeValueByName_Integer("power");
    influence = parser.getNodeValueByName_Integer("influence");
    commerce = parser.getNodeValueByName_Integer("commerce");
  }

  public Integer getPower()
  {
    return power;
  }

  public void setPower(Integer value)
  {
    power = value;
  }

  /**
   * Null-safe value for arithmetic: an unset power reads as 0.
   */
  public int getPowerAsInt()
  {
    return power == null ? 0 : power.intValue();
  }

  public Integer getInfluence()
  {
    return influence;
  }

  public void setInfluence(Integer value)
  {
    influence = value;
  }

  public int getInfluenceAsInt()
  {
    return influence == null ? 0 : influence.intValue();
  }

  public Integer getCommerce()
  {
    return commerce;
  }

  public void setCommerce(Integer value)
  {
    commerce = value;
  }

  public int getCommerceAsInt()
  {
    return commerce == null ? 0 : commerce.intValue();
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    writer.addElement("name", getName());
    // super.getDescription() writes only the stored text, so the generated description below is
    // never saved into the XML.
    writer.addElement("description", super.getDescription());
    writer.addElement("power", power);
    writer.addElement("influence", influence);
    writer.addElement("commerce", commerce);
    writer.addElement("space", getSpace());
    writer.addElement("cost-to-build", getCostToBuild());
    writer.addElement("cost-to-research", getCostToResearch());
    writer.addElement("group", getGroup());
  }

  @Override
  public NameValuePair[] getAsData()
  {
    NameValuePair[] all = new NameValuePair[9];

    all[0] = new NameValuePair("name", getName());
    // Unlike the XML, this uses the overridden getDescription, so the data view shows the
    // generated text when none is stored.
    all[1] = new NameValuePair("description", getDescription());
    all[2] = new NameValuePair("power", power);
    all[3] = new NameValuePair("influence", influence);
    all[4] = new NameValuePair("commerce", commerce);
    all[5] = new NameValuePair("space", getSpace());
    all[6] = new NameValuePair("cost to build", getCostToBuild());
    all[7] = new NameValuePair("cost to research", getCostToResearch());
    all[8] = new NameValuePair("group", getGroup());
    return all;
  }

  public String getStatsText()
  {
    // String concatenation prints "null" for an unset rating, and commerce is not included here.
    return "Computer " + getName() + " power " + power + " influence=" + influence;
  }
  
  @Override
  public String getDescription()
  {
    String desc = super.getDescription();
    if(desc != null) return desc;
    // Example: name "X1", power 5, influence null and commerce 2 give "Computer X1 has battle
    // tactical analysis 5 has commercial benefit of 2".
    desc = "Computer " + getName(); 
    if(power != null) desc += " has battle tactical analysis " + power;
    if(influence != null) desc += " allows cultural influence of " + influence;
    if(commerce != null) desc += " has commercial benefit of " + commerce;
    return desc;
  }
    
	/* (non-Javadoc)
	 * @see mot.common.xml.XMLBean#getElementName()
	 */
	@Override
	protected String getElementName() {
		return ELEMENT_NAME;
	}

  /***
   * Technology methods
   */

  @Override
  public String getTechType()
  {
    // Type tag for this subclass, matching ELEMENT_NAME.
    return "computer";
  }
}
