/*
 * Lets a player enter a server address and pick a race before joining a multiplayer game; for a
 * new game the player also picks a colour, an ancient-race alignment and setup options. The
 * constructor builds the controls in setListData, lays them out in init, syncs the race-dependent
 * labels and options, then shows the window and waits for a StartGameEvent and for the window to
 * close. Every combo or option change ends in connectButton.notifyDetailsChanged. The connect and
 * cancel buttons are given this window, so they can reach registerNewPlayerOnServer,
 * saveSelection, setEditable and getStatus. saveSelection writes the same setupwin-mp keys that
 * setListData reads back.
 */
package mot.client.swing.window.file;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.actions.MotTask;
import mot.client.bean.GameEditor;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.combos.AncientRaceCombo;
import mot.client.swing.combos.ColourCombo;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.common.NameControlV;
import mot.client.swing.common.PadPanel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.labels.HtmlLabel;
import mot.client.swing.lists.SetupOptionsList;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.file.actions.ConnectButton;
import mot.client.swing.window.file.actions.ConnectCancelButton;
import mot.client.swing.window.file.actions.ConnectJoinButton;
import mot.client.swing.window.file.actions.ConnectJoinWaitButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.event.StartGameEvent;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.L;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class MultiPlayerConnectWindow extends MotInternalWindow {

    private MotTextField serverIP;

    private MotLabel connectionStatus;

    private ConnectButton connectButton;

    private RaceCombo raceComboBox;

    private AncientRaceCombo ancientComboBox;

    private ColourCombo colourComboBox;

    private SetupOptionsList optionsList;

    /**
     * Shows the name of the selected race; changeRace sets its text.
     */
    private MotLabel raceLabel = new MotLabel("", 5, SwingConstants.CENTER, false);

    /**
     * Holds the selected race's description, which changeRace wraps in an html body.
     */
    private JLabel infoLabel = new HtmlLabel(SwingConstants.LEFT, 2, false);

    /**
     * Passed to the ancient combo and rewritten by updateAlignmentDescription. It only appears on
     * screen where infoPanelTable is laid out, which is not the case in the narrow new-game
     * layout.
     */
    private JLabel alignmentDescriptionLabel = new HtmlLabel(SwingConstants.LEFT, 2, false);

    /**
     * Public flag that is reset to false just before the window is shown; nothing in this class
     * reads it.
     */
    public boolean isCancel;

    private MultiPlayerConnectStatus status = new MultiPlayerConnectStatus();

    private ConnectCancelButton cancelButton;

    /**
     * Chooses the connect button subclass, which player controls are laid out, and whether the
     * setup options list appears.
     */
    public boolean newGame;

    /**
     * 
     * @param newGame
     *            Is this a new game? Can select colour, ancient race alignment
     *            and setup options
     */
    public MultiPlayerConnectWindow(MotInternalWindow previousWindow, boolean newGame) throws ApplicationError,
            ValidationError {
        super(null, previousWindow, L.PLAYER_CONNECT_WINDOW, null);

        this.newGame = newGame;

        // setListData must run before init, because init lays out the components it creates.
        // changeRace must run after both, because it calls notifyDetailsChanged on connectButton,
        // which is still null until setListData assigns it.
        setListData();
        init();

        changeRace();
        // Runs after changeRace, so the options list has already been given the current race
        // before the last-used options are applied.
        optionsList.setOptionsFromLast();

        isCancel = false;
        this.show();
        // wait for the game to start, then for the window to close
        pollForEventOfType(StartGameEvent.class, null);
        waitUntilClosed();
    }

    public void setListData() throws ApplicationError {

        // task to notify the connect button that the options changed
        MotTask detailsTask = new MotTask() {
            @Override
            public void doActionNoSound() throws ApplicationError, ValidationError {
                connectButton.notifyDetailsChanged();
            }
        };

        PropertyManager.getMandatoryAsColor("window.setup.color.background.galaxy");
        this.raceComboBox = new RaceCombo(GraphicsFactory.getRaceGraphicsList(), null, false, new Size(100, 100),
                false, newGame, null);
        this.ancientComboBox = new AncientRaceCombo(GraphicsFactory.getRaceGraphicsList(), alignmentDescriptionLabel,
                new Size(100, 100));
        this.colourComboBox = new ColourCombo(new Size(100, 100));

        this.optionsList = new SetupOptionsList();
        optionsList.createOptions(detailsTask);

        // Switching race refreshes the race label, description and options list through
        // changeRace. changeRace already notifies the button, so this listener sends a second
        // notification.
        this.raceComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                changeRace();
                connectButton.notifyDetailsChanged();
            }
        });

        this.colourComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                connectButton.notifyDetailsChanged();
            }
        });

        this.ancientComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                connectButton.notifyDetailsChanged();
            }
        });

        // server address, connection status and buttons
        this.serverIP = new MotTextField(40, 12, null);
        this.connectionStatus = new MotLabel("", 5, SwingConstants.LEFT, true);
        // A new game uses ConnectJoinWaitButton and a join uses ConnectJoinButton. Both receive
        // the address field and this window.
        this.connectButton = newGame ? new ConnectJoinWaitButton(this.serverIP, this) : new ConnectJoinButton(
                this.serverIP, this);

        // Keeps the button's font name and style and enlarges it by 8 points, so a 12-point font
        // becomes 20. The cancel button below gets the same treatment.
        this.connectButton.setFont(new Font(this.connectButton.getFont().getName(), this.connectButton.getFont()
                .getStyle(), this.connectButton.getFont().getSize() + 8));

        this.cancelButton = new ConnectCancelButton(this);
        this.cancelButton.setFont(new Font(this.cancelButton.getFont().getName(), this.cancelButton.getFont()
                .getStyle(), this.cancelButton.getFont().getSize() + 8));

        // Each setting is null when nothing has been saved yet, and then the combo keeps its
        // default. The combo values are indices that saveSelection stored as strings.
        Settings settings = Settings.getInstance();
        Integer raceSetting = settings.getGenericSettingInt("setupwin-mp-race");
        Integer ancientSetting = settings.getGenericSettingInt("setupwin-mp-ancient");
        Integer colourSetting = settings.getGenericSettingInt("setupwin-mp-colour");
        String ipSetting = settings.getGenericSetting("setupwin-mp-ip");

        // The indices are restored only after both buttons exist, because setSelectedIndex can
        // fire the item listeners above, and those dereference connectButton.
        if (raceSetting != null) {
            this.raceComboBox.setSelectedIndex(raceSetting);
        }
        if (ancientSetting != null) {
            this.ancientComboBox.setSelectedIndex(ancientSetting);
        }
        if (colourSetting != null) {
            this.colourComboBox.setSelectedIndex(colourSetting);
        }
        if (ipSetting != null) {
            this.serverIP.setText(ipSetting);
        }
    }

    private void init() throws ApplicationError {
        this.setTitle(L.GAME_SETUP);

        Color setupColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.race");
        // Uses 3 on wide main windows and 0 otherwise; the value is passed to every NameControlV
        // in the player settings.
        int horizontalAlignment = isBigScreenConfig() ? 3 : 0;

        ComponentTable controlPanelTable = new ComponentTable("HV,HVSP", 1, 2, 10, 15, 0);

        controlPanelTable.add(new PadPanel(new NameControlV(L.SERVER_IP, 8, this.serverIP, setupColor,
                0, 0, 10), 5, setupColor));
        controlPanelTable.add(new PadPanel(this.connectionStatus, 5, setupColor));
        controlPanelTable.setBackground(setupColor);

        ComponentTable infoPanelTable = new ComponentTable("HV", 2, 1, 0, 0, 5);
        NameControlV raceInfoControl = new NameControlV(this.raceLabel, this.infoLabel, setupColor);
        infoPanelTable.setBackground(setupColor);
        infoPanelTable.add(raceInfoControl);
        infoPanelTable.add(this.alignmentDescriptionLabel);

        this.raceComboBox.setBackground(setupColor);
        ComponentTable raceSelectPanelTable;
        // There are three layouts. Joining shows only the race combo and the info panel. A new
        // game on a wide screen adds colour and alignment above the info panel. A new game on a
        // narrow screen shows the three combos without the info panel.
        if (!newGame) {
            raceSelectPanelTable = new ComponentTable("HV,HVSP", 1, 2, 10, 15, 0);
            raceSelectPanelTable.add(new NameControlV(L.RACE_SELECTION, horizontalAlignment, this.raceComboBox,
                    setupColor));
            raceSelectPanelTable.add(infoPanelTable);
        } else {
            if (isBigScreenConfig()) {
                raceSelectPanelTable = new ComponentTable("HV,HV,HV,HVSP", 1, 4, 10, 15, 0);
                raceSelectPanelTable.add(new NameControlV(L.RACE_SELECTION, horizontalAlignment, this.raceComboBox,
                        setupColor));
                raceSelectPanelTable.add(new NameControlV(L.COLOUR, horizontalAlignment, this.colourComboBox, setupColor));
                raceSelectPanelTable.add(new NameControlV(L.ANCIENT_RACE_ALIGNMENT, horizontalAlignment,
                        this.ancientComboBox, setupColor));
                raceSelectPanelTable.add(infoPanelTable);
            } else {
                raceSelectPanelTable = new ComponentTable("HV,HV,HV", 1, 3, 10, 15, 0);
                raceSelectPanelTable.add(new NameControlV(L.RACE_SELECTION, horizontalAlignment, this.raceComboBox,
                        setupColor));
                raceSelectPanelTable.add(new NameControlV(L.COLOUR, horizontalAlignment, this.colourComboBox, setupColor));
                raceSelectPanelTable.add(new NameControlV(L.ANCIENT_RACE_ALIGNMENT, horizontalAlignment,
                        this.ancientComboBox, setupColor));
            }
        }

        raceSelectPanelTable.setBackground(setupColor);
        raceSelectPanelTable.setOpaque(true);

        MotButtonPanel buttonHolderPanel = new MotButtonPanel();
        buttonHolderPanel.add(this.connectButton);
        buttonHolderPanel.add(new PadPanel(10));
        buttonHolderPanel.add(this.cancelButton);
        buttonHolderPanel.setBackground(setupColor);

        BackgroundImagePanelFinal bannerPanel = null;
        if (GameEditor.hasEditor()) {
            bannerPanel = new BackgroundImagePanelFinal(
                    ImageConfigFactory.getImageForConfig("GameBannerH"));
        } else {
            bannerPanel = new BackgroundImagePanelFinal(
                    ImageConfigFactory.getImageForConfig("GameBannerH"));
        }

        // Four rows: the server settings border, the player settings border, the buttons, and the
        // banner.
        ComponentTable table = new ComponentTable("HV", 4, 1, 0, 5, 10);
        table.setBackground(setupColor);
        table.setOpaque(true);
        table.add(new MotBorder(controlPanelTable, "Server Settings", setupColor, 0, false));

        table.add(new MotBorder(raceSelectPanelTable, "Player Settings", setupColor, 0, false));

        table.add(buttonHolderPanel);
        table.add(bannerPanel, "HVSP");

        Color ancientColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.ancient");
        this.alignmentDescriptionLabel.setBackground(ancientColor);
        this.alignmentDescriptionLabel.setOpaque(true);

        // For a new game, the main table takes 65% of the width and the setup options list takes
        // the remaining 35%.
        if (newGame) {
            PadPanel setupListPanel = new PadPanel(optionsList, 15);

            ComponentTable boxTable = new ComponentTable("HV,HV", 1, 2, 0, 0, 0);
            boxTable.setGridWidths("0.65,0.35");
            boxTable.add(new MotBorder(table));
            boxTable.add(setupListPanel);
            this.getContentPane().add(addTitleBar(boxTable), null);
        } else
            this.getContentPane().add(addTitleBar(table), null);
    }

    /**
     * A main window 1280 pixels wide counts as big, while one exactly 1200 wide does not.
     */
    private boolean isBigScreenConfig() throws ApplicationError {
        return MainWindow.getInstance().getSize().width > 1200;
    }

    /**
     * Builds the new-player record from the current controls. The alignment comes from the ancient
     * combo, and the missed-techs group is always null. The record is sent through the shared
     * ServerProxy, and the outcome goes to the callback.
     */
    public void registerNewPlayerOnServer(CompletedCallback callback) throws ApplicationError, ValidationError {
        final ServerProxy proxy = ProxyStore.getInstance();
        final SetupOptions options = getOptions();
        String alignment = getAlignment();
        String race = raceComboBox.getRace();
        PlayerColor colour = colourComboBox.getPlayerColor();
        String missedTechsGroup = getMissedTechsGroup();
        NewGameUserPlayerData newGameUserPlayerData = new NewGameUserPlayerData(race, options, colour, alignment,
                missedTechsGroup);
        proxy.newGameUserPlayer(newGameUserPlayerData, callback, null);
    }

    /**
     * Catches ApplicationError and only logs it, so the method can be called from the item
     * listener, which cannot throw checked exceptions. A null description leaves the previous info
     * text in place.
     */
    private void changeRace() {
        try {
            String rs = raceComboBox.getRace();
            this.raceLabel.setText(rs);
            this.optionsList.changeRace(rs);
            String desc = this.raceComboBox.getDescription();
            if (desc != null) {
                this.infoLabel.setText("<html><body>" + desc + "</body></html>");
            }
            this.connectButton.notifyDetailsChanged();
        } catch (ApplicationError e) {
            Logger.logError("Failed", e);
        }
    }

    public SetupOptions getOptions() throws ApplicationError {
        raceComboBox.getSelectedItem();
        // The options are whatever the options list holds, and changeRace has already told that
        // list about the current race.
        return optionsList.getOptions();
    }

    /**
     * Always returns null, so registerNewPlayerOnServer never sends a missed-techs group.
     */
    public String getMissedTechsGroup() throws ApplicationError {
        return null;
    }

    public String getRace() {
        return this.raceComboBox.getRace();
    }

    public String getAlignment() {
        // The alignment is the value the ancient combo reports as its race.
        return this.ancientComboBox.getRace();
    }

    public PlayerColor getPlayerColor() throws ApplicationError {
        return this.colourComboBox.getPlayerColor();
    }

    /**
     * Stores the combo indices as strings, which getGenericSettingInt reads back as integers. Next
     * it stores the raw address text and lets the options list save its own state. settings.save
     * then runs once, after every value has been added.
     */
    public void saveSelection() throws ApplicationError {
        final Settings settings = Settings.getInstance();
        settings.addGenericSetting("setupwin-mp-race", "" + this.raceComboBox.getSelectedIndex());
        settings.addGenericSetting("setupwin-mp-ancient", "" + this.ancientComboBox.getSelectedIndex());
        settings.addGenericSetting("setupwin-mp-colour", "" + this.colourComboBox.getSelectedIndex());
        settings.addGenericSetting("setupwin-mp-ip", this.serverIP.getText());

        optionsList.saveSelection();

        settings.save();
    }

    public MultiPlayerConnectStatus getStatus() {
        return status;
    }

    /**
     * Only the three combos are affected; the server address field and the options list stay as
     * they are.
     */
    public void setEditable(boolean editable) {
        raceComboBox.setEditable(editable);
        ancientComboBox.setEditable(editable);
        colourComboBox.setEditable(editable);
    }

    @Override
    public boolean processKeyEventsGlobally() {
        // Returning false opts this window out of the base window's global key-event processing.
        return false;
    }

    public RaceCombo getRaceComboBox() {
        return this.raceComboBox;
    }

    public AncientRaceCombo getAncientComboBox() {
        return this.ancientComboBox;
    }

    /**
     * Looks up the description for the alignment passed in, not for the combo's current selection,
     * and replaces the label text even when that description is null.
     */
    public void updateAlignmentDescription(String alignment) {
        String desc = ancientComboBox.getDescription(alignment);
        alignmentDescriptionLabel.setText(desc);
    }
}
