/*
 * Shows a PlayerDiplomacyPanel's current proposal as stacked text and asset lines, with a response
 * label and a row of buttons beneath it. update() rebuilds everything from
 * raceRelationPanel.getProposal(), while setDiplomaticMsg, setResponseText and
 * setDiplomaticProposalText switch the panel between an incoming message with Yes/No buttons, a
 * final answer and a plain notice. The yesButton and noButton fields carry state between these
 * calls. setDiplomaticMsg fills them, the other two setters clear them, and update() re-adds them
 * or, when both are null, offers a SendButton.
 */
package mot.client.swing.window.diplomacy;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonGeneric;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLaF;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.diplomacy.actions.SendButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.NameList;
import mot.common.bean.PlayerAssets;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NegotiationPanel extends ComponentTable {
	private PlayerDiplomacyPanel raceRelationPanel;
	private int					textSizeDifference;
	private ComponentTable				proposalPanel;
	private MotLabel					responseText;
	private MotButtonPanel		buttonPanel;

	/**
	 * These are response buttons for an incoming message and are assigned only in
	 * setDiplomaticMsg. setResponseText and setDiplomaticProposalText reset them to null, and
	 * update() uses them to decide between re-adding them and offering a SendButton.
	 */
	private MotButtonGeneric				yesButton;
	private MotButtonGeneric				noButton;


	//---------------------------------------------------------------------------
	public NegotiationPanel(PlayerDiplomacyPanel panel, int textSizeDifference) throws ApplicationError {
		super("HV,HV,HV", 5, 3, 3, 0, 0);

		this.raceRelationPanel = panel;

		this.textSizeDifference = textSizeDifference;

		// The proposal panel has its own border because it is dynamically sized to the contents
		proposalPanel = new ComponentTable("HVSP", 1, 1, 0, 0, 0);
		proposalPanel.setOpaque(true);
		proposalPanel.setBackground(MotLaF.backgroundColor);

		// Starts empty. setResponseText later fills it with HTML, and update() and
		// setDiplomaticProposalText blank it again.
		responseText = new MotLabel(null, textSizeDifference, SwingConstants.CENTER, false);
		responseText.setHorizontalTextPosition(SwingConstants.CENTER);
		responseText.setVerticalTextPosition(SwingConstants.CENTER);

		buttonPanel = new MotButtonPanel();

		// Keeps the response area at least 350 by 80 pixels, even while its text is null.
		responseText.setMinimumSize(new Dimension(350, 80));

		// The order of these adds fixes the layout: padding, proposal, padding, response, buttons,
		// padding.
		add(new PadPanel(), "HVSPx");
		add(new PadPanel(), "HVP");
		add(proposalPanel);
		add(new PadPanel(), "HVP");
		add(responseText, "x");
		add(buttonPanel, "x");
		add(new PadPanel(), "HVSPx");


		// This runs last because update() reads raceRelationPanel and fills proposalPanel,
		// responseText and buttonPanel, which must already exist.
		update();
	}



	//---------------------------------------------------------------------------
	public void update() throws ApplicationError {

		// A null proposal, or one whose containsProposal() is false, shows the hint. Otherwise
		// getEditableProposal renders it, reading the same proposal again from raceRelationPanel.
		DiplomaticProposal localProposal = raceRelationPanel.getProposal();

		PlayerDelegate player = null;

		if (localProposal == null || !localProposal.containsProposal()) {
			// No open negotiation, show a hint instead
			proposalPanel.removeAll();


			ComponentTable table = new ComponentTable("HV", 4, 1, 10, 0, 0);
			table.add(new PadPanel(), "HVSP");

			int textSize = 25;
			// For example, a main window 1200 wide gives 15 for the headline and 5 for the advice
			// line; 1300 or wider gives 25 and 15.
			if (MainWindow.getWidth() < 1300) {
				textSize = 15;
			}
			table.add(new MotLabel("No Negotiation Open", textSize, false, Color.RED, SwingConstants.CENTER));
			table.add(new MotLabel("(Use Buttons below to create negotiation)", textSize - 10, false, MotLaF.textColorLargeAdvice, SwingConstants.CENTER));
			table.add(new PadPanel(), "HVSP");

			proposalPanel.add(new PadPanel(table), "HVSP");

		} else {
			player = raceRelationPanel.getPlayer();
			proposalPanel.removeAll();
			proposalPanel.add(getEditableProposal(player.getName(), false, textSizeDifference), "HVSP");
		}


		// An executed or absent proposal leaves responseText and buttonPanel untouched, so a
		// response shown by setResponseText stays visible.
		if (localProposal != null && !localProposal.isExecuted() && localProposal.containsProposal()) {
			// Only add the buttons if we are still negotiating
			responseText.setText(null);
			buttonPanel.removeAll();
			// Both fields are null when no incoming message is pending, either never set or
			// cleared by setResponseText or setDiplomaticProposalText. In that case the local
			// proposal can only be sent.
			if (yesButton == null && noButton == null) {
				// Only add the button if this is a new proposal - these can only be sent
				buttonPanel.add(new SendButton(raceRelationPanel));
			} else {
				// Re-add the existing response buttons
				if (yesButton != null) {
					buttonPanel.add(yesButton);
				}
				if (noButton != null) {
					buttonPanel.add(noButton);
				}
			}
		}

		repaint();
	}




	//-------------------------------------------------------------------------
	public void setDiplomaticMsg(String msg, DiplomaticProposal localProposal, String playerRaceName,
													MotAction yesButtonAction, MotAction noButtonAction)
		throws ApplicationError, ValidationError	{

		PlayerDelegate player = null;

		// The proposal view comes from raceRelationPanel.getProposal() inside getEditableProposal,
		// not from the localProposal argument, which is read only further below.
		player = raceRelationPanel.getPlayer();
		proposalPanel.removeAll();
		proposalPanel.add(getEditableProposal(player.getName(), false, textSizeDifference), "HVSP");

		buttonPanel.removeAll();
		yesButton = null;
		noButton = null;
		// A null action leaves the matching field null, so update() does not re-add a button
		// from an earlier message.
		if (yesButtonAction != null) {
			yesButton = new MotButtonGeneric(yesButtonAction.getName(L.YES), yesButtonAction);
			buttonPanel.add(yesButton);
		}
		if (noButtonAction != null) {
			noButton = new MotButtonGeneric(noButtonAction.getName(L.NO), noButtonAction);
			buttonPanel.add(noButton);
		}


		if (yesButtonAction == null && noButtonAction == null) {
			// If we do not have yes or no actions, this is likely our proposal that we can send
			if (!localProposal.isExecuted()) {
				buttonPanel.add(new SendButton(raceRelationPanel));
			}
		}


		repaint();

	}



	//-------------------------------------------------------------------------
	public void setResponseText(String sourceMsg, String adviceMsg, boolean isAccepted) throws ApplicationError, ValidationError {
		String advice = null;

		String color = "red";
		// For example, isAccepted true with sourceMsg "Agreed" and no advice gives two line
		// breaks, then "Agreed" centred in green; false gives red.
		if (isAccepted) {
			color = "green";
		}

		advice = "<html><br/><br/>" +
								"<center>" +
								"<font color=\"" + color + "\">" + sourceMsg + "</font>" +
								"</center>" +
								"</html>";

		// With advice present, the advice is wrapped by insertLineBreaksIntoText at 70 and shown
		// first. The source message follows in square brackets after a line break.
		if (adviceMsg != null) {
			adviceMsg = MessagePanel.insertLineBreaksIntoText(adviceMsg, 70);

			advice = "<html><br/><br/>" +
								"<center>" +
								"<font color=\"" + color + "\">" + adviceMsg + "<br/>" + "[" + sourceMsg + "]" + "</font>" +
								"</center>" +
								"</html>";

		}

		responseText.setText(advice);

		// Clearing both buttons ends the reply phase. A later update() offers SendButton again if
		// the proposal is still present and unexecuted.
		yesButton = null;
		noButton = null;
		buttonPanel.removeAll();

		repaint();
	}


	//---------------------------------------------------------------------------
	public void setDiplomaticProposalText(String msg) throws ApplicationError {
		// Replaces the proposal view with one bold red centred label and resets the response text
		// and buttons, so nothing from an earlier message remains.
		proposalPanel.removeAll();
		MotLabel label = new MotLabel(msg, textSizeDifference, SwingConstants.CENTER, true, Color.RED);

		proposalPanel.add(label, "C");
		yesButton = null;
		noButton = null;
		buttonPanel.removeAll();
		responseText.setText(null);

		repaint();
	}

















	//-------------------------------------------------------------------------
	public JPanel getEditableProposal(String playerRaceName, boolean fNewProposals, int sizeDifference) throws ApplicationError {
		// Always reads the panel's current proposal. A null proposal is replaced by a fresh
		// DiplomaticProposal so the checks below have an object to call.
		DiplomaticProposal localProposal = raceRelationPanel.getProposal();
		if (localProposal == null) {
			localProposal = new DiplomaticProposal();
		}

		PlayerAssets wantedAssets = localProposal.getWanted();
		PlayerAssets offeredAssets = localProposal.getOffered();

		// Collects one row per entry in display order. The loop at the end casts each entry to
		// ComponentTable, so everything added here must be one.
		ArrayList proposalLines = new ArrayList();
		ComponentTable textLine = null;

		MainWindow.getOwnerName();



		// War is checked first, so a proposal that is also flagged as defend-ally, cancel or a
		// treaty is rendered as war.
		if (localProposal.isWar()) {
			// The Player wants to declare war, with an optional ultimatum
			if (wantedAssets != null && offeredAssets != null) {
				// Give us the following, or war
				textLine = new NegotiationLineText("Give us:", textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, wantedAssets, true);
				textLine = new NegotiationLineText("In exchange for:", textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, offeredAssets, false);
				textLine = new NegotiationLineText("Otherwise we will declare War", textSizeDifference);
				proposalLines.add(textLine);
			} else if (wantedAssets != null) {
				// Give us this or declare war
				textLine = new NegotiationLineText("Give us:", textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, wantedAssets, true);
				textLine = new NegotiationLineText("Otherwise we will declare War", textSizeDifference);
				proposalLines.add(textLine);
			} else if (offeredAssets != null) {
				// If the player does not want something for the declaration, why add assets
				textLine = new NegotiationLineText("If you do not accept our gift of:", textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, offeredAssets, false);
				textLine = new NegotiationLineText("We shall declare War [diplomatic blunder!]", textSizeDifference);
				proposalLines.add(textLine);
			} else {
				// Plain declaration
				if (fNewProposals) {
					textLine = new NegotiationLineTextCentered("War Declared", textSizeDifference, SwingConstants.CENTER, true, Color.RED);
				} else {
					textLine = new NegotiationLineTextCentered("Declare War", textSizeDifference, SwingConstants.CENTER, true, Color.RED);
				}
				proposalLines.add(textLine);
			}

		} else if (localProposal.isDefendAlly()) {
			// The player is being attacked by someone else and wants help
			textLine = new NegotiationLineText("We call on our allies to help defend " + localProposal.getDefendAlly(), textSizeDifference);
			proposalLines.add(textLine);
			textLine = new NegotiationLineTextCentered("We are under attack - Please send ships NOW", textSizeDifference);
			proposalLines.add(textLine);

		} else if (localProposal.isCancelAlliance() || localProposal.isCancelNonAggression()) {
			String type = "Alliance";
			// For example, isCancelNonAggression alone gives "Non Aggression"; if both cancel
			// flags are set, "Alliance" wins.
			if (!localProposal.isCancelAlliance()) {
				type = "Non Aggression";
			}

			if (wantedAssets != null && offeredAssets != null) {
				// Give us the following, or cancel the treaty
				textLine = new NegotiationLineText("Give us:", textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, wantedAssets, true);
				textLine = new NegotiationLineText("In exchange for:", textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, offeredAssets, false);
				textLine = new NegotiationLineText("Otherwise we shall cancel " + type + " treaty", textSizeDifference);
				proposalLines.add(textLine);
			} else if (wantedAssets != null) {
				// Give us this or cancel the treaty
				textLine = new NegotiationLineText("Give us:", textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, wantedAssets, true);
				textLine = new NegotiationLineText("Otherwise we shall cancel " + type + " treaty", textSizeDifference);
				proposalLines.add(textLine);
			} else if (offeredAssets != null) {
				// If the player does not want something for the cancellation, why add assets
				textLine = new NegotiationLineText("If you do not accept our gift of:", textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, offeredAssets, false);
				textLine = new NegotiationLineText("We shall cancel " + type + " treaty", textSizeDifference);
				proposalLines.add(textLine);
			} else {
				// Plain declaration
				textLine = new NegotiationLineText("We are cancelling our " + type + " treaty", textSizeDifference);
				proposalLines.add(textLine);
			}




		} else {
			// The player wants to offer assorted treaties, with an optional list of assets, but no ultimatum
			String treaty = null;

			// Each later flag overwrites treaty, so when several are set the last check wins;
			// alliance plus trade yields the trade wording. With no flag set, treaty stays null.
			if (localProposal.isAlliance()) {
				treaty = "<html>Would you consider signing a " + L.ALLIENCE_TREATY;
			}
			if (localProposal.isNonAggression()) {
				treaty = "<html>Would you consider signing a " + L.NON_AGRESSION_TREATY;
			}
			if (localProposal.isPeace()) {
				treaty = "<html>Would you consider signing a " + L.PEACE_TREATY;
			}
			if (localProposal.isTrade()) {
				treaty = "<html>Would you consider signing a " + L.TRADE_TREATY;
			}
			if (localProposal.isResearch()) {
				treaty = "<html>Would you consider signing a " + L.RESEARCH_TREATY;
			}


			if (wantedAssets != null && offeredAssets != null) {
				// Give us the following, in exchange for the following
				if (treaty != null) {
					treaty += " with an exchange of assets?";
				} else {
					treaty = "Would you consider an exchange?";
				}
				textLine = new NegotiationLineText(treaty, textSizeDifference);
				proposalLines.add(textLine);
				textLine = new NegotiationLineText("We request from you:", textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, wantedAssets, true);
				textLine = new NegotiationLineText("In exchange for:", textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, offeredAssets, false);
				textLine = new NegotiationLineText("Do we have a deal?", textSizeDifference);
				proposalLines.add(textLine);
			} else if (wantedAssets != null) {
				// Give us this, with an optional treaty
				if (treaty != null) {
					treaty += " in exchange for:";
				} else {
					treaty = "We demand you give us:";
				}
				textLine = new NegotiationLineText(treaty, textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, wantedAssets, true);
				textLine = new NegotiationLineText("Do you accept?", textSizeDifference);
				proposalLines.add(textLine);
			} else if (offeredAssets != null) {
				// If the player is giving, there is no ultimatum (if there was, it would be a demand - see above)
				String textline1 = null;
				String textline2 = null;
				if (treaty != null) {
					textline1 = treaty + " with a gift of:";
					textline2 = "Do you  accept?";
				} else {
					textline1 = "We offer you a free gift of:";
					textline2 = "as a token of our good will";
				}
				textLine = new NegotiationLineText(textline1, textSizeDifference);
				proposalLines.add(textLine);
				addAssetNegotiationLines(proposalLines, offeredAssets, false);
				textLine = new NegotiationLineText(textline2, textSizeDifference);
				proposalLines.add(textLine);
			} else {
				// Plain treaty offer
				if (treaty != null) {
					treaty += "?";
					textLine = new NegotiationLineText(treaty, textSizeDifference);
					proposalLines.add(textLine);
				}
			}
		}


		// Wrap the lines in a table
		ComponentTable wrapperTable = null;
		if (proposalLines != null && proposalLines.size() != 0) {
			// Rows are the line count plus one for the trailing PadPanel, so 5 lines give a 6-row
			// table.
			wrapperTable = new ComponentTable("HVP", proposalLines.size() + 1, 1, 1, 0, 0);

			Iterator iter = proposalLines.iterator();
			while (iter.hasNext()) {
				ComponentTable line = (ComponentTable)iter.next();
				wrapperTable.add(line);
			}

			wrapperTable.add(new PadPanel(), "HVSP");

			return wrapperTable;
		} else {
			return new PadPanel();

		}
	}


	//---------------------------------------------------------------------------
	private void addAssetNegotiationLines(ArrayList proposalLines, PlayerAssets assets, boolean receivingAssets)
		throws ApplicationError
	{

		// Money
		int count = assets.getMoney();
		// Lines come in the order money, craft, technology, planet. assets must be non-null, and
		// callers pass a side only after checking it. Only a positive amount adds a money line;
		// zero or negative money is skipped.
		if (count > 0) {
			NegotiationLineMoney moneyLine = new NegotiationLineMoney(raceRelationPanel, count, receivingAssets, textSizeDifference);
			proposalLines.add(moneyLine);
		}

		// Craft

		NameList names = assets.getCraftNames();
		// Craft and technology each add one line per entry. A null list or null array adds none.
		if (names != null) {
			String[] namesArray = names.getNamesAsArray();
			if (namesArray != null) {
				NegotiationLineCraft craftLine;
				for (int i = 0; i < namesArray.length; i++) {
					craftLine = new NegotiationLineCraft(raceRelationPanel, namesArray[i], receivingAssets, textSizeDifference);
					proposalLines.add(craftLine);
				}
			}
		}

		// Technology

		TechnologyList techList = assets.getTechnologList();
		if (techList != null) {

			Technology[] technologyArray = techList.getAllAsArray();
			if (technologyArray != null) {
				NegotiationLineTechnology techLine;
				for (int i = 0; i < technologyArray.length; i++) {
					techLine = new NegotiationLineTechnology(raceRelationPanel, technologyArray[i], receivingAssets, textSizeDifference);
					proposalLines.add(techLine);
				}
			}
		}

		// Planet

		String planet = assets.getPlanet();
		if (planet != null) {
			// receivingAssets is true for the wanted side and false for the offered side, and is
			// passed unchanged to every line type.
			NegotiationLinePlanet planetLine = new NegotiationLinePlanet(raceRelationPanel, planet, receivingAssets, textSizeDifference);
			proposalLines.add(planetLine);
		}


	}



	//---------------------------------------------------------------------------
	public MotButtonGeneric getYesButton() {
		return yesButton;
	}

	//---------------------------------------------------------------------------
	public MotButtonGeneric getNoButton() {
		return noButton;
	}









}
