/*
 * Lists the players of a new game being set up (human players who joined, then computer players)
 * as bordered rows in a scrollable table. Human entries are kept by client id and changed through
 * addUserPlayer, while computer slots are panels made by changeQtyComputerPlayers or
 * loadFromSettings. Each of these calls ends in updateOtherPlayerList, which rebuilds every row
 * from both sources. The getters build the details for the game from the stored human data and
 * from the current combo box choices of each computer panel.
 */
package mot.client.swing.window.file;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameDataUserPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerAiSettings;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;

public class SetupWindowOtherPlayerList extends ComponentTable
{
	/**
	 * Human players in the order they were first added; an entry is updated in place, never
	 * removed or moved.
	 */
	private ArrayList<UserPlayerTupple>		userPlayerData			= new ArrayList<UserPlayerTupple>();
	/**
	 * Null when loadFromSettings was given zero players, but an empty array after
	 * changeQtyComputerPlayers(0), so getComputerPlayerDetails returns null in one case and an
	 * empty array in the other.
	 */
	private SetupComputerPlayerPanel[]	computerPlayerPanels;

	private NewGameWindow									newGameWindow;

	/**
	 * Made lazily by getScrollPane and reused, so every caller gets the same viewport wrapped
	 * around this table.
	 */
	private JScrollPane										scrollPane;

	public SetupWindowOtherPlayerList(NewGameWindow newGameWindow, Color backgroundColour) throws ApplicationError
	{
		super ("HST", 1, 1, 2, 0, 2);
		this.newGameWindow = newGameWindow;
		if (backgroundColour != null)
		{
			this.setBackground(backgroundColour);
		}
		else
		{
			// Without a background colour the table is made see-through so that whatever lies
			// behind it shows.
			this.setOpaque(false);
		}
	}

	/**
	 * Rebuilds every row: human players first, then computer panels, each wrapped in a MotBorder.
	 * For example, 2 humans and 3 computers give an array of 5 with the humans at 0 and 1. The
	 * same computer panel objects are wrapped again each time, so their combo box choices survive
	 * the rebuild.
	 */
	private void updateOtherPlayerList() throws ApplicationError
	{
		Color borderBackgroundColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.race");

		NewGameDataUserPlayerDetails[] userPlayers = getUserPlayerDetails();
		int panelCnt = 0;
		if (userPlayers != null)
		{
			panelCnt += userPlayers.length;
		}
		if (computerPlayerPanels != null)
		{
			panelCnt += computerPlayerPanels.length;
		}
		// Never null, though it may be empty, so setContent always clears and rebuilds.
		JPanel[] sp = new JPanel[panelCnt];
		int j = 0;
		if (userPlayers != null)
		{
			for (int cnt = 0; cnt < userPlayers.length; cnt++)
			{
				sp[j++] = new MotBorder(new SetupUserPlayerPanel(userPlayers[cnt]), null, borderBackgroundColor, 0, false);
			}
		}
		if (this.computerPlayerPanels != null)
		{
			for (int cnt = 0; cnt < this.computerPlayerPanels.length; cnt++)
			{
				sp[j++] = new MotBorder(this.computerPlayerPanels[cnt], null, borderBackgroundColor, 0, false);
			}
		}
		setContent(sp);
	}

	/**
	 * A null array skips the rebuild but still repaints.
	 */
	private void setContent(JPanel[] jpc)
	{
		if (jpc != null)
		{
			// Old rows are removed first so that a rebuild replaces them instead of adding to
			// them.
			removeAll();
			this.setQtyRows(jpc.length);
			for (int cnt = 0; cnt < jpc.length; cnt++)
			{
				// Only the last row is added with "HST" and all the others with "HV".
				if (cnt == jpc.length - 1)
				{
					add(jpc[cnt], "HST");
				}
				else
				{
					add(jpc[cnt], "HV");
				}
			}
			// Calling getScrollPane here also creates the scroll pane if it does not exist yet.
			this.getScrollPane().validate();
			this.validate();
		}
		this.getScrollPane().repaint();
		this.repaint();
	}

	public JScrollPane getScrollPane()
	{
		if (scrollPane == null)
		{
			scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			Settings.setScrollSpeed(this.scrollPane);
		}
		return scrollPane;
	}

	/**
	 * Returns null rather than an empty array when no human player has been added.
	 */
	public NewGameDataUserPlayerDetails[] getUserPlayerDetails()
	{
		if (this.userPlayerData == null)
		{
			return null;
		}
		if (this.userPlayerData.size() == 0)
		{
			return null;
		}
		NewGameDataUserPlayerDetails[] rc = new NewGameDataUserPlayerDetails[this.userPlayerData.size()];
		for (int cnt = 0; cnt < rc.length; cnt++)
		{
			rc[cnt] = this.userPlayerData.get(cnt).userData;
		}
		return rc;
	}

	/**
	 * Linear search by client id using Comp.same; returns the first match, or null when the id is
	 * unknown.
	 */
	private UserPlayerTupple getNewGameDataUserPlayerDetails(String clientId)
	{
		if (this.userPlayerData == null)
		{
			return null;
		}
		if (this.userPlayerData.size() == 0)
		{
			return null;
		}
		int size = this.userPlayerData.size();
		for (int cnt = 0; cnt < size; cnt++)
		{
			UserPlayerTupple t = this.userPlayerData.get(cnt);
			if (Comp.same(t.clientId, clientId))
			{
				return t;
			}
		}
		return null;
	}

