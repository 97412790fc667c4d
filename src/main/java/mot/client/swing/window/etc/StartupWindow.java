/*
 * Builds the game's start menu as an internal window and rebuilds it in place when the player
 * switches between single- and multi-player menus. setup chooses the buttons from
 * ProxyStore.canHaveMultipleUsers, the isMultiPlayer flag and whether Settings records a last
 * saved game. It stacks them above a version label inside a bordered background table, then
 * replaces the content pane with a ScaledContentPanel holding that table. The two inner menu
 * buttons only flip isMultiPlayer and call setup again.
 */
package mot.client.swing.window.etc;

import javax.swing.SwingConstants;

import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ComponentTableWithBackground;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.ExitGameButton;
import mot.client.swing.window.common.actions.NewGameButton;
import mot.client.swing.window.etc.actions.LoadGameButton;
import mot.client.swing.window.etc.actions.OpenMultiPlayerConnectWindowButton;
import mot.common.bean.Settings;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class StartupWindow extends MotInternalWindow {
    /**
     * Read once when the class is initialised; ScaledContentPanel also uses it as its background
     * image.
     */
    public final static String GAME_BACKGROUND_IMAGE = PropertyManager.getMandatoryNoError("image.background.game");
    /**
     * Points at the most recently constructed window.
     */
    public static StartupWindow instance;
    private boolean isMultiPlayer;

    /**
     * instance is assigned before setup, so it is already set while the menu buttons are being
     * created.
     */
    public StartupWindow() throws ApplicationError {
        super(null, null, L.startupWindowTitle, null);
        instance = this;
        setup();
        show();
    }

    private void setup() throws ApplicationError {
        ComponentTable table;
        boolean multiUserAllowed = ProxyStore.canHaveMultipleUsers();
        // The multi-player menu appears only when multiple users are allowed and the player chose
        // it; its five buttons plus the exit button fill the six rows.
        if (multiUserAllowed && isMultiPlayer) {
            table = new ComponentTable(
                    "", 6, 1, 8, 0, 5);
            table.add(new SinglePlayerMenuButton(), "HT");
            table.add(new NewGameButton(this, true), "HT");
            table.add(new OpenMultiPlayerConnectWindowButton(this, true), "HT");
            table.add(new LoadGameButton(this, null, null, true), "HT");
            table.add(new OpenMultiPlayerConnectWindowButton(this, false), "HT");
        } else {
            String lastGame = Settings.getInstance().getLastGameSaved();
            String lastPlayer = Settings.getInstance().getLastGamePlayer();
            // Rows start at three, for new game, load game and exit. Example: with multiple users
            // allowed and a last saved game, qtyRows is 5.
            int qtyRows = 3;
            if (multiUserAllowed) {
                qtyRows++;
            }
            if (lastGame != null) {
                qtyRows++;
            }
            table = new ComponentTable(
                    "", qtyRows, 1, 8, 0, 5);
            if (multiUserAllowed) {
                table.add(new MultiPlayerMenuButton(), "HT");
            }
            table.add(new NewGameButton(this, false), "HT");
            table.add(new LoadGameButton(this, null, null, false), "HT");
            if (lastGame != null) {
                table.add(new LoadGameButton(this, lastGame, lastPlayer, false), "HT");
            }
        }
        table.add(new ExitGameButton(this), "HT");
        table.setOpaque(false);


        ComponentTable containerTable = new ComponentTable("", 2, 1, 0, 0, 0);
        String versionNum = PropertyManager.getVersion();
        containerTable.add(table, "HVSP");
        containerTable.add(new MotLabel(versionNum, -2, null, null, SwingConstants.CENTER, false), "H");
        containerTable.setOpaque(false);

        String imageName = ImageConfigFactory.getImageConfigNoError("Border200x250").getImage();
        ComponentTable borderTable = new ComponentTableWithBackground("", 1, 1, 25, 0, 0, imageName);
        borderTable.add(containerTable, "HVSP");

        // The vertical offset is 275 unless multiple users are not allowed and the single-player
        // menu is shown, in which case it is 225.
        int offsetInt = 275;
        if (!multiUserAllowed) {
            if (!isMultiPlayer) {
                offsetInt = 225;
            }
        }
        ScaledContentPanel panel = new ScaledContentPanel(borderTable, offsetInt);


        // Clearing the content pane first lets setup run repeatedly without stacking old menus on
        // top of each other.
        getContentPane().removeAll();
        getContentPane().add(panel, null);
        getContentPane().doLayout();
        getContentPane().repaint();
    }

    /**
     * Returns to the single-player menu by clearing the flag and rebuilding the window contents.
     */
    class SinglePlayerMenuButton extends MotButton {
        public SinglePlayerMenuButton() {
            super("Single Player Menu");
        }

        @Override
        protected void performAction() throws ApplicationError, ValidationError {
            isMultiPlayer = false;
            setup();
        }
    }

    /**
     * Switches to the multi-player menu by setting the flag and rebuilding the window contents.
     */
    class MultiPlayerMenuButton extends MotButton {
        public MultiPlayerMenuButton() {
            super("Multi Player Menu");
        }

        @Override
        protected void performAction() throws ApplicationError, ValidationError {
            isMultiPlayer = true;
            setup();
        }
    }
}
