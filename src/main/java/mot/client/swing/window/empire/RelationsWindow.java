/*
 * Shows one tab for each player other than the owner, each tab holding a RaceRelationPanel, above
 * a row of close and espionage buttons. One window is kept in a static field: getInstanceNotNull
 * reuses it while it is showing, newInstance always builds a new one, and close hides it and
 * clears the field. Construction builds the tabs from the cached player list, shows the window,
 * asks ProxyStore for player details, refreshes every tab when they arrive, and then passes
 * DiplomaticResponseEvent to startPolling. Incoming diplomatic text is routed by player name
 * through askQuestion to the matching panel, and that tab is brought to the front.
 */
package mot.client.swing.window.empire;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.icons.RaceIconFactory;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.empire.actions.CloseRelationsWindow;
import mot.client.swing.window.empire.actions.EspionagePlayerButton;
import mot.client.swing.window.empire.actions.OpenEspionageReportWindowButton;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

/**
 * This window acts as a messaging utility between players, within the game
 * universe. It shows one tab per other player.
 */

public class RelationsWindow extends MotInternalWindow implements
		UpdatablePlayerContainer {

	private JTabbedPane tabs;

	/**
	 * Despite its name, maps the Integer tab position to the PlayerDelegate shown in that tab.
	 * Keys are written with the same counter that init passes to addTab, so they match tab
	 * positions.
	 */
	private HashMap indexToNameMap = new HashMap();

	/**
	 * Maps a player's name to that player's RaceRelationPanel. It is used to route messages and to
	 * find the selected tab's panel.
	 */
	private HashMap nameToTabMap = new HashMap();

	/**
	 * Set only by newInstance and cleared only by close. Both are static synchronized, like
	 * getInstanceNotNull.
	 */
	private static RelationsWindow instance = null;

	/**
	 * Creates the relations window, shows it and requests the player details.
	 */
	private RelationsWindow(MotInternalWindow parent, UserPlayerDelegate user)
			throws ApplicationError, ValidationError {
		super(user, parent, GameStrings.diplomacyWindow, null);

		// Tabs and buttons are built before show, so the window never appears empty.
		init();

		show();

		// When the player details arrive, every tab is refreshed through update.
		CompletedCallback playerDetails = new CompletedCallback() {
			@Override
			public void complete(Object param) throws ApplicationError,
					ValidationError {
				RelationsWindow.this.update();
			}
		};

		ProxyStore.getInstance().fetchPlayerDetails(user, playerDetails, null);

		startPolling(DiplomaticResponseEvent.class, null);
	}
	
	/**
	 * A window that exists but is hidden counts as absent, so the next getInstanceNotNull call
	 * replaces it.
	 */
	public static boolean hasShowingInstance() {
		if (instance != null && instance.isShowing() ) {
			return true;
		}
		return false;
	}

	public static synchronized RelationsWindow getInstanceNotNull(MotInternalWindow parent, UserPlayerDelegate user)
			throws ApplicationError,
			ValidationError {
        
		// If the window is closed or hidden, a new one is built. Otherwise the showing window is
		// returned without rebuilding its tabs.
		if (hasShowingInstance() ) {
			return instance;
		}
		else {
           instance = newInstance(parent, user);
		}
		return instance;
	}

	/**
	 * Always creates a new relations window and stores it as the instance.
	 */
	public static synchronized RelationsWindow newInstance(MotInternalWindow parent, UserPlayerDelegate user)
	throws ApplicationError,
	ValidationError {
		// The previous window, if any, is not hidden here. Only the static reference moves to the
		// new window.
		instance = new RelationsWindow(parent, user);

		return instance;
	}

	/**
	 * After this call hasShowingInstance is false, so the next getInstanceNotNull opens a fresh
	 * window.
	 */
	public static synchronized void close() {
		if (instance != null) {
			instance.hide();
		}
		instance = null;
	}

	/**
	 * Builds the player tabs and the button panel.
	 */
	private void init() throws ApplicationError {

		tabs = new JTabbedPane();

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		// Counts only the tabs actually added, so it can differ from i. With players [A, owner,
		// B], A gets tab 0 and B gets tab 1 while i runs 0 and 2.
		int counter = 0;
		// Static filling in of race panels
		for (int i = 0; i < players.length; i++) {
			PlayerDelegate player = players[i];

			// The owner is recognised by comparing names with Comp.same and gets no tab.
			if (!Comp.same(player.getName(), owner.getName())) {
				RaceRelationPanel rrp = new RaceRelationPanel(player, this);
				indexToNameMap.put(new Integer(counter), player);
				nameToTabMap.put(player.getName(), rrp);
				tabs.addTab(player.getName(), RaceIconFactory.getIcon(player),
						rrp);
				// The tab just added sits at position counter, which is why counter and not i is
				// used here.
				tabs.setForegroundAt(counter, player.getColor().getColor());

				counter++;
			}
		}

		getContentPane().add(wrapWithTitlePanel(tabs), BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.add(new CloseRelationsWindow(this));
		panel.add(new OpenEspionageReportWindowButton(this));
		panel.add(new EspionagePlayerButton(this));

		getContentPane().add(panel, BorderLayout.SOUTH);
	}

	@Override
	public void update() throws ApplicationError {
		// The cast holds because init adds only RaceRelationPanel components as tabs.
		int count = tabs.getTabCount();
		for (int i = 0; i < count; i++) {
			RaceRelationPanel panel = (RaceRelationPanel) tabs
					.getComponentAt(i);
			panel.update();
		}
	}

	public void clearConversationStatements() {
		int count = tabs.getTabCount();
		for (int i = 0; i < count; i++) {
			RaceRelationPanel panel = (RaceRelationPanel) tabs
					.getComponentAt(i);
			panel.clearConversationStatements();
		}
	}

	/**
	 * getSelectedComponent returns null when there are no tabs, for example when the owner is the
	 * only cached player.
	 */
	public void clearConversationStatementsOnActiveTab() {
		RaceRelationPanel panel = (RaceRelationPanel) tabs
				.getSelectedComponent();
		if (panel != null) {
			panel.clearConversationStatements();
		}
	}

	@Override
	public PlayerDelegate getSelectedPlayer() {
		// JTabbedPane reports -1 when no tab is selected. No key -1 is ever stored, so the result
		// is then null.
		return (PlayerDelegate) indexToNameMap.get(new Integer(tabs
				.getSelectedIndex()));
	}

	/**
	 * 
	 * @param name
	 * @return the panel of the player with the given name
	 */
	public RaceRelationPanel selectedPlayer(String name) {
		// Returns null for an unknown name and for the owner's own name, since the owner gets no
		// tab.
		return (RaceRelationPanel) nameToTabMap.get(name);
	}

	/**
	 * Looks the panel up through the selected player's name rather than the tab component. It
	 * returns null when nothing is selected.
	 */
	public RaceRelationPanel selectedTab() {
		String name;
		PlayerDelegate player = getSelectedPlayer();
		if (player != null) {
			name = player.getName();
			return (RaceRelationPanel) nameToTabMap.get(name);
		}
		return null;
	}

	public void addDiplomaticMsg(String race, String dtoken)
			throws ApplicationError {

		// Plain messages are passed on with no affirmative or negative action.
		askQuestion(race, dtoken, null, null);

	}

	/**
	 * Delegate method which tells the RaceRelationPanel to add a response to the
	 * panel, and change its activator buttons as necessary
	 * 
	 * @param race
	 *            String
	 * @param dtoken
	 *            String
	 * @throws mot.common.util.ApplicationError
	 */
	public void askQuestion(String race, String dtoken, MotAction afaction,
			MotAction agaction) throws ApplicationError {

		RaceRelationPanel rrp = selectedPlayer(race);

		// A message for a name without a tab, such as the owner's, is dropped.
		if (rrp == null)
			return;

		// The tab is selected before the panel is updated, so the user sees the player who is
		// asking.
		tabs.setSelectedComponent(rrp);

		rrp.askQuestion(dtoken, afaction, agaction);
	}

	public HashMap getNameToTabMap() {
		return nameToTabMap;
	}
}
