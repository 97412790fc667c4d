/*
 * Describes a miscellaneous technology carrying one extra value, the attacker modification, on top
 * of the common technology fields. The value is read from the "attacker-modification" element when
 * built from XML, written back under the same element by encode right after the name, and shown in
 * getAsData between the image and the space entries. getDescription falls back to fixed text only
 * when no description is stored.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class PlanetCommandCenter extends MiscTechnology
{
  /**
   * Boxed, so it stays null after the no-argument constructor until the setter runs.
   */
  private Double attackerModification;

  public PlanetCommandCenter()
  {
    super();
  }

  public PlanetCommandCenter(
    final DomNode node)
  {
    super(node);
    attackerModification = node.getNodeValueByName_Double("attacker-modification");
  }

  @Override
  protected void encode(
    final XMLWriter writer) throws ApplicationError
  {
    writer.addElement("name",
      getName());
    writer.addElement("attacker-modification",
      attackerModification);
    // Uses the parent's stored description, so the fallback text from this class's getDescription
    // is not written to XML.
    writer.addElement("description",
      super.getDescription());
    writer.addElement("image",
      getImage());
    writer.addElement("cost-to-build",
      getCostToBuild());
    writer.addElement("cost-to-research",
      getCostToResearch());
  }

  /**
   * This method return all the details about a planet command center as a list of name-value pairs. Makes it easy for the object to
   * be used in data browsers.
   */
  @Override
  public NameValuePair[] getAsData()
  {
    // Nine fixed slots, indices 0 to 8; adding a row means growing this size as well as adding the
    // assignment.
    final NameValuePair[] nvps = new NameValuePair[9];

    nvps[0] = new NameValuePair("name",
      getName());
    nvps[1] = new NameValuePair("description",
      getDescription());
    nvps[2] = new NameValuePair("image",
      super.getImage());
    nvps[3] = new NameValuePair("attacker-modification",
      attackerModification);
    nvps[4] = new NameValuePair("space",
      getSpace());
    nvps[5] = new NameValuePair("cost to build",
      getCostToBuild());
    nvps[6] = new NameValuePair("cost to research",
      getCostToResearch());
    nvps[7] = new NameValuePair("maintenance cost",
      getMaintenanceCost());
    nvps[8] = new NameValuePair("group",
      getGroup());

    return nvps;
  }

  @Override
  protected String getElementName()
  {
    return "planet-command-center";
  }

  @Override
  public String getDescription()
  {
    final String s = super.getDescription();
    if (s != null) return s;
    return "Planet moves forst in battle turn and provides attack bonus to all crafts";
  }

  public Double getAttackerModification()
  {
    return attackerModification;
  }

  public void setAttackerModification(
    final Double attackerModification)
  {
    this.attackerModification = attackerModification;
  }
}
