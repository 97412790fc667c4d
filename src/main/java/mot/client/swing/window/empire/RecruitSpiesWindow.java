/*
 * Shows the player's total spy recruitment effort and an editable per-turn effort value, and sends
 * a new positive per-turn amount through the ProxyStore when the confirm button is pressed. The
 * constructor builds the content and shows the window through init. The window is its own button
 * listener: actionPerformed delegates to doActionPerformed, logs application errors and shows
 * validation errors in a dialog.
 */
package mot.client.swing.window.empire;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.MotMessageDialog;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * 
 * Window to recruit spies
 * 
 */
public class RecruitSpiesWindow extends MotInternalWindow implements ActionListener {

	private static final Dimension SIZE = new Dimension(250, 150);

	JTextField textField;

	public RecruitSpiesWindow(MotInternalWindow parent, UserPlayerDelegate owner) throws ApplicationError {
		super(owner, parent, L.RECRUIT_SPIES_TITLE, SIZE);

		init();
	}

	public void init() throws ApplicationError {
		// Two rows of label/value pairs. The total effort is a plain label, while the per-turn
		// value is an editable field prefilled with the current per-turn cost.
		ComponentTable table = new ComponentTable("HT,HT", 2, 2, 10, 10, 10);
		table.add(new JLabel(L.SPY_RECRUIT_EFFORT_TOTAL));
		table.add(new JLabel("" + owner.getSpyRecruitTotal()));
		table.add(new JLabel(L.SPY_RECRUIT_EFFORT_PER_TURN));
		table.add(textField = PanelUtils.createTextField(6, "" + owner.getSpyRecruitCosts(), null));		
		getContentPane().add(table,BorderLayout.CENTER);
		
		JPanel panel = new JPanel();
		// The window itself is the listener, and doActionPerformed matches the action command
		// against this same label text.
		panel.add(PanelUtils.createButton(L.RECRUIT_SPIES_CONFIRM, this));
		getContentPane().add(panel,BorderLayout.SOUTH);
				
		show();
	}

	//========================= Listener ============================================================

	/**
	 * Action listener
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// A validation error is shown to the user and the window stays open, because the exception
		// skips the hide call. Application errors are only logged.
		try {
			doActionPerformed(e);
		}
		catch (ApplicationError ae) {
			Logger.logError("Error " + ae, ae);
		} catch (ValidationError ve) {
			MotMessageDialog.showError(this,ve);			
		}		
	}
	
	
	public void doActionPerformed(ActionEvent e) throws ApplicationError, ValidationError {
		if (Logger.isDebug())
			Logger.logDebug("RecruitSpiesWindow.actionPerformed() Action=" + e.getActionCommand());

		if (Comp.same(e.getActionCommand(), L.RECRUIT_SPIES_CONFIRM)) {
			String temp = textField.getText();
			try {
				// Null, empty or blank input counts as zero.
				int amount = 0;
				if (temp != null && temp.trim().length() > 0) {
					// parse the field to see how many spies we're adding today
					amount = Integer.parseInt(temp.trim());
				}
				
				//request this amount to be added
				if (amount>0) {
					ProxyStore.getInstance().setRecruiteSpyEffortCmd(amount,null,null);
				}
			}
			catch (NumberFormatException ve){
				throw new ValidationError("Please enter a valid number or nothing");				
			}
			
			hide();
		}
	}

}
