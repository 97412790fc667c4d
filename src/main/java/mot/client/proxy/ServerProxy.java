/*
 * Defines the client's request surface toward a game server: connection handling, game creation,
 * loading and saving, and one method per player order covering production, movement, research,
 * espionage, diplomacy, asset trading and tactical battles. Nearly every request method returns
 * void and takes a CompletedCallback and a ClientErrorHandler, so whatever result a call produces
 * can never come back as a return value. The members that do return data directly are the
 * connection and busy queries, the proxy accessors, the research auto flag query, getOwner,
 * battleFetchCraftMoveActualLocation and getMoos. Most signatures declare both ApplicationError
 * and ValidationError, so callers must be ready for either.
 */
package mot.client.proxy;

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
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerAssets;
import mot.common.bean.stats.ProjectBuildLists;
import mot.common.coms.protocols.ServerConnection;
import mot.common.designs.CraftDesign;
import mot.common.designs.ProjectDesign;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public interface ServerProxy
{
    /**
     * Connects to the server at serverAddress, or to a server in this process when it is null;
     * the other request methods presuppose a connected proxy.
     */
    public void         connect( String serverAddress ) throws ApplicationError, ValidationError;
    /**
     * isConnected, disconnect and isBusy declare no exceptions, so an implementation cannot add
     * checked exceptions to them and any failure there must be handled inside or surface
     * unchecked.
     */
    public boolean      isConnected();
    public void         disconnect();
    /**
     * Returns the underlying ServerConnection and, unlike isConnected, may throw ApplicationError.
     */
    public ServerConnection getConnection() throws ApplicationError;

    public boolean      isBusy();
    
    /**
     * supportsLocalServerProxy is a boolean query beside the two accessors below;
     * getLocalServerProxy declares no exception while getRemoteConnectionServerProxy may throw
     * ApplicationError, so the accessors are not symmetric for callers.
     */
    public boolean      supportsLocalServerProxy();
    public LocalServerProxy     getLocalServerProxy();
    public RemoteConnectionServerProxy      getRemoteConnectionServerProxy() throws ApplicationError;

    /**
     * register, like the other members written here without the public keyword, is still public
     * because interface methods are implicitly public; updateClient is a flag passed alongside the
     * player name.
     */
    void        register( String playerName, boolean updateClient, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * newGameUserPlayer takes only the user player's data, whereas newGame takes that same
     * NewGameUserPlayerData together with a NewGameData for the game itself.
     */
    public void         newGameUserPlayer(NewGameUserPlayerData userPlayerData, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         newGame(NewGameUserPlayerData userPlayerData, NewGameData newGameData, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * Takes no arguments besides the callback pair; since it is void, the saved game list can only
     * arrive through the callback.
     */
    public void         getSavedGameFiles( CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * load takes both a filename and a playerName, while fetchGalaxyPreview below takes only a
     * filename.
     */
    public void         load( String filename, String playerName, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * save is the only game-file method with an error handler but no CompletedCallback, so a
     * caller gets no completion hook for it through this interface.
     */
    public void         save(String filename, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void         fetchGalaxyPreview( String filename, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void         fetchRegisteredPlayers( CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    
    /**
     * getOwner returns the UserPlayerDelegate directly rather than through a callback, and may
     * throw ApplicationError.
     */
    public UserPlayerDelegate       getOwner() throws ApplicationError;
    /**
     * The design is evaluated against two separate PlayerDelegate arguments, technologyOwner and
     * sparingPartner, which need not be the same player.
     */
    public void         getCraftDesignStatistics( CraftDesign design, PlayerDelegate technologyOwner, PlayerDelegate sparingPartner, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * designMilitaryCraft is driven by a hull name String plus an OrbitVO, while designColonyCraft
     * below needs neither.
     */
    public void         designMilitaryCraft( String hullName, OrbitVO orbit, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void         designColonyCraft( CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;

    public void         getGraph( CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * The moo commands here take a MoveableOwnedObjectDelegate; craftLeaveFleetCmd and
     * fleetPrivatiseCmd instead take the narrower CraftDelegate and FleetDelegate types.
     */
    public void         upgradeEngineCmd(MoveableOwnedObjectDelegate mooDelegate, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void         mooDeleteCmd(MoveableOwnedObjectDelegate mooDelegate, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void         mooSleep(MoveableOwnedObjectDelegate mooDelegate, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * craftAttackCmd, craftBombardPlanetCmd and invadePlanet take an error handler but no
     * CompletedCallback, so callers get no completion notification from these three.
     */
    public void         craftAttackCmd(MoveableOwnedObjectDelegate attacker, PlanetDelegate planet, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         craftBombardPlanetCmd(MoveableOwnedObjectDelegate attacker, PlanetDelegate planet, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * invadePlanet requires a TransportDelegate, whereas craftColoniseCmd accepts any
     * MoveableOwnedObjectDelegate for its transport argument.
     */
    public void         invadePlanet(TransportDelegate transport, PlanetDelegate planet, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         craftLeaveFleetCmd(CraftDelegate craft, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         joinFleetCmd(MoveableOwnedObjectDelegate mooDelegate, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         fleetPrivatiseCmd(FleetDelegate fleet, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * endTurnCmd has no argument naming a player or game, only the callback pair.
     */
    void endTurnCmd( CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void             craftColoniseCmd(MoveableOwnedObjectDelegate transport, PlanetDelegate planet, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void         setResearchProjectCmd(Technology technology, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * setResearchProjectAuto and isResearchProjectAuto form a setter and getter pair that, unlike
     * setResearchProjectCmd, take no callbacks and declare no exceptions.
     */
    public void         setResearchProjectAuto(boolean auto);
    public boolean      isResearchProjectAuto( );
    /**
     * Overload for several planets at once; unlike the single-planet form, it has no
     * useSalvage flag.
     */
    public void         setProjectCmd(PlanetDelegate[] planets, ProjectDesign design, int repeat, boolean allIdle, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * repeat and allIdle appear in both overloads with the same types and positions, so any change
     * to their meaning must be made in both.
     */
    public void             setProjectCmd( PlanetDelegate planet, ProjectDesign design, int repeat, boolean allIdle, boolean useSalvage, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * purchaseProjectCmd takes only a planet, with no ProjectDesign argument.
     */
    public void             purchaseProjectCmd(PlanetDelegate planet, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * The whole ProjectBuildLists bean is sent in a single call rather than list by list.
     */
    public void         updateProjectBuildListsCmd(ProjectBuildLists buildLists, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * The stellar object and the planet both describe the destination; generateOrbit is passed
     * on with them.
     */
    public void             mooMoveCmd( MoveableOwnedObjectDelegate moo, StellarObjectDelegate stellarObject, PlanetDelegate planet, boolean generateOrbit, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * mooDeploy takes the same destination pair as mooMoveCmd, the stellar object and the planet,
     * but no generateOrbit flag.
     */
    public void         mooDeploy(MoveableOwnedObjectDelegate mooDelegate, StellarObjectDelegate stellarObject, PlanetDelegate planet, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;

    /**
     * qty is the amount to move from source to destination, and the troops flag selects what
     * kind of load it is.
     */
    public void         loadTransportCmd( PlanetDelegate source, PlanetDelegate destination, int qty, boolean troops, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;

    /**
     * addCraftDesign takes a full CraftDesign, but removeCraftDesign and setLatestFighter identify
     * a design only by its name String.
     */
    void addCraftDesign( CraftDesign design, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void         removeCraftDesign(String name, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void         setLatestFighter(String name, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * setFleetWayPoint receives only an OrbitVO, with no fleet or moo argument.
     */
    public void         setFleetWayPoint(OrbitVO location, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;

    /**
     * increaseEcologyCmd and increaseDevelopmentCmd take no planet argument, unlike the planet
     * percent commands further down.
     */
    public void         increaseEcologyCmd(CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void             increaseDevelopmentCmd(CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * All seven percentages are boxed Double values, so null is legal at the type level; their
     * order, ecology then development then research then production, differs from
     * setPlanetPercentsCmd, which takes development, ecology, production, research as primitive
     * doubles, so arguments are easy to swap between the two.
     */
    public void         setPlayerCharacterPercents(Double ecology, Double development, Double research, Double production, Double money, Double improveEcology, Double improveDevelopment, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * Overload without the development and ecology flags; the other overload takes boxed Boolean
     * values that may be null.
     */
    public void             setPlanetAutoPercentsCmd( PlanetDelegate planet, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * development comes before ecology here, the same order as setPlanetPercentsCmd below.
     */
    public void             setPlanetAutoPercentsCmd( PlanetDelegate planet, Boolean development, Boolean ecology, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * Takes four primitive percentages, so none can be null, and has no money or improvement
     * shares, unlike setPlayerCharacterPercents.
     */
    public void             setPlanetPercentsCmd(PlanetDelegate planet, double developmentPercent, double ecologyPercent, double productionPercent, double researchPercent, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void             setPlanetWantsNoProjectCmd(PlanetDelegate planet, boolean wantsNoProject, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void             abandonCmd(PlanetDelegate planet, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;

    /**
     * acceptLeader and assignLeader refer to a leader by a String rather than by a delegate
     * object.
     */
    public void         acceptLeader( String leader, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * A null assignment takes the leader off its post.
     */
    public void         assignLeader( String leader, String assignment, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * The moral choice is passed as a plain String.
     */
    public void         acceptMoralChoiceCmd( String choice, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * The three rename methods share one shape, a target plus newName, and differ only in whether
     * the target is a planet, a stellar object or a moo.
     */
    public void         renamePlanet(PlanetDelegate planet, String newName, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         renameStellarObject(StellarObjectDelegate stellarObject, String newName, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         renameMoo(MoveableOwnedObjectDelegate moo, String newName, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;

    /**
     * effort is a bare int; the interface sets no range on it.
     */
    public void         setRecruiteSpyEffortCmd(int effort, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * Espionage and sabotage each come as an add and remove pair keyed by the target
     * PlayerDelegate; addSpyStellarObject and addSpyPlayer have no matching remove method declared
     * here.
     */
    public void         addSpyEspionage( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         removeSpyEspionage( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         addSpySabotage( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         removeSpySabotage( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         addSpyStellarObject( StellarObjectDelegate spyTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         addSpyPlayer( PlayerDelegate target, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * setEspionageTarget pairs a target player with a Technology in one call.
     */
    public void         setEspionageTarget( PlayerDelegate target, Technology technology, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         fetchPlayerEspionageDetails( PlayerDelegate target, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * Among the treaty requests only requestTreatyWar carries a reason String; the other five take
     * just the target player.
     */
    public void         requestTreatyAlliance( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         requestTreatyNonAgression( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         requestTreatyPeace( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         requestTreatyResearch( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         requestTreatyTrade( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         requestTreatyWar( PlayerDelegate playerToTarget, String reason , CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * Acceptance methods take only the target, while each matching reject method below also takes
     * a reason String.
     */
    public void         acceptAllianceTreaty( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    public void         acceptPeaceTreaty( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         acceptNonAgressionTreaty( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         acceptResearchTreaty( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         acceptTradeTreaty( PlayerDelegate playerToTarget, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         rejectAllianceTreaty( PlayerDelegate playerToTarget, String reason, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         rejectPeaceTreaty( PlayerDelegate playerToTarget, String reason, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         rejectNonAgressionTreaty( PlayerDelegate playerToTarget, String reason, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         rejectResearchTreaty( PlayerDelegate playerToTarget, String reason, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         rejectTradeTreaty( PlayerDelegate playerToTarget, String reason, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * giveAssets and demandAssets each send one PlayerAssets, acceptDemandAssets passes the
     * demanded assets again when accepting, and rejectAssetDemand takes a reason in their place.
     */
    public void         giveAssets( PlayerDelegate playerToTarget, PlayerAssets trade, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         demandAssets( PlayerDelegate playerToTarget, PlayerAssets trade, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         acceptDemandAssets( PlayerDelegate playerToTarget, PlayerAssets trade, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         rejectAssetDemand( PlayerDelegate playerToTarget, String reason, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * myOffer and theirRequest are kept as two separate PlayerAssets sets, and acceptSwapAssets
     * takes them in the same order.
     */
    public void         requestSwapAssets( PlayerDelegate playerToTarget, PlayerAssets myOffer, PlayerAssets theirRequest, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * Unlike requestSwapAssets, accepting a swap also takes a message along with both asset sets.
     */
    public void         acceptSwapAssets( PlayerDelegate playerToTarget, PlayerAssets myOffer, PlayerAssets theirRequest, String message, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * rejectSwapAssets calls its text parameter comment, but it sits in the same position as the
     * reason String in the other reject methods.
     */
    public void         rejectSwapAssets( PlayerDelegate playerToTarget, String comment, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * The three generic diplomatic methods share one shape: target, DiplomaticProposal and a
     * message String.
     */
    public void         sendDiplomaticRequest( PlayerDelegate playerToTarget, DiplomaticProposal proposal, String message, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         acceptDiplomaticRequest( PlayerDelegate playerToTarget, DiplomaticProposal proposal, String message, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         rejectDiplomaticRequest( PlayerDelegate playerToTarget, DiplomaticProposal proposal, String message, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         removeMissingTech( PlayerDelegate playerToTarget, Technology technology, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * deleteTradeRoute identifies the route by two solar system names given as Strings rather than
     * by delegates.
     */
    public void         deleteTradeRoute( String solarSystemName1, String solarSystemName2, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;

    /**
     * Each battle method takes the BattleDelegate as its first argument to select the battle.
     */
    public void         battleGetNextObject(BattleDelegate battleDelegate, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * battleGetNextOrdersCmd is the only battle command with an error handler but no
     * CompletedCallback.
     */
    public void         battleGetNextOrdersCmd(BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDeligate, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * endMove and dischargeWeapons are separate flags in one call, with weapon and qtyWeapons
     * passed alongside them.
     */
    public void         battleEndTurnCmd(BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDeligate, boolean endMove, boolean dischargeWeapons, Weapon weapon, int qtyWeapons, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         battleRetreatCmd(BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDeligate, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         battleAutomateCmd(BattleDelegate battleDelegate, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * The move, discharge and missileDefence flags go with the target and attackFrom, the location
     * and direction to attack from.
     */
    public void         battleAttackCmd(BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDeligate, ImageObjectDelegate target, boolean move, boolean discharge, boolean missileDefence, LocationAndDirection attackFrom, Weapon weapon, int qtyToFire, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * battleAttackLocationCmd aims at a plain Location instead of an ImageObjectDelegate and has
     * none of battleAttackCmd's move, discharge or missileDefence flags, nor an attackFrom
     * position.
     */
    public void         battleAttackLocationCmd(BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDeligate, Location target, Weapon weapon, int qtyToFire, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * battleCraftWaitCmd requires a BattleCraftDelegate, whereas battleCraftLaunchFightersCmd
     * accepts a BattleObjectDelegate despite its parameter name battleCraftDeligate.
     */
    public void         battleCraftWaitCmd(BattleDelegate battleDelegate, BattleCraftDelegate battleCraftDeligate, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    public void         battleCraftLaunchFightersCmd(BattleDelegate battleDelegate, BattleObjectDelegate battleCraftDeligate, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * battleCraftMoveToCmd takes an ImageObjectDelegate target, while
     * battleFetchCraftMoveActualLocation below takes a BattleCraftDelegate target.
     */
    public void         battleCraftMoveToCmd(BattleDelegate battleDelegate, BattleCraftDelegate battleCraftDeligate, LocationAndDirection destination, ImageObjectDelegate target, boolean stopOnMissileAttack, boolean missileDefence, CompletedCallback callback, ClientErrorHandler errorHandler) throws ApplicationError, ValidationError;
    /**
     * The only battle method that returns a value directly: it maps a proposed
     * LocationAndDirection to a LocationAndDirection result with no callback or error handler, so
     * failures can only surface as the declared exceptions.
     */
    public LocationAndDirection         battleFetchCraftMoveActualLocation(BattleDelegate battleDelegate, BattleCraftDelegate battleCraftDeligate, LocationAndDirection proposedLocation, BattleCraftDelegate target) throws ApplicationError, ValidationError;

    /**
     * sellSavlage takes a TechnologyList; the method name is spelled as declared, and
     * implementations and callers must match it exactly.
     */
    void sellSavlage( TechnologyList technologyList, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ApplicationError, ValidationError;
    /**
     * clientClosesWindow takes only the battle and no callback or error handler, so its outcome
     * shows only through the declared exceptions.
     */
    public void clientClosesWindow( BattleDelegate battle ) throws ApplicationError, ValidationError;

    /**
     * The fetch methods from here list ValidationError before ApplicationError; the order within a
     * throws clause has no effect in Java.
     */
    void fetchTechnologies( PlayerDelegate playerDelegate, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ValidationError, ApplicationError;

    /**
     * Two-player form with no exclusion list.
     */
    void fetchStealableTechnology( PlayerDelegate spyOwner, PlayerDelegate spyTarget, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ValidationError, ApplicationError;
    /**
     * Leaves the technologies in exclude out of the result.
     */
    void fetchStealableTechnology( PlayerDelegate spyOwner, PlayerDelegate spyTarget, TechnologyList exclude, CompletedCallback callback, ClientErrorHandler errorHandler ) throws ValidationError, ApplicationError;
    void fetchPlayerDetails(PlayerDelegate player, CompletedCallback callback, ClientErrorHandler errorHandler) throws ValidationError, ApplicationError;

    /**
     * updateDelegates takes a CompletedCallback but no ClientErrorHandler, unlike the other
     * request methods that take a callback.
     */
    public void updateDelegates( CompletedCallback callback) throws ValidationError, ApplicationError;

    /**
     * processTimeouts takes no arguments and returns nothing, so any effect it has is on state
     * held by the implementation.
     */
    void processTimeouts() throws ApplicationError;
    /**
     * With localMoosOnly set, the moos come from the local server proxy when there is one.
     */
    MoveableOwnedObjectDelegate[] getMoos( boolean localMoosOnly ) throws ApplicationError;
}
