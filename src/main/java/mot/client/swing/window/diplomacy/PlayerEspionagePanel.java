/*
 * Shows what the user knows about another player through espionage. If details are not visible it
 * shows a red notice; otherwise it shows a briefing with the relation rating breakdown, spy
 * abilities and defending spies, the other player's technologies under a selectable filter, and a
 * picture of one technology with a button to make it the espionage target. notifyTabSelected
 * starts an asynchronous fetch. Its callback stores the technology list, the current research
 * project and the strategist rating in fields, then calls update and updateButtonPanel. update
 * builds the detail layout once and refreshes its values on every call; updateButtonPanel rebuilds
 * the buttons and reapplies the filter.
 */
package mot.client.swing.window.diplomacy;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.bars.BonusBarPanel;
import mot.client.swing.bars.RaceRelationBarCustom;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.buttons.MotButtonGroup;
import mot.client.swing.buttons.MotRadioButton;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.labels.AbstractTechnologyLabelClickListener;
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.TechnologyNameIconPanel;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.diplomacy.actions.CloseEspionageWindow;
import mot.client.swing.window.diplomacy.actions.EspionagePlayerButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.bean.StrategistRating;
import mot.common.bean.TechNameType;
import mot.common.command_results.PlayerEspionageDetailsCR;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

/**
 * The constructor adds three rows in this order: the content area that update swaps, the
 * recruiting and espionage panels, and the button bar.
 */
public class PlayerEspionagePanel extends ComponentTable implements UpdatablePlayerContainer
{
	private PlayerDelegate player;
	private EspionageWindow parent;

	/**
	 * Stays null until the first fetch completes; the filter buttons skip refilling the list while
	 * it is null.
	 */
	private TechnologyList playerTechnologies;
	/**
	 * Comes from the fetch result and may be null; when set, each fetch makes it the selected
	 * technology.
	 */
	private Technology currentResearchProject;
	/**
	 * Feeds the relation rating rows; null leaves those labels and bars untouched.
	 */
	private StrategistRating strategistRating;
	/**
	 * The technology shown in the picture panel and sent by the espionage target button;
	 * selectTechnology keeps it in step with the list highlight.
	 */
	private Technology selectedTechnology;

	/**
	 * Null means the detail layout has not been built yet; update builds it once and reuses it
	 * afterwards.
	 */
	private ComponentTable mainPanel;
	private TechnologyPicturePanel technologyPicturePanel;
	private SelectTechnologyForEspionageButton selectTechnologyButton;
	private MotButtonPanel selectTechnologyButtonPanel;
	private BoxPanel currentResearchProjectPanel;
	private FakeTechnologyLabelList playerTechnologyList;
	private MotLabel abilityOwner;
	private MotLabel abilityPlayer;

	private MotLabel ratingBaseRelationLabel;
	private RaceRelationBarCustom ratingBaseRelationBar;
	private MotLabel ratingDesireToConquerDeltaLabel;
	private BonusBarPanel ratingDesireToConquerDeltaBar;
	private MotLabel ratingFearOfPowerDeltaLabel;
	private BonusBarPanel ratingFearOfPowerDeltaBar;
	private MotLabel ratingCovetPlanetDeltaLabel;
	private BonusBarPanel ratingCovetPlanetDeltaBar;
	private MotLabel ratingFearOfAncientsDeltaLabel;
	private BonusBarPanel ratingFearOfAncientsDeltaBar;
	private MotLabel ratingDiplomaticEventsDeltaLabel;
	private BonusBarPanel ratingDiplomaticEventsDeltaBar;
	private MotLabel ratingTreatiesDeltaLabel;
	private BonusBarPanel ratingTreatiesDeltaBar;
	private MotLabel ratingFinalValueLabel;
	private RaceRelationBarCustom ratingFinalValueBar;

	/**
	 * Both panels are refreshed at the end of every update call, whether or not details are
	 * visible.
	 */
	private EspionagePanel espionageTab;
	private RecruitePanel recruiteTab;
	private MotButtonPanel mainButtonPanel;
	/**
	 * update clears and refills this holder with either the red notice or mainPanel.
	 */
	private BoxPanel contentPanel;

