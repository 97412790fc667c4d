/*
 * Subclass of TechnologyList that forwards every constructor unchanged to the parent and overrides
 * only the change hook and the element name.
 */
package mot.common.technology;

import mot.common.bean.NameList;
import mot.common.util.ApplicationError;

/**
 * Technology list for tests; it ignores change notifications.
 */
public class TestTechnologyList extends TechnologyList
{
  public TestTechnologyList()
  {
    super();
  }

  public TestTechnologyList(
    final TechnologyList technologies) throws ApplicationError
  {
    super(technologies);
  }

  public TestTechnologyList(
    final Technology... technologys) throws ApplicationError
  {
    super(technologys);
  }

  public TestTechnologyList(
    final Technology technology)
  {
    super(technology);
  }

  public TestTechnologyList(
    final TechnologyBundle[] bundles)
  {
    super(bundles);
  }

  public TestTechnologyList(
    final NameList list) throws ApplicationError
  {
    // A NameList is reduced to its array of names before it reaches the parent; a null list passes
    // null on instead of calling getNamesAsArray on it.
    super(list == null ? null : list.getNamesAsArray());
  }

  @Override
  protected void refreshDerived()
  {
    // nothing
  }

  @Override
  protected String getElementName()
  {
    return "test";
  }

}
