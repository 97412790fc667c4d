/*
 * Lists the players of a galaxy as a vertical panel holding one table. Each row shows a race
 * picture, the player's name with its type in brackets, and a colour flag. update rebuilds the
 * whole content from a PlayerSummary array, and getScrollPane wraps the panel for placement in
 * other layouts.
 */
package mot.client.swing.window.etc;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.JScrollPane;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.RacePicturePanel;
import mot.client.swing.window.empire.FlagPicturePanel;
import mot.common.bean.PlayerSummary;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class GalaxyPlayerSummaryPanel extends JPanel {

    private JScrollPane scrollPane;

    public GalaxyPlayerSummaryPanel() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public void update(PlayerSummary[] playerSummarys) throws ApplicationError {

       // Old content is dropped first so repeated updates replace rows instead of stacking tables.
       // The array must not be null; an empty one yields a table with no rows.
       this.removeAll();

        ComponentTable table = new ComponentTable("HV,P,HV",playerSummarys.length,3,4,4,4);

        for (int i = 0; i < playerSummarys.length; i++) {
            // Only the last row gets the "ST" option appended to each of its cells.
            addPlayerRow(table, playerSummarys[i], i==(playerSummarys.length-1)?"ST":"");
        }

        add(table);

        // validate and repaint are needed because children were replaced on a panel that may
        // already be on screen.
        this.validate();
        this.repaint();
    }

    private void addPlayerRow(ComponentTable table, PlayerSummary playerSummary, String options) throws ApplicationError {

        String playerNameText = playerSummary.getName();
        // For example, name N and type T give "N [T]"; the race picture is looked up with the bare
        // name, without the type.
        playerNameText = playerNameText + " [" + playerSummary.getType() + "]";

        RacePicturePanel playerPicture = new RacePicturePanel(playerSummary.getName(), false);

        FlagPicturePanel playerFlag = new FlagPicturePanel(playerSummary.getPlayerColor());
        JLabel playername = PanelUtils.createLabel(playerNameText,10, SwingConstants.CENTER);

        PanelUtils.setTheBloodySize(playerPicture, new Size(50, 50));
        PanelUtils.setTheBloodySize(playerFlag, new Size(50, 50));

        playername.setBackground(Color.BLACK);

        table.add(playerPicture, "H"+ options);
        table.add(playername, "P"+ options);
        table.add(playerFlag, "H"+ options);
    }

    public JScrollPane getScrollPane() {
        // Created lazily once and then reused, so every caller gets the same scroll pane around
        // this panel. Its vertical bar is always shown.
        if (scrollPane == null) {
            scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }

        return scrollPane;
    }


}
