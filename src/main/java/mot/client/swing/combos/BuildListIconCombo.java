/*
 * Offers a fixed set of icon paths, and the renderer draws each path's cached image scaled to one
 * size instead of the path text. The combo listens to itself, so a selection event runs the task
 * and any error from it is reported on the main window. setIconImage can show a path outside the
 * fixed set by appending it first.
 */
package mot.client.swing.combos;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import mot.client.actions.MotTask;
import mot.client.swing.common.ImageCache;
import mot.client.swing.icons.ScaledImageIcon;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.util.ValidationError;

/**
 * Choice of the icon that marks a build list, drawn at the given size. Choosing an icon runs the
 * task.
 */
public class BuildListIconCombo extends JComboBox implements ItemListener {

  /**
   * The items are these path strings, and getIconImage returns the selected one.
   */
  private static final String[] ICONS = { "images/icons/hammer.png", "images/icons/beaker.png",
      "images/icons/man.png", "images/icons/factory.png", "images/icons/gold.png",
      "images/icons/defense.png", "images/icons/troop_large.png", "images/icons/boralium_crystal.png" };

  private MotTask task;

  public BuildListIconCombo(final Size size, MotTask task) {
    this.task = task;
    for (int i = 0; i < ICONS.length; i++) {
      addItem(ICONS[i]);
    }
    // The default model selects the first item added; this clears that selection, and because the
    // listener is attached afterwards, filling the combo never runs the task.
    setSelectedIndex(-1);
    setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Passing null as the value keeps the path text off the label, leaving only the icon.
        JLabel label = (JLabel)super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
        Image image = value == null ? null : ImageCache.getImage(null, (String)value);
        // A path with no cached image gives an empty cell rather than an error.
        label.setIcon(image == null ? null : new ScaledImageIcon(image, size));
        return label;
      }
    });
    addItemListener(this);
  }

  public String getIconImage() {
    return (String)getSelectedItem();
  }

  /**
   * An image not yet in the list is added to it; null clears the selection.
   */
  public void setIconImage(String image) {
    if (image == null) {
      setSelectedIndex(-1);
      return;
    }
    setSelectedItem(image);
    // JComboBox ignores a selection that is not among its items, so an unknown path is appended
    // and then selected again.
    if (!image.equals(getSelectedItem())) {
      addItem(image);
      setSelectedItem(image);
    }
  }

  @Override
  public void itemStateChanged(ItemEvent event) {
    // Only SELECTED counts, because a change also fires DESELECTED for the old item; a selection
    // changed by setIconImage runs the task too.
    if (event.getStateChange() == ItemEvent.SELECTED && task != null) {
      try {
        task.run();
      } catch (ValidationError ve) {
        MainWindow.getExestingInstance().reportValidationError(ve);
      } catch (Exception ae) {
        MainWindow.getExestingInstance().reportApplicationError(ae);
      }
    }
  }
}
