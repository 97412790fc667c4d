/*
 * Removes a nebula from the engine's galaxy details by name, then flushes and refreshes the
 * delegate cache and rebuilds the map. The target is given at construction or set later by the
 * nebula panel through setNebula.
 */
package mot.editor.swing.window.actions;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.common.bean.Nebula;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorWindowListener;
import mot.engine.MotEngine;

public class DeleteNebulaButton extends MotButton {
	private EditorWindowListener listener;
	private Nebula nebula;

	public DeleteNebulaButton(EditorWindowListener listener, Nebula nebula) {
		super("Delete Nebula");

		this.listener = listener;
		this.nebula = nebula;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		if (ProxyStore.getInstance().getLocalServerProxy() == null) {
			throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT);
		}

		// Nothing to delete when no nebula is assigned, including after an earlier delete cleared
		// it.
		if (nebula == null) {
			return;
		}

		MotEngine.instance.getStellarObjectsNotNull().getGalaxyDetails()
				.removeNebula(nebula.getName());

		DeligateCacheManager.flush();

		CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();
		ProxyStore.getInstance().updateDelegates(syncroniser);
		syncroniser.waitTillComplete();

		this.listener.getView().getMapPanel().rebuildContent();
		// Cleared so a second press returns early instead of removing the name again.
		nebula = null;
	}

	public Nebula getNebula() {
		return nebula;
	}

	public void setNebula(Nebula nebula) {
		this.nebula = nebula;
	}
}
