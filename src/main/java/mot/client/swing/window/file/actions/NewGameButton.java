/*
 * Starts a new single-player game: a press reads every setting from the new game window, derives
 * the independent-player and mission counts, saves the selection and hands the data to the server
 * proxy. The server's completion goes through NewGameButtonCompleteCallback into
 * registerInNewGame, which registers the player. The static hasTutorial flag carries the tutorial
 * choice from startNewGame to the later startNewGameAnimation call.
 */
package mot.client.swing.window.file.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.file.NewGameWindow;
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

/**
 * Starts a new game from the settings selected in the new game window.
 * 
 */
public class NewGameButton extends MotButton {

    /**
     * Read by NewCustomGameButton to check the tutorial setting.
     */
    protected NewGameWindow parent;

    /**
     * Allow a subclass to use a different button text
     */
    protected NewGameButton(String buttonText, NewGameWindow parent) {
        super(buttonText, 6, true);
        this.parent = parent;
    }
    
    public NewGameButton(NewGameWindow parent) {
        super(L.NEW_GAME, 6, true);
        this.parent = parent;
    }

    @Override
    protected void _doAction() throws ApplicationError, ValidationError {

        boolean hasTutorial = parent.hasTutorial();        
        int qtyPlanets = parent.getQtyPlanets();
        int qtySolarSystems = parent.getQtySolarSystems();        
        int qtyNebula = parent.getQtyNebula();     
        Size galaxySize = parent.getGalaxySize();
        int qtyComputerPlayers = parent.getQtyComputerPlayers();
        Double level = parent.getLevel();        
        boolean hasWormHoles = parent.isWormHoleEnabled();
        boolean hasSpaceKaan = parent.isSpaceKaanEnabled(); 
        boolean hasPrivateers = parent.hasPrivateers();
        // One independent player per 30 planets by integer division: 95 planets give 3, 29 give
        // none; zero when the option is off.
        int qtyIndependentPlayers = parent.isIndependentPlayersEnabled() ? qtyPlanets / 30 : 0;
        NewGameDataComputerPlayerDetails[] computerPlayerDetails = parent.getComputerPlayerDetails();
        // One mission per computer player plus one: 4 computer players give 5 missions.
        int qtyMissions =  parent.isMissionsEnabled() ? qtyComputerPlayers + 1 : 0;
                  
        if (parent.isDispersedGalaxyEnabled()) {
            galaxySize.add(200);
        }
        
        // A failure to save the selection is logged and ignored so the game still starts.
        try {
            parent.saveSelection();    
        } catch(Exception ex) {
            Logger.logError("Unable to save settings.xml", ex);
        }
    
        // The subclass alone decides whether the game editor opens after registration.
        boolean openGameEditor = this instanceof NewCustomGameButton;
                
        NewGameData newGameData = new NewGameData(computerPlayerDetails, level, hasTutorial, qtyPlanets, qtySolarSystems, qtyNebula, galaxySize, hasWormHoles, hasSpaceKaan, hasPrivateers, qtyIndependentPlayers, qtyMissions); 
        startNewGame(parent, parent.getOptions(), newGameData, openGameEditor);
    }
                                            
    /**
     * Static, so it holds the choice of whichever game was started last when startNewGameAnimation
     * reads it.
     */
    private static boolean hasTutorial = false;
    
    private static void startNewGame(NewGameWindow newGameWindow, SetupOptions options, NewGameData newGameData, boolean openGameEditor) throws ValidationError, ApplicationError {
        if (Logger.isDebug()) Logger.logDebug("SetupWindow.startNewGame()");
        
        String alignment = newGameWindow.getAlignment();        
        PlayerColor waitingScreenImage = newGameWindow.getPlayerColor();
        String playerName = newGameWindow.getRace();
        String missedTechnologyGroup = newGameWindow.getMissedTechnologyGroup();
        
        ServerProxy serverProxy = ProxyStore.getInstance();
        
        // An option cost above 11 is rejected before anything reaches the server: cost 11 passes,
        // 12 throws.
        if (options.getCost() > 11) {
            throw new ValidationError(L.YOU_CAN_ONLY_SELECT_OPTIONS_UPTO_A_TOTAL_COST_OF + "11");
        }
                
        hasTutorial = newGameData.isHasTutorial();
        
        // The player name is captured now, so registration later uses the race chosen at the time
        // of the press.
        CompletedCallback newGameCompleteCallback = new NewGameButtonCompleteCallback(newGameWindow, openGameEditor, playerName);
        
        NewGameUserPlayerData newGameUserPlayerData = new NewGameUserPlayerData(playerName, options, waitingScreenImage, alignment, missedTechnologyGroup);
        serverProxy.newGame(newGameUserPlayerData, newGameData, newGameCompleteCallback, null);    
    }
    
    /**
     * Moves the galaxy map to the home solar system, refreshes the status for the window owner
     * and, when the owner has planets, opens the colonise window for the first one; the tutorial
     * is set up first if the last started game had it.
     */
    public static void startNewGameAnimation() throws ApplicationError, ValidationError {
        MainWindow mainWin = MainWindow.getInstance();
        GalaxyWindowListener galaxyMapListener = mainWin.getGalaxyMapListener();        
        GalaxyWindowView galaxyView = mainWin.getGalaxyMapConfiguration().getGalaxyView();
        UserPlayerDelegate userPlayer = mainWin.getWindowOwner();
               
        if (hasTutorial) {
            TutorialSystem.setup();
        }
          
        galaxyMapListener.focusOnHomeSolarSystem();       
        galaxyView.updateStatus(userPlayer);
        
        PlanetDelegate[] planets = DeligateCacheManager.getPlanets(userPlayer);  
          
        if (planets != null && planets.length > 0) {
            new ColoniseGraphicWindow(null, planets[0], userPlayer, (planets[0] == null ? null : L.COLONISE_PLANET + " " + planets[0].getName()));
        }
    }
    
    public static void registerInNewGame(MotInternalWindow parent, boolean openGameEditor, String playerName) throws ApplicationError, ValidationError {    
        // A null parent is allowed; nothing is hidden then.
        if (parent != null) {
            parent.hide();
        }

        RegisterCompleteCallback game = new RegisterCompleteCallback(openGameEditor);
        // Called only for its effect; the returned instance is discarded.
        MainWindow.getInstance();
        // Registered as single-player with a RegisterCompleteCallback carrying the editor flag and
        // no error handler.
        ProxyStore.getInstance().register(playerName, false, game, null);
    }
}