	/**
	 * These three codes tell the filter radio buttons apart and are stored in displaySelection.
	 */
	private static final int DISPLAY_SELECTION_ALL = 0;
	private static final int DISPLAY_SELECTION_YOU = 1;
	private static final int DISPLAY_SELECTION_THEM = 2;
	/**
	 * Static, so every instance shares one value: a filter chosen for one player is still active
	 * in the panel for the next player.
	 */
	private static int displaySelection = DISPLAY_SELECTION_YOU;
	private MotRadioButton displaySelectionButtonAll;
	private MotRadioButton displaySelectionButtonYou;
	private MotRadioButton displaySelectionButtonThem;

	/**
	 * Left clicks in the technology list or on the research project icon go to selectTechnology;
	 * right clicks are ignored.
	 */
	private TechnologyLabelClickListener selectTechListener = new AbstractTechnologyLabelClickListener()
	{
		public void handleRightClick(Technology tech, Integer mouseModifiers)
		{}

		public void handleLeftClick(Technology tech, Integer mouseModifiers)
		{
			selectTechnology(tech);
		}
	};

	private JLabel spiesDefLabel;
	private IconPanelSpyDefender spiesDefPanel;
	private UserPlayerDelegate owner;
	private ComponentTable abilityTable;

	/**
	 * The radio buttons must exist before update and updateButtonPanel run at the end, because
	 * both call setSelected on them and updateButtonPanel also calls doAction.
	 */
	public PlayerEspionagePanel(EspionageWindow parent, UserPlayerDelegate owner, PlayerDelegate player)
			throws ApplicationError, ValidationError
	{
		super("HV", 3, 1, 0, 0, 0);
		this.owner = owner;
		this.player = player;
		this.parent = parent;
		getTextSize();

		this.technologyPicturePanel = new TechnologyPicturePanel(owner, false, true, true, false, null);

		// Passing selectTechListener to the renderer is what makes a click on a list entry select
		// that technology.
		this.playerTechnologyList = new FakeTechnologyLabelList(new CellRendererTechnologyLabel(TechNameType.name,
				true, false, new Size(20, 20), true, 0, false, null, null, true, selectTechListener, null, null));
		this.playerTechnologyList.setOpaque(true);

		this.selectTechnologyButton = new SelectTechnologyForEspionageButton();
		this.selectTechnologyButtonPanel = new MotButtonPanel();

		// Each panel gets this panel and the window; update refreshes them through update calls.
		this.recruiteTab = new RecruitePanel(this, parent);
		this.espionageTab = new EspionagePanel(this, parent);

		ComponentTable bottomPanel = new ComponentTable("HV,HVSP", 1, 2, 0, 0, 0);
		bottomPanel.add(new MotBorder(this.recruiteTab, L.RECRUIT_SPIES));
		bottomPanel.add(new MotBorder(this.espionageTab, L.ESPIONAGE));


		this.mainButtonPanel = new MotButtonPanel();
		this.contentPanel = new BoxPanel();

		// contentPanel fills the top area, so the notice or the detail layout takes the space that
		// remains after the lower rows.
		ComponentTable mainMainPanel = new ComponentTable("HV", 1, 2, 0, 0, 0);
		mainMainPanel.add(this.contentPanel, "HVPS");
		MotButtonGroup buttonGroup = new MotButtonGroup();
		// Shows every technology of the other player without filtering, then records the choice in
		// the shared static.
		this.displaySelectionButtonAll = new MotRadioButton(L.ALL, null, buttonGroup)
		{
			public void doAction()
				throws ApplicationError, ValidationError
			{
				if (playerTechnologies != null)
				{
					playerTechnologyList.setContent(playerTechnologies.getAllAsArray(), null);
				}
				displaySelection = DISPLAY_SELECTION_ALL;
				setSelected(true);
			}
		};
		// Shows what the other player has and the owner lacks: from player {A, B, C} and owner
		// {B}, the list shows A and C.
		this.displaySelectionButtonYou = new MotRadioButton(L.UNDISCOVERED_BY_YOU, null, buttonGroup)
		{
			public void doAction()
				throws ApplicationError, ValidationError
			{
				if (playerTechnologies != null)
				{
					TechnologyList list = new GeneralTechnologyList(playerTechnologies);
					// The removal works on a new GeneralTechnologyList built from
					// playerTechnologies, so the stored result is not the list being changed.
					list.remove(getParentWindow().getOwner().getTechnologies());
					playerTechnologyList.setContent(list.getAllAsArray(), null);
					playerTechnologyList.repaint();
				}
				displaySelection = DISPLAY_SELECTION_YOU;
				setSelected(true);
			}
		};
		// The reverse filter, the owner's technologies minus the player's: from owner {A, D} and
		// player {A, B}, the list shows D.
		this.displaySelectionButtonThem = new MotRadioButton(L.UNDISCOVERED_BY_THEM, null, buttonGroup)
		{
			public void doAction()
				throws ApplicationError, ValidationError
			{
				if (playerTechnologies != null)
				{
					UserPlayerDelegate owner = getParentWindow().getOwner();
					TechnologyList list = new GeneralTechnologyList(owner.getTechnologies());
					list.remove(playerTechnologies);
					playerTechnologyList.setContent(list.getAllAsArray(), null);
					playerTechnologyList.repaint();
				}
				displaySelection = DISPLAY_SELECTION_THEM;
				setSelected(true);
			}
		};

		add(mainMainPanel, "HVPS");
		add(bottomPanel);
		add(this.mainButtonPanel);
		// Runs update and updateButtonPanel once so the panel shows either the notice or the empty
		// layout before any fetch has completed.
		update();
		updateButtonPanel();
		this.show();
	}

