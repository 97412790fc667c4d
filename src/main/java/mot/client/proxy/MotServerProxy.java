/*
 * Turns the client's game actions into command objects and sends them over one server connection.
 * That connection is either an in-process LocalServerConnection or a RemoteServerConnection,
 * chosen by connect. Each command that expects a reply is recorded as a PendingCommand in
 * commandList, and its serial is copied onto the command as the sequence. processCommandResponse
 * later matches the returned CommandResult by that sequence. It sends errors to the command's
 * ClientErrorHandler or the main window, and sends other results to the delegate cache and then
 * the command's CompletedCallback. When no connection exists, the send paths open a local one
 * first, and the owner delegate is set only once a register call completes.
 */
package mot.client.proxy;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.SwingUtilities;

import mot.client.coms.DebugCommandResponseHook;
import mot.client.coms.LocalServerConnection;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotClientEventProcessor;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.common.MotEventProcessor;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerAssets;
import mot.common.bean.stats.ProjectBuildLists;
import mot.common.command_delegates.AbandonCmdDeligate;
import mot.common.command_delegates.AcceptLeaderCmdDeligate;
import mot.common.command_delegates.AcceptMoralChoiceCmdDeligate;
import mot.common.command_delegates.AddCraftDesignDeligate;
import mot.common.command_delegates.BattleAttackCmdDeligate;
import mot.common.command_delegates.BattleAttackLocationCmdDeligate;
import mot.common.command_delegates.BattleAutomateCmdDeligate;
import mot.common.command_delegates.BattleCraftLaunchFightersCmdDeligate;
import mot.common.command_delegates.BattleCraftMoveToCmdDeligate;
import mot.common.command_delegates.BattleCraftWaitCmdDeligate;
import mot.common.command_delegates.BattleEndTurnCmdDeligate;
import mot.common.command_delegates.BattleGetNextObjectCmdDeligate;
import mot.common.command_delegates.BattleGetNextOrdersCmdDeligate;
import mot.common.command_delegates.BattleRetreatCmdDeligate;
import mot.common.command_delegates.ClientClosesWindowCmdDeligate;
import mot.common.command_delegates.CommandDeligate;
import mot.common.command_delegates.CraftAttackCmdDeligate;
import mot.common.command_delegates.CraftBombardPlanetCmdDeligate;
import mot.common.command_delegates.CraftColoniseCmdDeligate;
import mot.common.command_delegates.CraftLeaveFleetCmdDeligate;
import mot.common.command_delegates.DeleteTradeRouteCmdDeligate;
import mot.common.command_delegates.DemandAssetsCmdDeligate;
import mot.common.command_delegates.DemandAssetsResponseCmdDeligate;
import mot.common.command_delegates.DesignColonyCraftCmdDeligate;
import mot.common.command_delegates.DesignMillitaryCraftCmdDeligate;
import mot.common.command_delegates.DiplomaticRequestCmdDeligate;
import mot.common.command_delegates.DiplomaticResponseCmdDeligate;
import mot.common.command_delegates.EndTurnCmdDeligate;
import mot.common.command_delegates.FetchDelegateStateCmdDelegate;
import mot.common.command_delegates.FetchGalaxyPreview;
import mot.common.command_delegates.FetchPlayerDetailsCmdDelegate;
import mot.common.command_delegates.FetchPlayerEspionageDetailsCmdDelegate;
import mot.common.command_delegates.FetchRegisteredPlayersCmdDelegate;
import mot.common.command_delegates.FetchSavedGameFiles;
import mot.common.command_delegates.FetchTechnologiesCmdDelegate;
import mot.common.command_delegates.FleetPrivatiseCmdDeligate;
import mot.common.command_delegates.GetCraftDesignStatistics;
import mot.common.command_delegates.GetGraphCmdDeligate;
import mot.common.command_delegates.GiveAssetsCmdDeligate;
import mot.common.command_delegates.IncreaseDevelopmentCmdDeligate;
import mot.common.command_delegates.IncreaseEcologyCmdDeligate;
import mot.common.command_delegates.JoinFleetCmdDeligate;
import mot.common.command_delegates.LeaderAssignCmdDeligate;
import mot.common.command_delegates.LoadCmdDeligate;
import mot.common.command_delegates.MooDeleteCmdDeligate;
import mot.common.command_delegates.MooDeployCmdDeligate;
import mot.common.command_delegates.MooMoveCmdDeligate;
import mot.common.command_delegates.MooRenameCmdDeligate;
import mot.common.command_delegates.MooSleepCmdDeligate;
import mot.common.command_delegates.NewGameCmdDeligate;
import mot.common.command_delegates.NewGameUserPlayerCmdDeligate;
import mot.common.command_delegates.NotificationCommandDelegate;
import mot.common.command_delegates.PurchaseProjectCmdDeligate;
import mot.common.command_delegates.RegisterProxyCmdDeligate;
import mot.common.command_delegates.RemoveCraftDesignDeligate;
import mot.common.command_delegates.RemoveMissingTechCmdDeligate;
import mot.common.command_delegates.RenamePlanetCmdDeligate;
import mot.common.command_delegates.RenameStellarObjectCmdDeligate;
import mot.common.command_delegates.SaveCmdDeligate;
import mot.common.command_delegates.SellSalvageCmdDeligate;
import mot.common.command_delegates.SetFleetWayPointCmdDelegate;
import mot.common.command_delegates.SetLatestFighterCmdDeligate;
import mot.common.command_delegates.SetPlanetAutoPercentsCmdDeligate;
import mot.common.command_delegates.SetPlanetPercentsCmdDeligate;
import mot.common.command_delegates.SetPlanetWantsNoProjectCmdDeligate;
import mot.common.command_delegates.SetPlayerCharacterPercentsDeligate;
import mot.common.command_delegates.SetProjectCmdDeligate;
import mot.common.command_delegates.SetRecruiteSpyEffortCmdDeligate;
import mot.common.command_delegates.SetResearchProjectCmdDeligate;
import mot.common.command_delegates.SpyRoleAddEspionageCmdDeligate;
import mot.common.command_delegates.SpyRoleAddPlayerCmdDeligate;
import mot.common.command_delegates.SpyRoleAddSabotageCmdDeligate;
import mot.common.command_delegates.SpyRoleAddStellarObjectCmdDeligate;
import mot.common.command_delegates.SpyRoleSetEspionageTargetCmdDeligate;
import mot.common.command_delegates.SpyStealableTechnologiesCmdDelegate;
import mot.common.command_delegates.SwapCmdDeligate;
import mot.common.command_delegates.SwapResponseCmdDeligate;
import mot.common.command_delegates.TransportLoadCmdDeligate;
import mot.common.command_delegates.TreatyAllianceRequestCmdDeligate;
import mot.common.command_delegates.TreatyAllianceResponseCmdDeligate;
import mot.common.command_delegates.TreatyNonAgressionRequestCmdDeligate;
import mot.common.command_delegates.TreatyNonAgressionResponseCmdDeligate;
import mot.common.command_delegates.TreatyPeaceRequestCmdDeligate;
import mot.common.command_delegates.TreatyPeaceResponseCmdDeligate;
import mot.common.command_delegates.TreatyResearchRequestCmdDeligate;
import mot.common.command_delegates.TreatyResearchResponseCmdDeligate;
import mot.common.command_delegates.TreatyTradeRequestCmdDeligate;
import mot.common.command_delegates.TreatyTradeResponseCmdDeligate;
import mot.common.command_delegates.TreatyWarRequestCmdDeligate;
import mot.common.command_delegates.UpdateProjectBuildListsCmdDeligate;
import mot.common.command_delegates.UpgradeEngineCmdDeligate;
import mot.common.command_results.ApplicationErrorCR;
import mot.common.command_results.CommandResult;
import mot.common.command_results.TechnologyListCR;
import mot.common.command_results.ValidationErrorCR;
import mot.common.coms.protocols.RemoteServerConnection;
import mot.common.coms.protocols.ServerConnection;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.ProjectDesign;
import mot.common.event.StateContainer;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.test.TestBase;

