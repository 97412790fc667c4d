/*
 * Starts a new single-player game from the settings in the new game window. A press reads the
 * galaxy and computer player settings, saves the window's selection and sends the new game request
 * to the proxy with a NewGameRegistrationCallback. That callback calls registerInNewGame, which
 * hides the window and registers the chosen race. NewGameStartCallback then sets up the map and
 * either opens the editor or calls startNewGameAnimation. The static tutorial flag carries the
 * choice from startNewGame to startNewGameAnimation.
 */
package mot.client.swing.window.etc.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.NewGameWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.ColoniseGraphicWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class NewGameButton extends MotButton
{
   protected NewGameWindow parent;
   /**
    * Set in startNewGame and read in startNewGameAnimation; being static, it holds the choice of
    * the last started game for every instance.
    */
   private static boolean _hasTutorial = false;

   protected NewGameButton(String name, NewGameWindow parent)
   {
      super(name);
      this.parent = parent;
   }

   public NewGameButton(NewGameWindow parent)
   {
      super(L.eu);
      this.parent = parent;
   }

   @Override
   protected void performAction() throws ApplicationError, ValidationError
   {
      final boolean hasTutorial = parent.hasTutorial();
      final int qtyPlanets = parent.getQtyPlanets();
      final int qtyNebula = parent.getQtyNebula();
      final Size galaxySize = parent.getGalaxySize();
      parent.getQtyComputerPlayers();
      final Double level = parent.getLevel();
      // A level of 2.0 or more makes an advanced game: 2.0 is advanced, 1.5 is not.
      final boolean isAdvancedGame = level >= 2.0;

      final NewGameDataComputerPlayerDetails[] computerPlayerDetails = parent.getComputerPlayerDetails();

      // A failure to save the selection is only logged, so the game still starts.
      try
      {
         parent.saveSelection();
      }
      catch (Exception e)
      {
         Logger.logError("Unable to save settings.xml", e);
      }

      // Only the custom game subclass sets this, which later sends NewGameStartCallback to the
      // editor window instead of the start animation.
      final boolean openEditor = this instanceof NewCustomGameButton;
      final NewGameData newGameData = new NewGameData(computerPlayerDetails, level, hasTutorial, qtyPlanets, qtyNebula, galaxySize, isAdvancedGame);

      startNewGame(parent, parent.getOptions(), newGameData, openEditor);
   }

   private static void startNewGame(NewGameWindow newGameWindow, SetupOptions options, NewGameData newGameData, boolean openEditor) throws ValidationError, ApplicationError
   {
      if (Logger.isDebug())
         Logger.logDebug("SetupWindow.startNewGame()");

      NewGameUserPlayerData userPlayer;
      final String alignment = newGameWindow.getAlignment();
      final PlayerColor playerColor = newGameWindow.getPlayerColor();
      final String race = newGameWindow.getRace();

      ServerProxy proxy = ProxyStore.getInstance();

      // An options cost above 11 is refused with a message ending in the limit; a cost of exactly
      // 11 passes.
      if (options.getCost() > 11)
      {
         throw new ValidationError(L.el + 11);
      }

      // Recorded before the request is sent, so the flag is already set when the start callback
      // runs.
      _hasTutorial = newGameData.isHasTutorial();

      userPlayer = new NewGameUserPlayerData(race, options, playerColor, alignment);

      proxy.newGame(userPlayer, newGameData, new NewGameRegistrationCallback(newGameWindow, openEditor, race), null);
   }

   public static void startNewGameAnimation() throws ApplicationError, ValidationError
   {
      MainWindow mainWindow = MainWindow.getInstance();
      GalaxyWindowListener mapL = mainWindow.getGalaxyMapListener();
      GalaxyWindowView galaxyMapView = mainWindow.getGalaxyMapConfiguration().getGalaxyView();
      UserPlayerDelegate userPlayer = mainWindow.getWindowOwner();

      // The tutorial is set up only when the last started game asked for one.
      if (_hasTutorial)
      {
         TutorialSystem.setup();
      }

      mapL.focusOnHomeSolarSystem();
      galaxyMapView.updateStatus(userPlayer);

      PlanetDelegate[] planets = DeligateCacheManager.getPlanets(userPlayer);

      // The colonise window opens for the first planet only when the cache returns a non-empty
      // array; a null first entry gives it no title text.
      if (planets != null && planets.length > 0)
      {
         new ColoniseGraphicWindow(null, planets[0], userPlayer, planets[0] == null ? null : L.ef + " "
               + planets[0].getName());
      }
   }

   public static void registerInNewGame(MotInternalWindow newGame, boolean openEditor, String race) throws ApplicationError, ValidationError
   {
      // The new game's cache no longer holds the old owner, so the map waits for the new one.
      MainWindow.getInstance().setWindowOwner(null);
      // A null window is allowed; nothing is hidden then.
      if (newGame != null)
         newGame.hide();

      NewGameStartCallback callback = new NewGameStartCallback(openEditor);
      // The race is registered with the multiplayer flag false.
      ProxyStore.getInstance().register(race, false, callback, null);
   }
}
