/*
 * Shows the user's spy counts and success chances against the player selected in an enclosing
 * container, with buttons to add or remove espionage and sabotage spies. Each button sends a
 * request through ProxyStore for the container's current selection. When the request completes,
 * the shared SpyUpdateCallback asks the container to update. Figures are read in update from
 * MainWindow's owner, and the caller passes the selected player for the target-specific rows.
 */
package mot.client.swing.window.empire;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

public class EspionagePanel extends ComponentTable
{
    private MotInternalWindow win;
    private UpdatablePlayerContainer container;
    /**
     * Count and chance labels, one per row, rewritten by update.
     */
    private JLabel spiesDefLabel = new JLabel();
    private JLabel spiesEspLabel = new JLabel();
    private JLabel spiesSabLabel = new JLabel();
    private JLabel chanceDefLabel = new JLabel();
    private JLabel chanceEspLabel = new JLabel();
    private JLabel chanceSabLabel = new JLabel();
    
    private IconPanelSpyDefender spiesDefPanel = new IconPanelSpyDefender(0);
    private IconPanelSpyEspionage spiesEspPanel = new IconPanelSpyEspionage(0);
    private IconPanelSpySabatour spiesSabPanel = new IconPanelSpySabatour(0);
    
    /**
     * One stateless instance serves all four buttons.
     */
    private SpyUpdateCallback updateCallback = new SpyUpdateCallback();
    
    public EspionagePanel(UpdatablePlayerContainer container, final MotInternalWindow win)
    {
        super("HVSP,H-", 1, 1, 0, 0, 0);
        
        this.container = container;
        this.win = win;
        
        JPanel espButtonPanel = new JPanel();
        // Each button reads the container's selection at click time, so it acts on whichever
        // player is selected then, not at construction.
        espButtonPanel.add(new MotButton("+")
        {
            {
                setToolTipText(L.qI);
            }
            @Override
            protected void performAction() throws ApplicationError,
                    ValidationError
            {
                PlayerDelegate player = EspionagePanel.this.container.getSelectedPlayer();
                ProxyStore.getInstance().addSpyEspionage(player, updateCallback, this);
            }
        });
        espButtonPanel.add(new MotButton("-")
        {
            {
                setToolTipText(L.qJ);
            }
            @Override
            protected void performAction() throws ApplicationError,
                    ValidationError
            {
                PlayerDelegate player = EspionagePanel.this.container.getSelectedPlayer();
                ProxyStore.getInstance().removeSpyEspionage(player, updateCallback, this);
            }
        });
        
        JPanel sabButtonPanel = new JPanel();
        sabButtonPanel.add(new MotButton("+")
        {
            {
                setToolTipText(L.qK);
            }
            @Override
            protected void performAction() throws ApplicationError,
                    ValidationError
            {
                PlayerDelegate player = EspionagePanel.this.container.getSelectedPlayer();
                ProxyStore.getInstance().addSpySabotage(player, updateCallback, this);
            }
        });
        sabButtonPanel.add(new MotButton("-")
        {
            {
                setToolTipText(L.qL);
            }
            @Override
            protected void performAction() throws ApplicationError,
                    ValidationError
            {
                PlayerDelegate player = EspionagePanel.this.container.getSelectedPlayer();
                ProxyStore.getInstance().removeSpySabotage(player, updateCallback, this);
            }
        });
        
        
        // Three rows of five cells each: button panel, caption, chance, count and icon. The
        // defender row has no buttons, so a padded empty panel takes its first cell.
        ComponentTable controlPanel = new ComponentTable("-,-,-,-,HVP", 3, 5, 0, 4, 0);
        controlPanel.setGridHeights("100,100,100");
        
        // defenders
        controlPanel.add(new PadPanel(new JPanel(), 5));
        controlPanel.add(new JLabel(L.cA + " : "));
        controlPanel.add(chanceDefLabel);
        controlPanel.add(spiesDefLabel);
        controlPanel.add(spiesDefPanel);
        
        // espionage
        controlPanel.add(espButtonPanel);
        controlPanel.add(new JLabel(L.cy + " : "));
        controlPanel.add(chanceEspLabel);
        controlPanel.add(spiesEspLabel);
        controlPanel.add(spiesEspPanel);
        
        // sabotage
        controlPanel.add(sabButtonPanel);
        controlPanel.add(new JLabel(L.cx + " : "));
        controlPanel.add(chanceSabLabel);
        controlPanel.add(spiesSabLabel);
        controlPanel.add(spiesSabPanel);
        
        this.add(controlPanel);
    }
    
    /**
     * Counts come from the user, not the selected player: defenders are one total, while espionage
     * and sabotage counts are per target. selectedPlayer must be non-null, since its name keys
     * both chance lookups.
     */
    public void update(PlayerDelegate selectedPlayer) throws ApplicationError
    {
        UserPlayerDelegate owner = MainWindow.getOwner();
        spiesDefLabel.setText("" + owner.getQtySpiesDefending());
        spiesEspLabel.setText("" + owner.getQtySpiesEspionage(selectedPlayer));
        spiesSabLabel.setText("" + owner.getQtySpiesSabotage(selectedPlayer));
        
        spiesDefPanel.update(owner.getQtySpiesDefending());
        spiesEspPanel.update(owner.getQtySpiesEspionage(selectedPlayer));
        spiesSabPanel.update(owner.getQtySpiesSabotage(selectedPlayer));
        
        chanceEspLabel.setText(formatChance(owner.getEspionageSuccessChance(selectedPlayer.getName())));
        chanceSabLabel.setText(formatChance(owner.getSabotageSuccessChance(selectedPlayer.getName())));
    }
    
    /**
     * A ratio N is treated as one chance in N. A ratio of 0 returns an empty string, which also
     * avoids dividing by zero. For N = 4, the value 1.0 / 4 = 0.25 is passed to the formatter.
     */
    private String formatChance(int chanceRatio)
    {
        if (chanceRatio == 0)
            return "";
        else
            return Formatter.percentLabelNoSign(1.0 / chanceRatio);
    }
    
    /**
     * Leaves the refresh to the container once a spy change completes; the args result is ignored.
     */
    private class SpyUpdateCallback implements CompletedCallback
    {

        @Override
        public void complete(Object args) throws ApplicationError
        {
            container.update();
        }
    }
}
