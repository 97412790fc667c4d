/*
 * Lays out a single row of items in a ComponentTable, either ready-made JComponents or plain
 * objects turned into components by a ListCellRenderer, and marks the selected item. setContent
 * rebuilds the whole row each time. It then re-validates whichever container holds the list: the
 * cached scroll pane, the parent, or the list itself. The content array, the selection and the
 * scroll pane are kept on the instance, so setSelection simply replays setContent with the stored
 * array. Selected and normal background colours are read lazily from properties and shared by
 * every instance.
 */
package mot.client.swing.lists;

import java.awt.Color;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.common.bean.MotComparable;
import mot.common.util.PropertyManager;

/**
 * A fake list that lays out JComponents, or objects rendered by a
 * ListCellRenderer, in a row. This is the horizontal version of FakeList
 */
public class FakeListHorizontal extends ComponentTable
{
  /**
   * When set, added to every item component on each rebuild, and to the scroll pane and viewport
   * made by getScrollPane() or getScrollPaneWithHorizontalScroll().
   */
  private MouseListener mouseListener;
  private ListCellRenderer renderer;
  /**
   * The array last passed to setContent, kept so setSelection can rebuild the row; clearContent
   * and emptyContent leave it in place.
   */
  private Object[] content;
  private Object selection;
  /**
   * Both colours are shared by all instances and filled on first use by the static getters; each
   * stays null until its getter runs.
   */
  private static Color selectedBackgroundColour = null;
  private static Color listBackgroundColour = null;
  /**
   * Created by the first call to any scroll pane getter and reused afterwards; once set,
   * layoutListPanel validates it instead of the parent.
   */
  private JScrollPane scrollPane;


  public FakeListHorizontal()
  {
    super("VL", 1, 0, 0, 0, 0);
    this.setOpaque(true);
  }


  /**
   * Does not chain to the no-argument constructor, so it repeats the same table setup itself.
   */
  public FakeListHorizontal( MouseListener ml )
  {
    super("VL", 1, 0, 0, 0, 0);
    mouseListener = ml;
    this.setOpaque(true);
  }


  public FakeListHorizontal( ListCellRenderer r )
  {
    this();
    renderer = r;
    this.setOpaque(true);
  }


  /**
   * The renderer is assigned before setContent because the row is built immediately and
   * non-component items need it.
   */
  public FakeListHorizontal( Object content[], Object selection, ListCellRenderer cellRenderer )
  {
    this();
    renderer = cellRenderer;
    this.setOpaque(true);
    setContent(content, selection);
  }


  /**
   * Drops the components and re-lays out, but keeps the stored content and selection, so
   * getContent still returns the old array.
   */
  public void clearContent()
  {
    this.setQtyCols(1);
    this.removeAll();
    this.layoutListPanel();
  }


  /**
   * Wraps one component as a one-item row with no selection.
   */
  public void setContent( JComponent c )
  {
    JComponent a[] = new JComponent[1];
    a[0] = c;
    setContent(a, null);
  }


  /**
   * The first item is always selected; the index is not used.
   */
  public void setContent( Object c[], int selectedIndex )
  {
    if (c == null || c.length <= 0)
    {
      setContent(c, null);
    }
    else
    {
      setContent(c, c[0]);
    }
  }


