/*
 * Runs when a battle object command completes. A Boolean true result makes the listener show a
 * warning as it moves to the next mode with the currently selected weapon. The weapon selector is
 * then refreshed for the object, the mouse-over details are recalculated or cleared, and the map
 * is repainted.
 */
package mot.client.swing.window.battle;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class BattleObjectCommandCallback implements CompletedCallback {

    private BattleWindowListener listener;

    private BattleObjectDelegate battleObject;
    private ImageObjectDelegate selectedObject;

    /**
     * True recalculates the mouse-over details after the mode change; false clears them.
     */
    private boolean calculateMouseOver;

    public BattleObjectCommandCallback(BattleWindowListener listener, BattleObjectDelegate battleObject,
                                       ImageObjectDelegate selectedObject, boolean calculateMouseOver) {
        super();
        this.listener = listener;
        this.battleObject = battleObject;
        this.selectedObject = selectedObject;
        this.calculateMouseOver = calculateMouseOver;
    }

    @Override
    public void complete(Object result) throws ApplicationError, ValidationError {

        BattleWindowView view = listener.getView();

        BattleWindowState state = listener.getState();
        Weapon weapon = view.getSelectWeaponPanel().getWeapon();

        view.getSelectWeaponPanel().getQty();
        boolean displayWarning = false;

        // A null or non-Boolean result means no warning.
        if (result != null && result instanceof Boolean && ((Boolean) result).booleanValue()) {
            displayWarning = true;
        }

        this.listener.moveToNextMode(this.battleObject, weapon, this.selectedObject, displayWarning);
        view.updateWeaponSelect(this.battleObject);

        if (calculateMouseOver) {
           listener.calculateMouseOverInformation();
        } else {
            state.clearMouseOverInformation();
        }

        view.getMapWindow().repaint();
    }

}
