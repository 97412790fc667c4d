/*
 * Builds and runs the game-setup dialog where the player picks galaxy size, enemy count,
 * difficulty, race, colour and alignment, sets up the other players and chooses setup options. The
 * constructor creates the controls and restores the last saved choices from Settings
 * (setListData), arranges them (buildLayout), fills in the race details and option cost, starts
 * polling for NewGameUserPlayerEvent, then shows the window and calls waitUntilClosed. The action
 * buttons receive this window and read the choices through its getters. saveSelection writes the
 * combo indices back under the same "setupwin-" keys that setListData reads.
 */
package mot.client.swing.window.etc;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.alarms.AlarmSystem;
import mot.client.proxy.ProxyStore;
import mot.client.swing.combos.AncientRaceCombo;
import mot.client.swing.combos.ColourCombo;
import mot.client.swing.combos.GalaxySizeCombo;
import mot.client.swing.combos.LevelCombo;
import mot.client.swing.combos.QtyComputerPlayersCombo;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.NameControlV;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.labels.HtmlLabel;
import mot.client.swing.lists.SetupOptionsList;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.actions.NewCustomGameButton;
import mot.client.swing.window.etc.actions.NewGameButton;
import mot.client.swing.window.etc.actions.NewGameCancelButton;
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

public class NewGameWindow extends MotInternalWindow {
	private RaceCombo raceComboBox;
	private AncientRaceCombo ancientComboBox;
	private QtyComputerPlayersCombo qtyComputerPlayersComboBox;
	private GalaxySizeCombo sizeComboBox;
	private LevelCombo levelComboBox;
	private ColourCombo colourComboBox;
	private SetupOptionsList optionsList;
	private SetupWindowOtherPlayerList otherPlayersList;
	private JLabel raceLabel = PanelUtils.createLabel("", 5, SwingConstants.CENTER);
	private JLabel infoLabel = new HtmlLabel(SwingConstants.LEFT, 2, false);
	private JLabel costLabel = PanelUtils.createLabel(null);
	private JLabel sizeDescriptionLabel = new HtmlLabel(SwingConstants.LEFT, 0, false);
	private JLabel qtyPlayersDescriptionLabel = new HtmlLabel(SwingConstants.LEFT, 0, false);
	private JLabel alignmentDescriptionLabel = new HtmlLabel(SwingConstants.LEFT, 2, false);
	private JLabel levelDescriptionLabel = new HtmlLabel(SwingConstants.LEFT, 0, false);
	/**
	 * Used only as the denominator of the cost label: a cost of 7 shows as "7", then L.ofWord,
	 * then "11".
	 */
	public static final int MAX_COST = 11;
	/**
	 * Reset to false by the constructor; nothing in this class sets it to true.
	 */
	public boolean isCancel;
	/**
	 * Decides whether buildLayout starts listening for remote connections.
	 */
	private boolean isMultiPlayer;

	/**
	 * The order of the steps matters: buildLayout adds the combos that setListData creates, and
	 * refreshRaceInfo and setCost read those combos and the options list. Running either earlier
	 * would meet null fields.
	 */
	public NewGameWindow(MotInternalWindow parent, boolean isMultiPlayer) throws ApplicationError {
		super(null, parent, L.newGameWindow, null);

		this.isMultiPlayer = isMultiPlayer;
		setListData();

		buildLayout();

		refreshRaceInfo();

		// Runs after refreshRaceInfo, so optionsList.changeRace has already been given the
		// restored race before the last options are applied.
		optionsList.setOptionsFromLast();
		setCost();
		isCancel = false;

		// Starts polling for NewGameUserPlayerEvent (second argument null) before the window is
		// shown.
		startPolling(NewGameUserPlayerEvent.class, null);
		AlarmSystem.getInstance().notifySetupWindowOpened();

		show();
		waitUntilClosed();
	}

