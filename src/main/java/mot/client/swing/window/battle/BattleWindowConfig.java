/*
 * Main window configuration for the battle screen. It owns the battle listener, which holds the
 * screen state, and the view built on that listener, and passes lifecycle calls and ticks to both.
 * A battle starts through activate(BattleDelegate), and queries about animations and the end of
 * battle go to the listener and its state.
 */
package mot.client.swing.window.battle;

import java.awt.Dimension;

import javax.swing.JPanel;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.window.main.MainWindowConfig;
import mot.client.swing.window.main.MainWindowView;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.test.TestBase;

/**
 * All specific UI components.
 */
public class BattleWindowConfig  implements AnimationContainer, MainWindowConfig {

    private static final String NAME = "BattleWindowConfig";

    /**
     * The listener which contains the state for this screen.
     */
    private BattleWindowListener listener;

    /**
     * The specific view for this screen.
     */
    private BattleWindowView battleView;

    /**
     * Constructor.
     * 
     * @throws ApplicationError
     *             Something has gone wrong with the application.
     */
    public BattleWindowConfig() throws ApplicationError {
        // The listener is created first because the view is constructed from it.
        listener = new BattleWindowListener();
        battleView = new BattleWindowView(listener);
    }

    /**
     * Leaves the listener and view null; setOwner allows for that, while the other methods use the
     * fields directly.
     */
    public BattleWindowConfig(TestBase test) throws ApplicationError {
    }

    public void setOwner(String name) {
        // Ignored when there is no listener, as after the test constructor.
        if (listener != null) {
            listener.setOwner(name);
        }
    }

    
    
    
    @Override
    public void activate() throws ApplicationError {
        // The screen cannot start without a battle, so the plain activate always fails.
        throw new ApplicationError("USE WITH PARAM BATTLE DELIGATE!");
    }

    /**
     * @throws ApplicationError
     *             Something has gone wrong with the application.
     * @throws ValidationError
     *             Something is wrong with the data entered that should be
     *             reported to the user in an understandable form,
     *             non-confidential.
     */
    public void activate(BattleDelegate pBattle) throws ApplicationError,
                    ValidationError {

        // The view is activated, then the battle is handed to the listener before next(), so next
        // runs against the new battle.
        battleView.activate();

        listener.setBattle(pBattle);

        listener.next();
    }

    @Override
    public void deactivate() throws ApplicationError {
        battleView.deactivate();
    }

    @Override
    public void handleTick() throws ApplicationError, ValidationError {

        // The listener updates its state on each tick before the view refreshes.
        listener.handleTick();
        battleView.handleTick();
    }

    @Override
    public String getName() {
        return BattleWindowConfig.NAME;
    }

    
    // Getters and Setters
    @Override
    public BattleWindowListener getListener() {
        return this.listener;
    }

    public void setListener(BattleWindowListener listener) {
        this.listener = listener;
    }

    public BattleWindowView getBattleView() {
        return this.battleView;
    }

    @Override
    public MainWindowView getView() {
        return this.battleView;
    }

    public void setBattleView(BattleWindowView battleView) {
        this.battleView = battleView;
    }
    

    @Override
    public JPanel getMainPanel() {
        // The main panel is the view's map window.
        return battleView.getMapWindow();
    }
    
    @Override
    public Dimension getMainPanelSize() {
        // Reports the scroll pane's size, the visible area, not the map panel's scaled size.
        return this.battleView.getMapPanelScrollPane().getSize();
    }
    
    @Override
    public boolean isEndBattleRecieved() {
        return this.listener.isEndBattleRecieved();
    }
    
    @Override
    public BattleAnimationList getAnimations() {
        // Animations and their owner come from the listener's state, the same list the map panel
        // paints from.
        return this.listener.getState().getAnimations();
    }
    
    
    @Override
    public PlayerDelegate getOwnerOfActiveAnimation() throws ApplicationError{
        return this.listener.getState().getOwnerOfActiveAnimation();
    }

}
