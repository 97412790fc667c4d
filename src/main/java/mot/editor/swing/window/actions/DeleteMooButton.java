/*
 * Deletes the craft, fleet or transport chosen in the moo editor and then picks what the editor
 * shows next. Deletion works on the live object from the local server proxy; a craft is first
 * taken out of its fleet, and a fleet that still has crafts becomes the new selection. Otherwise
 * the next entry in the editor's selection list is chosen. After influence is recalculated and the
 * delegate cache flushed and refreshed, the new selection is looked up by name in the fresh cache
 * and the map is rebuilt.
 */
package mot.editor.swing.window.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorMooPanel;
import mot.editor.swing.window.EditorWindowListener;
import mot.editor.swing.window.EditorWindowView;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.transports.Transport;

public class DeleteMooButton extends MotButton {
	private EditorWindowListener listener;
	private EditorMooPanel editor;

	public DeleteMooButton(EditorWindowListener listener, EditorMooPanel editor) {
		super("Delete Craft");
		this.listener = listener;
		this.editor = editor;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		LocalServerProxy localServerProxy = ProxyStore.getInstance()
				.getLocalServerProxy();
		if (localServerProxy == null) {
			throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT);
		}

		MoveableOwnedObjectDelegate selectedMoo = this.editor.getSelectedMoo();
		if (selectedMoo == null) {
			throw new ValidationError("Nothing Selected");
		}

		MoveableOwnedObject moveableOwnedObject = localServerProxy
				.getMoveableOwnedObject(selectedMoo);
		
		MoveableOwnedObject resultant = null;
		
		
		// Transports, single crafts and fleets are destroyed differently; any other type is left
		// untouched, but the refresh below still runs.
		if (moveableOwnedObject instanceof Transport) {
			Transport transport = (Transport) moveableOwnedObject;
			transport.destroy();
		} else if(moveableOwnedObject instanceof Craft) {
			Craft craft = (Craft) moveableOwnedObject;
			Fleet fleet = craft.getFleet();
			if(fleet != null) {
				fleet.remove(craft);
				
				// Removing the last craft of a fleet also destroys the fleet, leaving nothing to
				// select from it.
				if(fleet.getQtyCrafts() > 0) {
					resultant = fleet;
				} else {
					fleet.destroy();
				}
			}
			craft.destroy();
		} else if(moveableOwnedObject instanceof Fleet) {
			// Crafts in the fleet are destroyed before the fleet itself.
			Fleet fleet = (Fleet) moveableOwnedObject;
			fleet.destroyAll();
			fleet.destroy();
		}
		
		if(resultant == null) {
			MoveableOwnedObjectDelegate[] selectionList = this.editor.getSelectionList();
			int index = findIndex(selectedMoo, selectionList);
			// Needs at least two entries: with three entries and the deleted one at index 2,
			// index becomes 3, wraps to 0 and the first entry is selected. The deleted entry is
			// still in the list, so stepping one place on skips it.
			if(index >= 0 && selectionList != null && selectionList.length > 1) {
				// select the next entry, wrapping to the first
				index++;
				if(index == selectionList.length) { index = 0; }
				resultant = localServerProxy.getMoveableOwnedObject(selectionList[index]);
			}
		}
		
		
		MotEngine.instance.getInfluence().update();
		DeligateCacheManager.flush();
		
		CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();
		ProxyStore.getInstance().updateDelegates(syncroniser);
		syncroniser.waitTillComplete();

		localServerProxy.getMoos();

		EditorWindowView view = this.listener.getView();

		if (resultant != null) {
			// The delegate is taken from the cache by name after the flush and refresh, so it
			// reflects the state after deletion rather than one held before.
			MoveableOwnedObjectDelegate moo = DeligateCacheManager
					.getMoo(resultant.getName());
			this.listener.setSelection(moo);
			
			MoveableOwnedObjectDelegate[] selectionList = view.getMapPanel().getSelectionList(moo);
			view.getEditorPanel().setContent(moo, selectionList);
		} else {
			this.listener.clearSelection();
			view.getEditorPanel().removeContent();
		}

		view.getMapPanel().rebuildContent();
	}
	
	private int findIndex(MoveableOwnedObjectDelegate moo, MoveableOwnedObjectDelegate[] selectionList) {
		if(moo == null || selectionList == null) {
			return -1;
		} 
	
		for(int i = 0; i < selectionList.length; i++) {
			// Matches by identity, so the selected delegate must be the same object held in the
			// list.
			if(moo == selectionList[i]) {
				return i;
			}
		}
		
		return -1;
	}
	
}
