/*
 * Holds a named value as a string, with the name kept by NamedObject. The typed constructors
 * convert by string concatenation, and null wrappers become an empty string. The pair is written
 * as a setup-option element holding the inherited content and a value child.
 */
package mot.common.util;

import java.io.Serializable;

import mot.common.bean.NamedObject;
import mot.common.xml.XMLWriter;

public class NameValuePair extends NamedObject implements Serializable {

  private String value;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Integer.parseInt throws NumberFormatException for an empty or non-integer value, so a pair
   * built from a null Integer, or from the double 2.0 (stored as "2.0"), cannot be read this way.
   */
  public int getValueAsInt() {
    return Integer.parseInt(value);
  }

  public NameValuePair() {
  }

  public NameValuePair(String name, String value) {
    super(name);
    this.value = value;
  }

  public NameValuePair(String name, Integer i) {
    super(name);
    this.value = i == null ? "" : "" + i;
  }

  public NameValuePair(String name, int i) {
    super(name);
    this.value = "" + i;
  }

  public NameValuePair(String name, Double d) {
    super(name);
    this.value = d == null ? "" : "" + d;
  }

  public NameValuePair(String name, double d) {
    super(name);
    this.value = "" + d;
  }

  public NameValuePair(String name, Boolean b) {
    super(name);
    this.value = b == null ? "" : "" + b;
  }

  public NameValuePair(String name, boolean b) {
    super(name);
    this.value = "" + b;
  }

  @Override
  public String toString() {
    return "name=" + getName() + " value=" + value;
  }

	@Override
	protected String getElementName() {
		return "setup-option";
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError {
		super.writeContent(writer);
		writer.addElement("value", value);
	}
}