/**
 * <p>Used by the GUI in a single player game or calls the remote service if running in multiplayer mode.</p>
 */
public class MotServerProxy implements CommandResponseProcessor, ServerProxy
{
    public static final long TIMEOUT_SHORT = 10000l; // ten second timeout
    /**
     * Evaluates to 600000 milliseconds; the first two factors multiply as ints (600), and only the
     * last factor's l suffix makes the product a long.
     */
    public static final long TIMEOUT_LONG = 10 * 60 * 1000l; // ten minute timeout
    
    /**
     * Null until the constructor (with createLocalConnection), connect or a send creates one.
     * disconnect sets it back to null, and the send paths reopen it with connect(null), which
     * always gives a local connection.
     */
    private ServerConnection connection;
    /**
     * Set only when the constructor builds the local connection; connect(null) later creates a
     * local connection without one. Its presence changes two things: a lost command is only logged
     * instead of shown to the user, and _processCommandResponse waits on it instead of pumping the
     * next Swing message.
     */
    private DebugCommandResponseHook debugHook;

    /**
     * Holds each command sent through sendCommandWithCallback until its response is matched;
     * isBusy and processTimeouts read its quantity, and processCommandResponse looks entries up by
     * sequence.
     */
    private MotServerProxyCommandList commandList = new MotServerProxyCommandList();
    /**
     * Always set by the constructor and handed to every connection this class creates, so the
     * connection and the main window's mailbox use the same processor.
     */
    private MotClientEventProcessor eventProcessor;
    
    /**
     * Sent with the new-game commands. It is "LocalClientId" for local connections, the host's
     * address text for remote ones, or the text of a random double when the host address can't be
     * found.
     */
    private String clientId;
    /**
     * Written only by the register callback, from the delegate cache; null until a registration
     * response has been handled.
     */
    private UserPlayerDelegate owner;
    
    /**
     * A client-side setting only: this class stores and returns it but never sends it in a
     * command.
     */
    private boolean researchProjectAuto = false;

    /**
     * The event processor is built first because both the window's mailbox and any local
     * connection take it. A non-null eventConsumer replaces the default Swing consumer built
     * around the window. window is used even when a consumer is given, so it must not be null.
     */
    public MotServerProxy(boolean createLocalConnection, MainWindow window, MotEventConsumer eventConsumer)
    throws ApplicationError
    {
        if (eventConsumer != null)
        {
            eventProcessor = new MotClientEventProcessor(null, eventConsumer);
        }
        else
        {
            eventProcessor = new MotClientEventProcessor(null, new SwingMotEventConsumer(window));
        }
        window.setEventMailBox(eventProcessor);
        
        // Without createLocalConnection no connection exists yet, and clientId stays null until
        // connect or the first send opens one.
        if (createLocalConnection)
        {
            connection = new LocalServerConnection(this, eventProcessor);

            // The debug hook is attached through the LocalServerConnection type, so the connection
            // just created is cast back to it.
            LocalServerConnection localConnection = (LocalServerConnection) connection;
            debugHook = new DebugCommandResponseHook();
            localConnection.setDebugHook(debugHook);
            this.clientId = "LocalClientId";
        }
    }

    /**
     * A null address selects a local in-process server; any other value selects a remote one. An
     * existing connection of the other kind is disconnected and replaced, while one of the same
     * kind is kept as is. Only the remote branch calls connect on the connection, and if that
     * throws, clientId keeps its previous value because it is assigned afterwards.
     */
    public void connect(String serverAddress) throws ApplicationError, ValidationError
    {
        if (serverAddress == null)
        {
            // Keeps an existing local connection rather than building a new one, so repeated
            // connect(null) calls reuse the same in-process server link.
            if (connection == null)
            {
                connection = new LocalServerConnection(this, eventProcessor);
            }
            else if (connection instanceof RemoteServerConnection)
            {
                // The remote link is closed before the field is overwritten; otherwise the old
                // connection would stay open with nothing holding it here.
                connection.disconnect();
                connection = new LocalServerConnection(this, eventProcessor);
            }

            this.clientId = "LocalClientId";
        }
        else
        {
            if (connection == null)
            {
                // A remote connection is only constructed here; the actual network connect happens
                // after the if-chain, for both new and reused remote connections.
                connection = new RemoteServerConnection(this, eventProcessor);
            }
            else if (connection instanceof LocalServerConnection)
            {
                // A local connection being replaced is disconnected first, just as the remote one
                // is in the local branch.
                connection.disconnect();
                connection = new RemoteServerConnection(this, eventProcessor);
            }

            // Called on every remote connect, including when an existing RemoteServerConnection
            // was kept, so calling connect again with a new address reuses the same object.
            connection.connect(serverAddress);
            try
            {
                // The client is identified by the host's IP address as text, taken from the local
                // host lookup.
                this.clientId = InetAddress.getLocalHost().getHostAddress();
            }
            catch (UnknownHostException e)
            {
                // The fallback still gives a non-null id, built by concatenating an empty string
                // with a random double below 1.
                this.clientId = "" + Utils.randomDouble(1d);
            }
        }

    }
    
    /**
     * After this, the next send or getConnection opens a fresh local connection, not a remote one,
     * because those paths call connect(null).
     */
    public void disconnect()
    {
        if (connection != null)
        {
            connection.disconnect();
            connection = null;
        }
    }
    
    /**
     * False both when no connection exists and when the existing one reports it isn't connected.
     */
    public boolean isConnected()
    {
        return connection != null && connection.isConnected();
    }
    
    /**
     * Opens a local connection on demand. A ValidationError from connect is rethrown as an
     * ApplicationError with the same message, so callers handle only one error type.
     */
    public ServerConnection getConnection() throws ApplicationError
    {
        if (connection == null)
        {
            try
            {
                connect(null);
            }
            catch (ValidationError e)
            {
                throw new ApplicationError(e.getMessage());
            }
        }
        
        return connection;
    }
    
    /**
     * The list's own timeout pass runs only when at least one command is pending.
     */
    public void processTimeouts() throws ApplicationError
    {
        if (commandList.getQuantity() > 0)
        {
            commandList.processTimeouts();
        }
    }
    
