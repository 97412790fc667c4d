/*
 * Drives joining a loaded multiplayer game from the parent window's status. In the init state it
 * connects to the typed server if needed and asks for the registered players, with itself as the
 * callback. Its complete method fills the race combo box, moves the status to connected and
 * relabels the button Join. A later press in the connected or waiting state registers the selected
 * race as a multiplayer player and saves the selection.
 */
package mot.client.swing.window.file.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.file.MultiPlayerConnectWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.UserPlayerSummary;
import mot.common.command_results.UserPlayerSummaryCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class ConnectJoinButton extends ConnectButton implements CompletedCallback {

    private MotTextField serverIP;
    private MultiPlayerConnectWindow parent;
    /**
     * Set only by complete, so it stays null until the player list arrives, and getAncientRace
     * returns null until then.
     */
    private UserPlayerSummary[] userPlayerSummaries;

    public ConnectJoinButton(MotTextField serverIP, MultiPlayerConnectWindow parent) {
        super(L.CONNECT);
        this.serverIP = serverIP;
        this.parent = parent;
    }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError {        
        if (parent.getStatus().isInit()) {
            ServerProxy serverProxy = ProxyStore.getInstance();
            
            if (!serverProxy.isConnected()) {
                String serverIPvalue = serverIP.getText();
                
                // Only a length check: any text of four or more characters passes, so "1.2." goes
                // to connect while "1.2" is rejected.
                if (serverIPvalue == null || serverIPvalue.length() < 4) {
                    throw new ValidationError(L.INVALID_IP_ADDRESS);
                }

                serverProxy.connect(serverIPvalue);
            }
            
            // Checked again rather than assumed, so a connect call that leaves the proxy
            // disconnected never leads to a player fetch.
            if (serverProxy.isConnected()) {
                serverProxy.fetchRegisteredPlayers(this, this);
            }
        }     
        else if (parent.getStatus().isConnected() || parent.getStatus().isWaiting()) {
            LoadGameButton.register(parent.getRace(), true, null);
            parent.saveSelection();                      
        }
    }

    @Override
    public void complete(Object returnedObject) throws ApplicationError, ValidationError {
        // A null result relabels the button Update and reports an error without changing the
        // status, so the next press runs the init branch again.
        if (returnedObject == null) {
            setText(L.UPDATE);
            MainWindow.getInstance().reportValidationError(new ValidationError("No Game Loaded - Update after a game is loaded"));
        }
        else if (returnedObject instanceof UserPlayerSummaryCR) {
            userPlayerSummaries = ((UserPlayerSummaryCR) returnedObject).getResult();
            parent.getRaceComboBox().updateContent(userPlayerSummaries);           
            parent.getStatus().moveToConnected();
            parent.updateAlignmentDescription(getAncientRace());
            setText(L.JOIN);
        }
    }

    /**
     * Returns the alignment of the first summary whose race name matches the selected race under
     * Comp.same; null when no race is chosen, the list has not arrived or nothing matches.
     */
    private String getAncientRace() {
        String raceName = parent.getRaceComboBox().getRace();
        String ancientRace = null;

        if (raceName != null && userPlayerSummaries != null) {
            for (int i = 0; i < userPlayerSummaries.length; i++) {
                if (Comp.same(userPlayerSummaries[i].getRaceName(), raceName)) {
                    ancientRace = userPlayerSummaries[i].getAlignment();
                    break;
                }
            }
        }

        return ancientRace;
    }

    @Override
    public void notifyDetailsChanged() {
        parent.updateAlignmentDescription(getAncientRace());

        // While waiting, a changed selection relabels the button Update, because a press in that
        // state registers again.
        if (parent.getStatus().isWaiting()) {
            setText(L.UPDATE);
        }
    }
}