	/**
	 * Reads the race, level and AI settings from each panel's current choices at the time of the
	 * call; the fourth constructor argument is always null.
	 */
	public NewGameDataComputerPlayerDetails[] getComputerPlayerDetails()
	{
		if (this.computerPlayerPanels == null)
		{
			return null;
		}
		NewGameDataComputerPlayerDetails[] rc = new NewGameDataComputerPlayerDetails[this.computerPlayerPanels.length];
		for (int cnt = 0; cnt < rc.length; cnt++)
		{
			String race = this.computerPlayerPanels[cnt].getRaceComboBox().getRace();
			Double d = this.computerPlayerPanels[cnt].getLevelComboBox().getLevel();

			PlayerAiSettings playerAiSettings = this.computerPlayerPanels[cnt].getPlayerAiSettings();

			rc[cnt] = new NewGameDataComputerPlayerDetails(race, d, playerAiSettings, null);
		}
		return rc;
	}

	/**
	 * Resizes the computer slots while keeping the panels that remain. For example, going from 3
	 * to 5 keeps panels 0 to 2 and makes default panels 3 and 4, and going from 5 to 2 keeps
	 * panels 0 and 1. The list is rebuilt even when the count does not change.
	 */
	public void changeQtyComputerPlayers(int qty) throws ApplicationError
	{
		int currentQty = (this.computerPlayerPanels == null) ? 0 : this.computerPlayerPanels.length;
		if (qty > currentQty)
		{
			SetupComputerPlayerPanel[] cpp = this.computerPlayerPanels;
			this.computerPlayerPanels = new SetupComputerPlayerPanel[qty];
			for (int cnt = 0; cnt < currentQty; cnt++)
			{
				this.computerPlayerPanels[cnt] = cpp[cnt];
			}
			for (int cnt = currentQty; cnt < qty; cnt++)
			{
				this.computerPlayerPanels[cnt] = new SetupComputerPlayerPanel(this.newGameWindow);
			}
		}
		else
		{
			SetupComputerPlayerPanel[] cpp = this.computerPlayerPanels;
			this.computerPlayerPanels = new SetupComputerPlayerPanel[qty];
			for (int cnt = 0; cnt < qty; cnt++)
			{
				this.computerPlayerPanels[cnt] = cpp[cnt];
			}
		}
		updateOtherPlayerList();
	}

	/**
	 * Makes fresh panels, dropping any that existed. A slot takes its stored race and level only
	 * when both keys exist; otherwise it gets a default panel.
	 */
	public void loadFromSettings(Settings settings, int computerPlayerQty) throws ApplicationError
	{
		if (computerPlayerQty > 0)
		{
			computerPlayerPanels = new SetupComputerPlayerPanel[computerPlayerQty];
			for (int x = 0; x < computerPlayerQty; x++)
			{
				// Load race preferences
				Integer raceSelection = settings.getGenericSettingInt("setupwin-computerplayer" + x + "-race");
				Integer levelSelection = settings.getGenericSettingInt("setupwin-computerplayer" + x + "-level");
				if (raceSelection != null && levelSelection != null)
				{
					// Create combo with selection
					this.computerPlayerPanels[x] = new SetupComputerPlayerPanel(this.newGameWindow, raceSelection, levelSelection);
				}
				else
				{
					// Create default combo
					this.computerPlayerPanels[x] = new SetupComputerPlayerPanel(this.newGameWindow);
				}
			}
		}
		else
		{
			this.computerPlayerPanels = null;
		}
		this.updateOtherPlayerList();
	}

	/**
	 * Writes the selected combo indices under the same keys that loadFromSettings reads back. Keys
	 * for slots past the current count are left alone, and loading ignores them because it reads
	 * only up to the count it is given.
	 */
	public void saveToSettings(Settings settings)
	{
		if (this.computerPlayerPanels == null)
		{
			return;
		}

		for (int x = 0; x < this.computerPlayerPanels.length; x++)
		{
			SetupComputerPlayerPanel cpp = this.computerPlayerPanels[x];
			settings.addGenericSetting(
					"setupwin-computerplayer" + x + "-race",
					"" + cpp.getRaceComboBox().getSelectedIndex());
			settings.addGenericSetting(
					"setupwin-computerplayer" + x + "-level",
					"" + cpp.getLevelComboBox().getSelectedIndex());
		}
	}

	/**
	 * Adds a new entry for an unknown client id; for a known id it updates race and alignment in
	 * place, so the player keeps its position in the list.
	 */
	public void addUserPlayer(String clientId, NewGameUserPlayerData data) throws ApplicationError
	{
		UserPlayerTupple t = getNewGameDataUserPlayerDetails(clientId);
		if (t == null)
		{
			this.userPlayerData.add(new UserPlayerTupple(clientId, new NewGameDataUserPlayerDetails(data.getRaceName(), data.getAlignment())));
		}
		else
		{
			t.userData.setAlignment(data.getAlignment());
			t.userData.setRaceName(data.getRaceName());
		}
		this.updateOtherPlayerList();
	}

	/**
	 * Links a client id to its details so that addUserPlayer can find the entry again.
	 */
	class UserPlayerTupple
	{
		public String clientId;
		public NewGameDataUserPlayerDetails	userData;

		public UserPlayerTupple(String clientId, NewGameDataUserPlayerDetails userData)
		{
			this.clientId = clientId;
			this.userData = userData;
		}
	}
}
