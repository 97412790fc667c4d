/*
 * A Swing combo box listing the craft designs available to one player in the editor. setSelection
 * resolves the given player delegate to the engine player through the local server proxy. It then
 * picks the design source by the player's type and refills the list. Failures throw
 * ValidationError before the list is touched, so the previous items stay in place after an error.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;

import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.renderers.CellRendererCraftDesign;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Provides a list of crafts designs.
 * 
 *  
 */
public class CraftDesignCombo extends JComboBox {

    public CraftDesignCombo() throws ApplicationError {
        setRenderer(new CellRendererCraftDesign(new Size(25, 25), true));
    }

    /**
     * Called by the editor to specify the current player
     */
    public void setSelection(PlayerDelegate currentPlayer) throws ApplicationError, ValidationError {
        // Without a local server proxy there is nothing to resolve the player against, so the call
        // fails with a validation error.
        LocalServerProxy localProxy = ProxyStore.getInstance().getLocalServerProxy();
        if (localProxy == null) {
            throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT);
        }
        Player player = localProxy.getPlayer(currentPlayer);
        if (player == null) {
            throw new ValidationError("Unknown player " + currentPlayer);
        }

        CraftDesign[] designs = null;
        // User Player
        if (player instanceof UserPlayer) {
            designs = ((UserPlayer) player).getCraftDesignsAsArray();
        }
        // Computer Player
        else if (player instanceof ComputerPlayer) {
            designs = ((ComputerPlayer) player).getMayor().getCraftDesignerFactory().getCraftDesigns();
        }
        // Monster Player
        else if (player instanceof MonsterPlayer) {
            designs = CraftDesigns.getInstance().getCraftDesigns();
        }

        // Cleared only after every lookup above has succeeded, so a thrown error keeps the old
        // items.
        removeAllItems();
        if (designs != null) {
            for (int i = 0; i < designs.length; i++) {
                addItem(designs[i]);
            }
        }
    }

    public CraftDesign getCraftDesign() throws ApplicationError {
        // Returns null when nothing is selected; setSelection adds only CraftDesign items, so the
        // cast holds for any selection it produced.
        return ((CraftDesign) getSelectedItem());
    }

    public void clear() {
        setSelectedIndex(-1);
    }
}
