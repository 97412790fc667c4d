/*
 * Edits one computer player's AI settings with four groups of radio buttons: foreign policy,
 * trade, development focus and personality. The constructor lays out each group as a heading
 * followed by its option rows, all carrying the group's help text. It turns an existing
 * PlayerAiSettings into selections, or picks defaults when none is given, then shows the window
 * and waits for it to close. The caller then reads getPlayerAiSettings, which turns the current
 * selections back into integers. The only button is Close, so whatever is selected at closing is
 * what gets returned.
 */
package mot.client.swing.window.file;

import java.awt.BorderLayout;
import java.awt.Dimension;

import mot.client.swing.buttons.MotButtonGroup;
import mot.client.swing.buttons.MotRadioButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.PlayerAiSettings;
import mot.common.util.ApplicationError;

public class SetupComputerPlayerAISettingsWindow extends MotInternalWindow {

	private static final Dimension	SIZE						= new Dimension(250, 400);
	// AI Settings
	private MotRadioButton			foreignPolicyIsolationist, foreignPolicyNormal, foreignPolicyExpansionist;
	private MotRadioButton			diplomaticTradeEager, diplomaticTradeNormal, diplomaticTradeReluctant;
	private MotRadioButton			outputFocusResearch, outputFocusNormal, outputFocusProduction;
	private MotRadioButton			playerPersonalityOn, playerPersonalityOff;
	private NewGameWindow			newGameWindow;
	/**
	 * Static, so the count is shared by every instance and keeps going across windows. It only
	 * advances for hard-level windows opened without existing settings: the first such window gets
	 * Isolationist (0), the second Normal (1), the third Isolationist again.
	 */
	private static int 				random = 0;

	public SetupComputerPlayerAISettingsWindow(NewGameWindow newGameWindow, SetupComputerPlayerPanel parent, PlayerAiSettings aiSettings) throws ApplicationError {
		super(null, newGameWindow, "Computer Player AI Settings", SIZE);
		this.newGameWindow = newGameWindow;
		ComponentTable ct = new ComponentTable("HV,HVSP", 15, 2, 1, 1, 1);
		// Foreign Policy
		String help = "Expansionist players are more agressive and tend to attack sooner while Isolationist players tend to develop better technologies and build a bigger fleet before they attack";
		ct.add("Foreign Policy", "HVSP2", help);
		MotButtonGroup foreignPolicy = new MotButtonGroup();
		foreignPolicyIsolationist = new MotRadioButton("Isolationist");
		foreignPolicyNormal = new MotRadioButton("Normal");
		foreignPolicyExpansionist = new MotRadioButton("Expansionist");
		foreignPolicy.add(foreignPolicyIsolationist);
		foreignPolicy.add(foreignPolicyNormal);
		foreignPolicy.add(foreignPolicyExpansionist);
		// Each option row is a two-space label cell followed by the radio button, both carrying
		// the same help text.
		ct.add("  ", null, help);
		ct.add(foreignPolicyIsolationist, null, help);
		ct.add("  ", null, help);
		ct.add(foreignPolicyNormal, null, help);
		ct.add("  ", null, help);
		ct.add(foreignPolicyExpansionist, null, help);
		// Diplomatic Trading
		help = "A Reluctant Trader is hard to convince to swap technology while an Eager Trader loves to trade technologies";
		ct.add("Trade Policy", "HVSP2", help);
		MotButtonGroup diplomaticTrade = new MotButtonGroup();
		diplomaticTradeEager = new MotRadioButton("Eager");
		diplomaticTradeNormal = new MotRadioButton("Normal");
		diplomaticTradeReluctant = new MotRadioButton("Reluctant");
		diplomaticTrade.add(diplomaticTradeEager);
		diplomaticTrade.add(diplomaticTradeNormal);
		diplomaticTrade.add(diplomaticTradeReluctant);
		ct.add("  ", null, help);
		ct.add(diplomaticTradeEager, null, help);
		ct.add("  ", null, help);
		ct.add(diplomaticTradeNormal, null, help);
		ct.add("  ", null, help);
		ct.add(diplomaticTradeReluctant, null, help);
		// Output Focus
		help = "<html>The development focus determines the percentages the player will allocate to Research vs Production<br/>Modifies percentage of production and research specifies in the options.xml files for the race</html>";
		ct.add("Development Focus", "HVSP2", help);
		MotButtonGroup outputFocus = new MotButtonGroup();
		outputFocusResearch = new MotRadioButton("Research");
		outputFocusNormal = new MotRadioButton("Normal");
		outputFocusProduction = new MotRadioButton("Production");
		outputFocus.add(outputFocusResearch);
		outputFocus.add(outputFocusNormal);
		outputFocus.add(outputFocusProduction);
		ct.add("  ", null, help);
		ct.add(outputFocusResearch, null, help);
		ct.add("  ", null, help);
		ct.add(outputFocusNormal, null, help);
		ct.add("  ", null, help);
		ct.add(outputFocusProduction, null, help);
		// Player Personality
		help = "If player personalities are on - the AI will design crafts to exploit its race advantages";
		ct.add("Player Personality", "HVSP2", help);
		MotButtonGroup playerPersonality = new MotButtonGroup();
		playerPersonalityOn = new MotRadioButton("On");
		playerPersonalityOff = new MotRadioButton("Off");
		playerPersonality.add(playerPersonalityOn);
		playerPersonality.add(playerPersonalityOff);
		ct.add("  ", null, help);
		ct.add(playerPersonalityOn, null, help);
		ct.add("  ", null, help);
		ct.add(playerPersonalityOff, null, help);
		// End Player Personality
		if ( aiSettings != null ) {
			// Only the sign is kept: a stored 3 selects Expansionist and is read back by
			// getForeignPolicy as 1.
			int foreignPolicyValue = aiSettings.getForeignPolicy();
			if ( foreignPolicyValue == 0 ) foreignPolicyNormal.setSelected(true);
			if ( foreignPolicyValue < 0 ) foreignPolicyIsolationist.setSelected(true);
			if ( foreignPolicyValue > 0 ) foreignPolicyExpansionist.setSelected(true);
			int diplomaticTradeValue = aiSettings.getDiplomaticTrade();
			if ( diplomaticTradeValue == 0 ) diplomaticTradeNormal.setSelected(true);
			// Negative means Reluctant and positive means Eager, the reverse order of the buttons
			// as laid out.
			if ( diplomaticTradeValue < 0 ) diplomaticTradeReluctant.setSelected(true);
			if ( diplomaticTradeValue > 0 ) diplomaticTradeEager.setSelected(true);
			int outputFocusValue = aiSettings.getOutputFocus();
			if ( outputFocusValue == 0 ) outputFocusNormal.setSelected(true);
			// Positive selects Research and negative selects Production. A stored -2 shows as
			// Production and is read back by getOutputFocus as -5.
			if ( outputFocusValue > 0 ) outputFocusResearch.setSelected(true);
			if ( outputFocusValue < 0 ) outputFocusProduction.setSelected(true);
			// any positive value means on, anything else means off
			int playerPersonalityValue = aiSettings.getPlayerPersonality();
			if ( playerPersonalityValue > 0 ) playerPersonalityOn.setSelected(true);
			if ( playerPersonalityValue <= 0 ) playerPersonalityOff.setSelected(true);
		} else {
			// on hard level, every other computer player defaults to isolationist
			if ( newGameWindow.isHardLevel() ) {
				if ( random % 2 == 0 ) {
					foreignPolicyIsolationist.setSelected(true);
				}
				else  {
					foreignPolicyNormal.setSelected(true);
				}
				random++;
			}
			else {
				foreignPolicyNormal.setSelected(true);
			}
			// Without given settings, trade and focus start at Normal and personality starts On,
			// matching the values the getters fall back to.
			diplomaticTradeNormal.setSelected(true);
			outputFocusNormal.setSelected(true);
			playerPersonalityOn.setSelected(true);
		}
		MotButtonPanel mbp = new MotButtonPanel();
		mbp.add(new CloseButton(this));
		// The scroll pane is added without a constraint and the button panel goes to
		// BorderLayout.SOUTH.
		getContentPane().add(ct.getScrollPane());
		getContentPane().add(mbp, BorderLayout.SOUTH);
		show();
		waitUntilClosed();
	}

