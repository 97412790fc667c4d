package mot.client.swing.window.craft;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import mot.client.swing.buttons.MotAction;
import mot.client.swing.window.main.MotAWTMouseListener;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/** Global mouse listener that passes clicks to the craft design picture panel while the design window is showing,
 * and removes itself once the window is no longer showing.
 *
 */
public class CraftDesignGlobalMouseListener extends MouseAdapter {
	
	private TechnologyTypeSelectionListener selectionListener;
	private CraftDesignWindow window;
	private MouseEvent lastEvent;
	
	public CraftDesignGlobalMouseListener(TechnologyTypeSelectionListener selectionListener,CraftDesignWindow window) {
		this.selectionListener = selectionListener;
		this.window = window;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		// Clicks that arrive after the window has closed unregister this listener instead of
		// reaching a panel that is no longer shown.
		if(!window.isShowing()) {
			removeListener();
			return;
		}
		
		// The click is kept in a field so that the action, which runs later, reads the same event.
		lastEvent = e;
		
		MotAction ma = new MotAction() {

			@Override
			protected void execute() throws ApplicationError,	ValidationError {
				window.getCraftDesignPanel().getPicturePanel()
					.handleGlobalMouseClick(lastEvent, selectionListener);
			}
		};
		// The picture panel call is wrapped in an action so that its ApplicationError and
		// ValidationError are dealt with by the action and not thrown from the mouse callback.
		ma.runAction();
	
	}
	
	public void removeListener() {
		MotAWTMouseListener.removeListener(this);
	}
}