	/**
	 * Does nothing when details are not visible, so no request goes to the server for a locked
	 * player.
	 */
	public void notifyTabSelected()
			throws ApplicationError, ValidationError
	{
		UserPlayerDelegate user = MainWindow.getOwner();
		boolean canViewDetails = user.canViewDetails(this.player);
		if (canViewDetails == true)
		{
			fetchPlayerEspionageDetails();
		}
	}

	/**
	 * Returns at once; the callback runs later with a PlayerEspionageDetailsCR and refreshes the
	 * panel from it.
	 */
	public void fetchPlayerEspionageDetails()
			throws ValidationError, ApplicationError
	{
		//set up callback for fetch command
		CompletedCallback callback = new CompletedCallback()
		{
			public void complete(Object resultObject)
					throws ApplicationError
			{
				playerTechnologies = ((PlayerEspionageDetailsCR) resultObject).getResultAsList();
				currentResearchProject = ((PlayerEspionageDetailsCR) resultObject).getResearchCurrentProjectTech();
				strategistRating = ((PlayerEspionageDetailsCR) resultObject).getStrategistRating();
				// A known research project replaces any selection the user made, so after each
				// refresh the picture shows that project; with no project, the previous selection
				// stays.
				if (currentResearchProject != null)
				{
					selectedTechnology = currentResearchProject;
				}
				// complete declares only ApplicationError, so a ValidationError from refreshing is
				// sent to the main window instead of being thrown.
				try
				{
					update();
					updateButtonPanel();
				}
				catch (ValidationError e)
				{
					MainWindow w = MainWindow.getExestingInstance();
					w.reportValidationError(e);
				}
			}
		};
		//use the proxy store to send request to server
		ProxyStore.getInstance().fetchPlayerEspionageDetails(player, callback, null);
	}

	/**
	 * Returns 4 on screens that MainWindow reports as 1200 wide and 0 otherwise; update passes
	 * this value as the text size of its labels.
	 */
	private int getTextSize()
	{
		boolean isScreen1200Wide = MainWindow.isScreen1200Wide();

		return (isScreen1200Wide) ? 4 : 0;
	}

