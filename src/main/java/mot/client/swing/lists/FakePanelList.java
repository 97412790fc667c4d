/*
 * Lays out a column of caller-supplied JPanels, colouring even and odd rows when those colours are
 * set. Each row gets an ItemMouseListener, which passes single presses to the
 * FakePanelListClickListener and reports any failure through MainWindow. When hover is on, that
 * listener swaps the row's background for the hover colour and remembers the original. add and
 * remove build a new array and call setContent, so every change re-adds all rows. One scroll pane
 * is created lazily by whichever getScrollPane variant runs first.
 */
package mot.client.swing.lists;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * List of panels with optional alternating row colours and hover highlighting.
 *
 */
public class FakePanelList extends ComponentTable {

  private Color even;
  private Color odd;
  /**
   * The array given to setContent is held directly; set to null by clear.
   */
  private JPanel items[];

  /**
   * The row now showing the hover colour and its background before hover; shared by every row's
   * listener, so only one row is highlighted at a time.
   */
  private JPanel hoverItem;
  private Color hoverOriginal;
  private FakePanelListClickListener clickListener;
  private boolean useHover = true;

  /**
   * Read once when the class loads; if it yields null, hover highlighting is off for every list.
   */
  private static Color hover = PropertyManager.getMandatoryAsColorNoError("list.color.background.hover");

  private JScrollPane scrollPane;

  public FakePanelList(Color even, Color odd, boolean useHover) throws ApplicationError {
    this();
    this.even = even;
    this.odd = odd;
    this.useHover = useHover;
  }

  /**
   * With useMyColors false, even and odd stay null and rows keep their own backgrounds.
   */
  public FakePanelList(FakePanelListClickListener clickListener, boolean useMyColors) throws ApplicationError {
    this();
    this.clickListener = clickListener;

    if (useMyColors) {
      even = PropertyManager.getMandatoryAsColor("list.color.background.even");
      odd = PropertyManager.getMandatoryAsColor("list.color.background.odd");
    }
  }

  public FakePanelList() throws ApplicationError {
    super("HST", 1,1, 0,0, 0);
  }

  public void clear() throws ApplicationError {
    removeAll();
    items = null;
    getScrollPane().validate();
    getScrollPane().repaint();
  }

  public void setContent(JPanel panels[]) throws ApplicationError {
    if (panels != null) {
      removeAll();
      // One row per panel, with no filler row; the last panel stretches instead.
      setQtyRows(panels.length);
      items = panels;

      for (int i=0; i<panels.length; i++) {
        // For the last one let it grow to the full window.
        if (i == panels.length-1) add(panels[i], "HST");
        else add(panels[i], "HV");
        // Index 0 counts as even, so the first row gets the even colour.
        if (i % 2 == 0) {
            if (even != null) {
                panels[i].setBackground(even);
                panels[i].setOpaque(true);
            }
        }
        else
            if (odd != null) {
                panels[i].setBackground(odd);
                panels[i].setOpaque(true);
            }
            // Runs for every row; the constructor attaches itself to the panel. Rows are re-added
            // on each setContent, so any listener left from an earlier call is removed first.
            for (MouseListener l : panels[i].getMouseListeners())
              if (l instanceof ItemMouseListener) panels[i].removeMouseListener(l);
            new ItemMouseListener(panels[i]);
      }
      getScrollPane().validate();
    }
    else {
      removeAll();
      // Unlike clear, items keeps its previous array here, and add and remove go on working from
      // it.
      setQtyRows(0);
    }
    getScrollPane().repaint();
  }


  private void scrollToItem(int index, MoveableOwnedObjectDelegate item) {
    if (item == null) return;
    JViewport viewport = getScrollPane().getViewport();
    Rectangle objectBounds = items[index].getBounds();
    Rectangle viewport_bounds = viewport.getViewRect();
    if (objectBounds.y + objectBounds.height > viewport_bounds.y + viewport_bounds.height) {
      int _offset = objectBounds.y + objectBounds.height - (viewport_bounds.y + viewport_bounds.height);
      int new_y = viewport_bounds.y + _offset;
      viewport.setViewPosition(new Point(viewport_bounds.x, new_y));
    } else if (objectBounds.y <= viewport_bounds.y) {
      viewport.setViewPosition(new Point(viewport_bounds.x, objectBounds.y));
    }
  }


