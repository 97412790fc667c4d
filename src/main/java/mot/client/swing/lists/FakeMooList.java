/*
 * Shows a column of FakeMooListMooPanel rows, one per delegate, and keeps a MooEntry array that
 * pairs each delegate with its panel. add and remove build a new delegate array and pass it to
 * setMoos, which rebuilds every panel and then reapplies the selection. Reapplying tints the
 * chosen panel and scrolls it into view. getNextSelectionInList steps to the next delegate with
 * the same owner, wrapping around the end. The lazily created scroll pane is shared by validation
 * and scrolling.
 */
package mot.client.swing.lists;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.common.util.ApplicationError;

/**
 * List of moo panels with a single selection.
 *
 */
public class FakeMooList extends ComponentTable {

  /**
   * Null until setMoos gets a non-null array, and null again after clearMoos.
   */
  private MooEntry moos[];
  private MooListOwner owner;
  private MoveableOwnedObjectDelegate selection;

  private JScrollPane scrollPane;

  public FakeMooList(MooListOwner owner) throws ApplicationError {
    super("", 1, 1, 0, 0, 0);
    setOwner(owner);
  }

  public void clearMoos() throws ApplicationError {
    removeAll();
    moos = null;
    getScrollPane().validate();
    getScrollPane().repaint();
  }

  public void setMoos(MoveableOwnedObjectDelegate[] moos, MoveableOwnedObjectDelegate selection) throws ApplicationError {
    if (moos != null) {
      // One extra row holds the filler panel added after the loop.
      setQtyRows(moos.length + 1);
      removeAll();
      this.moos = new MooEntry[moos.length];
      for (int i=0; i<moos.length; i++) {
        FakeMooListMooPanel panel = new FakeMooListMooPanel(moos[i], owner);
        add(panel, "HV");
        this.moos[i] = new MooEntry(moos[i], panel);
      }
      // Add a panel that'll resize to stretch the list rather than making the others stretch
      // when list can't fill the space provided.
      add(new JPanel(), "HVS");
      revalidate();
    }
    // Runs even for a null array, so the selection is stored and reapplied to the panels already
    // shown.
    setSelection(selection);
  }


  public MooListOwner getOwner() {
    return owner;
  }

  public void setOwner(MooListOwner owner) {
    this.owner = owner;
  }

  public MoveableOwnedObjectDelegate[] getContent() {
    // Returns null rather than an empty array when there are no moos.
    if (moos == null  ||  moos.length <= 0) return null;
    MoveableOwnedObjectDelegate copy[] = new MoveableOwnedObjectDelegate[moos.length];
    for (int i=0; i<copy.length; i++) {
      copy[i] = moos[i].delegate;
    }
    return copy;
  }


    public boolean contains(MoveableOwnedObjectDelegate delegate) {
        if (moos == null  ||  moos.length <= 0) return false;
        for (int i=0; i<moos.length; i++) {
            if (moos[i].delegate.equals(delegate)) return true;
        }
        return false;
    }

  public MoveableOwnedObjectDelegate getNextSelectionInList(MoveableOwnedObjectDelegate moo) throws ApplicationError {
    if (moo == null) return null;
    if (moos == null  ||  moos.length <= 1) {
      // If this list contains 1 or fewer moos then there can't be another selection.
      return null;
    }
    for (int i=0; i<moos.length; i++) {
      if (moos[i].delegate.equals(moo)) {
        // Got the selection. Now find the next item for the required owner.
        return findNextOwnedMoo(i + 1, moo.getOwnerDelegate());
      }
    }
    return null;
  }

  /**
   * Searches from index from to the end, then from 0 up to but not including from. With from = i +
   * 1 the selected moo at i is checked last, so it is returned when no other moo has that owner.
   * Example: 4 moos, selection at 1: checks 2, 3, 0, then 1.
   */
  private MoveableOwnedObjectDelegate findNextOwnedMoo(int from, PlayerDelegate owner) throws ApplicationError {
    // Search from selected point forward.
    for (int i=from; i<moos.length; i++) {
      if (moos[i].delegate.isOwnedBy(owner)) return moos[i].delegate;
    }
    // Then wrap around and search.
    for (int i=0; i<from; i++) {
      if (moos[i].delegate.isOwnedBy(owner)) return moos[i].delegate;
    }
    // No moo of that owner found.
    return null;
  }