	/**
	 * Rebuilds the button bar. The close button is always added. The filter buttons are added only
	 * when details are visible. The espionage button is added only when the view details date is
	 * -1. In any other case the bar holds only the close button.
	 */
	public void updateButtonPanel()
			throws ApplicationError, ValidationError
	{


		// Guards against a call made before the constructor has created the panel; in that case
		// nothing happens.
		if (this.mainButtonPanel != null)
		{
			this.mainButtonPanel.removeAll();
			this.mainButtonPanel.add(new CloseEspionageWindow(this));
			UserPlayerDelegate owner = MainWindow.getOwner();
			boolean canViewDetails = owner.canViewDetails(this.player);
			if (canViewDetails == true)
			{
				new MotButtonGroup();
				this.mainButtonPanel.add(this.displaySelectionButtonAll);
				this.mainButtonPanel.add(this.displaySelectionButtonYou);
				this.mainButtonPanel.add(this.displaySelectionButtonThem);

				// Calling doAction refills the list from the latest playerTechnologies, so a fresh
				// fetch is shown through the remembered filter.
				if (displaySelection == DISPLAY_SELECTION_ALL)
				{
					this.displaySelectionButtonAll.setSelected(true);
					this.displaySelectionButtonAll.doAction();
				}
				else if (displaySelection == DISPLAY_SELECTION_YOU)
				{
					this.displaySelectionButtonYou.setSelected(true);
					this.displaySelectionButtonYou.doAction();
				}
				else if (displaySelection == DISPLAY_SELECTION_THEM)
				{
					this.displaySelectionButtonThem.setSelected(true);
					this.displaySelectionButtonThem.doAction();
				}

			}
			else if (owner.getViewDetailsDate(this.player) == -1)
			{
				this.mainButtonPanel.add(new EspionagePlayerButton(this));
			}
			// Validation is needed because the bar's children were replaced after it was shown.
			validate();
			repaint();
		}
	}

