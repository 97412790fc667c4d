/*
 * Builds one row for a moo list: the moo's image above its centred name in a two-row table, on an
 * opaque panel. setSelected switches the background between two fixed colours. Unless includeClick
 * is false, clicks are passed to the MooListOwner through an anonymous listener.
 */
package mot.client.swing.lists;

import java.awt.Color;

import javax.swing.SwingConstants;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.buttons.MotActionClickListener;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.MooImagePanel;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Holds a representation of a moo and can listen for mouse events.
 */
public class FakeMooListMooPanel extends PadPanel {

  public static final Color backgroundColor = Color.BLACK;
  public static final Color selectedBackgroundColor = new Color(29,34,52);
  private MoveableOwnedObjectDelegate moo;
  private MooListOwner owner;


  public FakeMooListMooPanel(MoveableOwnedObjectDelegate moo, MooListOwner owner) throws ApplicationError {
    this(moo, owner, true);
  }

  public FakeMooListMooPanel(MoveableOwnedObjectDelegate moo, MooListOwner owner,
                             boolean includeClick) throws ApplicationError {
    super(0,0);
    this.moo = moo;
    this.owner = owner;

    // The listener reads owner and moo through the outer instance, so it uses their values at
    // click time.
    MotActionClickListener listener = new MotActionClickListener() {
      @Override
      protected void execute() throws ApplicationError, ValidationError {
        // A double click executes the moo, a single click selects it.
        if (this.clickCount > 1) {
          FakeMooListMooPanel.this.owner.executeMoo(FakeMooListMooPanel.this.moo);
        } else {
          FakeMooListMooPanel.this.owner.selectMoo(FakeMooListMooPanel.this.moo);
        }
      }
    };
    if (includeClick) {
      addMouseListener(listener);
    }

    MooImagePanel mooImagePanel = new MooImagePanel(moo, true, null);

    ComponentTable table = new ComponentTable("-", 2,1, 0,0, 0);
    table.add(mooImagePanel, "HV");
    table.add(PanelUtils.createLabel(moo.getName(), SwingConstants.CENTER), "HVT");
    // Transparent so the panel's selection background shows through the table.
    table.setOpaque(false);
    add(table);

    // Opaque so the background set by setSelected is painted.
    setOpaque(true);
  }


  /**
   * FakeMooList calls this for every row, so a row that loses the selection goes back to the plain
   * background.
   */
  public void setSelected(boolean selected) {
    if (selected) {
      setBackground(FakeMooListMooPanel.selectedBackgroundColor);
    } else {
      setBackground(FakeMooListMooPanel.backgroundColor);
    }
  }

}
