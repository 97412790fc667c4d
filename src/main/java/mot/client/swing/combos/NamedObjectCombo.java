/*
 * A combo of named-object delegates, optionally headed by a synthetic "None" entry that reads back
 * as null. The content array is kept so setSelection can find an item's position, shifting it by
 * one when None leads the list. clear selects None when present, otherwise nothing.
 */
package mot.client.swing.combos;

import javax.swing.JComboBox;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.swing.renderers.CellRendererNamedObject;
import mot.common.util.Comp;

public class NamedObjectCombo extends JComboBox {

  private NamedObjectDelegate[] content;
  private NamedObjectDelegate none;
  private boolean addNone;

  public NamedObjectCombo(NamedObjectDelegate[] content, boolean addNone) {
    this.addNone = addNone;
    setRenderer(new CellRendererNamedObject());

    // None's equals overload treats any delegate named "None" as a match.
    none = new NamedObjectDelegate() {
      @Override
      public String getName() {
        return "None";
      }

      @Override
      public boolean equals(NamedObjectDelegate obj) {
        return (obj != null && Comp.same(obj.getName(), "None"));
      }
    };

    setContent(content);
  }

  /**
   * Replaces the items, keeping the leading "None" entry when there is one. A null array leaves
   * only that entry.
   */
  public void setContent(NamedObjectDelegate[] content) {
    this.content = content;
    removeAllItems();
    if (addNone) {
      addItem(none);
    }
    if (content == null) {
      clear();
    } else {
      for (int i = 0; i < content.length; i++) {
        addItem(content[i]);
      }
    }
  }

  public NamedObjectDelegate getNamedObject() {
    NamedObjectDelegate object = (NamedObjectDelegate)getSelectedItem();
    if (Comp.same(none, object)) {
      return null;
    } else {
      return object;
    }
  }

  public void setSelection(NamedObjectDelegate selection) {
    if (selection == null) {
      clear();
      return;
    } else if (content != null) {
      for (int i = 0; i < content.length; i++) {
        // Uses each delegate's own equals, and the first match wins. With None present, content[0]
        // sits at combo index 1.
        if (content[i].equals(selection)) {
          if (addNone) {
            setSelectedIndex(i + 1);
          } else {
            setSelectedIndex(i);
          }
          return;
        }
      }
    }
    // A selection not found in the content, or any selection when content is null, falls back to
    // clear.
    clear();
  }

  public void clear() {
    if (addNone) {
      setSelectedIndex(0);
    } else {
      setSelectedIndex(-1);
    }
  }
}
