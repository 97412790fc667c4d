/*
 * Builds the new-game setup window: galaxy, player and other-player settings, game-feature
 * checkboxes, a player option list and a cost label, all restored from and saved to Settings under
 * "setupwin-" keys. The constructor runs setListData to create the combos and restore saved
 * choices, then init to lay them out, then syncs race-dependent state and the cost. It then shows
 * the window and blocks in waitUntilClosed. Option changes reach the cost label through a task
 * handed to the option list. The public getters read live widget state, so the action buttons and
 * callers read the choices from the window itself.
 */
package mot.client.swing.window.file;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.actions.MotTask;
import mot.client.alarms.AlarmSystem;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotCheckBox;
import mot.client.swing.combos.AncientRaceCombo;
import mot.client.swing.combos.ColourCombo;
import mot.client.swing.combos.GalaxySizeCombo;
import mot.client.swing.combos.LevelCombo;
import mot.client.swing.combos.QtyComputerPlayersCombo;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.NameControlV;
import mot.client.swing.common.PadPanel;
import mot.client.swing.labels.HtmlLabel;
import mot.client.swing.lists.SetupOptionsList;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.file.actions.NewCustomGameButton;
import mot.client.swing.window.file.actions.NewGameButton;
import mot.client.swing.window.file.actions.NewGameCancelButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameDataUserPlayerDetails;
import mot.common.bean.PlayerColor;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.event.NewGameUserPlayerEvent;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.L;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class NewGameWindow extends MotInternalWindow {
    private RaceCombo raceComboBox;
    private AncientRaceCombo ancientComboBox;
    private QtyComputerPlayersCombo qtyComputerPlayersComboBox;
    private GalaxySizeCombo sizeComboBox;
    private LevelCombo levelComboBox;
    private ColourCombo colourComboBox;

    private SetupOptionsList playerOptionsList;
    private SetupWindowOtherPlayerList otherPlayersList;

    /**
     * Feature checkboxes; their state is restored in setListData and written back in saveSelection
     * under matching "setupwin-...-enabled" keys.
     */
    private MotCheckBox checkboxWormhole = new MotCheckBox("Wormhole");
    private MotCheckBox checkboxSpaceKaan = new MotCheckBox("Space Kaan");
    private MotCheckBox checkboxPrivateers = new MotCheckBox("Privateers");
    private MotCheckBox checkBoxIndependentPlayers = new MotCheckBox("Independents");
    private MotCheckBox checkBoxMissions = new MotCheckBox("Missions");
    private MotCheckBox checkBoxDispersed = new MotCheckBox("Dispersed Galaxy");

    /**
     * raceLabel shows the selected race name and infoLabel its description; both are refreshed
     * only by changeRace.
     */
    private MotLabel raceLabel = new MotLabel("", 5, SwingConstants.CENTER, false);
    private HtmlLabel infoLabel = new HtmlLabel(SwingConstants.LEFT, 2, false);
    /**
     * Shows the current cost against MAX_COST, rewritten by setCost whenever an option changes.
     */
    private MotLabel costLabel = new MotLabel("");

    /**
     * Description labels are handed to the combos when they are built and are placed in the layout
     * by init.
     */
    private HtmlLabel sizeDescriptionLabel = new HtmlLabel(SwingConstants.LEFT, 0, false);
    private HtmlLabel qtyPlayersDescriptionLabel = new HtmlLabel(SwingConstants.LEFT, 0, false);
    private HtmlLabel alignmentDescriptionLabel = new HtmlLabel(SwingConstants.LEFT, 2, false);
    private HtmlLabel levelDescriptionLabel = new HtmlLabel(SwingConstants.LEFT, 0, false);

    /**
     * Used here only as the right-hand figure of the cost label: a cost of 7 is shown as 7
     * followed by L._OF_ and 11. Nothing in this class limits the cost to it.
     */
    public static final int MAX_COST = 11;
    /**
     * Reset to false just before the window is shown; because the constructor only returns once
     * the window closes, callers read it after construction.
     */
    public boolean isCancel;

    /**
     * When true, init asks the remote connection server proxy to start listening for connections
     * before the window is shown.
     */
    private boolean isMultiPlayer;

    /**
     * The order matters: setListData creates every combo and list that init lays out, and both
     * must finish before changeRace and setOptionsFromLast touch the option list.
     */
    public NewGameWindow(MotInternalWindow parent, boolean isMultiPlayer) throws ApplicationError {
        super(null, parent, L.NEW_GAME_WINDOW, null);
        this.isMultiPlayer = isMultiPlayer;
        setListData();
        init();
        // Called explicitly so the race label, description and options are synced even when no
        // saved race index was restored and the race listener never ran.
        changeRace();

        // Runs after changeRace, so the last-used options are applied after the race has been set
        // on the option list; setCost then prices that final state.
        playerOptionsList.setOptionsFromLast();
        setCost();
        isCancel = false;
        pollForEventOfType(NewGameUserPlayerEvent.class, null);
        AlarmSystem.getInstance().notifySetupWindowOpened();
        show();
        // Blocks here until the window closes, so a caller's next line already sees the user's
        // final choices.
        waitUntilClosed();
    }

    /**
     * Creates the combos and lists, attaches listeners, then restores saved selections. The
     * listeners are attached first, so restoring an index can trigger them.
     */
    public void setListData() throws ApplicationError {
        // Handed to the option list so that any option change recomputes the cost label.
        MotTask setCostTask = new MotTask() {
            public void doActionNoSound() throws ApplicationError, ValidationError {
                setCost();
            }
        };

        Color backgroundGalaxyColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.galaxy");

        // The race and ancient-alignment combos are built from the same race graphics list.
        raceComboBox = new RaceCombo(GraphicsFactory.getRaceGraphicsList(), null, false, new Size(100, 100), false, true, null);
        ancientComboBox = new AncientRaceCombo(GraphicsFactory.getRaceGraphicsList(), alignmentDescriptionLabel, new Size(100, 100));
        qtyComputerPlayersComboBox = new QtyComputerPlayersCombo(qtyPlayersDescriptionLabel);
        sizeComboBox = new GalaxySizeCombo(this, sizeDescriptionLabel);
        levelComboBox = new LevelCombo(this, levelDescriptionLabel, new Size(100, 100), true, null);
        colourComboBox = new ColourCombo(new Size(100, 100));

        playerOptionsList = new SetupOptionsList();
        playerOptionsList.createOptions(setCostTask);
        
        otherPlayersList = new SetupWindowOtherPlayerList(this, backgroundGalaxyColor);

        // A race change refreshes the race label, the description and the race-dependent options.
        raceComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
                changeRace();
            }
        });

        // itemStateChanged cannot throw the checked ApplicationError, so a failure to resize the
        // other-players list is only logged.
        qtyComputerPlayersComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
                try {
                    changeQtyComputerPlayers();
                } catch (ApplicationError e) {
                    Logger.logError("Failed", e);
                }
            }
        });

        Settings instance = Settings.getInstance();
        // Each value is null when it was never saved, and that combo then keeps its default
        // selection.
        Integer selectedRace = instance.getGenericSettingInt("setupwin-race");
        Integer selectedAncient = instance.getGenericSettingInt("setupwin-ancient");
        Integer selectedQty = instance.getGenericSettingInt("setupwin-qty");
        Integer selectedSize = instance.getGenericSettingInt("setupwin-size");
        Integer selectedLevel = instance.getGenericSettingInt("setupwin-level");
        Integer selectedColour = instance.getGenericSettingInt("setupwin-colour");


        // set selected combo box items
        if (selectedRace != null) {
            // The listeners are already attached, so restoring the race index can run changeRace
            // and restoring the quantity can run changeQtyComputerPlayers.
            raceComboBox.setSelectedIndex(selectedRace);
        }
        if (selectedAncient != null) {
            ancientComboBox.setSelectedIndex(selectedAncient);
        }
        if (selectedQty != null) {
            qtyComputerPlayersComboBox.setSelectedIndex(selectedQty);
        }
        if (selectedSize != null) {
            sizeComboBox.setSelectedIndex(selectedSize);
        }
        if (selectedLevel != null) {
            levelComboBox.setSelectedIndex(selectedLevel);
        }
        if (selectedColour != null) {
            colourComboBox.setSelectedIndex(selectedColour);
        }
		
		
        // Read after the quantity index is restored, so the other-players list is loaded for the
        // restored count rather than the default.
        int qtyPlayers = qtyComputerPlayersComboBox.getQtyPlayers();
        otherPlayersList.loadFromSettings(instance, qtyPlayers);
       
	   // Runs after the saved level index is applied, so the dependent state follows the restored
	   // level.
	   levelComboBox.setDependentState();

		//set selected checkboxes
        String isEnabled = null;
        // This key must stay identical to the one written in saveSelection, or the wormhole choice
        // is never restored.
        isEnabled = instance.getGenericSetting("setupwin-wornhole-enabled");
        String isEnabledSpaceKaan = null;
        isEnabledSpaceKaan = instance.getGenericSetting("setupwin-spacekaan-enabled");
        String isEnabledPrivateers = null;
        isEnabledPrivateers = instance.getGenericSetting("setupwin-privateers-enabled");
        String isEnabledIndependentPlayers = null;
        isEnabledIndependentPlayers = instance.getGenericSetting("setupwin-independents-enabled");
        instance.getGenericSetting("setupwin-isolation-enabled");
        String isEnabledMissions = null;
        isEnabledMissions = instance.getGenericSetting("setupwin-missions-enabled");
		String isEnabledDispersed = null;
        isEnabledDispersed = instance.getGenericSetting("setupwin-dispersed-galaxy-enabled");
        
		// Only a value equal to "true", ignoring case, ticks a box; any other stored text unticks
		// it, and a missing value leaves the box as built.
		if (isEnabled != null) setIsWormHoleEnabled(isEnabled.equalsIgnoreCase("true"));
        if (isEnabledSpaceKaan != null) setIsSpaceKaanEnabled(isEnabledSpaceKaan.equalsIgnoreCase("true"));
        if (isEnabledPrivateers != null) setIsPrivateersEnabled(isEnabledPrivateers.equalsIgnoreCase("true"));
        if (isEnabledIndependentPlayers != null) setIsIndependentPlayersEnabled(isEnabledIndependentPlayers.equalsIgnoreCase("true"));
        if (isEnabledMissions != null) setIsMissionsEnabled(isEnabledMissions.equalsIgnoreCase("true"));
        if (isEnabledDispersed != null) setIsDispersedGalaxyEnabled(isEnabledDispersed.equalsIgnoreCase("true"));
       
    }

    /**
     * Lays out galaxy, player and other-players panels in the left column, features and options on
     * the right, and buttons with the cost label below. The layout takes one of two forms
     * depending on isBigScreenConfig.
     */
    private void init() throws ApplicationError {
        // LEFT COLUMN
        setTitle(L.GAME_SETUP);

        // Create the left column table (placed in the content pane below)
        ComponentTable table = new ComponentTable("HVSP,HV", 1, 2, 0, 0, 0);

        Color backgroundRaceColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.race");
        Color backgroundGalaxyColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.galaxy");

        // isBigScreenConfig reads the main window size on every call, so each check in this method
        // sees the width at that moment.
        int galaxyPadding = isBigScreenConfig() ? 3 : 0;

        // Galaxy (Top Panel)
        JPanel sizePanel = new NameControlV(L.GALAXY_SIZE, galaxyPadding, sizeComboBox, backgroundRaceColor);
        JPanel qtyPlayersPanel = new NameControlV(L.QTY_COMPUTER_PLAYERS, galaxyPadding, qtyComputerPlayersComboBox, backgroundRaceColor);
        NameControlV levelPanel = new NameControlV(L.DIFFICULTY, galaxyPadding, levelComboBox, backgroundRaceColor);
        ComponentTable descriptionPanel = new ComponentTable("HV", 3, 1, 0, 0, 5);
        descriptionPanel.setBackground(backgroundRaceColor);
        descriptionPanel.add(sizeDescriptionLabel);
        descriptionPanel.add(qtyPlayersDescriptionLabel);
        descriptionPanel.add(levelDescriptionLabel);

        // A single Font, three points larger than the label's current size, is shared by all three
        // description labels.
        Font bigFont = new Font(sizeDescriptionLabel.getFont().getName(), Font.PLAIN, sizeDescriptionLabel.getFont().getSize() + 3);
        sizeDescriptionLabel.setFont(bigFont);
        qtyPlayersDescriptionLabel.setFont(bigFont);
        levelDescriptionLabel.setFont(bigFont);

        ComponentTable galaxy;
        // Only the wide layout gets a fourth column holding the size, quantity and level
        // descriptions; the narrow layout leaves them out.
        if (isBigScreenConfig()) {
            galaxy = new ComponentTable("HV,HV,HV,HP", 1, 4, 10, 15, 0);
            galaxy.setOpaque(true);
            galaxy.setBackground(backgroundGalaxyColor);
            galaxy.add(sizePanel);
            galaxy.add(qtyPlayersPanel);
            galaxy.add(levelPanel);
            galaxy.add(descriptionPanel);

        } else {
            galaxy = new ComponentTable("HV,HV,HV", 1, 3, 10, 5, 0);
            galaxy.setOpaque(true);
            galaxy.setBackground(backgroundGalaxyColor);
            galaxy.add(sizePanel);
            galaxy.add(qtyPlayersPanel);
            galaxy.add(levelPanel);

        }

        // Race (Middle Panel)
        raceComboBox.setBackground(backgroundRaceColor);

        // Race name, race description and alignment description are grouped here, but only the
        // wide layout below adds this group, so on narrow screens changeRace updates labels that
        // are not displayed.
        ComponentTable raceInformation = new ComponentTable("HV", 2, 1, 0, 0, 5);
        NameControlV raceAndDescriptionControl = new NameControlV(raceLabel, infoLabel, backgroundRaceColor);
        raceInformation.setBackground(backgroundRaceColor);
        raceInformation.add(raceAndDescriptionControl);
        raceInformation.add(alignmentDescriptionLabel);

        ComponentTable player;
        if (isBigScreenConfig()) {
            // Race (Middle Panel)
            int playerPadding = 3;
            Component[] playerPanels = new Component[5];

            playerPanels[0] = new NameControlV(L.RACE_SELECTION, playerPadding, raceComboBox, backgroundRaceColor);
            playerPanels[1] = new NameControlV(L.COLOUR, playerPadding, colourComboBox, backgroundRaceColor);
            playerPanels[2] = new NameControlV(L.ANCIENT_RACE_ALIGNMENT, playerPadding, ancientComboBox, backgroundRaceColor);
            playerPanels[3] = raceInformation;

            player = new ComponentTable("HV,HV,HV,HVSP", 1, 4, 10, 15, 0);
            player.add(playerPanels[0]);
            player.add(playerPanels[1]);
            player.add(playerPanels[2]);
            player.add(playerPanels[3]);

        } else {
            int playerPadding = 0;
            Component[] playerPanels = new Component[3];

            playerPanels[0] = new NameControlV(L.RACE_SELECTION, playerPadding, raceComboBox, backgroundRaceColor);
            playerPanels[1] = new NameControlV(L.COLOUR, playerPadding, colourComboBox, backgroundRaceColor);
            playerPanels[2] = new NameControlV(L.ANCIENT_RACE_ALIGNMENT, playerPadding, ancientComboBox, backgroundRaceColor);

            player = new ComponentTable("HV,HV,HV", 1, 3, 10, 15, 0);
            player.add(playerPanels[0]);
            player.add(playerPanels[1]);
            player.add(playerPanels[2]);
        }

        player.setBackground(backgroundRaceColor);
        player.setOpaque(true);
        // Combined Galaxy, Race and Other Players Panel


        ComponentTable combined = new ComponentTable("HV", 3, 1, 0, 5, 10);
        combined.setBackground(backgroundRaceColor);
        combined.setOpaque(true);


        // Combined Panel
        combined.add(new MotBorder(galaxy, "Galaxy Settings", backgroundRaceColor, 0, false));
        combined.add(new MotBorder(player, "Player Settings", backgroundRaceColor, 0, false));
        // The "HVSP" constraint gives the other-players list the stretch space in the combined
        // column.
        combined.add(new MotBorder(otherPlayersList.getScrollPane(), "Other Players", backgroundRaceColor, 0, false), "HVSP");

        Color backgroundAncientColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.ancient");

        // The alignment description gets its own background so it stands apart from the race
        // description above it.
        alignmentDescriptionLabel.setBackground(backgroundAncientColor);
        alignmentDescriptionLabel.setOpaque(true);

        // Galaxy-related panels and labels are repainted with the galaxy background after being
        // built with the race background; setOpaque(true) is needed for the colour to show.
        sizePanel.setBackground(backgroundGalaxyColor);
        sizeDescriptionLabel.setBackground(backgroundGalaxyColor);
        qtyPlayersPanel.setBackground(backgroundGalaxyColor);
        qtyPlayersDescriptionLabel.setBackground(backgroundGalaxyColor);
        otherPlayersList.setBackground(backgroundGalaxyColor);
        levelDescriptionLabel.setBackground(backgroundGalaxyColor);

        sizePanel.setOpaque(true);
        sizeDescriptionLabel.setOpaque(true);
        qtyPlayersPanel.setOpaque(true);
        qtyPlayersDescriptionLabel.setOpaque(true);
        otherPlayersList.setOpaque(true);
        levelDescriptionLabel.setOpaque(true);

        // Bottom Panel (Custom Options)

        ComponentTable gameFeatures = new ComponentTable("HV", 6, 1, 0, 0, 0);
        gameFeatures.add(checkboxWormhole);
        gameFeatures.add(checkboxSpaceKaan);
        gameFeatures.add(checkBoxIndependentPlayers);
        gameFeatures.add(checkBoxMissions);
        gameFeatures.add(checkBoxDispersed);
        gameFeatures.add(checkboxPrivateers);

        // Tooltips explain each feature, because the checkbox labels only name them.
        checkboxWormhole.setToolTipText("Does the galaxy have a worm hole. A worm hole is a stellar object that can be used to move around the galaxy.");
        checkboxSpaceKaan.setToolTipText("Do nebula in the galaxy release Space Kaan. A Space Kaan is a space dragon that emerge after a battle in the nebula. It will wonder the galaxy destroying crafts until killed.");
        checkBoxIndependentPlayers.setToolTipText("Does the galaxy contains independent players (in addition to user players and computer players)");
        checkBoxMissions.setToolTipText("Does the galaxy contain missions that players may undertake");
        checkBoxDispersed.setToolTipText("The same quantity of planets and solar systems but they are more dispersed on a larger galaxy map");
        checkboxPrivateers.setToolTipText("Does the game permit use of privateers");

        ComponentTable gameFeaturesAndOptions = new ComponentTable("HV", 2, 1, 0, 0, 0);
        gameFeaturesAndOptions.add(new MotBorder(gameFeatures, "Game Features"));
        gameFeaturesAndOptions.add(playerOptionsList.getScrollPane(22, 30), "HVSP");
        // Keeps the right column at least 275 by 600 pixels.
        gameFeaturesAndOptions.setMinimumSize(new Dimension(275, 600));

        PadPanel rightPanel = new PadPanel(gameFeaturesAndOptions, 15, 0);

        // Assemble Content Pane
        table.add(new MotBorder(combined));
        table.add(rightPanel);

        ComponentTable bottomTable = new ComponentTable("H,L", 1, 2, 0, 0, 0);
        MotButtonPanel bottomPanel = new MotButtonPanel();
        // Each button gets this window, giving it access to the getters and saveSelection.
        bottomPanel.add(new NewGameButton(this));
        bottomPanel.add(new NewCustomGameButton(this));
        bottomPanel.add(new NewGameCancelButton(this));
        bottomTable.add(bottomPanel, "HP");
        bottomTable.add(costLabel, "L");

        getContentPane().add(addTitleBar(table), null);
        getContentPane().add(bottomTable, BorderLayout.SOUTH);
        // Listening starts while the window is still being built, before it is shown.
        if (isMultiPlayer) {
            ProxyStore.getInstance().getRemoteConnectionServerProxy().startListingForConnections();
        }
    }

    /**
     * Resizes the other-players list to the number of computer players now selected.
     */
    private void changeQtyComputerPlayers() throws ApplicationError {
        int qtyPlayers = qtyComputerPlayersComboBox.getQtyPlayers();
        otherPlayersList.changeQtyComputerPlayers(qtyPlayers);
    }

    /**
     * Width 1200 or more chooses the wide layout: at 1199 the narrow three-column layout is used,
     * at 1200 the four-column one.
     */
    private boolean isBigScreenConfig() throws ApplicationError {
        MainWindow frame = MainWindow.getInstance();
        Dimension rootFrame = frame.getSize();
        return rootFrame.width >= 1200;
    }

    /**
     * Prices the current options: with a cost of 4 the label reads 4, then L._OF_, then 11.
     */
    public void setCost() throws ApplicationError {
        SetupOptions options = getOptions();
        int cost = options.getCost();
        costLabel.setText(cost + L._OF_ + MAX_COST);
    }

    /**
     * Errors are logged rather than thrown, because this also runs from the race listener.
     */
    private void changeRace() {
        try {
            String race = raceComboBox.getRace();
            raceLabel.setText(race);
            playerOptionsList.changeRace(race);

            String tip = raceComboBox.getDescription();
            // A null description leaves the previous text in infoLabel. Plain text is wrapped, so
            // "Fast" becomes "<html><body>Fast</body></html>", while text already starting with
            // "<html>" is used as it is.
            if (tip != null) {
                if (tip.startsWith("<html>"))
                    infoLabel.setTextHtml(tip);
                else
                    infoLabel.setTextHtml("<html><body>" + tip + "</body></html>");
            }
        } catch (ApplicationError e) {
            Logger.logError("Failed", e);
        }
    }

    /**
     * The options come entirely from the option list; the race affects them only through
     * changeRace passing the race to that list.
     */
    public SetupOptions getOptions() throws ApplicationError {
        raceComboBox.getSelectedItem();
        return playerOptionsList.getOptions();

    }

    /**
     * Returns the group name selected in the option list.
     */
    public String getMissedTechnologyGroup() throws ApplicationError {
        return playerOptionsList.getSelectedGroupName();
    }

    public String getRace() {
        return raceComboBox.getRace();
    }

    /**
     * The alignment is the race selected in the ancient-race combo.
     */
    public String getAlignment() {
        return ancientComboBox.getRace();
    }

    public int getQtyComputerPlayers() {
        return qtyComputerPlayersComboBox.getQtyPlayers();
    }

    public int getQtyPlanets() {
        return sizeComboBox.getQtyPlanets();
    }

    public int getQtySolarSystems() {
        return sizeComboBox.getQtySolarSystems();
    }

    public int getQtyNebula() {
        return sizeComboBox.getQtyNebula();
    }

    public Size getGalaxySize() {
        return sizeComboBox.getGalaxySize();
    }

    public Double getLevel() {
        return levelComboBox.getLevel();
    }

    /**
     * A level of 2.0 or above counts as hard: 2.0 gives true, 1.5 gives false.
     */
    public boolean isHardLevel() {
        return levelComboBox.getLevel() >= 2.0;
    }

    public boolean hasTutorial() {
        return levelComboBox.hasTutorial();
    }

    public PlayerColor getPlayerColor() throws ApplicationError {
        return colourComboBox.getPlayerColor();
    }

    public NewGameDataComputerPlayerDetails[] getComputerPlayerDetails() {
        return otherPlayersList.getComputerPlayerDetails();
    }

    public NewGameDataUserPlayerDetails[] getUserPlayerDetails() {
        return otherPlayersList.getUserPlayerDetails();
    }

    public boolean isWormHoleEnabled() {
        return checkboxWormhole.isSelected();
    }

    public boolean isSpaceKaanEnabled() {
        return checkboxSpaceKaan.isSelected();
    }

    public boolean isPrivateersEnabled() {
        return checkboxPrivateers.isSelected();
    }

    /**
     * Gives the same result as isPrivateersEnabled, since both read the same checkbox.
     */
    public boolean hasPrivateers() {
        return checkboxPrivateers.isSelected();
    }

    public boolean isIndependentPlayersEnabled() {
        return checkBoxIndependentPlayers.isSelected();
    }

    public boolean isMissionsEnabled() {
        return checkBoxMissions.isSelected();
    }

    public boolean isDispersedGalaxyEnabled() {
        return checkBoxDispersed.isSelected();
    }

    /**
     * These setters are used by setListData to restore the saved checkbox states.
     */
    public void setIsWormHoleEnabled(boolean b) {
        checkboxWormhole.setSelected(b);
    }

    public void setIsSpaceKaanEnabled(boolean b) {
        checkboxSpaceKaan.setSelected(b);
    }

    public void setIsPrivateersEnabled(boolean b) {
        checkboxPrivateers.setSelected(b);
    }

    public void setIsIndependentPlayersEnabled(boolean b) {
        checkBoxIndependentPlayers.setSelected(b);
    }

    public void setIsMissionsEnabled(boolean b) {
        checkBoxMissions.setSelected(b);
    }

    public void setIsDispersedGalaxyEnabled(boolean b) {
        checkBoxDispersed.setSelected(b);
    }

    /**
     * Stores combo indices as decimal strings, which setListData reads back with
     * getGenericSettingInt, and checkbox states as "true" or "false", which match its
     * equalsIgnoreCase test. The other-players list and the option list save their own state, and
     * save is called last so that every change before it is persisted.
     */
    public void saveSelection() throws ApplicationError {
        Settings instance = Settings.getInstance();

        instance.addGenericSetting("setupwin-race", "" + raceComboBox.getSelectedIndex());
        instance.addGenericSetting("setupwin-ancient", "" + ancientComboBox.getSelectedIndex());
        instance.addGenericSetting("setupwin-qty", "" + qtyComputerPlayersComboBox.getSelectedIndex());
        instance.addGenericSetting("setupwin-size", "" + sizeComboBox.getSelectedIndex());
        instance.addGenericSetting("setupwin-level", "" + levelComboBox.getSelectedIndex());
        instance.addGenericSetting("setupwin-colour", "" + colourComboBox.getSelectedIndex());
		
		
		instance.addGenericSetting("setupwin-wornhole-enabled", isWormHoleEnabled() ? "true" : "false");
        instance.addGenericSetting("setupwin-spacekaan-enabled", isSpaceKaanEnabled() ? "true" : "false");
        instance.addGenericSetting("setupwin-privateers-enabled", isPrivateersEnabled() ? "true" : "false");
        instance.addGenericSetting("setupwin-independents-enabled", isIndependentPlayersEnabled() ? "true" : "false");
        instance.addGenericSetting("setupwin-missions-enabled", isMissionsEnabled() ? "true" : "false");
        instance.addGenericSetting("setupwin-dispersed-galaxy-enabled", isDispersedGalaxyEnabled() ? "true" : "false");
		
		otherPlayersList.saveToSettings(instance);

        playerOptionsList.saveSelection();
        instance.save();
    }

    /**
     * These getters expose the list and the size combo that were built in setListData.
     */
    public SetupWindowOtherPlayerList getOtherPlayersList() {
        return otherPlayersList;
    }

    public GalaxySizeCombo getSizeComboBox() {
        return sizeComboBox;
    }
}
