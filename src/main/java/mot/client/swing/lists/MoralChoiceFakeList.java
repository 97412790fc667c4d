/*
 * Shows a MoralChoiceList's choices, drawn by CellRendererMoralChoice, with its own message for an
 * empty list.
 */
package mot.client.swing.lists;

import mot.client.swing.renderers.CellRendererMoralChoice;
import mot.common.lang.L;
import mot.common.morals.MoralChoiceList;

/**
 * A list of MoralChoices.
 */
public class MoralChoiceFakeList extends FakeList
{
  public MoralChoiceFakeList(MoralChoiceList content)
  {
    // A null list gives the base list null content and no selection.
    super((content == null) ? null : content.getAllAsArray(), null, new CellRendererMoralChoice());
  }

  /* (non-Javadoc)
   * @see mot.client.swing.lists.FakeList#getEmptyMessage()
   */
  @Override
  protected String getEmptyMessage()
  {
    return L.noMoralDecisions;
  }
}