	/**
	 * Creates every combo and list, wires their listeners, then restores the saved selections. The
	 * listeners are added before the saved indices are applied, so restoring a race or enemy count
	 * also runs refreshRaceInfo or changeQtyComputerPlayers whenever the selected item changes.
	 */
	public void setListData() throws ApplicationError {
		// Handed to the options list, so that each option change recomputes the cost label. Any
		// failure is logged rather than thrown, because stateChanged cannot throw the checked
		// ApplicationError.
		ChangeListener stateListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				try {
					setCost();
				} catch (Exception ex) {
					Logger.logError("Failed", ex);
				}
			}
		};

		Color galaxyColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.galaxy");

		raceComboBox = new RaceCombo(GraphicsFactory.getRaceGraphicsList(), null, false, new Size(100, 100), false,
				true, null);
		ancientComboBox = new AncientRaceCombo(GraphicsFactory.getRaceGraphicsList(), alignmentDescriptionLabel,
				new Size(100, 100));
		qtyComputerPlayersComboBox = new QtyComputerPlayersCombo(qtyPlayersDescriptionLabel);
		sizeComboBox = new GalaxySizeCombo(sizeDescriptionLabel);
		levelComboBox = new LevelCombo(levelDescriptionLabel, new Size(100, 100), true, null);
		colourComboBox = new ColourCombo(new Size(100, 100));
		optionsList = new SetupOptionsList();
		optionsList.createOptions(stateListener);
		// Must exist before the enemy-count listener below is registered, since that listener
		// calls otherPlayersList.
		otherPlayersList = new SetupWindowOtherPlayerList(this, galaxyColor);

		raceComboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				refreshRaceInfo();
			}
		});
		qtyComputerPlayersComboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				try {
					NewGameWindow.this.changeQtyComputerPlayers();
				} catch (ApplicationError error) {
					Logger.logError("Failed", error);
				}
			}
		});

		// A null value means nothing was saved under that key, and the combo keeps its default
		// selection.
		Settings settings = Settings.getInstance();
		Integer race = settings.getGenericSettingInt("setupwin-race");
		Integer ancient = settings.getGenericSettingInt("setupwin-ancient");
		Integer qty = settings.getGenericSettingInt("setupwin-qty");
		Integer size = settings.getGenericSettingInt("setupwin-size");
		Integer level = settings.getGenericSettingInt("setupwin-level");
		Integer colour = settings.getGenericSettingInt("setupwin-colour");

		if (race != null) {
			raceComboBox.setSelectedIndex(race);
		}

		if (ancient != null) {
			ancientComboBox.setSelectedIndex(ancient);
		}

		if (qty != null) {
			qtyComputerPlayersComboBox.setSelectedIndex(qty);
		}

		if (size != null) {
			sizeComboBox.setSelectedIndex(size);
		}

		if (level != null) {
			levelComboBox.setSelectedIndex(level);
		}

		if (colour != null) {
			colourComboBox.setSelectedIndex(colour);
		}

		// Read after the saved enemy count is restored, so the other-players list loads exactly
		// that many entries from Settings.
		int qtyPlayers = qtyComputerPlayersComboBox.getQtyPlayers();
		otherPlayersList.loadFromSettings(settings, qtyPlayers);

	}

	/**
	 * Produces one of two layouts depending on isLargeScreen. The large layout adds the galaxy
	 * description table and the race info table. The small layout leaves them out, although their
	 * labels are still updated. The window is split 0.65/0.35 between the settings content and the
	 * options list.
	 */
	private void buildLayout() throws ApplicationError {
		setTitle(L.gameSetup);

		ComponentTable windowTable = new ComponentTable("HV,HV", 1, 2, 0, 0, 0);
		windowTable.setGridWidths("0.65,0.35");
		Color raceColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.race");
		Color galaxyColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.galaxy");
		// Gap of 3 between name and control on large screens, and 0 otherwise.
		int gap = isLargeScreen() ? 3 : 0;

		JPanel sizePanel = new NameControlV(L.galaxySizeLabel, gap, sizeComboBox, raceColor);
		JPanel qtyPlayersPanel = new NameControlV(L.enemiesLabel, gap, qtyComputerPlayersComboBox, raceColor);
		NameControlV levelPanel = new NameControlV(L.difficultyLabel, gap, levelComboBox, raceColor);

		ComponentTable descriptionTable = new ComponentTable("HV", 3, 1, 0, 0, 5);
		descriptionTable.setBackground(raceColor);
		descriptionTable.add(sizeDescriptionLabel);
		descriptionTable.add(qtyPlayersDescriptionLabel);
		descriptionTable.add(levelDescriptionLabel);

		// Description labels use the base label font 3 points larger and plain; for example, a
		// 12-point font becomes 15.
		Font font = new Font(sizeDescriptionLabel.getFont().getName(), Font.PLAIN,
				sizeDescriptionLabel.getFont().getSize() + 3);
		sizeDescriptionLabel.setFont(font);
		qtyPlayersDescriptionLabel.setFont(font);
		levelDescriptionLabel.setFont(font);

		ComponentTable galaxyTable;
		if (isLargeScreen()) {
			galaxyTable = new ComponentTable("HV,HV,HV,HP", 1, 4, 10, 15, 0);
			galaxyTable.setOpaque(true);
			galaxyTable.setBackground(galaxyColor);
			galaxyTable.add(sizePanel);
			galaxyTable.add(qtyPlayersPanel);
			galaxyTable.add(levelPanel);
			galaxyTable.add(descriptionTable);

		} else {
			galaxyTable = new ComponentTable("HV,HV,HV", 1, 3, 10, 5, 0);
			galaxyTable.setOpaque(true);
			galaxyTable.setBackground(galaxyColor);
			galaxyTable.add(sizePanel);
			galaxyTable.add(qtyPlayersPanel);
			galaxyTable.add(levelPanel);
		}

		raceComboBox.setBackground(raceColor);

		ComponentTable raceInfoTable = new ComponentTable("HV", 2, 1, 0, 0, 5);
		JPanel raceInfoPanel = PanelUtils.createNamedControlV(raceLabel, infoLabel, raceColor);
		raceInfoTable.setBackground(raceColor);
		raceInfoTable.add(raceInfoPanel);
		raceInfoTable.add(alignmentDescriptionLabel);

		ComponentTable playerTable;
		if (isLargeScreen()) {
			playerTable = new ComponentTable("HV,HV,HV,HVSP", 1, 4, 10, 15, 0);
			playerTable.add(new NameControlV(L.raceSelection, gap, raceComboBox, raceColor));
			playerTable.add(new NameControlV(L.colourLabel, gap, colourComboBox, raceColor));
			playerTable.add(new NameControlV(L.alignmentLabel, gap, ancientComboBox, raceColor));
			playerTable.add(raceInfoTable);

		} else {
			playerTable = new ComponentTable("HV,HV,HV", 1, 3, 10, 15, 0);
			playerTable.add(new NameControlV(L.raceSelection, gap, raceComboBox, raceColor));
			playerTable.add(new NameControlV(L.colourLabel, gap, colourComboBox, raceColor));
			playerTable.add(new NameControlV(L.alignmentLabel, gap, ancientComboBox, raceColor));
		}
		playerTable.setBackground(raceColor);
		playerTable.setOpaque(true);

		ComponentTable contentTable = new ComponentTable("HV", 3, 1, 0, 5, 10);
		contentTable.setBackground(raceColor);
		contentTable.setOpaque(true);
		// The three bordered sections are stacked top to bottom; only the other-players section
		// gets the "HVSP" constraint.
		contentTable.add(new MotBorder(galaxyTable, "Galaxy Settings", raceColor));
		contentTable.add(new MotBorder(playerTable, "Player Settings", raceColor));
		contentTable.add(new MotBorder(otherPlayersList.getScrollPane(), "Other Players", raceColor), "HVSP");

		// Backgrounds and opacity are set after the tables are built; the alignment label takes
		// its own colour, separate from the galaxy colour.
		Color ancientColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.ancient");

		alignmentDescriptionLabel.setBackground(ancientColor);
		alignmentDescriptionLabel.setOpaque(true);
		sizePanel.setBackground(galaxyColor);
		sizeDescriptionLabel.setBackground(galaxyColor);
		qtyPlayersPanel.setBackground(galaxyColor);
		qtyPlayersDescriptionLabel.setBackground(galaxyColor);
		otherPlayersList.setBackground(galaxyColor);
		levelDescriptionLabel.setBackground(galaxyColor);

		sizePanel.setOpaque(true);
		sizeDescriptionLabel.setOpaque(true);
		qtyPlayersPanel.setOpaque(true);
		qtyPlayersDescriptionLabel.setOpaque(true);
		otherPlayersList.setOpaque(true);
		levelDescriptionLabel.setOpaque(true);

		PadPanel optionsPadPanel = new PadPanel(optionsList, 15);
		windowTable.add(new MotBorder(contentTable));
		windowTable.add(optionsPadPanel);
		// The footer holds the three action buttons, each given this window so it can read the
		// choices, plus the cost label.
		ComponentTable footerTable = new ComponentTable("H,L", 1, 2, 0, 0, 0);
		MotButtonPanel buttonPanel = new MotButtonPanel();
		buttonPanel.add(new NewGameButton(this));
		buttonPanel.add(new NewCustomGameButton(this));
		buttonPanel.add(new NewGameCancelButton(this));
		footerTable.add(buttonPanel, "HP");
		footerTable.add(costLabel, "L");
		getContentPane().add(wrapWithTitlePanel(windowTable), null);
		getContentPane().add(footerTable, "South");

		// Only in multiplayer mode does the remote connection proxy start listening for
		// connections.
		if (isMultiPlayer) {
			ProxyStore.getInstance().getRemoteConnectionServerProxy().startListingForConnections();
		}
	}

	/**
	 * Keeps the other-players list in step with the enemy count chosen in the combo.
	 */
	private void changeQtyComputerPlayers() throws ApplicationError {
		int qtyPlayers = qtyComputerPlayersComboBox.getQtyPlayers();
		otherPlayersList.changeQtyComputerPlayers(qtyPlayers);
	}

	/**
	 * Tests the main window's width, not the screen's, and reads it again on each call. The limit
	 * is exclusive: 1201 counts as large, 1200 does not.
	 */
	private boolean isLargeScreen() throws ApplicationError {
		return MainWindow.getInstance().getSize().width > 1200;
	}

	/**
	 * Called by the constructor and by the options state listener, so the label follows every
	 * option change.
	 */
	public void setCost() throws ApplicationError {
		int cost = getOptions().getCost();

		costLabel.setText("" + cost + L.ofWord + MAX_COST);
	}

	/**
	 * Catches ApplicationError itself so it can run from the race item listener. It passes the
	 * race name to the options list as well as the label. A null description leaves infoLabel
	 * showing the previous race's text.
	 */
	private void refreshRaceInfo() {
		try {
			String race = raceComboBox.getRace();
			raceLabel.setText(race);
			optionsList.changeRace(race);

			String description = raceComboBox.getDescription();
			if (description != null) {
				infoLabel.setText("<html><body>" + description + "</body></html>");
			}

		} catch (ApplicationError e) {
			Logger.logError("Failed", e);
		}
	}

	/**
	 * Cost and options come only from optionsList; setCost goes through this method.
	 */
	public SetupOptions getOptions() throws ApplicationError {
		ImageConfig item = (ImageConfig) raceComboBox.getSelectedItem();
		return optionsList.getOptions();
	}

	public String getRace() {
		return raceComboBox.getRace();
	}

	/**
	 * The alignment is the race name selected in the ancient-race combo.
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

	public int getQtyNebula() {
		return sizeComboBox.getQtyNebula();
	}

	public Size getGalaxySize() {
		return sizeComboBox.getGalaxySize();
	}

	public Double getLevel() {
		return levelComboBox.getLevel();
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

	/**
	 * Stores each combo's selected index as a string under the keys that setListData reads back.
	 * It then has the other-players list and the options list store their own state.
	 * settings.save() runs last, so every value written before it is included in the save.
	 */
	public void saveSelection() throws ApplicationError {
		Settings settings = Settings.getInstance();
		settings.addGenericSetting("setupwin-race", "" + raceComboBox.getSelectedIndex());
		settings.addGenericSetting("setupwin-ancient", "" + ancientComboBox.getSelectedIndex());
		settings.addGenericSetting("setupwin-qty", "" + qtyComputerPlayersComboBox.getSelectedIndex());
		settings.addGenericSetting("setupwin-size", "" + sizeComboBox.getSelectedIndex());
		settings.addGenericSetting("setupwin-level", "" + levelComboBox.getSelectedIndex());
		settings.addGenericSetting("setupwin-colour", "" + colourComboBox.getSelectedIndex());

		otherPlayersList.saveToSettings(settings);
		optionsList.saveSelection();
		settings.save();
	}

	/**
	 * Exposes the live list, not a copy, to callers such as the action buttons.
	 */
	public SetupWindowOtherPlayerList getOtherPlayersList() {
		return otherPlayersList;
	}

}