    /**
     * Notification commands are sent straight away: no PendingCommand is created, no sequence is
     * set and nothing is added to commandList. Every other command goes through
     * sendCommandWithCallback with no callback or error handler, so it gets the default callback
     * and its errors go to the main window.
     */
    private void sendCommand(CommandDeligate command) throws ValidationError, ApplicationError
    {
        if (command instanceof NotificationCommandDelegate)
        {
            // Opens a local connection when none exists, as the callback path does.
            if (connection == null)
            {
                connect(null);
            }
            connection.send(command);
        }
        else
        {
            sendCommandWithCallback(command, null, null);
        }
    }
    
    /**
     * Builds the pending entry and sends the command. The entry is added and its serial copied
     * onto the command before the send, so a matching entry already exists however soon the
     * response arrives. Without that order, processCommandResponse would treat the response as
     * lost.
     */
    private void sendCommandWithCallback(CommandDeligate command, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ValidationError, ApplicationError
    {
        // The hook is reset on every tracked send, so the isCompleted wait in
        // _processCommandResponse relates to the most recent command and not an earlier one.
        if (debugHook != null)
        {
            debugHook.reset();
        }

        // create a callback if needed.
        if (callback == null)
        {
            // Every pending entry therefore has a non-null callback, and successful results of
            // commands sent without one still complete a callback object.
            callback = new CompletedClientCallbackSyncroniser();
        }

        PendingCommand pendingCommand = new PendingCommand(command, callback, errorHandler);
        commandList.add(pendingCommand);
        
        // This sequence is what the result carries back, and it is the only key
        // processCommandResponse uses to find the entry again.
        command.setSequence(pendingCommand.serial);
        
        if (connection == null)
        {
            // A null connection here means either no constructor connection was made or disconnect
            // cleared it; both cases reconnect locally.
            connect(null);
        }
        connection.send(command);
    }
    
    /**
     * Handles a command result: errors go to the command's error handler (or the main window),
     * other results update the delegate cache and complete the command's callback.
     */
    public void processCommandResponse(CommandResult commandResult)
    throws ApplicationError, ValidationError
    {
        // Command responses are expected on the GUI thread; a stack trace is logged otherwise.
        // Note: In unit testing this method is often called by the unit test thread.
        if (!SwingUtilities.isEventDispatchThread() && !TestBase.initialized)
        {
            Logger.logStackTrace();
        }
        
        // The lookup key is the sequence that sendCommandWithCallback copied from the entry's
        // serial; a null return means no entry matches this result.
        PendingCommand pendingCommand = commandList.getCommand(commandResult.getSequence(), true);

        // Queued events are drained before the result is examined, so any events waiting ahead of
        // this response are processed before errors are reported or callbacks run.
        if (eventProcessor != null) eventProcessor.processQueuedEvents();
        
        if (Logger.isFull()) Logger.logDebug("MotServerProxy() Command Response: " + commandResult);
        // An unmatched result ends here. In a normal GUI session the user sees the lost-command
        // message with a zero timeout; with a debug hook present only the log records it.
        if (pendingCommand == null)
        {
            if (debugHook == null)
            {
                MainWindow.getInstance().showTemporaryMessage(
                        L.lastCommandLost,
                        true,
                        null, // reference object
                        0);   // timeout
            }
            Logger.logDebug("Command Lost for " + commandResult);
            return;
        }
        
        // Both error kinds are rebuilt from the result's message and reported, not thrown. For
        // them the delegate cache isn't updated and the callback isn't called, so a caller waiting
        // on its callback hears only through its error handler.
        if (commandResult instanceof ValidationErrorCR)
        {
            ValidationError error = new ValidationError(((ValidationErrorCR) commandResult).getMessage());
            // A command sent without an error handler falls back to the existing main window
            // instance.
            if (pendingCommand.errorHandler != null)
            {
                pendingCommand.errorHandler.reportValidationError(error);
            }
            else
            {
                MainWindow.getExestingInstance().reportValidationError(error);
            }
        }
        else if (commandResult instanceof ApplicationErrorCR)
        {
            ApplicationError error = new ApplicationError(((ApplicationErrorCR) commandResult).getMessage());
            if (pendingCommand.errorHandler != null)
            {
                pendingCommand.errorHandler.reportApplicationError(error);
            }
            else
            {
                MainWindow.getExestingInstance().reportApplicationError(error);
            }
        }
        else
        {
            // Results carrying state refresh the delegate cache before the callback runs, so
            // callbacks see updated delegates. For example, register's callback reads the player
            // straight from the cache.
            if (commandResult instanceof StateContainer) DeligateCacheManager.update((StateContainer) commandResult);
            if (pendingCommand.callback != null)
            {
                // make a local copy so no null pointer exceptions can occur
                CompletedCallback callback = pendingCommand.callback;
                if (callback != null)
                {
                    callback.complete(commandResult);
                }
            }
        }
    }
    
    /**
     * Waits until the debug hook has completed and processes its command response. Without the
     * hook, responses come as events on the Swing thread: the next event there is handled instead.
     */
    public void _processCommandResponse() throws ApplicationError, ValidationError
    {
        // Without a hook, only the next message from the Swing-side processor is handled, and the
        // method returns whether or not that message was the expected response.
        if (debugHook == null)
        {
            MotEventProcessor.processNextMessage();
            return;
        }
        // Busy-waits until the response arrives; it never returns if no response comes.
        while (!debugHook.isCompleted())
        {
            Thread.yield();
        }
        
        // The captured response goes through the same handling as a live one, so sequence
        // matching, cache updates and callbacks behave identically.
        processCommandResponse(debugHook.getCommandResponse());
    }
    
    /**
     * Unlike processCommandResponse, this doesn't check for a null processor; the constructor
     * always sets one.
     */
    public void _processQueuedEvents() throws ApplicationError
    {
        eventProcessor.processQueuedEvents();
    }
    
    /**
     * True while commandList holds any entry, so it reports pending work from the moment a tracked
     * command is sent.
     */
    public boolean isBusy()
    {
       return commandList.getQuantity() > 0;
    }
    
    public MotClientEventProcessor getClientEventProcessor()
    {
        return eventProcessor;
    }

    /**
     * Reads the connection field directly and opens nothing, so a connection must already exist;
     * false means the connection has no local server proxy.
     */
    public boolean supportsLocalServerProxy()
    {
        return connection.getLocalServerProxy() != null;
    }
    
    /**
     * Reads the connection field directly, like supportsLocalServerProxy, so a connection must
     * already exist.
     */
    public LocalServerProxy getLocalServerProxy()
    {
        return connection.getLocalServerProxy();
    }
    
    /**
     * getConnection is called only for its side effect of setting the field; its return value
     * isn't needed.
     */
    public RemoteConnectionServerProxy getRemoteConnectionServerProxy() throws ApplicationError
    {
        if (connection == null)
        {
            getConnection();
        }
        return connection.getRemoteConnectionServerProxy();
    }
    
    /**
     * The caller's callback is wrapped so that, on success, the proxy's owner is read from the
     * delegate cache and passed on instead of the raw command result. The event processor learns
     * the owner name before anything is sent, even when playerName is null. With a null name no
     * command is sent, so the callback never runs and owner stays unchanged.
     */
    public void register(String playerName, boolean updateClient, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        // bind stores the caller's callback and the name in fields and returns the same instance,
        // so the wrapper is built and set up in a single expression.
        CompletedCallback myCallback = new CompletedCallback()
        {
            private CompletedCallback completedCallback;
            private String playerName;
            public CompletedCallback bind(CompletedCallback completedCallback, String playerName)
            {
                this.completedCallback = completedCallback;
                this.playerName = playerName;
                return this;
            }
            
            public void complete(Object result) throws ApplicationError, ValidationError
            {
                // Remember the registered player as the owner of this proxy.
                owner = (UserPlayerDelegate) DeligateCacheManager.getPlayer(playerName);
                // The stored callback is called without a null check, so register needs a non-null
                // callback when playerName is given; it receives the owner delegate, not the
                // CommandResult.
                completedCallback.complete(owner);
            }
            
        }.bind(callback, playerName);

        // This runs before the null-name check, so the processor's owner name is set to null when
        // playerName is null.
        if (eventProcessor != null) eventProcessor.setOwnerName(playerName);

        if (playerName != null)
        {
            // The caller's error handler is passed on; without one, registration errors go to the
            // main window.
            sendCommandWithCallback(
                    new RegisterProxyCmdDeligate(playerName, null, updateClient),
                    myCallback,
                    errorHandler
                    );
            
        }
    }
    
    
    /**
     * The explicit connect matters because clientId is read when the command is built, before
     * sendCommandWithCallback could connect. Without it, the first command after construction
     * without a local connection would carry a null clientId.
     */
    public void newGameUserPlayer(NewGameUserPlayerData data, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        if (connection == null)
        {
            connect(null);
        }
        sendCommandWithCallback(
                new NewGameUserPlayerCmdDeligate(clientId, data),
                callback,
                errorHandler
        );
    }

    /**
     * Connects first for the same reason as newGameUserPlayer: clientId must be set before the
     * command is built with it.
     */
    public void newGame(NewGameUserPlayerData userPlayerData, NewGameData newGameData, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        if (connection == null)
        {
            connect(null);
        }
        sendCommandWithCallback(
                new NewGameCmdDeligate(clientId, userPlayerData, newGameData),
                callback,
                errorHandler
        );        
    }
    
    /**
     * Takes no arguments besides the callbacks; the list of saved games comes back through the
     * callback's result.
     */
    public void getSavedGameFiles(CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new FetchSavedGameFiles(),
                callback,
                errorHandler
        );
    }
    
