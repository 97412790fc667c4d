/*
 * Defines the extended space jump miscellaneous technology, which can be built empty or loaded
 * from a DOM node. When no description was loaded it supplies a built-in one. It writes its name,
 * stored description, image and costs to XML, and offers an eight-entry name/value view for
 * display.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class ExtendedSpaceJump extends MiscTechnology
{
  public ExtendedSpaceJump()
  {
  }

  public ExtendedSpaceJump(
    DomNode parentNode)
  {
    super(parentNode);
  }

  protected void encode(
    XMLWriter writer)
    throws ApplicationError
  {
    writer.addElement( "name", getName() );
    // Uses the inherited description, so the built-in fallback text from getDescription is not
    // written into the XML.
    writer.addElement( "description", super.getDescription() );
    writer.addElement( "image", getImage() );
    writer.addElement( "cost-to-build", getCostToBuild() );
    writer.addElement( "cost-to-research", getCostToResearch() );
  }

  public mot.common.util.NameValuePair[] getAsData()
  {
    // Eight slots, one per entry below; growing the list means raising this size too.
    mot.common.util.NameValuePair data[] = new mot.common.util.NameValuePair[8];

    data[0] = new mot.common.util.NameValuePair("name", getName());
    data[1] = new mot.common.util.NameValuePair("description", getDescription());
    data[2] = new mot.common.util.NameValuePair("image",super.getImage());
    data[3] = new mot.common.util.NameValuePair("space", getSpace());
    data[4] = new mot.common.util.NameValuePair("cost to build", getCostToBuild());
    data[5] = new mot.common.util.NameValuePair("cost to research", getCostToResearch());
    data[6] = new mot.common.util.NameValuePair("maintenance cost", getMaintenanceCost());
    data[7] = new mot.common.util.NameValuePair("group", getGroup());

    return data;
  }

  protected String getElementName()
  {
    return "extended-space-jump";
  }

  
  public String getDescription()
  {
    String desc = super.getDescription();
    if (desc != null)
    {
      return desc;
    }
    return "Owners of a worm hole may space jump to foreign stellar objects in the galaxy";
  }

}
