/*
 * Main window for tests. It uses a test animation container and never switches to battle.
 * Switching to the galaxy reuses the existing configuration or creates a test one.
 */
package mot.client.swing.window.main;

import mot.client.animation.AnimationContainer;
import mot.client.deligates.BattleDelegate;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.test.TestAnimationContainer;

public class TestMainWindow extends MainWindow {
    TestAnimationContainer animationContainer;

    protected TestMainWindow(MainWindowConfig activeConfiguration) throws ApplicationError {
        super(activeConfiguration);
        // The animation container is built only when a battle configuration is active at
        // construction. Otherwise getAnimationContainer returns null.
        if (isBattleMapConfigurationActive()) {
            animationContainer = new TestAnimationContainer(getBattleWinConfig().getListener().getState().getAnimations());
        }
    }

    @Override
    public AnimationContainer getAnimationContainer() {
        return animationContainer;
    }

    /**
     * Set the active configuration to the galaxy map configuration or to a newly created window configuration if it is null
     * 
     * @throws ApplicationError
     */
    @Override
    public void toGalaxyWindow() throws ApplicationError, ValidationError {
        final GalaxyWindowConfig galaxyMapConfiguration = getGalaxyMapConfiguration();
        // A missing galaxy configuration is replaced by a new TestGalaxyWindowConfig.
        if (galaxyMapConfiguration == null) {
            _setActiveConfiguration(new TestGalaxyWindowConfig());
        } else {
            _setActiveConfiguration(galaxyMapConfiguration);
        }
    }

    /**
     * Does nothing, so tests stay in the current configuration.
     */
    @Override
    public void toBattleWindow(BattleDelegate delegate) throws ApplicationError {}

    @Override
    public BattleWindowConfig getBattleWinConfig() {
        final MainWindowConfig conf = getActiveConfiguration();
        // Returns the active configuration only when it is a battle configuration, otherwise null.
        if (conf instanceof BattleWindowConfig) {
            return (BattleWindowConfig)conf;
        }
        return null;
    }
}
