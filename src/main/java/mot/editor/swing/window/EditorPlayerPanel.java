/*
 * Edits one player's funds, boralium and discovered technologies on the local server. Money and
 * boralium are entered in validated text fields and written to the server Player only when
 * update() runs. Adding or removing a technology through the Add and Remove buttons changes the
 * server Player at once and redraws the discovered list from it. Starting technologies cannot be
 * removed. Every action looks up the local server proxy first and refuses to work without one.
 */
package mot.editor.swing.window;

import javax.swing.JScrollPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.combos.TechnologyCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.TechList;
import mot.client.validators.IntegerValidator;
import mot.common.lang.GameStrings;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.actions.ResetExploredStatus;
import mot.editor.swing.window.actions.UpdateEditorButton;
import mot.engine.players.Player;
import mot.engine.setup.PlayerFactory;

/**
 * A panel for editing the details of a player.
 */
public class EditorPlayerPanel
        extends ComponentTable
        implements UpdatableEditorPanel {
    private EditorWindowListener listener;
    /**
     * Client delegate for the player; it fills the money and boralium fields and identifies which
     * server Player the actions change.
     */
    private PlayerDelegate player;
    private MotTextField moneyField;
    private MotTextField boraliumField;
    private TechList discoveredList;
    private TechnologyCombo technologyCombo;

    /**
     * Instantiates a new player panel.
     *
     * @param listener Object used to respond to user input
     * @param player The player to edit
     */
    public EditorPlayerPanel(EditorWindowListener listener,
            PlayerDelegate player) throws ApplicationError {
        super("HV,HV", 9, 2, 0, 5, 4);
        this.listener = listener;
        this.player = player;
        // The anonymous button reads technologyCombo and discoveredList only when clicked, after
        // the constructor has assigned both fields.
        MotButton addTechButton = new MotButton(GameStrings.addButton) {
            @Override
            protected void performAction()
                    throws ApplicationError, ValidationError {
                // Nothing happens when no technology is chosen in the combo.
                Technology tech = EditorPlayerPanel.this.technologyCombo.getSelectedTech();
                if (tech != null) {
                    LocalServerProxy proxy = ProxyStore.getInstance().getLocalServerProxy();
                    if (proxy == null) {
                        throw new ValidationError(GameStrings.editorLocalOnly);
                    }
                    Player serverPlayer = proxy.getPlayer(EditorPlayerPanel.this.player);
                    // The technology goes straight onto the server player, with no need for
                    // Update. The list is then rebuilt from the server's own technology set, so it
                    // shows exactly what the server holds.
                    serverPlayer.addTechnology(tech);
                    EditorPlayerPanel.this.discoveredList.update(serverPlayer.getTechnologies());
                }
            }
        };
        MotButton removeTechButton = new MotButton(GameStrings.removeButton) {
            @Override
            protected void performAction()
                    throws ApplicationError, ValidationError {
                Technology tech = EditorPlayerPanel.this.discoveredList.getSelectedTech();
                if (tech != null) {
                    LocalServerProxy proxy = ProxyStore.getInstance().getLocalServerProxy();
                    if (proxy == null) {
                        throw new ValidationError(GameStrings.editorLocalOnly);
                    }
                    Player serverPlayer = proxy.getPlayer(EditorPlayerPanel.this.player);
                    // The player's starting set comes from PlayerFactory for this player, and the
                    // chosen technology is checked against it. Removing, for example, a technology
                    // every new player begins with is rejected before removeTechnology is called.
                    Technology[] startingTechnologies = PlayerFactory.getStartingTechnologies(serverPlayer);
                    GeneralTechnologyList startingList = new GeneralTechnologyList(startingTechnologies);
                    if (startingList.contains(tech)) {
                        throw new ValidationError("Cannot remove a starting technology from a player");
                    }
                    serverPlayer.removeTechnology(tech);
                    EditorPlayerPanel.this.discoveredList.update(serverPlayer.getTechnologies());
                }
            }
        };
        LocalServerProxy proxy = ProxyStore.getInstance().getLocalServerProxy();
        if (proxy == null) {
            // While being built, the panel throws ApplicationError instead of ValidationError,
            // because without a local server the tech list below has no server player to read.
            throw new ApplicationError(GameStrings.editorLocalOnly);
        }
        Player serverPlayer = proxy.getPlayer(this.player);
        // Money accepts 0 to 999999 and boralium 0 to 9999; update() relies on these validators
        // for its range checks.
        moneyField = new MotTextField(10, new IntegerValidator(GameStrings.money,
                new Integer(0), new Integer(999999)));
        boraliumField = new MotTextField(10, new IntegerValidator(
                GameStrings.boralium, new Integer(0), new Integer(9999)));
        // The discovered list starts from the server player's technologies, while the text fields
        // below start from the delegate's funds and boralium.
        discoveredList = new TechList(serverPlayer.getTechnologies(), null,
                null, true);
        // The combo lists every known technology, including ones the player already has.
        technologyCombo = new TechnologyCombo(Technologies.getTechnologies(), true);
        moneyField.setText("" + player.getFunds());
        boraliumField.setText("" + player.getBoralium());
        JScrollPane scrollPane = discoveredList.getScrollPane();
        PanelUtils.setTheBloodySize(scrollPane, 200, 300);
        add(new MotLabel(GameStrings.money));
        add(moneyField);
        add(new MotLabel(GameStrings.boralium));
        add(boraliumField);
        // Reset Explored Status acts through the listener on this player, apart from update().
        add(new MotButtonPanel(new UpdateEditorButton(this), new ResetExploredStatus(listener, player)), "HVx");
        add(new MotLabel(GameStrings.discoveredWord), "Rx");
        add(scrollPane, "HVx");
        add(new MotButtonPanel(removeTechButton), "HVx");
        add(new MotLabel(GameStrings.techsAvailable), "Rx");
        add(technologyCombo, "HVx");
        add(new MotButtonPanel(addTechButton), "HVx");
    }

    @Override
    public void update()
            throws ApplicationError, ValidationError {
        LocalServerProxy proxy = ProxyStore.getInstance().getLocalServerProxy();
        if (proxy == null) {
            throw new ValidationError(GameStrings.editorLocalOnly);
        }
        Player serverPlayer = proxy.getPlayer(player);
        // Only money and boralium are applied here; technology changes have already been made by
        // the buttons.
        int newFunds = moneyField.getTextAsInt();
        int newBoralium = boraliumField.getTextAsInt();
        serverPlayer.setFunds(newFunds);
        serverPlayer.setBoralium(newBoralium);
        // The delegates are refreshed so the galaxy window shows the new amounts.
        CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();
        ProxyStore.getInstance().updateDelegates(syncroniser);
        syncroniser.waitTillComplete();
    }
}