  /**
   * Add in either
   * 1. A array of object to be rendered using the ListCellRenderer
   *    set by the constructor
   * 2. A array of object to be dealt with as JComponents
   */
  public void setContent( Object[] content, Object selection )
  {
    // Stored first so that later setSelection calls replay this array and selection.
    this.content = content;
    this.selection = selection;
    if (content == null)
    {
      // Subclasses supply this text; the base returns null, so a null array just empties the row.
      String noItemsMessage = this.getEmptyContentMessage();
      if (noItemsMessage != null)
      {
        this.removeAll();
        this.setQtyCols(1);
        this.reset();
        this.add(new JLabel(noItemsMessage), "VRP");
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
      // One column per item plus one for the padding panel added after the last item: 3 items give
      // 4 columns. An empty array gives 1 column and adds nothing, not even the pad.
      this.setQtyCols(content.length + 1);
      this.reset();

      for ( int i = 0 ; i < content.length ; i++ )
      {
        Object component = null;
        if (content[i] instanceof JComponent)
        {
          // The content has been rendered already as JComponents
          // set the selected component
          boolean isSelected = false;
          if (selection != null)
          {
            // Items that implement MotComparable are matched with same(), so a freshly built
            // component can match the stored selection; otherwise only the identical object
            // counts.
            if ((content[i] instanceof MotComparable) && (selection instanceof MotComparable))
            {
              isSelected = ((MotComparable)content[i]).same((MotComparable)selection);
            }
            else
            {
              isSelected = selection == content[i];
            }
          }
          JComponent c = (JComponent)content[i];
          // Styling is reapplied on every rebuild, so a component that was selected before loses
          // its border and background once it is no longer selected.
          if (isSelected)
          {
            Color background = FakeListHorizontal.getSelectedBackgroundColour();
            if (background != null)
            {
              c.setBackground(background);
            }
            // A null outline colour from a subclass skips the border but still applies the
            // selected background.
            Color border = this.getSelectedOutlineColour();
            if (border != null)
            {
              c.setBorder(new LineBorder(border));
            }
          }
          else
          {
            c.setBackground(FakeListHorizontal.getListBackgroundColour());
            c.setBorder(null);
          }
          component = c;
        }
        else
        {
          // the items should be rendered using the ListCellRenderer
          if (renderer == null)
          {
            // Without a renderer, plain objects are shown as their toString text and are never
            // marked selected.
            component = new JLabel(content[i].toString());
          }
          else
          {
            // Renderer items are matched by identity only; the renderer gets a null JList, the
            // item index and no focus, and must return a JComponent or the cast fails.
            boolean isSelected = selection == content[i];
            component = (JComponent)renderer.getListCellRendererComponent(null, content[i], i, isSelected, false);
          }
        }
        if (mouseListener != null)
        {
          ((JComponent)component).removeMouseListener(mouseListener);
          ((JComponent)component).addMouseListener(mouseListener);
        }

        // The last item is added with a different constraint and followed by an opaque PadPanel,
        // which fills the extra column counted above.
        if (i == (content.length - 1))
        {
          add((JComponent)component, "VR");
          PadPanel pad = new PadPanel();
          pad.setOpaque(true);
          add(pad, "HVS");
        }
        else
        {
          add((JComponent)component, "VL");
        }
      }
      this.layoutListPanel();
    }
  }


  /**
   * Re-validates the outermost known container so a change in row width reaches the scroll pane or
   * parent layout, then repaints so removed items do not linger on screen.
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
    this.repaint();
  }


  protected String getEmptyContentMessage()
  {
    return null;
  }


  /**
   * Unlike clearContent, this sets zero columns, validates only this panel and does not repaint;
   * the stored content is kept.
   */
  public void emptyContent()
  {
    this.removeAll();
    this.setQtyCols(0);
    this.validate();
  }


  public Object[] getContent()
  {
    return this.content;
  }


  /***
   * Override from parent, we dont want to layout
   * unless we have stuff on the list!
   */
  public void doLayout()
  {
    if (getComponentCount() > 0)
    {
      super.doLayout();
    }
  }


  /**
   * Whichever scroll pane getter runs first fixes the pane for good; any later getter returns that
   * same pane, whatever scrollbar policy or padding it asks for.
   */
  public JScrollPane getScrollPaneWithHorizontalScroll()
  {
    if (this.scrollPane == null)
    {
      this.scrollPane = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      if (this.mouseListener != null)
      {
        this.scrollPane.addMouseListener(this.mouseListener);
        this.scrollPane.getViewport().addMouseListener(this.mouseListener);
      }
      this.scrollPane.setBorder(null);
    }
    return this.scrollPane;
  }


  public JScrollPane getScrollPane()
  {
    if (this.scrollPane == null)
    {
      this.scrollPane = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      if (this.mouseListener != null)
      {
        this.scrollPane.addMouseListener(this.mouseListener);
        this.scrollPane.getViewport().addMouseListener(this.mouseListener);
      }
      this.scrollPane.setBorder(null);
    }
    return this.scrollPane;
  }


  /**
   * The padded variants wrap the list in a PadPanel and do not attach the mouse listener.
   */
  public JScrollPane getScrollPane( int padding )
  {
    if (this.scrollPane == null)
    {
      this.scrollPane = new JScrollPane(new PadPanel(this, padding),
          ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      this.scrollPane.setBorder(null);
    }
    return this.scrollPane;
  }


  public JScrollPane getScrollPaneNoBorder()
  {
    if (this.scrollPane == null)
    {
      this.scrollPane = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      this.scrollPane.setBorder(null);
    }
    return this.scrollPane;
  }


  public JScrollPane getScrollPaneNoBorder( int padding )
  {
    if (this.scrollPane == null)
    {
      this.scrollPane = new JScrollPane(new PadPanel(this, padding),
          ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      this.scrollPane.setBorder(null);
    }
    return this.scrollPane;
  }


  public ListCellRenderer getRenderer()
  {
    return this.renderer;
  }


  public void setRenderer( ListCellRenderer renderer )
  {
    this.renderer = renderer;
  }


  public Object getSelection()
  {
    return this.selection;
  }


  /**
   * Rebuilds the whole row from the stored content; with no content stored, this takes the
   * empty-content path.
   */
  public void setSelection( Object selection )
  {
    this.setContent(this.content, selection);
  }


  public MouseListener getMouseListener()
  {
    return this.mouseListener;
  }


  public void setMouseListener( MouseListener mouseListener )
  {
    this.mouseListener = mouseListener;
  }


  //-----------------------------------------
  //------------Static Methods---------------
  //-----------------------------------------

  public static Color getSelectedBackgroundColour()
  {
    // Looked up only while the cached value is null, so a lookup that yields null is tried again
    // on the next call.
    if (FakeListHorizontal.selectedBackgroundColour == null)
    {
      FakeListHorizontal.selectedBackgroundColour = PropertyManager.getMandatoryAsColorNoError("list.color.background.selected");
    }
    return FakeListHorizontal.selectedBackgroundColour;
  }


  public static Color getListBackgroundColour()
  {
    if (FakeListHorizontal.listBackgroundColour == null)
    {
      FakeListHorizontal.listBackgroundColour = PropertyManager.getMandatoryAsColorNoError("list.color.background");
    }
    return FakeListHorizontal.listBackgroundColour;
  }


  //-----------------------------------------
  //-----Methods sub classes should over-ride 
  //-----------------------------------------  
  public Color getSelectedOutlineColour()
  {
    // Subclasses may return null to draw no outline around the selected item.
    return Color.WHITE;
  }
}
