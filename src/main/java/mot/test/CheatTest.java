package mot.test;

import java.lang.reflect.Proxy;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.designs.CraftDesigns;
import mot.common.setup.OptionsFactory;
import mot.engine.Cheat;
import mot.engine.MotEngine;
import mot.engine.setup.MotFactory;

/**
 * Runs in a JVM of its own and not on TestBase, so that the game's data is loaded before the cheat
 * first loads TestBase, as in the client.
 */
public class CheatTest extends TestCase {

	/** A game made from the data files, with Humans and the given computer players. */
	private MotEngine newGame(NewGameDataComputerPlayerDetails[] computerPlayers) throws Exception {
		NewGameUserPlayerData[] userPlayers = { new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"), PlayerColor.getColorForName("blue"), null) };
		return MotFactory.create(false, false, 1d, computerPlayers, 9, 0, new Size(500, 500), userPlayers, false);
	}

	public void testSpecialCraftCanBeDrawn() throws Exception {
		MotEngine engine = newGame(null);
		Cheat.createSpecialCraft(engine.getPlayers().getPlayer("Humans"));
		assertNotNull(engine.getCrafts().getCraft("MindShip1").getCraftGraphics());
		// the game's designs stay too: a kaan woken later is built from them
		assertEquals("Legion350", CraftDesigns.getInstance().get("kaan").getHull());
	}

	public void testBattleCheatUsesTheGamesTechnologies() throws Exception {
		MotEngine engine = newGame(new NewGameDataComputerPlayerDetails[] { new NewGameDataComputerPlayerDetails("Bears", 1d) });
		// the cheat's End Turn goes nowhere here
		ServerProxy gameProxy = ProxyStore.getInstance();
		new ProxyStore((ServerProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ServerProxy.class }, (proxy, method, args) -> null));
		try {
			new BattleGraphicsTest("XX").runInGame(engine, null);
		} finally {
			new ProxyStore(gameProxy);
		}
		assertEquals("Defender 75", engine.getCrafts().getCraft("Fighter1").getHull().getName());
	}

	public void testDebugGameOnSwingThread() throws Exception {
		// typed on the Swing thread, the cheat waits there for the reply that thread delivers
		FutureTask<MainWindow> cheat = new FutureTask<MainWindow>(Cheat::newGame);
		SwingUtilities.invokeLater(cheat);
		assertEquals("Humans", cheat.get(60, TimeUnit.SECONDS).getWindowOwner().getName());
		assertNotNull(DeligateCacheManager.getStellarObject("SS1"));
	}
}