	public void update()
			throws ApplicationError, ValidationError
	{
		// Asks the owner again on each call, so the panel switches to the detail layout once
		// details become visible.
		boolean canViewDetails = owner.canViewDetails(this.player);
		if (canViewDetails == false)
		{
			// The details date is increased by one before it is compared. With a date of 10 the
			// panel compares 11. On current date 10, 11 > 10, so it shows "not yet Visible ...
			// date 11". On date 11 it shows "assign spies".
			int date = owner.getViewDetailsDate(this.player) + 1;
			ComponentTable panel = new ComponentTable("", 4, 1, 1, 0, 0);
			Color color = new Color(180, 30, 30);
			// The pad panels above and below centre the two red labels vertically.
			panel.add(new PadPanel(), "HVSP");
			if (date > DeligateCacheManager.getDate())
			{
				MotLabel label = new MotLabel("Details not yet Visible", 20, true, color);
				panel.add(label);
				label = new MotLabel("(spies assigned and details will be visible on date " + date + ")", 16, false, color);
				panel.add(label);
			}
			else
			{
				MotLabel label = new MotLabel("Details not Visible", 20, true, color);
				panel.add(label);
				label = new MotLabel("(assign spies to player to view details)", 16, false, color);
				panel.add(label);
			}
			panel.add(new PadPanel(), "HVSP");
			this.contentPanel.removeAll();
			this.contentPanel.add(panel);
		}
		else
		{
			// Runs once per instance; later calls skip the building and only refresh the labels,
			// bars and selection below.
			if (this.mainPanel == null)
			{
				// Clears the red notice that an earlier call may have placed in the holder.
				this.contentPanel.removeAll();
				int textSize = getTextSize();

				ComponentTable subPanel = new ComponentTable("HV", 2, 1, 0, 1, 1);
				subPanel.add(this.technologyPicturePanel, "HVSP");
				subPanel.add(this.selectTechnologyButtonPanel, "HV");
				// The list is placed through its scroll pane, which gets a minimum size of 200 by
				// 200.
				JScrollPane scrollPane = this.playerTechnologyList.getScrollPane();
				Size eMinSize = new Size(200, 200);
				PanelUtils.setTheBloodySize(scrollPane, eMinSize);
				scrollPane.getViewport().setOpaque(true);

				this.currentResearchProjectPanel = new BoxPanel();
				ComponentTable technologyListPanel = new ComponentTable("HV", 2, 1, 1, 0, 0);
				technologyListPanel.add(new MotBorder(currentResearchProjectPanel, "Current Research Project"));
				technologyListPanel.add(new MotBorder(scrollPane, "Discovered Technologies"));
				Size rSize = new Size(230, 600);
				PanelUtils.setTheBloodySize(technologyListPanel, rSize);

				// The count label uses PlayerDiplomacyPanel.TEXT_SIZE, while the other labels here
				// use the size from getTextSize.
				this.spiesDefLabel = new MotLabel(null, PlayerDiplomacyPanel.TEXT_SIZE, false);
				this.spiesDefPanel = new IconPanelSpyDefender(0);
				ComponentTable spiesDefTable = new ComponentTable("HV,HV,HVP", 1, 3, 0, 3, 0);
				MotLabel defendingSpiesLabel = new MotLabel("Defending Spies", textSize, false);
				spiesDefTable.add(defendingSpiesLabel);
				spiesDefTable.add(this.spiesDefLabel);
				spiesDefTable.add(this.spiesDefPanel);

				this.abilityOwner = new MotLabel(null, textSize, false);
				this.abilityPlayer = new MotLabel(null, textSize, false);

				// Two rows of name and value: the owner's name with the owner's spy ability, then
				// the other player's name with theirs.
				this.abilityTable = new ComponentTable("HV,LP", 2, 2, 2, 0, 0);
				MotLabel playerAbilityLabel = new MotLabel(owner.getName(), textSize, false);
				this.abilityTable.add(playerAbilityLabel);
				this.abilityTable.add(this.abilityOwner);
				playerAbilityLabel = new MotLabel(this.player.getName(), textSize, false);
				this.abilityTable.add(playerAbilityLabel);
				this.abilityTable.add(this.abilityPlayer);

				this.ratingBaseRelationLabel = new MotLabel();
				this.ratingDesireToConquerDeltaLabel = new MotLabel();
				this.ratingFearOfPowerDeltaLabel = new MotLabel();
				this.ratingCovetPlanetDeltaLabel = new MotLabel();
				this.ratingFearOfAncientsDeltaLabel = new MotLabel();
				this.ratingDiplomaticEventsDeltaLabel = new MotLabel();
				this.ratingTreatiesDeltaLabel = new MotLabel();
				this.ratingFinalValueLabel = new MotLabel();

				// The six change bars run from -50 to 50; the base and final values use relation
				// bars instead.
				this.ratingBaseRelationBar = new RaceRelationBarCustom(null, new Size(100, 10));
				this.ratingDesireToConquerDeltaBar = new BonusBarPanel(-50, 50, null, new Size(100, 10));
				this.ratingFearOfPowerDeltaBar = new BonusBarPanel(-50, 50, null, new Size(100, 10));
				this.ratingCovetPlanetDeltaBar = new BonusBarPanel(-50, 50, null, new Size(100, 10));
				this.ratingFearOfAncientsDeltaBar = new BonusBarPanel(-50, 50, null, new Size(100, 10));
				this.ratingDiplomaticEventsDeltaBar = new BonusBarPanel(-50, 50, null, new Size(100, 10));
				this.ratingTreatiesDeltaBar = new BonusBarPanel(-50, 50, null, new Size(100, 10));
				this.ratingFinalValueBar = new RaceRelationBarCustom(null, new Size(100, 10));

				// Each rating row adds three cells in the same order: caption, numeric label and
				// bar, the bar with the "HV2F" hint.
				ComponentTable ratingTable = new ComponentTable("HV,LP", 16, 2, 2, 30, 0);
				MotLabel booger = new MotLabel("Base Relation", textSize, false);
				ratingTable.add(booger);
				ratingTable.add(this.ratingBaseRelationLabel);
				ratingTable.add(this.ratingBaseRelationBar, "HV2F");

				booger = new MotLabel("Desire to Conquer", textSize, false);
				ratingTable.add(booger);
				ratingTable.add(this.ratingDesireToConquerDeltaLabel);
				ratingTable.add(this.ratingDesireToConquerDeltaBar, "HV2F");

				booger = new MotLabel("Fear of Your Expansionism", textSize, false);
				ratingTable.add(booger);
				ratingTable.add(this.ratingFearOfPowerDeltaLabel);
				ratingTable.add(this.ratingFearOfPowerDeltaBar, "HV2F");

				booger = new MotLabel("Covet One Your Planets", textSize, false);
				ratingTable.add(booger);
				ratingTable.add(this.ratingCovetPlanetDeltaLabel);
				ratingTable.add(this.ratingCovetPlanetDeltaBar, "HV2F");

				booger = new MotLabel("Fear of Ancients", textSize, false);
				ratingTable.add(booger);
				ratingTable.add(this.ratingFearOfAncientsDeltaLabel);
				ratingTable.add(this.ratingFearOfAncientsDeltaBar, "HV2F");

				booger = new MotLabel("Diplomatic Events", textSize, false);
				ratingTable.add(booger);
				ratingTable.add(this.ratingDiplomaticEventsDeltaLabel);
				ratingTable.add(this.ratingDiplomaticEventsDeltaBar, "HV2F");

				booger = new MotLabel("Treaties", textSize, false);
				ratingTable.add(booger);
				ratingTable.add(this.ratingTreatiesDeltaLabel);
				ratingTable.add(this.ratingTreatiesDeltaBar, "HV2F");

				booger = new MotLabel("Final Strategic Rating", textSize, false);
				ratingTable.add(booger);
				ratingTable.add(this.ratingFinalValueLabel);
				ratingTable.add(this.ratingFinalValueBar, "HV2F");

				ComponentTable mini4Panel = new ComponentTable("HV", 4, 1, 4, 0, 2);
				mini4Panel.add(new MotBorder(ratingTable, "Relation Rating"));
				mini4Panel.add(new MotBorder(this.abilityTable, "Espionage Abilities"));
				mini4Panel.add(new JPanel(), "HVPS");// fix the alignment using a placeholder
				mini4Panel.add(spiesDefTable);

				// Three columns: the briefing, the research and discovered lists, and the picture
				// with the target button.
				this.mainPanel = new ComponentTable("HV,HV,HVSP", 1, 3, 5, 3, 3);
				this.mainPanel.add(new MotBorder(mini4Panel, "Background Intelligence Briefing"));
				this.mainPanel.add(technologyListPanel);
				this.mainPanel.add(subPanel);
				this.mainPanel.setOpaque(true);

			}
			this.contentPanel.removeAll();
			this.contentPanel.add(this.mainPanel);
			// This only restores the radio state; the list itself is refilled by doAction in
			// updateButtonPanel.
			if (displaySelection == DISPLAY_SELECTION_ALL)
			{
				this.displaySelectionButtonAll.setSelected(true);
			}
			else if (displaySelection == DISPLAY_SELECTION_YOU)
			{
				this.displaySelectionButtonYou.setSelected(true);
			}
			else if (displaySelection == DISPLAY_SELECTION_THEM)
			{
				this.displaySelectionButtonThem.setSelected(true);
			}

			// The user's selection comes first and the research project second. Calling
			// selectTechnology again redraws the picture and updates the target button.
			if (this.selectedTechnology != null)
			{
				selectTechnology(this.selectedTechnology);
			}
			else if (this.currentResearchProject != null)
			{
				selectTechnology(this.currentResearchProject);
			}
			// Rebuilt on each call. The project icon is clickable through selectTechListener; with
			// no project the panel shows L.NONE.
			this.currentResearchProjectPanel.removeAll();
			if (this.currentResearchProject != null && this.currentResearchProject == this.selectedTechnology)
			{
				this.currentResearchProjectPanel.add(new TechnologyNameIconPanel(this.currentResearchProject, new Size(40, 40), 0, null, true, true, this.selectTechListener));
			}
			else if (this.currentResearchProject != null)
			{
				this.currentResearchProjectPanel.add(new TechnologyNameIconPanel(this.currentResearchProject, new Size(40, 40), 0, null, true, true, this.selectTechListener));
			}
			else
			{
				this.currentResearchProjectPanel.add(new MotLabel(L.NONE));
			}

			// Both abilities are looked up on the owner by name. A negative value for the other
			// player is shown as "Unknown"; the owner's own value is shown as it is.
			int abilityOwner = owner.getSpyAbilityFor(owner.getName());
			int abilityPlayer = owner.getSpyAbilityFor(this.player.getName());
			BasicNameValuePairList abilityDetails = owner.getSpyAbilityDetails();
			this.abilityOwner.setText("" + abilityOwner);
			// The tooltip is HTML, with one detail pair per line joined by the br tag.
			if (abilityDetails != null)
			{
				this.abilityTable.setToolTipText("<html>Your Ability Details:<br/>\n" + abilityDetails.getContentAsText(" ", "<br/>\n") + "</html>");
			}
			if (abilityPlayer < 0)
			{
				this.abilityPlayer.setText("Unknown");
			}
			else
			{
				this.abilityPlayer.setText("" + abilityPlayer);
			}

			//Relation Rating values
			if (this.strategistRating != null)
			{
				// These values are set only after a fetch has supplied a rating; before that, the
				// labels keep their empty text.
				int baseRelationValue = this.strategistRating.getRelationValue();
				int desireToConquerDeltaDetailsValue = this.strategistRating.getDesireToConquerDelta();
				int fearOfPowerDeltaDetailsValue = this.strategistRating.getFearOfPowerDelta();
				int covetPlanetDeltaDetailsValue = this.strategistRating.getCovetPlanetDelta();
				int fearOfAncientsDeltaDetailsValue = this.strategistRating.getFearOfAncientsDelta();
				int treatiesValue = this.strategistRating.getTreatiesDelta();
				int eventsDeltaDetailsValue = this.strategistRating.getEventsDelta();
				int finalValue = this.strategistRating.getRating();

				// Changes are formatted with a sign by Formatter.wholeWithSign, while the base and
				// final values are shown as plain numbers.
				this.ratingBaseRelationLabel.setText("" + baseRelationValue);
				this.ratingDesireToConquerDeltaLabel.setText(Formatter.wholeWithSign(desireToConquerDeltaDetailsValue));
				this.ratingFearOfPowerDeltaLabel.setText(Formatter.wholeWithSign(fearOfPowerDeltaDetailsValue));
				this.ratingCovetPlanetDeltaLabel.setText(Formatter.wholeWithSign(covetPlanetDeltaDetailsValue));
				this.ratingFearOfAncientsDeltaLabel.setText(Formatter.wholeWithSign(fearOfAncientsDeltaDetailsValue));
				this.ratingDiplomaticEventsDeltaLabel.setText(Formatter.wholeWithSign(eventsDeltaDetailsValue));
				this.ratingTreatiesDeltaLabel.setText(Formatter.wholeWithSign(treatiesValue));
				this.ratingFinalValueLabel.setText("" + finalValue);

				// Each bar gets the same value as its label, so the two always agree after this
				// block.
				this.ratingBaseRelationBar.update(baseRelationValue);
				this.ratingDesireToConquerDeltaBar.update(desireToConquerDeltaDetailsValue);
				this.ratingFearOfPowerDeltaBar.update(fearOfPowerDeltaDetailsValue);
				this.ratingCovetPlanetDeltaBar.update(covetPlanetDeltaDetailsValue);
				this.ratingFearOfAncientsDeltaBar.update(fearOfAncientsDeltaDetailsValue);
				this.ratingDiplomaticEventsDeltaBar.update(eventsDeltaDetailsValue);
				this.ratingTreatiesDeltaBar.update(treatiesValue);
				this.ratingFinalValueBar.update(finalValue);
			}

			//Defending Spies
			int spiesDef = owner.getQtyDefendingSpies(this.player.getName());
			// A count of zero or less shows "Unknown", and the icon panel is updated with 0.
			if (spiesDef > 0 && owner.canViewDetails(this.player))
			{
				this.spiesDefLabel.setText("" + spiesDef);
				this.spiesDefPanel.update(spiesDef);
			}
			else
			{
				this.spiesDefLabel.setText("Unknown");
				this.spiesDefPanel.update(0);
			}
		}

		this.espionageTab.update(this.player);
		this.recruiteTab.update();

		// The holder is validated and repainted because its content may have been swapped above.
		this.contentPanel.validate();
		this.contentPanel.repaint();
	}

