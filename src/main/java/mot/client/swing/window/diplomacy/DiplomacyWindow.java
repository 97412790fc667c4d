/*
 * Shows a single diplomacy window with one tab for each known player other than the user. Each tab
 * holds a PlayerDiplomacyPanel, and the window finds it either from the selected tab index or from
 * the player's name through two maps that init fills. The static factory methods reuse or replace
 * one shared instance. The constructor builds the tabs, shows the window, then fetches player
 * details asynchronously and refreshes every tab when they arrive. Incoming diplomatic messages
 * are routed to the matching tab, which is brought to the front first.
 */
package mot.client.swing.window.diplomacy;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JComponent;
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
import mot.common.bean.DiplomaticProposal;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class DiplomacyWindow extends MotInternalWindow implements UpdatablePlayerContainer {

    private JTabbedPane tabs;

    /**
     * Maps a tab index, boxed as an Integer, to that tab's PlayerDelegate; the same boxing on
     * lookup lets getSelectedIndex find the entry.
     */
    private HashMap indexToNameMap = new HashMap();

    /**
     * Maps a player name to its PlayerDiplomacyPanel and is used to route messages by name.
     */
    private HashMap nameToTabMap = new HashMap();

    /**
     * The shared window used by the static factory methods; close sets it to null.
     */
    private static DiplomacyWindow instance = null;

    private JPanel buttonPanel;

    private DiplomacyWindow(MotInternalWindow parent, UserPlayerDelegate owner) throws ApplicationError, ValidationError {
        super(owner, parent, L.DIPLOMACY_WINDOW, null);
        init();
        show();

        // get player details, then refresh the tabs
        CompletedCallback cbPlayer = (new CompletedCallback() {
            public void complete(Object object) throws ApplicationError, ValidationError {
                update();
                validate();
            }
        });
        ProxyStore.getInstance().fetchPlayerDetails(owner, cbPlayer, null);

        // register listener for diplomatic response event
        startPolling(DiplomaticResponseEvent.class, null);
    }

    public static boolean hasShowingInstance() {
        return (instance != null && instance.isShowing());
    }

    /**
     * Returns the current window only while it is showing; a hidden or closed window is replaced
     * by a new one.
     */
    public synchronized static DiplomacyWindow getInstanceNotNull(MotInternalWindow parent, UserPlayerDelegate owner)
            throws ApplicationError, ValidationError {
        if (hasShowingInstance()) {
            return instance;
        }
        return instance = newInstance(parent, owner);
    }

    public synchronized static DiplomacyWindow newInstance(MotInternalWindow parent, UserPlayerDelegate owner) throws ApplicationError,
            ValidationError {
        return instance = new DiplomacyWindow(parent, owner);
    }

    /**
     * Hides the window and drops the reference, so the next getInstanceNotNull call builds a fresh
     * window.
     */
    public synchronized static void close() {
        if (instance != null) {
            instance.hide();
        }
        instance = null;
    }

    private void init() throws ApplicationError, ValidationError {
        tabs = new JTabbedPane();

        PlayerDelegate[] players = DeligateCacheManager.getPlayers();
        // Kept apart from i because the user is skipped. For players [A, user, B], A becomes tab 0
        // and B becomes tab 1.
        int index = 0;
        for (int i = 0; i < players.length; i++) {
            PlayerDelegate player = players[i];
            if (!Comp.same(player.getName(), owner.getName())) {
                PlayerDiplomacyPanel panel = new PlayerDiplomacyPanel(player, this);
                indexToNameMap.put(index, player);
                nameToTabMap.put(player.getName(), panel);
                tabs.addTab(player.getName(), RaceIconFactory.getIcon(player), panel);
                // Uses the index of the tab just added, which colours the tab title with that
                // player's colour.
                tabs.setForegroundAt(index, player.getColor().getColor());
                index++;
            }
        }

        /* top title panel */
        JComponent windowPanel = wrapWithTitlePanel(tabs);

        getContentPane().add(windowPanel, BorderLayout.CENTER);
    }

    public void update() throws ApplicationError, ValidationError {
        for (int i = 0, len = tabs.getTabCount(); i < len; i++) {
            PlayerDiplomacyPanel panel = (PlayerDiplomacyPanel) tabs.getComponentAt(i);
            panel.update();
        }
    }

    public PlayerDelegate getSelectedPlayer() {
        // With no tabs the selected index is -1, which has no map entry, so this returns null.
        return (PlayerDelegate) indexToNameMap.get(tabs.getSelectedIndex());
    }

    public PlayerDiplomacyPanel selectedPlayer(String playerName) {
        return (PlayerDiplomacyPanel) nameToTabMap.get(playerName);
    }

    /**
     * Returns null when no tab is selected; the panel is found by name, not by tab position.
     */
    public PlayerDiplomacyPanel selectedTab() {
        PlayerDelegate player = getSelectedPlayer();
        PlayerDiplomacyPanel panel = null;
        if (player != null) {
            panel = (PlayerDiplomacyPanel) nameToTabMap.get(player.getName());
        }
        return panel;
    }

    public void setDiplomaticResponseMsg(String playerName, String msg, String proposal, boolean accepted) throws ApplicationError, ValidationError {
        PlayerDiplomacyPanel tab = selectedPlayer(playerName);
        // A message from a player who has no tab is dropped silently.
        if (tab == null) {
            return;
        }

        tabs.setSelectedComponent(tab);
        tab.update();
        tab.getNegotiationPanel().setResponseText(msg, proposal, accepted);
    }

    public void setDiplomaticMsg(String playerName, DiplomaticProposal proposal, String msg, MotAction acceptAction,
            MotAction rejectAction) throws ApplicationError, ValidationError {
        PlayerDiplomacyPanel tab = selectedPlayer(playerName);
        if (tab == null) {
            return;
        }
        tabs.setSelectedComponent(tab);
        tab.setDiplomaticMsg(playerName, proposal, msg, acceptAction, rejectAction);
    }

    public void setDiplomaticMsg(String playerName, String msg) throws ApplicationError, ValidationError {
        PlayerDiplomacyPanel tab = selectedPlayer(playerName);
        if (tab == null) {
            return;
        }
        tabs.setSelectedComponent(tab);
        tab.setDiplomaticMsg(playerName, msg);
    }

    public HashMap getNameToTabMap() {
        return nameToTabMap;
    }

}
