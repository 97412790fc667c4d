/*
 * Miscellaneous technology for building or dismantling asteroid fields that writes its name,
 * description, image, costs and group to XML and gives a smaller set of name-value pairs for
 * display. When no description was stored, getDescription supplies fixed text in its place.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class AsteroidFieldConstruction extends MiscTechnology
{
  public AsteroidFieldConstruction()
  {
  }
  
  public AsteroidFieldConstruction(DomNode parser)
  {
    super(parser);
  }
  
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    writer.addElement("name", getName());
    // super.getDescription() writes only the stored description, so the fixed fallback text below
    // is never saved into the XML and later read back as if it had been stored.
    writer.addElement("description", super.getDescription());
    writer.addElement("image", getImage());
    writer.addElement("cost-to-build", getCostToBuild());
    writer.addElement("cost-to-research", getCostToResearch());
    writer.addElement("group", getGroup());
  }
  
  @Override
  public NameValuePair[] getAsData()
  {
    // Five pairs: group is written to XML but left out of this data view, and the costs get spaced
    // labels instead of the XML element names.
    NameValuePair[] all = new NameValuePair[5];
    
    all[0] = new NameValuePair("name", getName());
    all[1] = new NameValuePair("description", super.getDescription());
    all[2] = new NameValuePair("image", getImage());
    all[3] = new NameValuePair("cost to build", getCostToBuild());
    all[4] = new NameValuePair("cost to research", getCostToResearch());
    return all;
  }
 
	/* (non-Javadoc)
	 * @see mot.common.xml.XMLBean#getElementName()
   */
	@Override
	protected String getElementName() {
		return "asteroid-field-construction";
	}
 
  @Override
  public String getDescription()
  {
  	String desc = super.getDescription();
  	if(desc != null) return desc;
  	else return "Build or dismantle the asteroid field around a planet. Asteroid fields improve the defense of a planet by slowing attacking crafts down and damaging them as they pass through";
  }
}
