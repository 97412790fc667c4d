/*
 * Shows a scrollable one-column list of the other players in a new-game setup, with user players
 * first and then computer players, each wrapped in a MotBorder. User players are kept as
 * name-keyed entries holding race and alignment details. Computer players are kept as an array of
 * SetupComputerPlayerPanel whose combo boxes hold the choices. Every mutating call (addUserPlayer,
 * changeQtyComputerPlayers, loadFromSettings) ends in refreshPlayerPanels, which rebuilds and
 * re-lays out all rows; the data is read back through getUserPlayerDetails and
 * getComputerPlayerDetails, and computer choices persist through numbered keys in Settings.
 */
package mot.client.swing.window.etc;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameDataUserPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;

public class SetupWindowOtherPlayerList extends ComponentTable {
    /**
     * User players in insertion order. Names stay distinct because addUserPlayer updates an
     * existing entry instead of adding a second one.
     */
    private ArrayList<UserPlayerEntry> userPlayerData = new ArrayList<UserPlayerEntry>();
    /**
     * Null when no computer players have been set up. The panels are kept across resizes and
     * refreshes, so their combo selections survive.
     */
    private SetupComputerPlayerPanel[] computerPlayerPanels;
    private NewGameWindow newGameWindow;
    private JScrollPane scrollPane;

    /**
     * A null background makes the table non-opaque, so whatever lies behind it shows through.
     */
    public SetupWindowOtherPlayerList(NewGameWindow newGameWindow, Color background) throws ApplicationError {
        super("HST", 1, 1, 2, 0, 2);
        this.newGameWindow = newGameWindow;
        if (background != null) {
            setBackground(background);
        } else {
            setOpaque(false);
        }
    }

    /**
     * User panels are created anew from the stored details on every call, while computer panels
     * are the existing instances re-wrapped in fresh borders. Example: two user entries and three
     * computer panels give a five-element array with the users at indices 0 and 1 and the
     * computers at 2 to 4.
     */
    private void refreshPlayerPanels() throws ApplicationError {
        Color bkg = PropertyManager.getMandatoryAsColor("window.setup.color.background.race");
        NewGameDataUserPlayerDetails[] userDetails = getUserPlayerDetails();

        int size = 0;
        if (userDetails != null) {
            size += userDetails.length;
        }
        if (computerPlayerPanels != null) {
            size += computerPlayerPanels.length;
        }
        JPanel[] panels = new JPanel[size];
        int index = 0;
        if (userDetails != null) {
            for (int i = 0; i < userDetails.length; i++) {
                SetupUserPlayerPanel panel = new SetupUserPlayerPanel(userDetails[i]);
                MotBorder border = new MotBorder(panel, null, bkg);
                panels[index++] = border;
            }
        }
        if (computerPlayerPanels != null) {
            for (int i = 0; i < computerPlayerPanels.length; i++) {
                SetupComputerPlayerPanel panel = computerPlayerPanels[i];
                MotBorder border = new MotBorder(panel, null, bkg);
                panels[index++] = border;
            }
        }
        layoutPanels(panels);
    }

    /**
     * Replaces all children and sizes the table to one row per panel; the last row gets the HST
     * constraint and earlier rows HV. A null array skips the rebuild but still repaints.
     */
    private void layoutPanels(JPanel[] panels) {
        if (panels != null) {
            removeAll();
            setQtyRows(panels.length);
            for (int i = 0; i < panels.length; i++) {
                if (i == panels.length - 1) {
                    add(panels[i], "HST");
                } else {
                    add(panels[i], "HV");
                }
            }
            // The scroll pane is validated as well as the table so its viewport and scroll bars
            // follow the new row count.
            getScrollPane().validate();
            validate();
        }
        getScrollPane().repaint();
        repaint();
    }

    /**
     * Created lazily on the first call and reused afterwards; the pane takes this table as its
     * view.
     */
    public JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane(this,
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return scrollPane;
    }

    /**
     * Returns null rather than an empty array when there are no user players. The array holds the
     * stored details objects themselves, so a later addUserPlayer for the same name changes what
     * callers hold.
     */
    public NewGameDataUserPlayerDetails[] getUserPlayerDetails() {
        if (userPlayerData == null || userPlayerData.size() == 0) {
            return null;
        } else {
            NewGameDataUserPlayerDetails[] details = new NewGameDataUserPlayerDetails[userPlayerData.size()];
            for (int i = 0; i < details.length; i++) {
                details[i] = userPlayerData.get(i).details;
            }
            return details;
        }
    }

    /**
     * Looks up an entry by player name.
     */
    private UserPlayerEntry getUserPlayerEntry(String playerName) {
        // Linear scan comparing names with Comp.same, returning the first match or null when none
        // matches.
        if (userPlayerData == null || userPlayerData.size() == 0) {
            return null;
        } else {
            int size = userPlayerData.size();
            for (int i = 0; i < size; i++) {
                UserPlayerEntry entry = userPlayerData.get(i);
                if (Comp.same(entry.playerName,playerName)) {
                    return entry;
                }
            }
            return null;
        }
    }

