/*
 * Issues sequential names per prefix: the first getNextName("Ship") returns "Ship1" and the next
 * returns "Ship2". Each counter is a NameGeneratorItem keyed by prefix, and setNameGeneratorItem
 * installs or replaces one. writeContent writes every item inside a name-generator element, in
 * HashMap iteration order, which is unspecified.
 */
package mot.common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class NameGenerator extends XMLBean {

  private HashMap table = new HashMap();

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    Set theKeys = table.keySet();
    Iterator i = theKeys.iterator();
    while (i.hasNext()) {
      String key = (String) i.next();
      NameGeneratorItem item = (NameGeneratorItem) table.get(key);
      item.toXML(writer);
    }
  }

  @Override
  protected String getElementName() {
    return "name-generator";
  }

  public String getNextName(String prefix) {
    NameGeneratorItem item = (NameGeneratorItem) table.get(prefix);
    if (item == null) {
      item = new NameGeneratorItem(prefix, 1);
      table.put(prefix, item);
    } else {
      item.setValue(item.getValue() + 1);
    }
    return prefix + item.getValue();
  }

  public void setNameGeneratorItem(NameGeneratorItem item) {
    table.put(item.getName(), item);
  }
}