	/**
	 * Maps Normal to 0, Expansionist to 1 and Isolationist to -1, and returns 0 when no button is
	 * selected.
	 */
	public int getForeignPolicy() {
		if ( foreignPolicyNormal.isSelected() ) return 0;
		if ( foreignPolicyExpansionist.isSelected() ) return 1;
		if ( foreignPolicyIsolationist.isSelected() ) return -1;
		return 0;
	}

	/**
	 * Maps Normal to 0, Eager to 1 and Reluctant to -1, and returns 0 when no button is selected.
	 */
	public int getDiplomaticTrade() {
		if ( diplomaticTradeNormal.isSelected() ) return 0;
		if ( diplomaticTradeEager.isSelected() ) return 1;
		if ( diplomaticTradeReluctant.isSelected() ) return -1;
		return 0;
	}

	/**
	 * Off gives 0. On, or no selection at all, gives 1, so personality is on unless Off is
	 * explicitly chosen.
	 */
	public int getPlayerPersonality() {
		if ( playerPersonalityOff.isSelected() ) return 0;
		if ( playerPersonalityOn.isSelected() ) return 1;
		return 1;
	}

	/**
	 * Research and Production give +5 and -5, not ±1 like the other getters.
	 */
	private int getOutputFocus() {
		if ( outputFocusNormal.isSelected() ) return 0;
		if ( outputFocusResearch.isSelected() ) return 5;
		if ( outputFocusProduction.isSelected() ) return -5;
		return 0; // default case.
	}

	public PlayerAiSettings getPlayerAiSettings() {
		// The constructor takes personality before output focus, which is not the order shown on
		// screen. Keep this order if the fields change.
		return new PlayerAiSettings(getForeignPolicy(), getDiplomaticTrade(), getPlayerPersonality(), getOutputFocus());
	}

}
