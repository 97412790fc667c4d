/*
 * Battle window configuration for tests that does no display work. Lifecycle and tick handlers do
 * nothing, the panel, size and view are null, and the end of a battle is never reported.
 */
package mot.client.swing.window.main;

import java.awt.Dimension;

import javax.swing.JPanel;

import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.test.TestBase;

public class TestBattleWindowConfig extends BattleWindowConfig {

    /**
     * Created with the config and returned by every getListener call, so tests always see the same
     * listener.
     */
    private BattleWindowListener listener2 = new BattleWindowListener();

    public TestBattleWindowConfig(TestBase base) throws ApplicationError {
        super(base);
    }

    @Override
    public void activate() throws ApplicationError {}

    @Override
    public void deactivate() throws ApplicationError {}

    @Override
    public String getName() {
        // Fixed name for this test configuration.
        return "TestBattleWindowConfig";
    }

    @Override
    public void handleTick() throws ApplicationError, ValidationError {}

    @Override
    public JPanel getMainPanel() {
        return null;
    }

    @Override
    public Dimension getMainPanelSize() {
        return null;
    }

    @Override
    public MainWindowView getView() {
        return null;
    }

    @Override
    public BattleWindowListener getListener() {
        return listener2;
    }

    @Override
    public boolean isEndBattleRecieved() {
        return false;
    }

}
