/*
 * Builds one proposal row that shows a money amount with a gold image, plus buttons that raise or
 * lower it. changeMoney edits the wanted or offered money of the relation panel's current proposal
 * in place and then refreshes only the negotiation panel. The amount label on this row is set once
 * at construction and is never changed here.
 */
package mot.client.swing.window.diplomacy;

import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ImagePanel;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

public class NegotiationLineMoney extends ComponentTable {

	private PlayerDiplomacyPanel raceRelationPanel;
	private boolean fromWanted;

	public NegotiationLineMoney(PlayerDiplomacyPanel raceRelationPanel, int money, boolean fromWanted, int textSize) throws ApplicationError {
		super("HV,C,HV,H,H,HVSP", 1, 6, 0, 5, 0);
		this.raceRelationPanel = raceRelationPanel;
		this.fromWanted = fromWanted;

		ImagePanel p = new ImagePanel(ImageConfigFactory.getImageForConfig("Gold"), new Size(20, 20));
		String txt = Formatter.whole(money);
		
		add(new PadPanel(40, 20));
	    add(p);
	    add(new MotLabel(txt, textSize, SwingConstants.LEFT, false));
	    add(new MotButton("+", 0, false, 4, 2) {
				protected void performAction() throws ApplicationError, ValidationError {
					changeMoney(true);
				}		
			});
	    add(new MotButton("-", 0, false, 4, 2) {
				protected void performAction() throws ApplicationError, ValidationError {
					changeMoney(false);
				}		
			});
	    add(new PadPanel());
	}

	/**
	 * When upOrDown is true the step is added, and when false it is subtracted; both sides use the
	 * same step rule, based on the money before the change.
	 */
	private void changeMoney(boolean upOrDown) throws ApplicationError, ValidationError {
		DiplomaticProposal p = NegotiationLineMoney.this.raceRelationPanel.getProposal();			
		
		if (this.fromWanted) {
			int money = p.getWanted().getMoney();
			// step of about 10%, rounded down to a multiple of five, plus five
			int amount = (int)((money*0.1)/5)*5 +5;
			if (upOrDown) {
				p.getWanted().setMoney(money+amount);	
			} else {
				p.getWanted().setMoney(Math.max(0, money-amount));	
			}
			
			NegotiationLineMoney.this.raceRelationPanel.getNegotiationPanel().update();
		} else {
			// The offered side mirrors the wanted branch exactly, working on p.getOffered().
			// Unlike the delete rows, the relation panel is not updated afterwards.
			int money = p.getOffered().getMoney();
			int amount = (int)((money*0.1)/5)*5 +5;
			if (upOrDown) {
				p.getOffered().setMoney(money+amount);	
			} else {
				p.getOffered().setMoney(Math.max(0, money-amount));	
			}
			NegotiationLineMoney.this.raceRelationPanel.getNegotiationPanel().update();
		}
		
	}
}
