package mot.editor.swing.window;

import mot.client.swing.buttons.MotActionListener;
import mot.client.swing.combos.PlayerCombo;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * An object used to respond to user initiated changes in the selected player in
 * the editor
 */
public class EditorPlayerListener
        extends MotActionListener {
    private PlayerCombo playerCombo;
    private EditorPanel editorPanel;

    /**
     * Instantiates a new player listener.
     *
     * @param playerCombo the player combo
     * @param editorPanel the editor panel
     */
    public EditorPlayerListener(PlayerCombo playerCombo,
            EditorPanel editorPanel) {
        this.playerCombo = playerCombo;
        this.editorPanel = editorPanel;
    }

    /**
     * Shows the player picked in the combo; null is passed as the second argument to setContent.
     */
    @Override
    protected void execute()
            throws ApplicationError, ValidationError {
        editorPanel.setContent(this.playerCombo.getPlayer(), null);
    }
}
