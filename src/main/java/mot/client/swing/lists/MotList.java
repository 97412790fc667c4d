/*
 * Vertical list that places one JComponent per row in a ComponentTable and re-validates its
 * container after each change. setContent rebuilds every row from the given array; a null array
 * shows the subclass's empty message or nothing. The first scroll pane getter called creates a
 * pane around the list, or around a padded wrapper, and every later getter returns that same pane.
 */
package mot.client.swing.lists;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.common.bean.Settings;

public class MotList extends ComponentTable
{
  private Object[] content;
  private JScrollPane scrollPane;


  public MotList()
  {
    // single column, multiple rows
    super("HT", 0, 1, 0, 0, 0);
    this.setOpaque(true);
  }


  public void clearContent()
  {
    // Keeps the stored content, so getContent still returns the last array.
    this.setQtyRows(0);
    this.removeAll();
    this.layoutListPanel();
  }


  public void setContent( JComponent components[] )
  {
    this.content = components;
    if (components == null)
    {
      String noItemsMessage = this.getEmptyContentMessage();
      if (noItemsMessage != null)
      {
        this.removeAll();
        this.reset();
        this.setQtyRows(1);
        this.add(new JLabel(noItemsMessage), "HTS");
        this.layoutListPanel();
      }
      else
      {
        this.removeAll();
        this.layoutListPanel();
      }
    }
    else
    {
      this.removeAll();
      // One row per component; an empty array gives zero rows and adds nothing.
      this.setQtyRows(components.length);
      this.reset();
      for ( int i = 0 ; i < components.length ; i++ )
      {
        // Only the last row is added with an explicit constraint; the others use the table's
        // default.
        if (i == (components.length - 1))
        {
          add(components[i], "HTS");
        }
        else
        {
          add(components[i]);
        }
      }
      this.layoutListPanel();
    }
  }


  /**
   * Validates the scroll pane if one exists, else the parent, else this panel; unlike the
   * horizontal list, it does not repaint.
   */
  private void layoutListPanel()
  {
    if (this.scrollPane != null)
    {
      this.scrollPane.validate();
    }
    else
    {
      if (this.getParent() == null)
      {
        this.validate();
      }
      else
      {
        this.getParent().validate();
      }
    }
  }


  protected String getEmptyContentMessage()
  {
    return null;
  }


  public Object[] getContent()
  {
    return this.content;
  }


  public JScrollPane getScrollPaneWithVerticalScroll()
  {
    if (scrollPane == null)
    {
      scrollPane = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      Settings.setScrollSpeed(scrollPane);
    }
    return scrollPane;
  }


  /**
   * Scroll speed is applied only by the two unpadded getters that keep the border; the padded and
   * no-border variants keep the default speed.
   */
  public JScrollPane getScrollPane()
  {
    if (scrollPane == null)
    {
      scrollPane = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      Settings.setScrollSpeed(scrollPane);
    }
    return scrollPane;
  }


  public JScrollPane getScrollPane( int padding )
  {
    if (scrollPane == null)
    {
      // Wraps the list in a PadPanel and keeps the default scroll pane border.
      scrollPane = new JScrollPane(new PadPanel(this, padding), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    return scrollPane;
  }


  public JScrollPane getScrollPaneNoBorder()
  {
    if (scrollPane == null)
    {
      scrollPane = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setBorder(null);
    }
    return scrollPane;
  }


  public JScrollPane getScrollPaneNoBorder( int padding )
  {
    if (scrollPane == null)
    {
      scrollPane = new JScrollPane(new PadPanel(this, padding), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setBorder(null);
    }
    return scrollPane;
  }
}
