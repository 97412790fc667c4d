/*
 * One new-game setup row for a computer player: a race combo, a level combo and a clickable
 * description label that both combos write to through a shared DescriptionProvider. The provider
 * wraps the text from _getDescription in HTML and adds a link-style hint. Clicking the label opens
 * the AI settings window seeded with the current aiSettings and stores whatever it returns.
 * aiSettings stays null until the first click, and getPlayerAiSettings returns that null.
 */
package mot.client.swing.window.file;

import java.awt.Dimension;

import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotActionClickListener;
import mot.client.swing.combos.DescriptionProvider;
import mot.client.swing.combos.LevelCombo;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.labels.HtmlLabel;
import mot.common.bean.PlayerAiSettings;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class SetupComputerPlayerPanel extends ComponentTable {

	private RaceCombo								raceComboBox;
	private LevelCombo								levelComboBox;
	/**
	 * The same label is handed to both combos, so a change in either rewrites one shared
	 * description.
	 */
	private HtmlLabel								descriptionLabel	= new HtmlLabel(SwingConstants.CENTER, 2, false);
	/**
	 * Set to true only as the constructor's last step. Until then the provider returns an empty
	 * string for any description request.
	 */
	private boolean									constructed			= false;
	/**
	 * Null until the settings window has been opened once. The window uses null to mean "pick
	 * defaults".
	 */
	private PlayerAiSettings						aiSettings;
	private NewGameWindow							parent;

	public SetupComputerPlayerPanel(NewGameWindow parent) throws ApplicationError {
		super("HV,HV,HV,HVSP", 1, 4, 4, 4, 10);
		this.parent = parent;
		// clicking the description opens the AI settings window
		MotActionClickListener clickListener = new MotActionClickListener() {
			@Override
			protected void _doAction() throws ApplicationError, ValidationError {
				// The current settings are passed in so the window reopens with the previous
				// choices. Its result replaces aiSettings only after the window closes.
				aiSettings = new SetupComputerPlayerAISettingsWindow(SetupComputerPlayerPanel.this.parent, getSetupComputerPlayerPanel(), aiSettings).getPlayerAiSettings();
			}
		};
		descriptionLabel.addMouseListener(clickListener);
		DescriptionProvider descriptionProvider = new DescriptionProvider() {
			@Override
			public String getDescription() {
				// Produces, for example, "<html><body>of race X with production and research
				// bonuses.<br/><u>To customise AI settings click here</u></body></html>".
				if ( constructed ) return "<html><body>" + _getDescription() + ".<br/><u>To customise AI settings click here</u>" + "</body></html>";
				else return "";
			}
		};
		this.raceComboBox = new RaceCombo(GraphicsFactory.getRaceGraphicsList(), descriptionLabel, true, new Size(100, 100), false, true, descriptionProvider);
		this.levelComboBox = new LevelCombo(null, descriptionLabel, new Size(100, 100), false, descriptionProvider);
		ComponentTable lowerPanel = new ComponentTable("HV", 4, 1, 0, 0, 1);
		lowerPanel.setOpaque(false);
		lowerPanel.add(new PadPanel(1), "HVSP");
		MotLabel startIndicatorLabel = new MotLabel("Computer Player", 5, null, null, SwingConstants.LEFT, true, null, null);
		lowerPanel.add(startIndicatorLabel);
		lowerPanel.add(descriptionLabel);
		lowerPanel.add(new PadPanel(1), "HVSP");

		this.add(this.raceComboBox);
		this.add(this.levelComboBox);
		this.add(lowerPanel);
		this.add(new PadPanel(1));
		constructed = true;
		raceComboBox.updateDescription();
		setBackground(PropertyManager.getMandatoryAsColor("window.setup.color.background.race"));
		this.setMinimumSize(new Dimension(500, 70));
	}

	public SetupComputerPlayerPanel(NewGameWindow parent, Integer raceIndex, Integer levelIndex) throws ApplicationError {
		this(parent);
		// A null raceIndex selects a random race instead of a fixed one.
		if ( raceIndex != null ) this.raceComboBox.setSelectedIndex(raceIndex);
		else this.raceComboBox.selectRandomPlayer();
		this.levelComboBox.setSelectedIndex(levelIndex);
		// Refreshes the label after the selections change, now that constructed is true and the
		// provider returns the full text.
		raceComboBox.updateDescription();
	}

	public SetupComputerPlayerPanel getSetupComputerPlayerPanel() {
		return null;
	}

	public RaceCombo getRaceComboBox() {
		return this.raceComboBox;
	}

	public LevelCombo getLevelComboBox() {
		return this.levelComboBox;
	}

	/**
	 * Returns an empty string if either combo is missing. LEVEL_0 and LEVEL_1 produce the same
	 * handicap wording, and an unmatched level name gives only the race phrase. For example, a
	 * random race at LEVEL_2 gives "of a random race with production and research output identical
	 * to a human player".
	 */
	public String _getDescription() {
		String description = "";
		if ( raceComboBox != null && levelComboBox != null ) {
			String raceNameMessage = raceComboBox.hasSelectedRandomPlayer() ? "of a random race" : "of race " + raceComboBox.getRace();
			ImageConfig levelImageConfig = levelComboBox.getLevelImageConfig();
			if ( Comp.same(levelImageConfig.getName(), L.LEVEL_0) ) description = raceNameMessage + " with production and research handicaps";
			else if ( Comp.same(levelImageConfig.getName(), L.LEVEL_1) ) description = raceNameMessage + " with production and research handicaps";
			else if ( Comp.same(levelImageConfig.getName(), L.LEVEL_2) ) description = raceNameMessage + " with production and research output identical to a human player";
			else if ( Comp.same(levelImageConfig.getName(), L.LEVEL_3) ) description = raceNameMessage + " with production and research bonuses";
			else if ( Comp.same(levelImageConfig.getName(), L.LEVEL_4) ) description = raceNameMessage + " with significant production and research bonuses";
			else description = raceNameMessage;
		}
		return description;
	}

	public PlayerAiSettings getPlayerAiSettings() {
		// Null if the user never opened the AI settings window.
		return this.aiSettings;
	}

}
