/*
 * Shows how many of the owner's spies defend, spy and sabotage against the player selected in the
 * owning PlayerEspionagePanel, along with success chances and current targets, and lets the owner
 * add or remove espionage and sabotage spies. Each of the four buttons reads the selected player
 * when it is clicked and sends the change through ProxyStore with one shared callback. When the
 * server call completes, that callback calls update, which rereads every figure from the owner
 * delegate and then asks the container to refresh its technology-selection button. All labels are
 * created with no text until the first update.
 */
package mot.client.swing.window.diplomacy;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

public class EspionagePanel extends ComponentTable {

		private MotInternalWindow win;
		private PlayerEspionagePanel container;

		private JLabel spiesDefLabel = new MotLabel(null, PlayerDiplomacyPanel.TEXT_SIZE, false);
		private JLabel spiesEspLabel = new MotLabel(null, PlayerDiplomacyPanel.TEXT_SIZE, false);
		private JLabel spiesSabLabel = new MotLabel(null, PlayerDiplomacyPanel.TEXT_SIZE, false);
		private JLabel chanceEspLabel = new MotLabel(null, PlayerDiplomacyPanel.TEXT_SIZE, false);
		private JLabel chanceSabLabel = new MotLabel(null, PlayerDiplomacyPanel.TEXT_SIZE, false);
		private JLabel targetDefLabel = new MotLabel(null, PlayerDiplomacyPanel.TEXT_SIZE, false);
		private JLabel targetEspLabel = new MotLabel(null, PlayerDiplomacyPanel.TEXT_SIZE, false);
		private JLabel targetSabLabel = new MotLabel(null,PlayerDiplomacyPanel.TEXT_SIZE, false);
		
		private IconPanelSpyDefender spiesDefPanel = new IconPanelSpyDefender(0);
		private IconPanelSpyEspionage spiesEspPanel = new IconPanelSpyEspionage(0);
		private IconPanelSpySabatour spiesSabPanel = new IconPanelSpySabatour(0);

		/**
		 * One callback instance is shared by all four buttons, and it refreshes the whole panel
		 * rather than just the row that changed.
		 */
		private UpdateCallback updateCallback = new UpdateCallback();
		

		public EspionagePanel(PlayerEspionagePanel container, MotInternalWindow win) {
			super("HVSP,H-", 1, 1, 0, 0, 0);
			this.container = container;
			this.win = win;
			
			JPanel espionageButtons = new JPanel();
			// The player is read from the container on each click rather than captured at
			// construction, so each button acts on whichever tab is selected at that moment.
			espionageButtons.add(new MotButton("+"){
				{
					setToolTipText(L.TT_ESPIONAGE_PLUS);
				}
				protected void performAction() throws ApplicationError, ValidationError {
					final PlayerDelegate player = container.getSelectedPlayer();
					ProxyStore.getInstance().addSpyEspionage(player, updateCallback, this);
				}			
				protected boolean permitFastClickIgnoreDoubleClick() {return true;}		
			});
			espionageButtons.add(new MotButton("-"){
				{
					setToolTipText(L.TT_ESPIONAGE_MINUS);
				}

				protected void performAction() throws ApplicationError, ValidationError {
					final PlayerDelegate player = container.getSelectedPlayer();
					ProxyStore.getInstance().removeSpyEspionage(player, updateCallback, this);
				}			
				protected boolean permitFastClickIgnoreDoubleClick() {return true;}		
			});		
			
			JPanel sabotageButtons = new JPanel();
			// The sabotage buttons follow the same pattern as the espionage ones but call the
			// sabotage add and remove requests.
			sabotageButtons.add(new MotButton("+"){
				{
					setToolTipText(L.TT_SABOTAGE_PLUS);
				}

				protected void performAction() throws ApplicationError, ValidationError {
					final PlayerDelegate player = container.getSelectedPlayer();
					ProxyStore.getInstance().addSpySabotage(player, updateCallback, this);
				}			
				protected boolean permitFastClickIgnoreDoubleClick() {return true;}		
			});
			sabotageButtons.add(new MotButton("-"){
				{
					setToolTipText(L.TT_SABOTAGE_MINUS);
				}

				protected void performAction() throws ApplicationError, ValidationError {
					final PlayerDelegate player = container.getSelectedPlayer();
					ProxyStore.getInstance().removeSpySabotage(player, updateCallback, this);
				}			
				protected boolean permitFastClickIgnoreDoubleClick() {return true;}		
			});
			
			
			
			

			
			
			
			// The rows below are built purely by add order, so inserting or dropping a cell moves
			// every cell added after it into a different grid position.
			ComponentTable table = new ComponentTable("-,L,-,-,-,HVP", 3, 6, 0, 4, 0);
			
			table.setGridHeights("100,100,100");
			
			table.add(new PadPanel(new JPanel(), 5));						

			table.add(new MotLabel(L.DEFEND+" : ", PlayerDiplomacyPanel.TEXT_SIZE, false));						
			table.add(new PadPanel(targetDefLabel, 4, 1), "2");
			table.add(spiesDefLabel);			
			table.add(spiesDefPanel);			
			table.add(espionageButtons);			

			table.add(new MotLabel(L.ESPIONAGE+" : ", PlayerDiplomacyPanel.TEXT_SIZE, false));						
			table.add(new PadPanel(targetEspLabel, 4, 1));						
			table.add(chanceEspLabel);			
			table.add(spiesEspLabel);
			table.add(spiesEspPanel);			
			table.add(sabotageButtons);			
			
			table.add(new MotLabel(L.SABOTAGE+" : ", PlayerDiplomacyPanel.TEXT_SIZE, false));									
			table.add(new PadPanel(targetSabLabel, 4, 1));						
			table.add(chanceSabLabel);			
			table.add(spiesSabLabel);
			table.add(spiesSabPanel); 

			
			add(table);
		}


