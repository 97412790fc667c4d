/*
 * Describes a miscellaneous technology that holds an ordered list of planet-construction
 * technology names and turns them into PlanetConstruction objects only when they are first asked
 * for. Names are added one at a time through setPlanetToConstructTechName, which clears the
 * resolved cache so the next getPlanetsToConstruct call rebuilds it from the current names. encode
 * writes each name as its own repeated element between the description and the image. getAsData
 * appends one numbered entry per name after eight fixed entries. The name list stays null until
 * the first name is added, and every reader treats null as an empty list.
 */
package mot.common.technology;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class NebulaGraviton extends MiscTechnology
{
  /**
   * Null until the first name is added; names keep the order they were added in, and duplicates
   * are kept too.
   */
  private ArrayList<String>       planetsToConstructTechNames;
  /**
   * Cache built from the names on first demand and reset to null whenever a name is added, so it
   * never lags behind the list.
   */
  private PlanetConstruction[]    planetsToConstruct              = null;

  public NebulaGraviton()
  {
    super();
  }

  public NebulaGraviton(
    final DomNode node)
  {
    super(node);
    final String[] names = node.getNodeValuesByName_String("planet-to-construct-tech-name");
    if (names != null)
    {
      for (final String s : names)
      {
        setPlanetToConstructTechName(s);
      }
    }
  }

  @Override
  protected void encode(
    final XMLWriter writer) throws ApplicationError
  {
    writer.addElement("name",
      getName());
    // Writes the stored description through the parent rather than this class's getDescription, so
    // the built-in fallback text is never written out.
    writer.addElement("description",
      super.getDescription());
    if (planetsToConstructTechNames != null)
    {
      for (final String s : planetsToConstructTechNames)
      {
        writer.addElement("planet-to-construct-tech-name",
          s);
      }
    }
    writer.addElement("image",
      getImage());
    writer.addElement("cost-to-build",
      getCostToBuild());
    writer.addElement("cost-to-research",
      getCostToResearch());
  }

  /**
   * This method return all the details about a nebula graviton as a list of name-value pairs. Makes it easy for the object to
   * be used in data browsers.
   */
  @Override
  public NameValuePair[] getAsData()
  {
    // Eight fixed entries plus one per planet name; with two names the array has ten slots, and
    // the names land at indices 8 and 9 labelled "planet 1" and "planet 2".
    final int i = planetsToConstructTechNames != null ? planetsToConstructTechNames.size() : 0;

    final NameValuePair[] nvps = new NameValuePair[8 + i];

    nvps[0] = new NameValuePair("name",
      getName());
    nvps[1] = new NameValuePair("description",
      getDescription());
    nvps[2] = new NameValuePair("image",
      super.getImage());
    nvps[3] = new NameValuePair("space",
      getSpace());
    nvps[4] = new NameValuePair("cost to build",
      getCostToBuild());
    nvps[5] = new NameValuePair("cost to research",
      getCostToResearch());
    nvps[6] = new NameValuePair("maintenance cost",
      getMaintenanceCost());
    nvps[7] = new NameValuePair("group",
      getGroup());

    for (int j = 0; j < i; j++)
    {
      nvps[j + 8] = new NameValuePair("planet " + (j + 1),
        planetsToConstructTechNames.get(j));
    }

    return nvps;
  }

  @Override
  protected String getElementName()
  {
    return "nebula-graviton";
  }

  @Override
  public String getDescription()
  {
    final String s = super.getDescription();
    if (s != null) return s;
    return "Convert a Nebula into a new solay system";
  }

  public PlanetConstruction[] getPlanetsToConstruct() throws ApplicationError
  {
    // Resolves only when nothing is cached and at least one name exists, so with no names this
    // returns null rather than an empty array.
    if (planetsToConstruct == null && planetsToConstructTechNames != null && planetsToConstructTechNames.size() > 0)
    {
      final PlanetConstruction[] resolved = new PlanetConstruction[planetsToConstructTechNames.size()];
      for (int i = 0; i < resolved.length; i++)
      {
        final String s = planetsToConstructTechNames.get(i);
        // Each name is looked up as a misc technology and cast; a name that resolves to another
        // kind of misc technology throws ClassCastException here.
        resolved[i] = (PlanetConstruction)Technologies.getMiscTechnology(s);
      }
      planetsToConstruct = resolved;
    }

    return planetsToConstruct;
  }

  public void setPlanetToConstructTechName(
    final String planetsToConstructTechName)
  {
    if (planetsToConstructTechNames == null) planetsToConstructTechNames = new ArrayList<String>();
    planetsToConstructTechNames.add(planetsToConstructTechName);
    planetsToConstruct = null;
  }

  public int getQtyPlanetToConstructTechNames()
  {
    return planetsToConstructTechNames == null ? 0 : planetsToConstructTechNames.size();
  }

  public String getPlanetToConstructTechName(
    final int index)
  {
    if (planetsToConstructTechNames == null) return null;
    return planetsToConstructTechNames.get(index);
  }
}
