package mot.client.swing.window.empire.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.empire.EmpireWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Action for button intended to sell all the users salvage.
 * 
 */
public class SellAllSalvageButton extends MotButton implements CompletedCallback {
	private EmpireWindow parent;

	public SellAllSalvageButton(EmpireWindow parent) {
		super(L.sellAllSalvage);
		this.parent = parent;
		this.setToolTipText(L.sellSalvageTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError,ValidationError {
		// Sends the owner's whole current salvage in one request; the empire window and the status
		// panel refresh when the server replies.
		ProxyStore.getInstance().sellSavlage(
				MainWindow.getOwner().getSalvage(), this, null);
	}
	
	@Override
	public void complete(Object result) throws ApplicationError,ValidationError {
		parent.update();
		MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().updateStatus(MainWindow.getOwner());
	}

}
