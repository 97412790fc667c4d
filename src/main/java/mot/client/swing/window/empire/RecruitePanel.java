/*
 * Shows the owner's chance to recruit spies, the accumulated recruit effort and an editable amount
 * of money per turn, as three label and value rows that all carry the same tooltip. When the text
 * field fires its action, the entered integer is sent through ProxyStore as the new recruit
 * effort. When that command completes, the callback calls update, which re-reads all three values
 * from MainWindow.getOwner() into the labels and the field.
 */
package mot.client.swing.window.empire;

import javax.swing.JLabel;

import mot.client.actions.MotTask;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class RecruitePanel extends ComponentTable {

	private MotInternalWindow win;

	private UpdatablePlayerContainer container;

	private JLabel recruiteChanceLabel = new JLabel();

	private JLabel recruiteAccumulatedTotalLabel = new JLabel();

	private MotTextField recruiteField;

	/**
	 * Passed with every effort command so that the server's answer redraws this panel.
	 */
	private CompletedCallback fetchComplete;

	public RecruitePanel(UpdatablePlayerContainer container,
			MotInternalWindow win) {
		super("HT,HT", 3, 2, 10, 10, 10);

		this.container = container;
		this.win = win;

		// Built before the action below because the action's run method hands this callback to
		// ProxyStore.
		fetchComplete = new CompletedCallback() {
			@Override
			public void complete(Object param) throws ApplicationError,
					ValidationError {
				RecruitePanel.this.update(MainWindow.getOwner());
			}
		};

		// Handed to the text field, so it runs whenever that field triggers its action. By then
		// the constructor has finished and recruiteField is set.
		MotTask action = new MotTask() {
			@Override
			public void run() throws ApplicationError, ValidationError {

				if (Logger.isDebug()) {
					Logger.logDebug("EspionagePanel.changeRecruiteEffort()");
				}

				// The field is read at run time, so the value sent is whatever the user typed just
				// before triggering the action.
				int newspyRecruiteEffort = recruiteField.getTextAsInt();

				ProxyStore.getInstance().setRecruiteSpyEffortCmd(
						newspyRecruiteEffort, fetchComplete, null);
			}
		};

		recruiteChanceLabel.setToolTipText(GameStrings.recruitSpiesTooltip);
		recruiteAccumulatedTotalLabel
				.setToolTipText(GameStrings.recruitSpiesTooltip);

		// Created here, before the add calls below, because the action reads the field through
		// this member and not through a local variable.
		recruiteField = new MotTextField(6, action);
		recruiteField.setToolTipText(GameStrings.recruitSpiesTooltip);

		// The six components go in as three pairs, each a caption followed by its value: chance,
		// accumulated effort, then money per turn.
		add(new MotLabel(GameStrings.chanceToRecruit,
				GameStrings.recruitSpiesTooltip));
		add(recruiteChanceLabel);

		add(new MotLabel(GameStrings.accumulatedEffort,
				GameStrings.recruitSpiesTooltip));
		add(recruiteAccumulatedTotalLabel);

		add(new MotLabel(GameStrings.moneyPerTurn,
				GameStrings.recruitSpiesTooltip));
		add(recruiteField);
	}

	// The values are always taken from the current owner, not from the argument.
	public void update(PlayerDelegate player) throws ApplicationError {

		UserPlayerDelegate owner = MainWindow.getOwner();

		// The chance is shown as a percentage without a sign.
		recruiteChanceLabel.setText(Formatter
				.percentLabelNoSign(owner.getSpyRecruitChance()));

		// Each refresh overwrites whatever the user typed with the owner's stored cost, so an
		// unsent edit is lost on the next update.
		recruiteField.setText("" + owner.getSpyRecruitCosts());

		recruiteAccumulatedTotalLabel.setText("" + owner.getSpyRecruitTotal());

	}

	public MotTextField getRecruiteField() {
		return recruiteField;
	}

}