    /**
     * The filename and player name go to the server unchanged; the loaded state arrives only
     * through the result.
     */
    public void load(String filename, String playerName, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new LoadCmdDeligate(filename, playerName),
                callback,
                errorHandler
        );
    }
    
    /**
     * No callback parameter, so the default callback is installed and the caller learns only of
     * errors, through errorHandler or the main window.
     */
    public void save(String filename, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SaveCmdDeligate(filename),
                null,
                errorHandler
        );
    }

    /**
     * The preview is requested by filename and returned through the callback.
     */
    public void fetchGalaxyPreview(String filename, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new FetchGalaxyPreview(filename),
                callback,
                errorHandler
        );
    }
    
    /**
     * The registered players come back only through the callback's result.
     */
    public void fetchRegisteredPlayers(CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(new FetchRegisteredPlayersCmdDelegate(), callback, errorHandler);
    }
    
    /**
     * Null until register's callback has run; it never goes back to null in this class.
     */
    public UserPlayerDelegate getOwner() throws ApplicationError
    {
        return owner;
    }
    
    /**
     * With no sparring partner the design is evaluated against its own technology owner, so both
     * names sent are technologyOwner's name. technologyOwner itself is dereferenced and must be
     * non-null.
     */
    public void getCraftDesignStatistics(CraftDesign design, PlayerDelegate technologyOwner, PlayerDelegate sparingPartner, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        if (sparingPartner == null) sparingPartner = technologyOwner;
        sendCommandWithCallback(
                new GetCraftDesignStatistics(
                        design,
                        technologyOwner.getName(),
                        sparingPartner.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Only the hull name and orbit value object are sent; the design comes back through the
     * callback.
     */
    public void designMilitaryCraft(String hullName, OrbitVO orbitVO, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new DesignMillitaryCraftCmdDeligate(
                        hullName,
                        orbitVO
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Sends a command with no arguments; the resulting colony design arrives through the callback.
     */
    public void designColonyCraft(CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new DesignColonyCraftCmdDeligate(
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * A request with no arguments; the graph data is only available through the callback's result.
     */
    public void getGraph(CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new GetGraphCmdDeligate(),
                callback,
                errorHandler
        );
    }
    
    /**
     * A null moo sends a null name, unlike the other moo commands in this class, which call
     * getName directly.
     */
    public void upgradeEngineCmd(MoveableOwnedObjectDelegate moo, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new UpgradeEngineCmdDeligate(
                        moo == null ? null : moo.getName()
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * The moo is named, not sent; its delegate must be non-null because getName is called on it.
     */
    public void mooDeleteCmd(MoveableOwnedObjectDelegate moo, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new MooDeleteCmdDeligate(
                        moo.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Sends only the moo's name, like mooDeleteCmd, so the moo must be non-null.
     */
    public void mooSleep(MoveableOwnedObjectDelegate moo, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new MooSleepCmdDeligate(
                        moo.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * A null target sends a null planet name. There is no callback parameter, so completion goes
     * to the default callback.
     */
    public void craftAttackCmd(MoveableOwnedObjectDelegate attacker, PlanetDelegate target, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        String planetName = null;
        if (target != null) planetName = target.getName();
        sendCommandWithCallback(
                new CraftAttackCmdDeligate(
                        attacker.getName(),
                        planetName
                        ),
                null,
                errorHandler
        );
    }
    
    /**
     * Both the attacker and the planet are dereferenced, so neither may be null; like
     * craftAttackCmd, there is no caller callback.
     */
    public void craftBombardPlanetCmd(MoveableOwnedObjectDelegate attacker, PlanetDelegate planet, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new CraftBombardPlanetCmdDeligate(
                        attacker.getName(),
                        planet.getName()
                        ),
                null,
                errorHandler
        );
    }
    
    /**
     * A null target returns without sending or reporting anything. Otherwise the transport is
     * deployed to the target's solar system and planet through the same deploy command mooDeploy
     * uses.
     */
    public void invadePlanet(TransportDelegate transport, PlanetDelegate target, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        if (target == null) return;
        sendCommandWithCallback(
                new MooDeployCmdDeligate(
                        transport.getName(),
                        target.getSolarSystemName(),
                        target.getName()
                        ),
                null,
                errorHandler
        );
    }
    
    /**
     * Only the craft's name is sent; fleet membership changes reach the client through the result.
     */
    public void craftLeaveFleetCmd(CraftDelegate craft, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new CraftLeaveFleetCmdDeligate(
                        craft.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Only the moo's name is sent; this call names no fleet to join.
     */
    public void joinFleetCmd(MoveableOwnedObjectDelegate mooDelegate, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new JoinFleetCmdDeligate(
                        mooDelegate.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Only the fleet's name is sent; the fleet delegate must be non-null.
     */
    public void fleetPrivatiseCmd(FleetDelegate fleet, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new FleetPrivatiseCmdDeligate(
                        fleet.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The end-turn command carries no data; the caller's callback fires when the server responds.
     */
    public void endTurnCmd(CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new EndTurnCmdDeligate(),
                callback,
                errorHandler
        );
    }
    
    /**
     * The moo and the planet are both named by getName, so both delegates must be non-null.
     */
    public void craftColoniseCmd(MoveableOwnedObjectDelegate mooDeligate, PlanetDelegate planetDeligate, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new CraftColoniseCmdDeligate(
                        mooDeligate.getName(),
                        planetDeligate.getName()
                        ),
                callback,
                errorHandler
        );
    }

    
    /**
     * Technologies are sent by their full name rather than as objects.
     */
    public void setResearchProjectCmd(Technology technology, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SetResearchProjectCmdDeligate(technology.getFullName()),
                callback,
                errorHandler
        );
    }
    
    /**
     * Stored only on the client; no command is sent.
     */
    public void setResearchProjectAuto(boolean auto)
    {
        researchProjectAuto = auto;
    }    
    public boolean isResearchProjectAuto()
    {
        return researchProjectAuto;
    }
    
    /**
     * Single-planet form: this is the only overload that passes useSalvage.
     */
    public void setProjectCmd(
            PlanetDelegate planetDelegate,
            ProjectDesign projectDesign,
            int repeat,
            boolean allIdle,
            boolean useSalvage,
            CompletedCallback callback,
            ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SetProjectCmdDeligate(
                        planetDelegate.getName(),
                        projectDesign,
                        repeat,
                        allIdle,
                        useSalvage),
                callback,
                errorHandler
        );
    }
    
    /**
     * Multi-planet form: the delegates are turned into names by Comp.getNames, and the command is
     * built without a useSalvage argument.
     */
    public void setProjectCmd(
            PlanetDelegate[] planetDeligates,
            ProjectDesign projectDesign,
            int repeat,
            boolean allIdle,
            CompletedCallback callback,
            ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        String[] planetNames = Comp.getNames(planetDeligates);
        sendCommandWithCallback(
                new SetProjectCmdDeligate(
                        planetNames,
                        projectDesign,
                        repeat,
                        allIdle),
                callback,
                errorHandler
        );
    }
    
    /**
     * Names only the planet; which project is bought is not part of this command.
     */
    public void purchaseProjectCmd(
            PlanetDelegate planetDelegate,
            CompletedCallback callback,
            ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new PurchaseProjectCmdDeligate(planetDelegate.getName()),
                callback,
                errorHandler
        );
    }
    
    /**
     * The whole build-lists object is sent as is.
     */
    public void updateProjectBuildListsCmd(ProjectBuildLists buildLists, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new UpdateProjectBuildListsCmdDeligate(
                        buildLists
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The target stellar object is required, while the target planet is optional and becomes a
     * null name when absent. generateOrbit is passed through unchanged.
     */
    public void mooMoveCmd(
            MoveableOwnedObjectDelegate mooDelegate,
            StellarObjectDelegate targetStellarObjectDelegate,
            PlanetDelegate targetPlanetDelegate,
            boolean generateOrbit,
            CompletedCallback callback,
            ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        String targetPlanetName = null;
        if (targetPlanetDelegate != null) targetPlanetName = targetPlanetDelegate.getName();
        sendCommandWithCallback(
                new MooMoveCmdDeligate(
                        mooDelegate.getName(),
                        targetStellarObjectDelegate.getName(),
                        targetPlanetName,
                        generateOrbit),
                callback,
                errorHandler
        );
    }
    
    /**
     * Unlike mooMoveCmd, both targets may be null here, and each becomes a null name.
     */
    public void mooDeploy(
            MoveableOwnedObjectDelegate mooDelegate,
            StellarObjectDelegate targetStellarObjectDelegate,
            PlanetDelegate targetPlanetDelegate,
            CompletedCallback callback,
            ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        String targetPlanetName = null;
        if (targetPlanetDelegate != null) targetPlanetName = targetPlanetDelegate.getName();
        
        String targetStellarObjectName = null;
        if (targetStellarObjectDelegate != null) targetStellarObjectName = targetStellarObjectDelegate.getName();
        
        sendCommandWithCallback(
                new MooDeployCmdDeligate(
                        mooDelegate.getName(),
                        targetStellarObjectName,
                        targetPlanetName
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * A null destination sends a null name; the source must be non-null. qty and troops are passed
     * through unchanged, with no range check on qty here.
     */
    public void loadTransportCmd(
            PlanetDelegate source,
            PlanetDelegate destination,
            int qty,
            boolean troops,
            CompletedCallback callback,
            ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TransportLoadCmdDeligate(
                        source.getName(),
                        destination == null ? null : destination.getName(),
                        qty,
                        troops
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The design object itself is sent; nothing is added to the local design list by this method.
     */
    public void addCraftDesign(
            CraftDesign craftDesign,
            CompletedCallback callback,
            ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new AddCraftDesignDeligate(craftDesign),
                callback,
                errorHandler
        );
    }
    
    /**
     * The design is sent by name, and the local design list is changed right after the send,
     * before any response, whatever the server later answers. getOwner's delegate is dereferenced,
     * so this needs a completed registration.
     */
    public void removeCraftDesign(
            String craftName,
            CompletedCallback callback,
            ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new RemoveCraftDesignDeligate(craftName),
                callback,
                errorHandler
        );
        
        // Also remove the design locally without waiting for the server.
        CraftDesigns craftDesigns = getOwner().getCraftDesigns();
        // An owner with no design list is left as is.
        if (craftDesigns != null)
        {
            craftDesigns.remove(craftName);
        }
    }
    
    /**
     * Only the design name is sent; nothing local changes until a response arrives.
     */
    public void setLatestFighter(String designName, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        // A null name clears the latest fighter.
        sendCommandWithCallback(
                new SetLatestFighterCmdDeligate(
                        designName
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Only the target orbit is sent; this method names no fleet.
     */
    public void setFleetWayPoint(
            OrbitVO target,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SetFleetWayPointCmdDelegate(target),
                callback,
                errorHandler
        );
    }
    
    /**
     * A command with no arguments; any effect reaches the client through the result.
     */
    public void increaseEcologyCmd(
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new IncreaseEcologyCmdDeligate(),
                callback,
                errorHandler
        );
    }
    
    /**
     * The development counterpart of increaseEcologyCmd, also sent with no arguments.
     */
    public void increaseDevelopmentCmd(
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new IncreaseDevelopmentCmdDeligate(),
                callback,
                errorHandler
        );
    }
    
    /**
     * The boxed Doubles allow a caller to pass null for any value. Each goes to the command
     * unchanged and in the same order, so swapping two arguments here would silently swap the
     * settings.
     */
    public void setPlayerCharacterPercents(
            Double ecology,
            Double development,
            Double research,
            Double production,
            Double money,
            Double improveEcology,
            Double improveDevelopment,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SetPlayerCharacterPercentsDeligate(
                        ecology,
                        development,
                        research,
                        production,
                        money,
                        improveEcology,
                        improveDevelopment
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * This overload sends only the planet name; the overload below also sends development and
     * ecology flags.
     */
    public void setPlanetAutoPercentsCmd(
            PlanetDelegate planetDelegate,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SetPlanetAutoPercentsCmdDeligate(
                        planetDelegate.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The flags are boxed Booleans, so either may be null. Note that the command takes development
     * before ecology, the same order as the parameters.
     */
    public void setPlanetAutoPercentsCmd(
            PlanetDelegate planetDelegate,
            Boolean development,
            Boolean ecology,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SetPlanetAutoPercentsCmdDeligate(
                        planetDelegate.getName(),
                        development,
                        ecology
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * The four percentages are sent unchanged, with no sum or range check here. The command's
     * argument order (development, ecology, production, research) matches the parameters.
     */
    public void setPlanetPercentsCmd(
            PlanetDelegate planetDelegate,
            double developmentPercent,
            double ecologyPercent,
            double productionPercent,
            double researchPercent,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SetPlanetPercentsCmdDeligate(
                        planetDelegate.getName(),
                        developmentPercent,
                        ecologyPercent,
                        productionPercent,
                        researchPercent
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The planet name and flag are sent unchanged.
     */
    public void setPlanetWantsNoProjectCmd(
            PlanetDelegate planetDelegate,
            boolean wantsNoProject,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SetPlanetWantsNoProjectCmdDeligate(
                        planetDelegate.getName(),
                        wantsNoProject
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Names only the planet; the delegate must be non-null.
     */
    public void abandonCmd(
            PlanetDelegate planetDelegate,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new AbandonCmdDeligate(
                        planetDelegate.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The leader is identified by a string and sent as is.
     */
    public void acceptLeader(
            String leader,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new AcceptLeaderCmdDeligate(
                        leader
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Both strings are sent unchanged to the leader assignment command.
     */
    public void assignLeader(String leader, String assignment, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        // A null assignment takes the leader off its post.
        sendCommandWithCallback(
                new LeaderAssignCmdDeligate(
                        leader,
                        assignment
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The chosen option is sent as a plain string.
     */
    public void acceptMoralChoiceCmd(
            String choice,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new AcceptMoralChoiceCmdDeligate(
                        choice
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The old name is read from the delegate; the new name is sent as given, with no check here.
     */
    public void renamePlanet(
            PlanetDelegate planetDelegate,
            String newName,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new RenamePlanetCmdDeligate(
                        planetDelegate.getName(),
                        newName
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * Same pattern as renamePlanet, but for a stellar object.
     */
    public void renameStellarObject(
            StellarObjectDelegate stellarObjectDelegate,
            String newName,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new RenameStellarObjectCmdDeligate(
                        stellarObjectDelegate.getName(),
                        newName
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Same pattern as renamePlanet, for a moveable owned object.
     */
    public void renameMoo(
            MoveableOwnedObjectDelegate moo,
            String newName,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new MooRenameCmdDeligate(
                        moo.getName(),
                        newName
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The effort value is sent unchanged; no range check is made here.
     */
    public void setRecruiteSpyEffortCmd(
            int effort,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SetRecruiteSpyEffortCmdDeligate(
                        effort
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Adding and removing espionage send the same command with a delta: +1 here and -1 in
     * removeSpyEspionage.
     */
    public void addSpyEspionage(
            PlayerDelegate spyTarget,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SpyRoleAddEspionageCmdDeligate(
                        spyTarget.getName(),
                        1
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Removal is the add command with -1, so the server applies it as a delta of minus one.
     */
    public void removeSpyEspionage(
            PlayerDelegate spyTarget,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SpyRoleAddEspionageCmdDeligate(
                        spyTarget.getName(),
                        -1
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Same delta scheme as espionage: +1 here, and -1 in removeSpySabotage.
     */
    public void addSpySabotage(
            PlayerDelegate spyTarget,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SpyRoleAddSabotageCmdDeligate(
                        spyTarget.getName(),
                        1
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The sabotage add command with a delta of -1.
     */
    public void removeSpySabotage(
            PlayerDelegate spyTarget,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SpyRoleAddSabotageCmdDeligate(
                        spyTarget.getName(),
                        -1
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Unlike the espionage and sabotage roles, this command carries no count; only the target's
     * name is sent.
     */
    public void addSpyStellarObject(
            StellarObjectDelegate spyTarget,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SpyRoleAddStellarObjectCmdDeligate(
                        spyTarget.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Like addSpyStellarObject, only the target player's name is sent, with no count.
     */
    public void addSpyPlayer(
            PlayerDelegate spyTarget,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SpyRoleAddPlayerCmdDeligate(
                        spyTarget.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The technology is sent by full name, like the other technology-based commands here.
     */
    public void setEspionageTarget(PlayerDelegate spyTarget, Technology technology, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SpyRoleSetEspionageTargetCmdDeligate(
                        spyTarget.getName(),
                        technology.getFullName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Only the target's name is sent; the espionage details come back through the callback.
     */
    public void fetchPlayerEspionageDetails(PlayerDelegate spyTarget, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new FetchPlayerEspionageDetailsCmdDelegate(
                        spyTarget.getName()
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * Each treaty request sends only the target player's name; requestTreatyWar also sends a
     * reason.
     */
    public void requestTreatyAlliance(
            PlayerDelegate targetPlayer,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyAllianceRequestCmdDeligate(
                        targetPlayer.getName()
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * A request that carries only the target player's name, like requestTreatyAlliance.
     */
    public void requestTreatyNonAgression(
            PlayerDelegate targetPlayer,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyNonAgressionRequestCmdDeligate(
                        targetPlayer.getName()
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * A request that carries only the target player's name, like the other treaty requests.
     */
    public void requestTreatyPeace(
            PlayerDelegate targetPlayer,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyPeaceRequestCmdDeligate(
                        targetPlayer.getName()
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * A request that carries only the target player's name.
     */
    public void requestTreatyResearch(
            PlayerDelegate targetPlayer,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyResearchRequestCmdDeligate(
                        targetPlayer.getName()
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * A request that carries only the target player's name.
     */
    public void requestTreatyTrade(
            PlayerDelegate targetPlayer,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyTradeRequestCmdDeligate(
                        targetPlayer.getName()
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * The only treaty request with a reason; the reason string is sent unchanged and may be null.
     */
    public void requestTreatyWar(
            PlayerDelegate targetPlayer,
            String reason,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyWarRequestCmdDeligate(
                        targetPlayer.getName(),
                        reason
                        ),
                callback,
                errorHandler
        );
    }

    
    /**
     * Acceptances send true with a null reason; the matching reject methods below send false with
     * the caller's reason through the same response command.
     */
    public void acceptAllianceTreaty(
            PlayerDelegate targetPlayer,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyAllianceResponseCmdDeligate(
                        targetPlayer.getName(),
                        true,
                        null
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * The peace treaty's acceptance: the response command with true and no reason.
     */
    public void acceptPeaceTreaty(
            PlayerDelegate targetPlayer,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyPeaceResponseCmdDeligate(
                        targetPlayer.getName(),
                        true,
                        null
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * The non-aggression acceptance: true with a null reason.
     */
    public void acceptNonAgressionTreaty(
            PlayerDelegate targetPlayer,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyNonAgressionResponseCmdDeligate(
                        targetPlayer.getName(),
                        true,
                        null
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * The research treaty's acceptance: true with a null reason.
     */
    public void acceptResearchTreaty(
            PlayerDelegate targetPlayer,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyResearchResponseCmdDeligate(
                        targetPlayer.getName(),
                        true,
                        null
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * The trade treaty's acceptance: true with a null reason.
     */
    public void acceptTradeTreaty(
            PlayerDelegate targetPlayer,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyTradeResponseCmdDeligate(
                        targetPlayer.getName(),
                        true,
                        null
                        ),
                callback,
                errorHandler
        );
    }


    /**
     * Rejection uses the same response command as acceptance, with false and the caller's reason.
     */
    public void rejectAllianceTreaty(
            PlayerDelegate targetPlayer,
            String reason,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyAllianceResponseCmdDeligate(
                        targetPlayer.getName(),
                        false,
                        reason
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * Rejects through the peace response command, sending false and the reason.
     */
    public void rejectPeaceTreaty(
            PlayerDelegate targetPlayer,
            String reason,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyPeaceResponseCmdDeligate(
                        targetPlayer.getName(),
                        false,
                        reason
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * Rejects through the non-aggression response command, sending false and the reason.
     */
    public void rejectNonAgressionTreaty(
            PlayerDelegate targetPlayer,
            String reason,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyNonAgressionResponseCmdDeligate(
                        targetPlayer.getName(),
                        false,
                        reason
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * Rejects through the research response command, sending false and the reason.
     */
    public void rejectResearchTreaty(
            PlayerDelegate targetPlayer,
            String reason,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyResearchResponseCmdDeligate(
                        targetPlayer.getName(),
                        false,
                        reason
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * Rejects through the trade response command, sending false and the reason.
     */
    public void rejectTradeTreaty(
            PlayerDelegate targetPlayer,
            String reason,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new TreatyTradeResponseCmdDeligate(
                        targetPlayer.getName(),
                        false,
                        reason
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * The assets object is sent unchanged along with the target's name.
     */
    public void giveAssets(
            PlayerDelegate targetPlayer,
            PlayerAssets assets,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new GiveAssetsCmdDeligate(
                        targetPlayer.getName(),
                        assets
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * Mirrors giveAssets: target name plus assets, but through the demand command.
     */
    public void demandAssets(
            PlayerDelegate targetPlayer,
            PlayerAssets assets,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new DemandAssetsCmdDeligate(
                        targetPlayer.getName(),
                        assets
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * Acceptance echoes the demanded assets back with true and no reason.
     */
    public void acceptDemandAssets(
            PlayerDelegate targetPlayer,
            PlayerAssets assets,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new DemandAssetsResponseCmdDeligate(
                        targetPlayer.getName(),
                        assets,
                        true,
                        null
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * Rejection sends null assets, false and the caller's reason through the same response command
     * as acceptDemandAssets.
     */
    public void rejectAssetDemand(
            PlayerDelegate targetPlayer,
            String reason,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new DemandAssetsResponseCmdDeligate(
                        targetPlayer.getName(),
                        null,
                        false,
                        reason
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Both sides of the swap travel in one command: what this player offers and what it asks for.
     */
    public void requestSwapAssets(
            PlayerDelegate targetPlayer,
            PlayerAssets myOffer,
            PlayerAssets theirRequest,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SwapCmdDeligate(
                        targetPlayer.getName(),
                        myOffer,
                        theirRequest
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Acceptance repeats both sides of the swap, with true and the message.
     */
    public void acceptSwapAssets(
            PlayerDelegate targetPlayer,
            PlayerAssets myOffer,
            PlayerAssets theirRequest,
            String message,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SwapResponseCmdDeligate(
                        targetPlayer.getName(),
                        myOffer,
                        theirRequest,
                        true,
                        message
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Rejection sends no assets on either side, only false and the comment.
     */
    public void rejectSwapAssets(
            PlayerDelegate targetPlayer,
            String comment,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SwapResponseCmdDeligate(
                        targetPlayer.getName(),
                        null,
                        null,
                        false,
                        comment
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The proposal object and message are sent with the target's name.
     */
    public void sendDiplomaticRequest(PlayerDelegate targetPlayer, DiplomaticProposal proposal, String message, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new DiplomaticRequestCmdDeligate(
                        targetPlayer.getName(),
                        proposal,
                        message
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Acceptance sends the proposal back with true and the message.
     */
    public void acceptDiplomaticRequest(PlayerDelegate targetPlayer, DiplomaticProposal proposal, String message, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new DiplomaticResponseCmdDeligate(
                        targetPlayer.getName(),
                        proposal,
                        true,
                        message
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Rejection uses the same response command as acceptDiplomaticRequest, with false.
     */
    public void rejectDiplomaticRequest(PlayerDelegate targetPlayer, DiplomaticProposal proposal, String message, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new DiplomaticResponseCmdDeligate(
                        targetPlayer.getName(),
                        proposal,
                        false,
                        message
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The technology is sent by full name along with the target player's name.
     */
    public void removeMissingTech(PlayerDelegate targetPlayer, Technology technology, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new RemoveMissingTechCmdDeligate(
                        targetPlayer.getName(),
                        technology.getFullName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * A route is identified by the names of its two solar systems, sent in the order given.
     */
    public void deleteTradeRoute(String solarSystemName1, String solarSystemName2, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new DeleteTradeRouteCmdDeligate(
                        solarSystemName1,
                        solarSystemName2
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Only the battle's name is sent; the next object arrives through the callback.
     */
    public void battleGetNextObject(
            BattleDelegate theDelegate,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new BattleGetNextObjectCmdDeligate(
                        theDelegate.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * There is no callback parameter, so completion goes to the default callback; the battle and
     * the object are both sent by name.
     */
    public void battleGetNextOrdersCmd(
            BattleDelegate theDelegate,
            BattleObjectDelegate battleObject,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new BattleGetNextOrdersCmdDeligate(
                        theDelegate.getName(),
                        battleObject.getName()
                        ),
                null,
                errorHandler
        );
    }
    
    /**
     * Sends the battle and object names with the end-of-turn choices; qtyWeapons is passed through
     * unchanged.
     */
    public void battleEndTurnCmd(
            BattleDelegate theDelegate,
            BattleObjectDelegate battleObject,
            boolean endMove,
            boolean dischargeWeapons,
            Weapon weapon,
            int qtyWeapons,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        // A null weapon is sent as a null name.
        sendCommandWithCallback(
                new BattleEndTurnCmdDeligate(
                        theDelegate.getName(),
                        battleObject.getName(),
                        endMove,
                        dischargeWeapons,
                        weapon == null ? null : weapon.getName(),
                        qtyWeapons
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * The battle and the retreating object are both named; neither delegate may be null.
     */
    public void battleRetreatCmd(
            BattleDelegate theDelegate,
            BattleObjectDelegate battleObject,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new BattleRetreatCmdDeligate(
                        theDelegate.getName(),
                        battleObject.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * Only the battle's name is sent.
     */
    public void battleAutomateCmd(
            BattleDelegate theDelegate,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new BattleAutomateCmdDeligate(
                        theDelegate.getName()
                        ),
                callback,
                errorHandler
        );
    }
    
    /**
     * A null target or weapon becomes a null name, while the battle and attacker must be non-null.
     * attackFrom is sent as the object itself, and qtyToFire without a range check.
     */
    public void battleAttackCmd(
            BattleDelegate theDelegate,
            BattleObjectDelegate attacker,
            ImageObjectDelegate target,
            boolean move,
            boolean discharge,
            boolean missileDefence,
            LocationAndDirection attackFrom,
            Weapon weapon,
            int qtyToFire,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        String weaponName = weapon == null ? null : weapon.getName();
        String imageName = target == null ? null : target.getName();
        
        sendCommandWithCallback(
                new BattleAttackCmdDeligate(
                        theDelegate.getName(),
                        attacker.getName(),
                        imageName,
                        move,
                        discharge,
                        missileDefence,
                        attackFrom,
                        weaponName,
                        qtyToFire
                        ),
                callback,
                errorHandler
        );
    }

    
    /**
     * Like battleAttackCmd but aimed at a location instead of an object; only the weapon may be
     * null.
     */
    public void battleAttackLocationCmd(
            BattleDelegate theDelegate,
            BattleObjectDelegate attacker,
            Location location,
            Weapon weapon,
            int qtyToFire,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        String weaponName = weapon == null ? null : weapon.getName();
        
        sendCommandWithCallback(
                new BattleAttackLocationCmdDeligate(
                        theDelegate.getName(),
                        attacker.getName(),
                        location,
                        weaponName,
                        qtyToFire
                        ),
                callback,
                errorHandler
        );
    }

    /**
     * The battle and the craft are both sent by name.
     */
    public void battleCraftWaitCmd(
            BattleDelegate theDelegate,
            BattleCraftDelegate craft,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new BattleCraftWaitCmdDeligate(
                        theDelegate.getName(),
                        craft.getName()
                        ),
                callback,
                errorHandler
        );
    }
    

    /**
     * Takes a BattleObjectDelegate rather than a craft delegate; only its name is sent.
     */
    public void battleCraftLaunchFightersCmd(
            BattleDelegate theDelegate,
            BattleObjectDelegate craft,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new BattleCraftLaunchFightersCmdDeligate(
                        theDelegate.getName(),
                        craft.getName()
                        ),
                callback,
                errorHandler
        );
    }
    

    /**
     * A null target becomes a null name; the destination is sent as the object itself, and both
     * flags are passed unchanged.
     */
    public void battleCraftMoveToCmd(
            BattleDelegate theDelegate,
            BattleCraftDelegate craft,
            LocationAndDirection destination,
            ImageObjectDelegate target,
            boolean stopOnMissileAttack,
            boolean missileDefence,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        String targetName = target == null ? null : target.getName();
        
        sendCommandWithCallback(
                new BattleCraftMoveToCmdDeligate(
                        theDelegate.getName(),
                        craft.getName(),
                        destination,
                        targetName,
                        stopOnMissileAttack,
                        missileDefence
                        ),
                callback,
                errorHandler
        );
    }
    

    /**
     * Unlike the other battle methods, sends no command. It asks the battle sandbox held by the
     * battle's delegate cache and returns its answer directly; a null battle or craft gives null
     * without asking.
     */
    public LocationAndDirection battleFetchCraftMoveActualLocation(
            BattleDelegate battleDelegate,
            BattleCraftDelegate craft,
            LocationAndDirection proposedLocation,
            BattleCraftDelegate target
            )
    throws ApplicationError, ValidationError
    {
        if (battleDelegate == null || craft == null) return null;
        return battleDelegate.getDelegateCache().getBattleSandbox().getCraftMoveActualLocation(
                craft,
                proposedLocation,
                target
                );
    }
    
    
    
    /**
     * The technology list to sell is sent as is.
     */
    public void sellSavlage(
            TechnologyList technologies,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ApplicationError, ValidationError
    {
        sendCommandWithCallback(
                new SellSalvageCmdDeligate(technologies),
                callback,
                errorHandler
        );
    }
    
    /**
     * The only method here that uses sendCommand, so its command is sent as a notification without
     * a pending entry if it is one, or else tracked with the default callback. A null battle sends
     * a null name.
     */
    public void clientClosesWindow(BattleDelegate battleDelegate)
    throws ApplicationError, ValidationError
    {
        sendCommand(new ClientClosesWindowCmdDeligate(
                battleDelegate == null ? null : battleDelegate.getName()
                ));
    }
    
    
    /**
     * The technology owner must be non-null; the list comes back through the callback.
     */
    public void fetchTechnologies(
            PlayerDelegate technologyOwner,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ValidationError, ApplicationError
    {
        sendCommandWithCallback(new FetchTechnologiesCmdDelegate(technologyOwner.getName()), callback, errorHandler);
    }
    
    /**
     * Both players are sent by name; the stealable technologies come back through the callback.
     */
    public void fetchStealableTechnology(
            PlayerDelegate spyOwner,
            PlayerDelegate spyTarget,
            CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ValidationError, ApplicationError
    {
        sendCommandWithCallback(new SpyStealableTechnologiesCmdDelegate(spyOwner.getName(), spyTarget.getName()), callback, errorHandler);
    } 
    
    /**
     * Wraps the two-player overload. The result is cast to TechnologyListCR, so the server's reply
     * must be of that type. For example, if the result lists three technologies and exclude holds
     * one of them, the caller's callback sees the other two.
     */
    public void fetchStealableTechnology(
            PlayerDelegate spyOwner,
            PlayerDelegate spyTarget,
            final TechnologyList exclude,
            final CompletedCallback callback,
            ClientErrorHandler errorHandler
            )
    throws ValidationError, ApplicationError
    {
        // The excluded technologies are taken out of the result before the caller's callback
        // sees it.
        fetchStealableTechnology(spyOwner, spyTarget, new CompletedCallback()
        {
            public void complete(Object result) throws ApplicationError, ValidationError
            {
                TechnologyListCR technologies = (TechnologyListCR) result;
                // Filtering is skipped when there is nothing to exclude or the result is empty,
                // and the result object is passed on unchanged.
                if (exclude != null && technologies.getResult() != null)
                {
                    TechnologyList list = technologies.getResultAsList();
                    list.remove(exclude);
                    technologies.setResult(list);
                }
                // The caller's callback is optional here, unlike in register.
                if (callback != null) callback.complete(technologies);
            }
        }, errorHandler);
    }
    

    /**
     * A null target sends a null name.
     */
    public void fetchPlayerDetails(PlayerDelegate target, CompletedCallback callback, ClientErrorHandler errorHandler)
    throws ValidationError, ApplicationError
    {
        String targetName = target == null ? null : target.getName();
        sendCommandWithCallback(new FetchPlayerDetailsCmdDelegate(targetName), callback, errorHandler);
    }
    
    /**
     * No error handler is given, so any error goes to the main window. A result that is a
     * StateContainer refreshes the delegate cache before the callback runs.
     */
    public void updateDelegates(CompletedCallback callback)
    throws ValidationError, ApplicationError
    {
        sendCommandWithCallback(new FetchDelegateStateCmdDelegate(), callback, null);
    }
    
    /**
     * A local-only request uses the local server proxy when the connection has one; otherwise it
     * falls back to the delegate cache, which is also used for every non-local request.
     */
    public MoveableOwnedObjectDelegate[] getMoos(boolean localMoosOnly) throws ApplicationError
    {
        if (localMoosOnly)
        {
            LocalServerProxy localProxy = getLocalServerProxy();
            if (localProxy != null) return localProxy.getMoos();
        }
        return DeligateCacheManager.getMoos();
    }
}
