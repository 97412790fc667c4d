/*
 * Builds an internal window with one tab per player other than the owner, each holding a
 * PlayerEspionagePanel, and keeps two lookups: tab index to player, and player name to panel.
 * Selecting a tab tells its panel through notifyTabSelected, and any error is reported to the main
 * window. At construction the selected panel fetches espionage details at once if the owner may
 * view that player's details. Otherwise a player-details fetch is started, and its callback
 * updates every tab.
 */
package mot.client.swing.window.diplomacy;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.icons.RaceIconFactory;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class EspionageWindow extends MotInternalWindow implements UpdatablePlayerContainer {

	private JTabbedPane tabs;
	private HashMap indexToNameMap = new HashMap();
	private HashMap nameToTabMap = new HashMap();
	
	private static EspionageWindow instance = null;

	public EspionageWindow(MotInternalWindow parent, UserPlayerDelegate owner, PlayerDelegate target) throws ApplicationError, ValidationError { 
		super(owner, parent, L.ESPIONAGE_WINDOW, null);							
		
		tabs = new JTabbedPane();		
		PlayerDelegate[] players = DeligateCacheManager.getPlayers();
			
		// The tab index is kept apart from the loop index because the owner is skipped; for
		// example, if the owner is players[0], then players[1] becomes tab 0.
		int count = 0;
		for (int i=0; i<players.length; i++) {				
			PlayerDelegate player = players[i];
			if (Comp.same(player.getName(), owner.getName())) {
				continue;
			}
			
			PlayerEspionagePanel ppdp = new PlayerEspionagePanel(this, owner, player);
			indexToNameMap.put(count, player);
			nameToTabMap.put(player.getName(), ppdp);
			tabs.addTab(player.getName(), RaceIconFactory.getIcon(player), ppdp);
			tabs.setForegroundAt(count, player.getColor().getColor());
			count++;
		}
		

		// The target is selected before the change listener is attached, so this initial selection
		// does not trigger notifyTabSelected.
		if (target!=null) {
			selectPlayer(target);
		}
		
		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ev) {
				try {
					getSelectedTab().notifyTabSelected();
				} catch (ApplicationError e) {
					MainWindow.getExestingInstance().reportApplicationError(e);
				} catch (ValidationError e) {
					MainWindow.getExestingInstance().reportValidationError(e);					
				}
			}
		});
				
		getContentPane().add(wrapWithTitlePanel(tabs), BorderLayout.CENTER);
		instance = this;

		// The tab selected at this point decides which fetch runs: the target's tab if a target
		// was given, otherwise the first tab, which JTabbedPane selects when it is added.
		PlayerEspionagePanel panel = (PlayerEspionagePanel)tabs.getSelectedComponent();
		if (owner.canViewDetails(panel.getSelectedPlayer())) {
			panel.fetchPlayerEspionageDetails();
		} else {
			// else need to call player details on server and defer screen intialisaiton until services call back is complete.
			CompletedCallback callback = new CompletedCallback() {
				public void complete(Object result) throws ApplicationError, ValidationError {
					update();
				}				
			};
			ProxyStore.getInstance().fetchPlayerDetails(owner, callback, null);
		}		
		
		show();
	}
	
	public static boolean hasShowingInstance() {
		if (instance!=null && instance.isShowing()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Hides the current instance if there is one, and clears the static reference even when it was
	 * already null.
	 */
	public static synchronized void close() {
		if (instance!=null) {
			instance.hide();
		}	
		instance = null;
	}
		
	/**
	 * Refreshes every tab, not just the selected one, and is the callback used once player details
	 * arrive.
	 */
	public void update() throws ApplicationError, ValidationError { 
	
		int count = tabs.getTabCount();
		for (int i=0; i<count; i++) {
			PlayerEspionagePanel tab = (PlayerEspionagePanel)tabs.getComponentAt(i);
			tab.update();
		}
		
	}

	/**
	 * Returns null when no tab is selected, because the index -1 is never a key in the map.
	 */
	public PlayerDelegate getSelectedPlayer() {
		return (PlayerDelegate)indexToNameMap.get(tabs.getSelectedIndex());
	}

	public PlayerEspionagePanel getSelectedPlayerPanel(String name) {
		return (PlayerEspionagePanel)nameToTabMap.get(name);
	}
	
	public PlayerEspionagePanel getSelectedTab() {
		PlayerDelegate player = getSelectedPlayer();
		if (player!=null) {
			return (PlayerEspionagePanel)nameToTabMap.get(player.getName());
		} else {
			return null;
		}
	}
	
	/**
	 * The player must have a tab. The owner, or any name without a tab, yields a null panel, which
	 * JTabbedPane.setSelectedComponent rejects with IllegalArgumentException. A null player is
	 * ignored.
	 */
	public void selectPlayer(PlayerDelegate player) {
		if (player!=null) {
			PlayerEspionagePanel ppdp = (PlayerEspionagePanel)nameToTabMap.get(player.getName());
			tabs.setSelectedComponent(ppdp);
		}	
	}	
	
	/**
	 * Returns the live map, so any changes made by callers also affect getSelectedTab and
	 * selectPlayer.
	 */
	public HashMap getNameToTabMap() {
		return nameToTabMap;
	}	
	
}
