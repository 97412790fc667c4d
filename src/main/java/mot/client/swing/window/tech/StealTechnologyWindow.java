/*
 * Announces a stolen technology by showing the race it was taken from next to the technology's
 * picture, a large message naming both, and a close button. The constructor builds and shows the
 * window, then calls waitUntilClosed, so it returns only after that call returns. The close
 * button's actionPerformed hides the window.
 */
package mot.client.swing.window.tech;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.RacePicturePanel;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.event.TechnologyStolenEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class StealTechnologyWindow extends MotInternalWindow implements ActionListener {

	private TechnologyStolenEvent event;

	public StealTechnologyWindow(MotInternalWindow parent, UserPlayerDelegate player, TechnologyStolenEvent event)throws ApplicationError, ValidationError {
		super(player, parent, L.stealTechWindow,null);
		this.event=event;

		RacePicturePanel raceDisplay=new RacePicturePanel(event.getGiver(), L.upsetMessage,null, 5, false);
		TechnologyPicturePanel techDisplay=new TechnologyPicturePanel(player, false, true, true, false, event.getTechnology(), null);


		// Both pictures get the same 500 width, so the race and the technology sit side by side at
		// equal size.
		ComponentTable picturePanel=new ComponentTable("HV,HV",1,2,25,5,0);
		picturePanel.setGridWidths("500,500");
		picturePanel.add(new MotBorder(raceDisplay,L.race+": "+event.getGiver()));
		picturePanel.add(new MotBorder(techDisplay,L.technology+": "+event.getTechnology().getFullNameSpaceSeperated()));

		// The message is plain concatenation of the localized parts, so any spacing around the
		// technology name and the giver must come from L.youHaveStolen and L.fromWord.
		String message=L.youHaveStolen+event.getTechnology().getFullNameSpaceSeperated()+L.fromWord+event.getGiver();
		Font font=new Font("Serif", Font.BOLD, 28);
		MessagePanel backupMessagePanel=new MessagePanel(L.technology+": "+message,50,font,null);


		JPanel buttonPanel=new JPanel();
		buttonPanel.add(PanelUtils.createButton(L.closeButton, this));
		ComponentTable p2 =new ComponentTable("HV",3,1,0,0,0);
		p2.add(picturePanel,"HVSP");
		p2.add(backupMessagePanel);
		p2.add(buttonPanel);


		Container content=getContentPane();
		content.add(wrapWithTitlePanel(p2));
		show();
		waitUntilClosed();
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		hide();
	}

}