	/**
	 * Highlights the technology in the list, shows it in the picture, stores it as
	 * selectedTechnology, and then updates the target button and its title. The title check reads
	 * selectedTechnology, so it must be stored before updateTitle runs. An ApplicationError is
	 * reported instead of thrown so that the click listener can call this method.
	 */
	public void selectTechnology(Technology technology)
	{
		try
		{
			//set the component highlighted
			this.playerTechnologyList.setSelection(technology);
			//update the picture panel
			this.technologyPicturePanel.update(technology);
			//record the user selection
			this.selectedTechnology = technology;
			//update the button panel
			updateSelectTechnologyButton(technology);
			//update the technology button
			this.selectTechnologyButton.updateTitle();
		}
		catch (ApplicationError e)
		{
			MainWindow w = MainWindow.getExestingInstance();
			w.reportApplicationError(e);
		}
	}


	/**
	 * Uses the list's own selection; null or an entry that is not a Technology hides the target
	 * button.
	 */
	public void updateSelectTechnologyButton()
	{
		Object selectedObject = this.playerTechnologyList.getSelection();
		if (selectedObject != null && selectedObject instanceof Technology)
		{
			updateSelectTechnologyButton((Technology) selectedObject);
		}
		else
		{
			updateSelectTechnologyButton(null);
		}
	}


