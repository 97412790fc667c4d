package mot.client.swing.lists;

import mot.client.actions.TechnologyAction;
import mot.client.swing.renderers.CellRendererTechnologyImage;
import mot.common.bean.Size;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;

/**
 * A JList that contains techs or techItems. It will display all techs inn the list,
 * duplicate or otherwise.
 *
 */
public class FakeTechnologyList extends FakeList
{
  /**
   * Creates the rendorer and hands it to super.
   */
  public FakeTechnologyList(
    Size size,
    boolean useIcon,
    boolean descr,
    boolean price,
    TechnologyAction action) throws ApplicationError
  {
    super(new CellRendererTechnologyImage(size, useIcon, descr, price, action));
  }


  public void setContent(TechnologyList content) throws ApplicationError
  {
    // A null list clears the content and returns without the revalidate below.
    if (content == null)
    {
      setContent(null, null);
      return;
    }
    // A null array from getAllAsArray also clears the content, but still revalidates.
    Technology[] techs = content.getAllAsArray();
    if (techs != null)
      setContent(techs, null);
    else
      setContent(null, null);
    revalidate();
  }
}
