/*
 * Points the AI task of the selected craft or fleet at a new target. The target is the object's
 * travel destination when it has a navigator, and its current orbit otherwise. performAction needs a
 * local server proxy and a selection, resolves the selected delegate to the engine object, and
 * reads the task from Craft or Fleet. It accepts only four task types; any other stops the action
 * with a ValidationError. Afterwards the editor panel reloads its values.
 */
package mot.editor.swing.window.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorMooPanel;
import mot.editor.swing.window.EditorWindowListener;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.CraftTaskAttack;
import mot.engine.players.generals.CraftTaskColoniseGuarded;
import mot.engine.players.generals.CraftTaskMaraudCraft;
import mot.engine.players.generals.CraftTaskSurpriseAttackStealColony;

public class  UpdateTaskButton extends MotButton {

    private EditorWindowListener listener = null;
    /**
     * Panel that provides the selected delegate and is asked to reload its values after the
     * update.
     */
    private EditorMooPanel editor = null;

    public UpdateTaskButton(EditorWindowListener listener, EditorMooPanel editor) {
        super("Update AI Task");
        this.listener = listener;
        this.editor = editor;
    }

    protected void performAction() throws ApplicationError, ValidationError {

    	LocalServerProxy lsp = ProxyStore.getInstance().getLocalServerProxy();

    	if ( lsp == null ) {
    		throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT );
    	}


        MoveableOwnedObjectDelegate dlg = editor.getSelectedMoo();
        if (dlg == null) {
            throw new ValidationError("Nothing Selected");
        }

        MoveableOwnedObject moo = lsp.getMoveableOwnedObject(dlg);


        // Stays null for any object that is neither a Craft nor a Fleet, so such objects end at
        // the "no Task" error.
        CraftTask task = null;

        if (moo instanceof Craft) {
            Craft craft = (Craft) moo;
            task = craft.getTask();
        } else if (moo instanceof Fleet) {
            Fleet fleet = (Fleet) moo;
            task = fleet.getTask();
        }

        if (task == null) {
            throw new ValidationError("This does do not have a Task");
        }

        // The navigator takes precedence over the orbit. An object whose navigator has a null
        // destination therefore fails the check below, even if it sits in an orbit.
        Orbit orbit = moo.getNavigator()!=null?moo.getNavigator().getDestination():moo.getOrbit();

        if (orbit == null) {
            throw new ValidationError("Must have an orbit ot travel destination to assign task to");
        }

        // Every accepted branch sets the same target; the chain only limits which task types may
        // be changed, and everything else falls through to the error.
        if (task instanceof CraftTaskMaraudCraft) {
            task.setTarget(orbit);

        } else if (task instanceof CraftTaskAttack) {
            task.setTarget(orbit);

        }
        else if (task instanceof CraftTaskSurpriseAttackStealColony) {
            task.setTarget(orbit);

        } else if (task instanceof CraftTaskColoniseGuarded) {
            task.setTarget(orbit);

        } else {
            throw new ValidationError("Updating this task has not been implemented - contact us and request a change");
        }


        listener.getView();
        editor.setValues();

    }


    /**
     * Searches by reference identity (==), not equals. It returns -1 when either argument is null
     * or nothing matches, so a delegate equal to delegates[2] but a different instance gives -1.
     */
    private int findIndex(MoveableOwnedObjectDelegate dlg, MoveableOwnedObjectDelegate[] delegates ) {

        if ((dlg == null) || (delegates == null)) return -1;
        for (int i = 0; i < delegates.length; i++ ) {

            if (dlg == delegates[i]) {
                return i;
            }
        }
        return -1;


    }
}
