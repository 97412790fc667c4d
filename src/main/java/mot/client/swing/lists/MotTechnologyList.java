/*
 * Vertical list of clickable technology items that tracks one selected technology by identity.
 * setContent builds a MotTechnologyListItem per technology with the display options held in
 * fields, keeps them in labels, and passes them to MotList. Items call back updateSelection when
 * clicked, which restyles every label. The content can be read back as a technology list or a
 * Weapons collection, and remove rebuilds the list without one technology.
 */
package mot.client.swing.lists;

import java.awt.Color;

import mot.common.bean.Size;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class MotTechnologyList extends MotList
{
  /**
   * Passed to every item; when false, clicks still notify the listener but do not change the
   * selection.
   */
  private boolean selectable;
  private MotTechnologyListSelectionListener listener = null;
  private boolean showFullNames;
  private Size iconSize;
  private Integer textSizeDiff;
  private boolean textBold;
  private Color textColour;
  /**
   * Items from the last setContent, in the same order as the array given; updateSelection walks
   * these.
   */
  private MotTechnologyListItem[] labels;
  private Technology selection;


  public MotTechnologyList( MotTechnologyListSelectionListener listener, boolean selectable )
      throws ApplicationError
  {
    this.listener = listener;
    this.selectable = selectable;
  }


  public MotTechnologyList( Size technologyIconSize, boolean showFullNames, Integer textSizeDiff,
      boolean textBold, Color textColour, MotTechnologyListSelectionListener listener, boolean selectable )
      throws ApplicationError
  {
    // Stores the display options that every later setContent call passes to its items; a null text
    // colour becomes white in each item.
    this.iconSize = technologyIconSize;
    this.showFullNames = showFullNames;
    this.textSizeDiff = textSizeDiff;
    this.textBold = textBold;
    this.textColour = textColour;
    this.listener = listener;
    this.selectable = selectable;
  }


  public MotTechnologyList( Technology[] tl, Technology selected,
      MotTechnologyListSelectionListener listener ) throws ApplicationError
  {
    this.listener = listener;
    setContent(tl, selected);
  }


  public void setContent( TechnologyList tl, Technology selected ) throws ApplicationError
  {
    Technology a[] = null;
    // Converts through getAllAsArray; a null list stays null and so changes nothing.
    if (tl != null)
    {
      a = tl.getAllAsArray();
    }
    this.setContent(a, selected);
  }


  /**
   *  This Class depends on the order of the technologys being intact.
   */
  public void setContent( Technology[] techList, Technology selected ) throws ApplicationError
  {
    // a null list leaves the current content unchanged
    if (techList == null)
      return;

    // This Class depends on the order of the technologys being intact.
    labels = new MotTechnologyListItem[techList.length];
    for ( int i = techList.length - 1 ; i >= 0 ; i-- )
    {
      // Matched by identity, so a different object describing the same technology is not marked
      // selected.
      boolean isSelected = techList[i] == selected;
      labels[i] = new MotTechnologyListItem(this, listener, techList[i], this.selectable, isSelected,
          this.iconSize, this.showFullNames, this.textSizeDiff, this.textBold, this.textColour);
    }
    this.setContent(labels);
    // Recorded only after all items are built, so selection keeps its old value if building an
    // item throws.
    this.selection = selected;
  }


  /**
   * Set the selection
   * @param selected
   */
  public void setSelection( Technology selected ) throws ApplicationError
  {
    this.updateSelection(selected);
  }


  /**
   * Selection has changed; update the item backgrounds
   * @param selected
   */
  public void updateSelection( Technology selected ) throws ApplicationError
  {
    // Stored even when no labels exist yet. Every label holding this exact object is highlighted
    // and the rest reset, so a null selection clears all highlights.
    this.selection = selected;
    if (this.labels != null)
    {
      for ( int i = 0 ; i < labels.length ; i++ )
      {
        if (labels[i].getTechnology() == selected)
        {
          labels[i].setBackgroundSelected();
        }
        else
        {
          labels[i].setBackgroundStandard();
        }
      }
    }
  }


  public Technology getSelection()
  {
    return this.selection;
  }


  public TechnologyList getContentAsTechList()
  {
    Object[] content = this.getContent();
    // Returns null, not an empty list, when nothing is shown; items keep their display order.
    if (content == null || content.length == 0)
    {
      return null;
    }

    GeneralTechnologyList tl = new GeneralTechnologyList();
    for ( int i = 0 ; i < content.length ; i++ )
    {
      if (content[i] instanceof MotTechnologyListItem)
      {
        tl.add(((MotTechnologyListItem)content[i]).getTechnology());
      }
      else
      {
        Logger.logWarning("MotTechnologyList.getContentAsTechList() unknown type in list "
            + content[i] + " Item ignored");
      }
    }
    return tl;
  }


  /**
   * Same walk as getContentAsTechList but collects into Weapons; null when the list is empty.
   */
  public Weapons getContentAsWeapons()
  {
    Object[] content = this.getContent();
    if (content == null || content.length == 0)
    {
      return null;
    }

    Weapons weapons = new Weapons();
    for ( int i = 0 ; i < content.length ; i++ )
    {
      if (content[i] instanceof MotTechnologyListItem)
      {
        weapons.add(((MotTechnologyListItem)content[i]).getTechnology());
      }
      else
      {
        Logger.logWarning("MotTechnologyList.getContentAsWeapons() unknown type in list "
            + content[i] + " Item ignored");
      }
    }
    return weapons;
  }


  public void remove( Technology technology ) throws ApplicationError
  {
    // Cleared up front when the removed technology was selected, so the rebuild below marks
    // nothing as selected.
    if (technology == this.selection)
    {
      this.selection = null;
    }

    Object[] content = this.getContent();
    if (content == null || content.length == 0)
    {
      return;
    }

    GeneralTechnologyList tl = new GeneralTechnologyList();
    // For [A, B, A], removing A gives [B, A]; removing an absent C rebuilds [A, B, A] unchanged.
    boolean techFound = false;
    for ( int i = 0 ; i < content.length ; i++ )
    {
      if (content[i] instanceof MotTechnologyListItem)
      {
        MotTechnologyListItem item = (MotTechnologyListItem)content[i];
        // only the first matching item is dropped
        if (techFound || item.getTechnology() != technology)
        {
          tl.add(item.getTechnology());
        }
        else
        {
          techFound = true;
        }
      }
      else
      {
        Logger.logWarning("MotTechnologyList.getContentAsTechList() unknown type in list "
            + content[i] + " Item ignored");
      }
    }
    // Rebuilds through the TechnologyList overload, so new item objects replace the old ones in
    // labels.
    setContent(tl, this.selection);
  }
}
