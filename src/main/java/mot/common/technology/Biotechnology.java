/*
 * Technology with four optional ratings (terraform, psi, reproduction and spy) read from child
 * elements and written back together with name, description, costs, group and any restriction that
 * is an XMLBean. Biotechnologies sums these ratings over its members and skips the ones that are
 * null. The PSI_ constants are public values that nothing in this class reads.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class Biotechnology extends Technology
{
  public static final String ELEMENT_NAME = "biotechnology";
                                           
  private Double terraformRating;
  private Integer psiRating;
  private Double reproductionBonus;
  private Integer spyRating;
  
  public static final int PSI_MISS_TURN_LEVEL = 10;
  
  public static final int PSI_MAX_MISS_TURN_RATING = 100;
  
  public static final int PSI_SURRENDER_RATING = 30;
  
  public static final int PSI_MAX_RETREAT_RATING = 50;
  
  public static final int PSI_MAX_SURRENDER_RATING = 100;
  
  public Biotechnology()
  {
  }
  
  public Biotechnology(DomNode parser)
  {
    super(parser);

    // Wrapper types let an unset rating stay null instead of turning into zero, which keeps "not
    // rated" apart from a rating of 0.
    terraformRating = parser.getNodeValueByName_Double("terraform-rating");
    psiRating = parser.getNodeValueByName_Integer("psi-rating");
    reproductionBonus = parser.getNodeValueByName_Double("reproduction-bonus");
    spyRating = parser.getNodeValueByName_Integer("spy-rating");
  }
  
  public Double getTerraformRating()
  {
    return terraformRating;
  }

  public Integer getPsiRating()
  {
    return psiRating;
  }

  public Double getReproductionBonus()
  {
    return reproductionBonus;
  }

  public Integer getSpyRating()
  {
    return spyRating;
  }

  public void setTerraformRating(Double value)
  {
    terraformRating = value;
  }
  
  public void setPsiRating(Integer value)
  {
    psiRating = value;
  }

  public void setReproductionBonus(Double value)
  {
    reproductionBonus = value;
  }
  
  public void setSpyRating(Integer value)
  {
    spyRating = value;
  }
  
  /**
   * The primitive overloads box their value, so setTerraformRating(0.5) stores a Double of 0.5;
   * only the wrapper overloads can store null to clear a rating.
   */
  public void setTerraformRating(double value)
  {
    terraformRating = new Double(value);
  }
  
  public void setPsiRating(int value)
  {
    psiRating = new Integer(value);
  }

  public void setReproductionBonus(double value)
  {
    reproductionBonus = new Double(value);
  }
  
  public void setSpyRating(int value)
  {
    spyRating = new Integer(value);
  }
  
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    writer.addElement("name", getName());
    writer.addElement("description", getDescription());
    // Ratings go to the writer as wrappers, so how a null rating appears in the output is decided
    // by XMLWriter.
    writer.addElement("terraform-rating", terraformRating);
    writer.addElement("psi-rating", psiRating);
    writer.addElement("reproduction-bonus", reproductionBonus);
    writer.addElement("spy-rating", spyRating);
    writer.addElement("cost-to-build", getCostToBuild());
    writer.addElement("cost-to-research", getCostToResearch());
    writer.addElement("group", getGroup());
    // Only restrictions that are XMLBeans are written; any other kind of restriction is not saved.
    Restriction restriction = getRestriction();
    if(restriction != null && restriction instanceof XMLBean)
       ((XMLBean)restriction).toXML(writer);
  }

  @Override
  public NameValuePair[] getAsData()
  {
    // Nine pairs in the same order as the XML elements, with spaced labels for the two costs.
    NameValuePair[] all = new NameValuePair[9];
    
    all[0] = new NameValuePair("name", getName());
    all[1] = new NameValuePair("description", getDescription());
    all[2] = new NameValuePair("terraform-rating", terraformRating);
    all[3] = new NameValuePair("psi-rating", psiRating);
    all[4] = new NameValuePair("reproduction-bonus", reproductionBonus);
    all[5] = new NameValuePair("spy-rating", spyRating);
    all[6] = new NameValuePair("cost to build", getCostToBuild());
    all[7] = new NameValuePair("cost to research", getCostToResearch());
    all[8] = new NameValuePair("group", getGroup());
    return all;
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
    // Type tag for this subclass; the text is the same as ELEMENT_NAME.
    return "biotechnology";
  }
}
