/*
 * Clickable row showing a technology's icon and name, with a tooltip built from its description
 * and research cost. A click first asks the owning MotTechnologyList to update its selection, when
 * the item is selectable. It then passes the technology to the selection listener. Through same(),
 * two items count as equal when they hold the identical Technology object.
 */
package mot.client.swing.lists;

import java.awt.Color;

import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotRolloverLabelButton;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.panels.TechnologyIconPanel;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.SplitHtmlResult;
import mot.common.bean.MotComparable;
import mot.common.bean.Size;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MotTechnologyListItem extends MotRolloverLabelButton implements MotComparable
{
  //--------------------------------------------------------------
  // -----------standard icon/ fonts for mot technologys -------
  //--------------------------------------------------------------
  public static Size ICON_SIZE = new Size(20, 20);
  public static final int TEXT_SIZE_DIFFERENCE = 0;
  //--------------------------------------------------------------
  private Technology technology;
  private MotTechnologyList motTechnologyList;
  private MotTechnologyListSelectionListener listener;
  /**
   * Records the initial state only; later highlighting goes through setBackgroundSelected and
   * setBackgroundStandard.
   */
  private boolean selected;
  private boolean selectable;


  public MotTechnologyListItem( MotTechnologyList motTechnologyList,
      MotTechnologyListSelectionListener l, Technology technology, boolean isSelectable,
      boolean isSelected ) throws ApplicationError
  {
    // Uses the shared ICON_SIZE, a text size difference of 0 and non-bold text; the icon is
    // wrapped in a PadPanel with padding 3.
    super(new PadPanel(new TechnologyIconPanel(technology, ICON_SIZE), 3), new MotLabel(technology
        .getName(), 0, SwingConstants.LEFT, false), null, technology);
    this.setToolTipText(getToolTip(technology));
    this.motTechnologyList = motTechnologyList;
    this.selectable = isSelectable;
    this.selected = isSelected;
    this.listener = l;
    this.technology = technology;
    // Unselected items keep the button's default background rather than being set to the standard
    // one.
    if (isSelected)
    {
      setBackgroundSelected();
    }
  }


  public MotTechnologyListItem( MotTechnologyList motTechnologyList,
      MotTechnologyListSelectionListener l, Technology technology, boolean isSelectable,
      boolean isSelected, Size technologyIconSize, boolean showFullNames, Integer textSizeDiff,
      boolean textBold, Color textColour ) throws ApplicationError
  {
    // showFullNames picks getFullName over getName, and a null text colour falls back to white;
    // textSizeDiff must not be null because it is unboxed.
    super(new PadPanel(new TechnologyIconPanel(technology, technologyIconSize), 3), new MotLabel(
        showFullNames ? technology.getFullName() : technology.getName(), textSizeDiff.intValue(), SwingConstants.LEFT,
        textBold, textColour == null ? Color.WHITE : textColour), null, technology);
    this.setToolTipText(getToolTip(technology));
    this.motTechnologyList = motTechnologyList;
    this.selectable = isSelectable;
    this.selected = isSelected;
    this.listener = l;
    this.technology = technology;
    if (isSelected)
    {
      setBackgroundSelected();
    }
  }


  protected final void performAction() throws ApplicationError, ValidationError
  {
    // Selection is updated before the listener runs, so the list already highlights this item, and
    // getSelection returns it, when the callback fires.
    if (selectable)
    {
      // Given that this object is selectable, record that
      // it has been selected.
      motTechnologyList.updateSelection(this.technology);
    }
    this.listener.selectTechnology(this.technology);
  }


  public boolean same( MotComparable mc )
  {
    // Null, or any MotComparable that is not a technology item, never matches.
    if (mc == null || !(mc instanceof MotTechnologyListItem))
    {
      return false;
    }
    MotTechnologyListItem obs = (MotTechnologyListItem)mc;
    return obs.getTechnology() == this.technology;
  }


  private static String getToolTip( Technology technology ) throws ApplicationError
  {
    // No tooltip when the technology or its description is null.
    if (technology == null || technology.getDescription() == null)
    {
      return null;
    }
    else
    {
      // Builds an HTML tooltip from the description passed through MessagePanel.split with 100 and
      // false, then a research cost line; a cost of 50 ends it with <br/>Research Cost: 50</html>.
      SplitHtmlResult shr = new SplitHtmlResult(new StringBuffer("<html>"));
      MessagePanel.split(technology.getDescription(), 100, false, shr);
      shr.buffer.append("<br/>Research Cost: " + technology.getCostToResearch());
      shr.buffer.append("</html>");
      return shr.getHtmlString();
    }
  }// getToolTip()


  public Technology getTechnology()
  {
    return technology;
  }
}// MotTechnologyListItem