		/**
		 * Refreshes every figure for the given player from the owner delegate returned by
		 * MainWindow.getOwner(). Each spy count feeds both a numeric label and an icon panel, and
		 * the icon panel shows nothing for counts of zero or below.
		 */
		public void update(PlayerDelegate player) throws ApplicationError {
			UserPlayerDelegate owner = MainWindow.getOwner();
			
			spiesDefLabel.setText("" + owner.getQtySpiesDefending());
			spiesEspLabel.setText("" + owner.getQtySpiesEspionage(player));			
			spiesSabLabel.setText("" + owner.getQtySpiesSabotage(player));

			spiesDefPanel.update(owner.getQtySpiesDefending());
			spiesEspPanel.update(owner.getQtySpiesEspionage(player));
			spiesSabPanel.update(owner.getQtySpiesSabotage(player));

			chanceEspLabel.setText(formatChance(owner.getEspionageSuccessChance(player.getName())));
			chanceSabLabel.setText(formatChance(owner.getSabotageSuccessChance(player.getName())));
			
			int numAtacking = owner.getQtyAttackingSpies(player.getName());
			owner.getSpyAbilityFor(owner.getName());
			owner.getSpyAbilityFor(player.getName());
			
			// The attacker count is shown only when the owner may view this player's details and
			// at least one attacker is counted, so 3 gives "(against 3 attackers)". Zero attackers
			// also falls through to the unknown text.
			if (owner.canViewDetails(player) && numAtacking>0) {
				targetDefLabel.setText("(against "+numAtacking+" attackers)");
				
			} else {
				
				targetDefLabel.setText("(unknown attackers)");
			}
			

			// A null espionage target is shown as "(any technology)". The sabotage target text
			// below is always the same.
			Technology tech = owner.getEspionageTarget(player.getName());
			if (tech==null) {
				targetEspLabel.setText("(any technology)");				
			} else {
				targetEspLabel.setText(tech.getName());				
			}

			targetSabLabel.setText("(any planet)");				

			// This runs on every refresh, including those triggered by the button callbacks, so
			// the container's technology button follows each change.
			container.updateSelectTechnologyButton();
		}		

		/**
		 * A chance of exactly 0 is shown as an empty string instead of a formatted percentage. Any
		 * other value, such as 0.25, goes to Formatter.smallPercentLabelNoSign.
		 */
		private String formatChance(double d) {
			if (d==0) {
				return "";
			} else {
				return Formatter.smallPercentLabelNoSign(d);
			}
			
		}
			
		/**
		 * The selected player is read again when the server reply arrives, so if the user has
		 * switched tabs in the meantime, the panel refreshes for the newly selected player.
		 */
		private class UpdateCallback implements CompletedCallback {
			public void complete(Object result) throws ApplicationError, ValidationError {
				update(container.getSelectedPlayer());
			}
		}	
	}
