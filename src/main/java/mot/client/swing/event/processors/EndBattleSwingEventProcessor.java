/*
 * Handles the end of a battle. It flags the battle listener, chooses whether to leave the battle
 * view, and reports the outcome to the window owner. Leaving for the galaxy window happens only
 * when no battle window config exists or its animations have finished. The result text is then
 * chosen by showBattleResult.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleEndEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class EndBattleSwingEventProcessor extends BattleSwingEventProcessor { 

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        BattleEndEvent event = (BattleEndEvent) evnt;
        MainWindow win = MainWindow.getInstance();
        BattleDelegate battle = DeligateCacheManager.getBattle(event.getBattle());
        // A battle missing from the delegate cache ends handling without any message or window
        // change.
        if(battle == null) {
            return;
        }
        BattleWindowConfig config = win.getBattleWinConfig();
        if(config != null) {
            // Set before the animation check so the listener knows the end arrived even while it
            // keeps showing animations.
            config.getListener().setEndBattleRecieved(true);
            if(config.getListener().isShowingAnimations()) {
                // animations still running: stay in the battle window
                showBattleResult(win, battle, event);
                return;
            }
        }
        // Switching to the galaxy window happens before the result message is posted.
        win.toGalaxyWindow();
        showBattleResult(win, battle, event);
    }

    private void showBattleResult(MainWindow mainWindow, BattleDelegate battle, BattleEndEvent endEvent)
            throws ApplicationError {
        UserPlayerDelegate owner = mainWindow.getWindowOwner();
        String battleName = battle.getBattleName();
		// Players not among the battle's starting players get no result message.
		if(battle.containsStartingPlayer(owner)) {
            if(battle.isWinner(owner)) {
                PlanetDelegate planet = DeligateCacheManager.getPlanet(battle.getOrbit());
                // Winning while the orbited planet is blockaded yields the "survived" text instead
                // of "won"; a null planet counts as not blockaded.
                if(planet != null && planet.isBlockaded()) {
                    mainWindow.showMessageGalaxy(L.survivedThe+battleName,false);
                } else {
                    mainWindow.showMessageGalaxy(L.wonThe+battleName,false);
                }
            } else {
                mainWindow.showMessageGalaxy(L.lostThe+battleName,false);
            }
		}
    }

}