	/**
	 * Shows the target button only when the owner has not discovered the technology and has more
	 * than zero espionage spies on this player; otherwise the panel stays empty.
	 */
	public void updateSelectTechnologyButton(Technology technology)
	{
		try
		{
			// The panel is emptied first, so calling this again never adds the button twice.
			this.selectTechnologyButtonPanel.removeAll();
			if (owner.hasDiscovered(technology) == false && owner.getQtySpiesEspionage(this.player) > 0)
			{
				this.selectTechnologyButtonPanel.add(this.selectTechnologyButton);
			}
			this.selectTechnologyButtonPanel.validate();
		}
		catch (ApplicationError e)
		{
			MainWindow w = MainWindow.getExestingInstance();
			w.reportApplicationError(e);
		}
	}

	/**
	 * update also refreshes this panel on each call.
	 */
	public RecruitePanel getRecruiteTab()
	{
		return this.recruiteTab;
	}


	//general helper methods
	public PlayerDelegate getSelectedPlayer()
	{
		return this.player;
	}

	/**
	 * The filter buttons use this window to reach the owner's technologies.
	 */
	public EspionageWindow getParentWindow()
	{
		return this.parent;
	}

	/**
	 * Refreshes only the espionage panel, without rebuilding the rest of this panel.
	 */
	public void updateEspionageTarget()
			throws ApplicationError
	{
		this.espionageTab.update(this.player);
	}