  /**
   * Matches by identity, rebuilds the rows without that panel, and revalidates the pane whether or
   * not it was found.
   */
  public void remove(JPanel item) throws ApplicationError {
    // First work out what index it is...
    if (items != null  &&  items.length > 0) {
      int index = -1;
      for (int i=0; i<items.length; i++) {
        if (items[i] == item) index = i;
      }
      if (index >= 0) {
        JPanel changedItems[] = new JPanel[items.length - 1];
        int newIndex = 0;
        for (int i=0; i<items.length; i++) {
          if (items[i] == item) continue;
          changedItems[newIndex++] = items[i];
        }
        setContent(changedItems);
      }
    }
    getScrollPane().validate();
    getScrollPane().repaint();
  }

  /**
   * Ignores null and a panel already present by identity; otherwise appends it as the last row,
   * which then takes the stretching constraint.
   */
  public void add(JPanel item) throws ApplicationError {
    if (item == null) return;
    boolean isInList = false;
    for (int i=0; items != null  &&  i<items.length; i++) {
      if (items[i] == item) isInList = true;
    }
    if (isInList) return;
    int count = items == null ? 0 : items.length;
    JPanel changedItems[] = new JPanel[count + 1];
    for (int i=0; i<count; i++) changedItems[i] = items[i];
    changedItems[count] = item;
    setContent(changedItems);
  }


  public JScrollPane getScrollPane() {
    if (scrollPane == null) {
      scrollPane = new JScrollPane(this,
           JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
           JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    return scrollPane;
  }

  /**
   * Each flag chooses ALWAYS over AS_NEEDED for its bar; both are ignored once a pane exists.
   */
  public JScrollPane getScrollPane(boolean vertical, boolean horizontal) {
    if (scrollPane == null) {
      scrollPane = new JScrollPane(this,
           vertical
           ? JScrollPane.VERTICAL_SCROLLBAR_ALWAYS
           : JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
           horizontal
           ? JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS
           : JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    return scrollPane;
  }


  class ItemMouseListener implements MouseListener {
    private JPanel item;
    public ItemMouseListener(JPanel item) {
      this.item = item;
      item.addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {} // process clicks only one way.

    @Override
    public void mousePressed(MouseEvent e) {
      // Handles the press, and only the first one in a sequence, so a double click calls click
      // once.
      if (e.getClickCount() == 1  &&  clickListener != null) {
        try {
          clickListener.click(item);
        } catch (ValidationError error) {
          // Validation errors and any other exception go to MainWindow's reports instead of
          // escaping the event handler.
          MainWindow.getExestingInstance().reportValidationError(error);
        } catch (Exception error) {
          MainWindow.getExestingInstance().reportApplicationError(error);
        }
      }
    }

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {
      // Skips a row already showing the hover colour (compared by reference), so hoverOriginal is
      // not overwritten with the hover colour itself.
      if (useHover  &&  hover != null  &&  item.getBackground() != hover) {
        // Restores the previously hovered row first, in case its exit did not restore it.
        if (hoverItem != null) {
          hoverItem.setBackground(hoverOriginal);
          hoverItem.repaint();
        }
        hoverOriginal = item.getBackground();
        item.setBackground(hover);
        item.repaint();
        hoverItem = item;
      }
    }

    @Override
    public void mouseExited(MouseEvent e) {
      // Restores only when getMousePosition reports the pointer off the row; hoverItem still
      // points here, so entering another row restores this one again to the same colour.
      if (item.getMousePosition() == null  &&  hoverOriginal != null) {
        item.setBackground(hoverOriginal);
        item.repaint();
      }
    }

  }

}
