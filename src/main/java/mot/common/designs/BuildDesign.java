/*
 * Serves as the base for designs identified only by a technology name. The name is taken from a
 * Technology or set directly, and subclasses resolve it back to their technology. The content is
 * written as a single name element, which subclasses can extend.
 */
package mot.common.designs;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public abstract class BuildDesign extends XMLBean
 implements ProjectDesign {
  protected String name;

  public BuildDesign() {}

  public BuildDesign(Technology tech) {
    super();
    // A null technology leaves the name null, so the subclass lookups then return null.
    this.name = tech == null ? null: tech.getName();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setName(Technology technology) {
    this.name = technology == null ? null: technology.getName();
  }

  protected String getElementName() {
    return "battle-station-design";
  }

  @Override
  protected void writeContent(XMLWriter xml) throws ApplicationError {
    xml.addElement("name", name);
  }

  /**
   * Writes through writeContent, so subclass overrides such as an added solar-system element are
   * included.
   */
  public void _encode(XMLWriter writer)
    throws ApplicationError
  {
    writeContent(writer);
  }
}