	//inner class implementation
	class SelectTechnologyForEspionageButton
			extends MotButton
			implements CompletedCallback
	{
		/**
		 * updateTitle switches between these two captions on the button.
		 */
		private static final String SELECT_FOR_ESPIONAGE = "Select for Espionage";
		private static final String REMOVE_FROM_ESPIONAGE = "Remove from Espionage";


		/**
		 * The button starts with the select caption; selectTechnology calls updateTitle to switch
		 * it.
		 */
		public SelectTechnologyForEspionageButton()
		{
			super(SELECT_FOR_ESPIONAGE);
		}

		/**
		 * Sends the player and the current selectedTechnology, with this button passed in as the
		 * completion callback; the value is read when the button is clicked, not when it was
		 * added.
		 */
		protected void performAction()
				throws ApplicationError, ValidationError
		{
			//send information to server
			ProxyStore.getInstance().setEspionageTarget(player, selectedTechnology, this, this);
		}


		/**
		 * Once the server answers, only the espionage panel is refreshed to show the new target.
		 */
		@Override
		public void complete(Object resultObject)
				throws ApplicationError, ValidationError
		{
			espionageTab.update(player);
		}

		/**
		 * Compares selectedTechnology by reference with the owner's current target for this
		 * player's name; a match gives the remove caption.
		 */
		public void updateTitle()
				throws ApplicationError
		{
			if (selectedTechnology != null && selectedTechnology == owner.getEspionageTarget(player.getName()))
			{
				this.setText(REMOVE_FROM_ESPIONAGE);
			}
			else
			{
				this.setText(SELECT_FOR_ESPIONAGE);
			}
			// Disabled when nothing is selected or when the technology forbids espionage.
			this.setEnabled(!(selectedTechnology == null || selectedTechnology.isForbidEspionage() == true));
		}

	}

}