    /**
     * Builds details from each panel's current race and level choices, in panel order. Returns
     * null when no panels exist, and an empty array after the count was changed to zero.
     */
    public NewGameDataComputerPlayerDetails[] getComputerPlayerDetails() {
        if (computerPlayerPanels != null) {
            NewGameDataComputerPlayerDetails[] details = new NewGameDataComputerPlayerDetails[computerPlayerPanels.length];
            for (int i = 0; i < computerPlayerPanels.length; i++) {
                String race = computerPlayerPanels[i].getRaceComboBox().getRace();
                Double level = computerPlayerPanels[i].getLevelComboBox().getLevel();
                details[i] = new NewGameDataComputerPlayerDetails(race, level);
            }
            return details;
        } else {
            return null;
        }
    }

    /**
     * newQty must not be negative, or the array allocation throws. Growing from 2 to 4 keeps
     * panels 0 and 1 with their selections and appends two default panels, while shrinking from 4
     * to 1 keeps only panel 0. A count of zero leaves an empty array rather than null.
     */
    public void changeQtyComputerPlayers(int newQty) throws ApplicationError {
        int oldSize = computerPlayerPanels == null ? 0 : computerPlayerPanels.length;
        if (newQty > oldSize) {
            SetupComputerPlayerPanel[] oldList = computerPlayerPanels;
            computerPlayerPanels = new SetupComputerPlayerPanel[newQty];
            for (int i = 0; i < oldSize; i++) {
                computerPlayerPanels[i] = oldList[i];
            }
            for (int i = oldSize; i < newQty; i++) {
                computerPlayerPanels[i] = new SetupComputerPlayerPanel();
            }
        } else {
            SetupComputerPlayerPanel[] oldList = computerPlayerPanels;
            computerPlayerPanels = new SetupComputerPlayerPanel[newQty];
            for (int i = 0; i < newQty; i++) {
                computerPlayerPanels[i] = oldList[i];
            }
        }
        refreshPlayerPanels();
    }

    /**
     * Reads race and level for each index from keys such as setupwin-computerplayer0-race. If
     * either value is absent, that panel falls back to the default constructor, and a count of
     * zero or less clears the panels to null.
     */
    public void loadFromSettings(Settings settings, int qtyComputerPlayers) throws ApplicationError {
        if (qtyComputerPlayers > 0) {
            computerPlayerPanels = new SetupComputerPlayerPanel[qtyComputerPlayers];
            for (int i = 0; i < qtyComputerPlayers; i++) {
                Integer race = settings.getGenericSettingInt("setupwin-computerplayer" + i + "-race");
                Integer level = settings.getGenericSettingInt("setupwin-computerplayer" + i + "-level");
                if (race != null && level != null) {
                    computerPlayerPanels[i] = new SetupComputerPlayerPanel(race, level);
                } else {
                    computerPlayerPanels[i] = new SetupComputerPlayerPanel();
                }
            }
        } else {
            computerPlayerPanels = null;
        }
        refreshPlayerPanels();
    }

    /**
     * Stores each panel's race and level combo selected indexes as strings, under the same keys
     * loadFromSettings reads back. Keys for indexes beyond the current count are left untouched,
     * since loadFromSettings reads only as many as it is asked for.
     */
    public void saveToSettings(Settings settings) {
        if (computerPlayerPanels == null) {
            return;
        }
        for (int i = 0; i < computerPlayerPanels.length; i++) {
            SetupComputerPlayerPanel panel = computerPlayerPanels[i];
            settings.addGenericSetting("setupwin-computerplayer" + i + "-race",
                    "" + panel.getRaceComboBox().getSelectedIndex());
            settings.addGenericSetting("setupwin-computerplayer" + i + "-level",
                    "" + panel.getLevelComboBox().getSelectedIndex());
        }
    }

    /**
     * Adds a new entry when no entry has this name. Otherwise it overwrites the existing entry's
     * race and alignment in place, so a repeated name never adds a second row.
     */
    public void addUserPlayer(String playerName, NewGameUserPlayerData userPlayerData) throws ApplicationError {
        UserPlayerEntry entry = getUserPlayerEntry(playerName);
        if (entry == null) {
            this.userPlayerData.add(new UserPlayerEntry(playerName, new NewGameDataUserPlayerDetails(userPlayerData.getRaceName(), userPlayerData.getAlignment())));
        } else {
            entry.details.setAlignment(userPlayerData.getAlignment());
            entry.details.setRaceName(userPlayerData.getRaceName());
        }
        refreshPlayerPanels();
    }

    /**
     * Pairs a player name with the details shown for that player; the name is used only for
     * lookup.
     */
    class UserPlayerEntry {
        public String playerName;
        public NewGameDataUserPlayerDetails details;

        public UserPlayerEntry(String playerName, NewGameDataUserPlayerDetails details) {
            this.playerName = playerName;
            this.details = details;
        }
    }
}
