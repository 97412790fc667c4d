/*
 * Defines a miscellaneous technology that carries a suicide percentage. It reads that value from
 * its XML node after the inherited fields, writes it back out as XML, and exposes it as name/value
 * data. It falls back to fixed text when no description was loaded.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Kamikaze extends MiscTechnology
{
  private double suicidePercent;
  
  public Kamikaze()
  {
  }
  
  public Kamikaze(final DomNode domNode)
  {
    super(domNode);
    // The superclass constructor parses the shared fields first, then the suicide-percent child
    // element is read as a double.
    this.suicidePercent = domNode.getNodeValueByName_Double("suicide-percent");
  }
  
  public double getSuicidePercent()
  {
    return this.suicidePercent;
  }
  
  public void setSuicidePercent(final double suicidePercent)
  {
    this.suicidePercent = suicidePercent;
  }
  
  /**
   * Write out the content of this bean
   * 
   * @param writer
   */
  @Override
  protected void writeContent(final XMLWriter writer) throws ApplicationError
  {
    writer.addElement("name", getName());
    writer.addElement("group", getGroup());
    writer.addElement("suicide-percent", this.suicidePercent);
    // This calls the superclass description directly, so the fixed fallback text from
    // getDescription is never saved into the XML.
    writer.addElement("description", super.getDescription());
    writer.addElement("image", getImage());
    writer.addElement("cost-to-build", getCostToBuild());
    writer.addElement("cost-to-research", getCostToResearch());
  }

  /**
   * Get this bean as data
   * 
   * @return This bean as data
   */
  @Override
  public NameValuePair [] getAsData()
  {
    // The array holds exactly seven slots, one per index below, so it must be resized if an entry
    // is added.
    final NameValuePair ret [] = new NameValuePair [7];
    ret[0] = new NameValuePair("name", getName());
    // Unlike writeContent, this goes through the overridden getDescription, so the data shows the
    // fallback text when no description was loaded.
    ret[1] = new NameValuePair("description", getDescription());
    ret[2] = new NameValuePair("image", super.getImage());
    ret[3] = new NameValuePair("suicide percent", this.suicidePercent);
    ret[4] = new NameValuePair("cost to build", getCostToBuild());
    ret[5] = new NameValuePair("cost to research", getCostToResearch());
    ret[6] = new NameValuePair("group", getGroup());
    return ret;
  }

  /**
   * Get the name of the element
   * 
   * @return
   */
  @Override
  protected String getElementName()
  {
    return "kamikaze";
  }
  
  /**
   * Get the description
   */
  @Override
  public String getDescription()
  {
    final String description = super.getDescription();
    
    if (description != null)
    {
      return description;
    }
    
    // This is reached only when the inherited description is null.
    return "Anable suicide missions ";
  }
}
