/*
 * Shows the owner's spy recruitment chance, accumulated recruitment effort and money per turn, and
 * lets the player edit the money per turn. A value entered in the field runs recruiteTask, which
 * sends it through ProxyStore together with fetchComplete. When the command completes,
 * fetchComplete calls update, which reloads all three values from MainWindow.getOwner() and
 * refreshes the galaxy view status. The plus and minus buttons receive this panel and can reach
 * the field through getRecruiteField.
 */
package mot.client.swing.window.diplomacy;

import javax.swing.JLabel;

import mot.client.actions.MotTask;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.UpdatableContainer;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.diplomacy.actions.RecruitEffortMinusButton;
import mot.client.swing.window.diplomacy.actions.RecruitEffortPlusButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class RecruitePanel extends ComponentTable implements UpdatableContainer {
  private MotInternalWindow win;
  private UpdatablePlayerContainer container;
  private JLabel recruiteChanceLabel = new MotLabel(null, PlayerDiplomacyPanel.TEXT_SIZE, false);
  private JLabel recruiteAccumulatedTotalLabel = new MotLabel(null, PlayerDiplomacyPanel.TEXT_SIZE, false);
  public MotTextField recruiteField;
  /**
   * Created once in the constructor and passed with every recruit command, so each completed
   * command ends with this panel reloading its values.
   */
  private CompletedCallback fetchComplete;


  public RecruitePanel(UpdatablePlayerContainer container, MotInternalWindow win) {
    super("HT,HT", 3, 2, 10, 10, 10);
    this.container = container;
    this.win = win;

    fetchComplete = new CompletedCallback() {
      @Override
      public void complete(Object result) throws ApplicationError, ValidationError {
        RecruitePanel.this.update();
      }
    };


    // The task reads recruiteField, which is only assigned further down. This works because the
    // task runs only when the field fires its action, after the constructor has finished.
    MotTask recruiteTask = new MotTask() {
      @Override
      public void run() throws ApplicationError, ValidationError {
        if(Logger.isDebug()) Logger.logDebug("EspionagePanel.changeRecruiteEffort()");

        // The parsed field text is sent as it is; this method adds no range check.
        int textAsInt = recruiteField.getTextAsInt();
        ProxyStore.getInstance().setRecruiteSpyEffortCmd(textAsInt, fetchComplete, null);
      }
    };

    recruiteChanceLabel.setToolTipText(L.TT_RECRUIT_SPIES);
    recruiteAccumulatedTotalLabel.setToolTipText(L.TT_RECRUIT_SPIES);

    // Nested table that stacks the plus button over the minus button in two half-height rows,
    // placed beside the text field in table1.
    ComponentTable table = new ComponentTable("C", 2, 1, 0, 0, 0);
    table.setGridHeights("0.5,0.5");
    table.add(new RecruitEffortPlusButton(this));
    table.add(new RecruitEffortMinusButton(this));

    recruiteField = new MotTextField(6, recruiteTask, PlayerDiplomacyPanel.TEXT_SIZE);
    recruiteField.setToolTipText(L.TT_RECRUIT_SPIES);

    ComponentTable table1 = new ComponentTable("HV,HV", 1, 2, 0, 5, 0);
    table1.add(recruiteField);
    table1.add(table);

    // Components go in as label/value pairs, so each caption lands next to the value it describes;
    // the last value is the editable field with its buttons.
    add(new MotLabel(L.CHANGE_TO_RECRUIT, L.TT_RECRUIT_SPIES, PlayerDiplomacyPanel.TEXT_SIZE, false));
    add(recruiteChanceLabel);
    add(new MotLabel(L.ACCUMULATED_EFFORT, L.TT_RECRUIT_SPIES, PlayerDiplomacyPanel.TEXT_SIZE, false));
    add(recruiteAccumulatedTotalLabel);
    add(new MotLabel(L.MONEY_PER_TURN, L.TT_RECRUIT_SPIES, PlayerDiplomacyPanel.TEXT_SIZE, false));
    add(table1);
  }


  @Override
  public void update() throws ApplicationError, ValidationError {
    // The owner is fetched again on every update, so the labels always show the current player
    // state rather than a copy held by this panel.
    UserPlayerDelegate owner = MainWindow.getOwner();
    recruiteChanceLabel.setText(Formatter.percentLabelNoSign(owner.getSpyRecruitChance()));
    // This overwrites whatever the user has typed but not yet submitted with the server-side cost
    // value.
    recruiteField.setText(""+owner.getSpyRecruitCosts());
    recruiteAccumulatedTotalLabel.setText(""+owner.getSpyRecruitTotal());

    // Update the main galaxy display
    MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().updateStatus(owner);
  }


  public MotTextField getRecruiteField() {
    return recruiteField;
  }
}
