package mot.client.swing.window.craft;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Read-only view of one craft's design, with a close button.
 */
public class CraftDetailsWindow extends MotInternalWindow {
	
	private CraftDelegate craft;
	
	
	
	/**
	 * 
	 * @param parent
	 * @param user = player operating this window
	 * @param craft
	 */
	public CraftDetailsWindow( MotInternalWindow parent, 
			UserPlayerDelegate user,
			CraftDelegate craft
			) throws ApplicationError, ValidationError {
		// The title is built from the craft itself, so craft must not be null.
		super( user, parent, L.cd+craft.getName()+" [ "+craft.getOwner()+" ]", null );
		setup(craft);
	}
	
	
	
	public void setup(CraftDelegate craft) throws ApplicationError, ValidationError {
		this.craft = craft;
		
		
		// Errors while building the panel are passed to the caller. The window is shown and hidden
		// again, which enables its parent again.
		try {
			init();
		} catch (Exception e) {
			this.show();
			this.hide();
			throw e;
		}
		
		this.show();
	}
	
	
	/**
	 * Builds the design panel and the close button panel.
	 */
	private void init () throws ApplicationError, ValidationError {
		
	
		CraftDesignPanel craftDesignPanel = new CraftDesignPanel(
			owner, craft.getOwnerDelegate(), craft.getOriginDelegate(), craft.getCraftDesign(), null, 
			null, null, null, craft);
		
		craftDesignPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		
		JPanel controlPanel = new JPanel();
		controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		controlPanel.add(new CloseButton(this), null);
		
		
		getContentPane().add(wrapWithTitlePanel(craftDesignPanel));
		getContentPane().add(controlPanel, BorderLayout.SOUTH);		
	}
	
	

}
