/*
 * Lays out a vertical list of rows in a ComponentTable and rebuilds every row from an Object array
 * whenever the content or selection changes. A JComponent entry becomes its own row, with its
 * background and border set by whether it is selected. Any other entry becomes a JLabel of its
 * toString, or the component a ListCellRenderer returns. The selection is stored with the content,
 * so setSelection just rebuilds from the stored array. One scroll pane is created lazily, by
 * whichever getScrollPane variant runs first, and later layout validation goes through it.
 */
package mot.client.swing.lists;

import java.awt.Color;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.common.bean.MotComparable;
import mot.common.util.PropertyManager;

/**
 * A list built as a table of components. Items may be components themselves,
 * or objects shown as labels or through a renderer.
 *
 * Additionally it provides scroll panes that show scroll bars when contents exceed the visible area.
 */
public class FakeList extends ComponentTable {

  /**
   * Holds value of property mouseListener.
   */
  private MouseListener mouseListener;
  /**
   * Holds value of property renderer.
   */
  private ListCellRenderer renderer;
  /**
   * Holds value of property content.
   */
  private Object[] content;
  /**
   * Holds value of property selection.
   */
  private Object selection;

  /**
   * Shared by all lists after the first lookup; while the lookup yields null the field stays null
   * and is looked up again on the next call.
   */
  private static Color selectedBackgroundColour = null;
  private static Color listBackgroundColour = null;

  /**
   * Set by whichever getScrollPane variant runs first; once set, validateLayout validates this
   * pane instead of the parent.
   */
  private JScrollPane scrollPane;


  public static Color getSelectedBackgroundColour() {
    if (selectedBackgroundColour == null) {
      selectedBackgroundColour = PropertyManager.getMandatoryAsColorNoError("list.color.background.selected");
    }
    return selectedBackgroundColour;
  }

  public static Color getListBackgroundColour() {
    if (listBackgroundColour == null) {
      listBackgroundColour = PropertyManager.getMandatoryAsColorNoError("list.color.background");
    }
    return listBackgroundColour;
  }

  public Color getSelectedOutlineColour() {
    return Color.WHITE;
  }

  public FakeList() {
    super("HT", 0,1, 0,0, 0);
    // Opaque so the list paints its own background behind the rows.
    setOpaque(true);
  }

  public FakeList(ListCellRenderer renderer) {
    this();
    this.renderer = renderer;
  }

  public FakeList(Object[] contents, Object selection, ListCellRenderer renderer) {
    this();
    this.renderer = renderer;
    setContent(contents, selection);
  }

  /**
   * Unlike setContent(null, ...), keeps the stored content and selection, so a later setSelection
   * brings the old rows back.
   */
  public void clearContent() {
    setQtyRows(0);
    removeAll();
    validateLayout();
  }

  public void setContent(JComponent component) {
    setContent(new JComponent[]{component}, null);
  }

  /**
   * The int argument is not used: a non-empty array always selects its first element, e.g. {a, b}
   * with selection 1 still selects a.
   */
  public void setContent(Object[] contents, int selection) {
    if (contents != null  &&  contents.length > 0) {
      setContent(contents, contents[0]);
    } else {
      setContent(contents, null);
    }
  }

