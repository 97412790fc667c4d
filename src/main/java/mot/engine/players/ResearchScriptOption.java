/*
 * Holds a technology name and type pair, one entry in a list of research options. It can be built
 * from the two strings or copied from a Technology. It compares by value through same and writes
 * itself as a research-script-option element with type and name children.
 */
package mot.engine.players;

import mot.common.technology.Technology;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A research option given by the name and type of a technology.
 */
public class ResearchScriptOption extends XMLBean {
  String name;
  String type;

  public ResearchScriptOption(String name, String type) {
    super();
    this.name = name;
    this.type = type;
  }

  public ResearchScriptOption(Technology technology) {
    super();
    this.name = technology.getName();
    this.type = technology.getTechType();
  }

  public ResearchScriptOption() {}

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Two options are the same when both name and type match through Comp.same. A null argument
   * gives false.
   */
  public boolean same(ResearchScriptOption anotherOne) {
    return anotherOne != null
        && Comp.same(anotherOne.getName(), this.getName())
        && Comp.same(anotherOne.getType(), this.getType());
  }

  /**
   * @see mot.common.xml.XMLBean#getElementName()
   */
  @Override
  protected String getElementName() {
    return "research-script-option";
  }

  /**
   * @see mot.common.xml.XMLBean#writeContent(mot.common.xml.XMLWriter)
   */
  @Override
  protected void writeContent(XMLWriter writer) {
    // Type is written before name; the element order follows these two calls.
    writer.addElement("type", this.type);
    writer.addElement("name", this.name);
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return "name=" + this.name + " type=" + this.type;
  }
}
