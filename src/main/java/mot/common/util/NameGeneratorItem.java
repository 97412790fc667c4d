package mot.common.util;

import mot.common.bean.NameIntPair;

/**
 * The last number handed out for one name prefix.
 */
public class NameGeneratorItem extends NameIntPair {

  public NameGeneratorItem() {
  }

  public NameGeneratorItem(String prefix, int value) {
    super(prefix, value);
  }

  @Override
  protected String getElementName() {
    return "name-generator-item";
  }
}