  public MoveableOwnedObjectDelegate getSelection() {
    return selection;
  }

  public void setSelection(MoveableOwnedObjectDelegate selection) {
    this.selection = selection;
    if (moos == null  ||  moos.length <= 0) return;
    for (int i=0; i<moos.length; i++) {
      // Matching uses equals, so each entry equal to the selection is tinted and scrolled to in
      // turn.
      boolean isSelectedMoo = moos[i].delegate.equals(selection);
      moos[i].panel.setSelected(isSelectedMoo);
      if (isSelectedMoo) scrollToMoo(i, selection);
    }
  }

  /**
   * Scrolls as little as needed: a panel below the view moves up until its bottom meets the view's
   * bottom, and one at or above the view's top becomes the top. E.g. view y 100, height 200, panel
   * y 280, height 50: offset 30, new y 130.
   */
  private void scrollToMoo(int index, MoveableOwnedObjectDelegate moo) {
    if (moo == null) return;
    JViewport viewport = getScrollPane().getViewport();
    Rectangle objectBounds = moos[index].panel.getBounds();
    Rectangle viewport_bounds = viewport.getViewRect();
    if (objectBounds.y + objectBounds.height > viewport_bounds.y + viewport_bounds.height) {
      int _offset = objectBounds.y + objectBounds.height - (viewport_bounds.y + viewport_bounds.height);
      int new_y = viewport_bounds.y + _offset;
      viewport.setViewPosition(new Point(viewport_bounds.x, new_y));
    } else if (objectBounds.y <= viewport_bounds.y) {
      viewport.setViewPosition(new Point(viewport_bounds.x, objectBounds.y));
    }
  }


  public void remove(MoveableOwnedObjectDelegate moo) throws ApplicationError {
    // Clears the selection first; setMoos then selects the entry that moves into the removed
    // index.
    if (selection != null  &&  selection.equals(moo)) selection = null;
    // First work out what index it is...
    if (moos != null  &&  moos.length > 0) {
      int index = -1;
      // Counts every equal entry so the new array drops them all; index ends at the last match.
      // E.g. removing b from [a, b, c] selects c, while removing c selects nothing.
      int matches = 0;
      for (int i=0; i<moos.length; i++) {
        if (moos[i].delegate.equals(moo)) { index = i; matches++; }
      }
      if (index >= 0) {
        MoveableOwnedObjectDelegate changedMoos[] = new MoveableOwnedObjectDelegate[moos.length - matches];
        int newIndex = 0;
        for (int i=0; i<moos.length; i++) {
          if (moos[i].delegate.equals(moo)) continue;
          changedMoos[newIndex++] = moos[i].delegate;
        }
        setMoos(changedMoos, (index < changedMoos.length ? changedMoos[index] : null));
      }
    }
    // Runs even when nothing was removed.
    getScrollPane().validate();
    getScrollPane().repaint();
  }

  /**
   * An entry equal to one already listed is ignored; a new moo goes at the end and the current
   * selection is kept.
   */
  public void add(MoveableOwnedObjectDelegate moo) throws ApplicationError {
    if (moo == null) return;
    boolean isInList = false;
    int count = moos == null ? 0 : moos.length;
    for (int i=0; i<count; i++) {
      if (moos[i].delegate.equals(moo)) isInList = true;
    }
    if (isInList) return;
    MoveableOwnedObjectDelegate changedMoos[] = new MoveableOwnedObjectDelegate[count + 1];
    for (int i=0; i<count; i++) changedMoos[i] = moos[i].delegate;
    changedMoos[count] = moo;
    setMoos(changedMoos, selection);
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
   * Pairs each delegate with the panel built for it, so setSelection can tint the right panel.
   */
  private class MooEntry {
    public MoveableOwnedObjectDelegate delegate;
    public FakeMooListMooPanel panel;

    public MooEntry(MoveableOwnedObjectDelegate delegate, FakeMooListMooPanel panel) {
      this.delegate = delegate;
      this.panel = panel;
    }
  }

}
