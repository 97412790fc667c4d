/*
 * Describes a miscellaneous technology with one extra integer, the number of turns. The value is
 * read from "qty-turns" when built from XML and written back right after the name by encode.
 * getAsData lists it among eight fixed entries. The fallback description embeds the current value,
 * so changing it through setQtyTurns also changes that text.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class WarpDissipater extends MiscTechnology
{
  /**
   * Stays 0 after the no-argument constructor until setQtyTurns is called.
   */
  private int qtyTurns;

  public WarpDissipater()
  {
    super();
  }

  public WarpDissipater(
    final DomNode node)
  {
    super(node);
    qtyTurns = node.getNodeValueByName_Integer("qty-turns");
  }

  @Override
  protected void encode(
    final XMLWriter writer) throws ApplicationError
  {
    writer.addElement("name",
      getName());
    writer.addElement("qty-turns",
      qtyTurns);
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
   * This method return all the details about a warp dissipater as a list of name-value pairs. Makes it easy for the object to
   * be used in data browsers.
   */
  @Override
  public NameValuePair[] getAsData()
  {
    // Eight fixed slots, indices 0 to 7, with the turn count at index 3 where the sibling classes
    // place other values.
    final NameValuePair[] nvps = new NameValuePair[8];

    nvps[0] = new NameValuePair("name",
      getName());
    nvps[1] = new NameValuePair("description",
      getDescription());
    nvps[2] = new NameValuePair("image",
      super.getImage());
    nvps[3] = new NameValuePair("qty turns",
      qtyTurns);
    nvps[4] = new NameValuePair("cost to build",
      getCostToBuild());
    nvps[5] = new NameValuePair("cost to research",
      getCostToResearch());
    nvps[6] = new NameValuePair("maintenance cost",
      getMaintenanceCost());
    nvps[7] = new NameValuePair("group",
      getGroup());

    return nvps;
  }

  @Override
  protected String getElementName()
  {
    return "warp-dissipater";
  }

  @Override
  public String getDescription()
  {
    final String s = super.getDescription();
    if (s != null) return s;
    // Built on every call from the current value; with qtyTurns at 3 the text reads "... delayed 3
    // turns when arriving at your solar system."
    return "Colapse a warp field around your solar systems so enemy crafts are delayed " + qtyTurns + " turns when arriving at your solar system.";
  }

  public int getQtyTurns()
  {
    return qtyTurns;
  }

  public void setQtyTurns(
    final int qtyTurns)
  {
    this.qtyTurns = qtyTurns;
  }
}