  public void setContent(Object[] content, Object selection) {
    this.content = content;
    this.selection = selection;
    // With null content, a non-null getEmptyMessage gives one stretched label row; otherwise
    // components are removed but the row count is left as it was.
    if (content == null) {
      String message = getEmptyMessage();
      if (message != null) {
        removeAll();
        setQtyRows(1);
        reset();
        add(new JLabel(message), "HTS");
        validateLayout();
      } else {
        removeAll();
        validateLayout();
      }
    } else {
      // Every row is rebuilt; components passed in again are re-added after removeAll detaches
      // them.
      removeAll();
      setQtyRows(content.length);
      reset();
      for (int i=0; i<content.length; i++) {
        JComponent component = null;
        if (content[i] instanceof JComponent) {
          boolean isSelected = false;
          if (selection != null) {
            // MotComparable pairs are matched with same(), so an equal but distinct object can be
            // the selection; any other pairing matches by identity only.
            if (content[i] instanceof MotComparable && selection instanceof MotComparable) {
              isSelected = ((MotComparable) content[i]).same((MotComparable) selection);
            } else {
              isSelected = selection == content[i];
            }
          }
          component = (JComponent) content[i];
          // A selected row gets the configured selected background, if any, and a line border in
          // getSelectedOutlineColour; a subclass returning null there gets no border.
          if (isSelected) {
            Color selectedBackgroundColour = getSelectedBackgroundColour();
            if (selectedBackgroundColour != null) {
              component.setBackground(selectedBackgroundColour);
            }
            Color selectedOutlineColour = getSelectedOutlineColour();
            if (selectedOutlineColour != null) {
              component.setBorder(new LineBorder(selectedOutlineColour));
            }
          } else {
            // Uses the cached list colour, looking it up if not yet loaded.
            component.setBackground(getListBackgroundColour());
            // Clearing the border removes the outline left by an earlier selection, since the same
            // component objects are reused across rebuilds.
            component.setBorder(null);
          }
        } else if (renderer == null) {
          component = new JLabel(content[i].toString());
        } else {
          // Renderer rows match the selection by identity only, and the renderer is called with a
          // null JList and index i.
          boolean isSelected = selection == content[i];
          component = (JComponent) renderer.getListCellRendererComponent(null, content[i], i, isSelected, false);
        }
        if (mouseListener != null) {
          component.addMouseListener(mouseListener);
        }
        // The last row gets the stretching "HTS" constraint, so it takes any spare height instead
        // of the rows above spreading out.
        if (i == content.length-1) {
          add(component, "HTS");
        } else {
          add(component);
        }
      }
      validateLayout();
    }
  }

  /**
   * Validates the outermost container this list knows of: its scroll pane if one exists, else its
   * parent, else itself.
   */
  private void validateLayout() {
    if (scrollPane != null) {
      scrollPane.validate();
    } else if (getParent() == null) {
      validate();
    } else {
      getParent().validate();
    }
  }

  /**
   * Subclasses return a message to show a label instead of a blank list when content is null.
   */
  protected String getEmptyMessage() {
    return null;
  }

  /**
   * Unlike clearContent, validates this list directly even when it sits in a scroll pane, and
   * keeps the stored content.
   */
  public void emptyContent() {
    removeAll();
    setQtyRows(0);
    validate();
  }

  /**
   * Getter for property content.
   * @return Value of property content.
   */
  public Object[] getContent() {
    return content;
  }

  public Object getContent(int index) {
    // Throws NullPointerException when no content is set, and ArrayIndexOutOfBoundsException for
    // an index outside the array.
    return content[index];
  }


  @Override
  public void doLayout() {
    // Only lay out when there are components.
    if (getComponentCount() > 0) super.doLayout();
  }

  /**
   * Only this variant attaches the mouse listener to the pane and its viewport.
   */
  public JScrollPane getScrollPane() {
    if (scrollPane == null) {
      scrollPane = new JScrollPane(this,
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      if (mouseListener != null) {
        scrollPane.addMouseListener(mouseListener);
        scrollPane.getViewport().addMouseListener(mouseListener);
      }
    }
    return scrollPane;
  }

  /**
   * The buffer only takes effect if no pane exists yet; otherwise the pane built by an earlier
   * call is returned, with its padding and border.
   */
  public JScrollPane getScrollPane(int buffer) {
    if (scrollPane == null) {
      scrollPane = new JScrollPane(new PadPanel(this, buffer),
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    return scrollPane;
  }

  public JScrollPane getScrollPaneNoBorder() {
    if (scrollPane == null) {
      scrollPane = new JScrollPane(this,
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setBorder(null);
    }
    return scrollPane;
  }

  public JScrollPane getScrollPaneNoBorder(int buffer) {
    if (scrollPane == null) {
      scrollPane = new JScrollPane(new PadPanel(this, buffer),
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setBorder(null);
    }
    return scrollPane;
  }

  /**
   * Getter for property renderer.
   * @return Value of property renderer.
   */
  public ListCellRenderer getRenderer() {
    return this.renderer;
  }

  /**
   * Setter for property renderer.
   * @param renderer New value of property renderer.
   */
  public void setRenderer(ListCellRenderer renderer) {
    this.renderer = renderer;
  }

  /**
   * Getter for property selection.
   * @return Value of property selection.
   */
  public Object getSelection() {
    return this.selection;
  }

  /**
   * Setter for property selection.
   * @param selection New value of property selection.
   */
  public void setSelection(Object selection) {
    // Rebuilds every row from the stored content; with no content and no empty message the list is
    // only emptied.
    setContent(content, selection);
  }

}
