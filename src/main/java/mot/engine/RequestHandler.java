/*
 * Routes each incoming command delegate to the handler object registered under its exact runtime
 * class name, and turns the outcome into a CommandResult for the client. The constructor fills one
 * map from delegate class name to handler instance. process is the public entry point; it calls
 * dispatch, which looks up and runs the handler. dispatch also updates the proxy's owner name
 * after the commands that create or register a player, supplies a default result when a handler
 * returns none, and stamps the request's sequence number on the result. Errors come back as
 * ValidationErrorCR or ApplicationErrorCR rather than being thrown, and process returns null when
 * no reply is to be sent.
 */
package mot.engine;

import java.util.HashMap;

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
import mot.common.command_delegates.FetchStealableTechnologiesCmdDelegate;
import mot.common.command_delegates.FetchTechnologiesCmdDelegate;
import mot.common.command_delegates.FleetPrivatiseCmdDeligate;
import mot.common.command_delegates.GetCraftDesignStatistics;
import mot.common.command_delegates.GetGraphCmdDeligate;
import mot.common.command_delegates.GiveAssetsCmdDeligate;
import mot.common.command_delegates.IncreaseDevelopmentCmdDeligate;
import mot.common.command_delegates.IncreaseEcologyCmdDeligate;
import mot.common.command_delegates.JoinFleetCmdDeligate;
import mot.common.command_delegates.LeaderAcceptCmdDeligate;
import mot.common.command_delegates.LeaderAssignCmdDeligate;
import mot.common.command_delegates.LoadCmdDeligate;
import mot.common.command_delegates.MooCanTravelToCmdDeligate;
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
import mot.common.command_delegates.Request;
import mot.common.command_delegates.RequestResponseCR;
import mot.common.command_delegates.SaveCmdDeligate;
import mot.common.command_delegates.SellSalvageCmdDeligate;
import mot.common.command_delegates.SetFleetWayPointCmdDelegate;
import mot.common.command_delegates.SetLatestFighterCmdDeligate;
import mot.common.command_delegates.SetPlanetAutoPercentsCmdDeligate;
import mot.common.command_delegates.SetPlanetPercentsCmdDeligate;
import mot.common.command_delegates.SetPlanetProjectBuildListCmdDeligate;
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
import mot.common.command_delegates.StartNextBattleInQueueCmdDeligate;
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
import mot.common.command_results.ValidationErrorCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.command_handlers.AbandonCmdHandler;
import mot.engine.command_handlers.AcceptAllianceCmdHandler;
import mot.engine.command_handlers.AcceptDemandAssetsCmdHandler;
import mot.engine.command_handlers.AcceptLeaderCmdHandler;
import mot.engine.command_handlers.AcceptMoralChoiceCmdHandler;
import mot.engine.command_handlers.AcceptNonAgressionCmdHandler;
import mot.engine.command_handlers.AcceptPeaceCmdHandler;
import mot.engine.command_handlers.AcceptResearchCmdHandler;
import mot.engine.command_handlers.AcceptSwapCmdHandler;
import mot.engine.command_handlers.AcceptTradeCmdHandler;
import mot.engine.command_handlers.AddCraftDesignHandler;
import mot.engine.command_handlers.BattleAttackCmdHandler;
import mot.engine.command_handlers.BattleAttackLocationCmdHandler;
import mot.engine.command_handlers.BattleAutomateCmdHandler;
import mot.engine.command_handlers.BattleCraftLaunchFightersCmdHandler;
import mot.engine.command_handlers.BattleCraftMoveToCmdHandler;
import mot.engine.command_handlers.BattleCraftWaitCmdHandler;
import mot.engine.command_handlers.BattleEndTurnCmdHandler;
import mot.engine.command_handlers.BattleGetNextObjectCmdHandler;
import mot.engine.command_handlers.BattleGetNextOrdersCmdHandler;
import mot.engine.command_handlers.BattleRetreatCmdHandler;
import mot.engine.command_handlers.ClientClosesWindowCmdHandler;
import mot.engine.command_handlers.CraftAttackCmdHandler;
import mot.engine.command_handlers.CraftBombardPlanetCmdHandler;
import mot.engine.command_handlers.CraftColoniseCmdHandler;
import mot.engine.command_handlers.CraftLeaveFleetCmdHandler;
import mot.engine.command_handlers.DeleteTradeRouteCmdHandler;
import mot.engine.command_handlers.DemandAssetsCmdHandler;
import mot.engine.command_handlers.DesignColonyCraftCmdHandler;
import mot.engine.command_handlers.DesignMilitaryCraftCmdHandler;
import mot.engine.command_handlers.DiplomaticRequestCmdHandler;
import mot.engine.command_handlers.DiplomaticResponseCmdHandler;
import mot.engine.command_handlers.EndTurnCmdHandler;
import mot.engine.command_handlers.FetchCraftDesignStatisticsHandler;
import mot.engine.command_handlers.FetchDelegateStateCmdHandler;
import mot.engine.command_handlers.FetchGalaxyPreviewCmdHandler;
import mot.engine.command_handlers.FetchGraphCmdHandler;
import mot.engine.command_handlers.FetchPlayerDetailsCmdHandler;
import mot.engine.command_handlers.FetchPlayerEspionageDetailsCmdHandler;
import mot.engine.command_handlers.FetchRegisteredPlayersHandler;
import mot.engine.command_handlers.FetchSavedGameFilesCmdHandler;
import mot.engine.command_handlers.FetchStealableTechnologiesCmdHandler;
import mot.engine.command_handlers.FetchTechnologiesCmdHandler;
import mot.engine.command_handlers.FleetPrivatiseCmdDeligateHandler;
import mot.engine.command_handlers.GiveAssetsCmdHandler;
import mot.engine.command_handlers.IncreaseDevelopmentCmdHandler;
import mot.engine.command_handlers.IncreaseEcologyCmdHandler;
import mot.engine.command_handlers.JoinFleetCmdHandler;
import mot.engine.command_handlers.LeaderAcceptCmdHandler;
import mot.engine.command_handlers.LeaderAssignCmdHandler;
import mot.engine.command_handlers.LoadCmdHandler;
import mot.engine.command_handlers.MessageHandler;
import mot.engine.command_handlers.MooCanTravelToCmdHandler;
import mot.engine.command_handlers.MooDeleteCmdHandler;
import mot.engine.command_handlers.MooDeployCmdDeligateHandler;
import mot.engine.command_handlers.MooMoveCmdHandler;
import mot.engine.command_handlers.MooRenameCmdDeligateHandler;
import mot.engine.command_handlers.MooSleepCmdDeligateHandler;
import mot.engine.command_handlers.NewGameCmdHandler;
import mot.engine.command_handlers.NewGameUserPlayerCmdHandler;
import mot.engine.command_handlers.PurchaseProjectCmdHandler;
import mot.engine.command_handlers.RegisterProxyCmdHandler;
import mot.engine.command_handlers.RemoveCraftDesignHandler;
import mot.engine.command_handlers.RemoveMissingTechCmdHandler;
import mot.engine.command_handlers.RenamePlanetCmdDeligateHandler;
import mot.engine.command_handlers.RenameStellarObjectCmdDeligateHandler;
import mot.engine.command_handlers.RequestTreatyAllianceCmdHandler;
import mot.engine.command_handlers.RequestTreatyNonAgressionCmdHandler;
import mot.engine.command_handlers.RequestTreatyPeaceCmdHandler;
import mot.engine.command_handlers.RequestTreatyResearchCmdHandler;
import mot.engine.command_handlers.RequestTreatyTradeCmdHandler;
import mot.engine.command_handlers.RequestTreatyWarCmdHandler;
import mot.engine.command_handlers.SaveCmdHandler;
import mot.engine.command_handlers.SellSalvageCmdHandler;
import mot.engine.command_handlers.SetFleetWayPointCmdHandler;
import mot.engine.command_handlers.SetLatestFighterCmdHandler;
import mot.engine.command_handlers.SetPlanetAutoPercentsCmdHandler;
import mot.engine.command_handlers.SetPlanetPercentsCmdHandler;
import mot.engine.command_handlers.SetPlanetProjectBuildListCmdHandler;
import mot.engine.command_handlers.SetPlanetWantsNoProjectCmdHandler;
import mot.engine.command_handlers.SetPlayerCharacterPercentsHandler;
import mot.engine.command_handlers.SetProjectCmdHandler;
import mot.engine.command_handlers.SetRecruiteSpyEffortCmdHandler;
import mot.engine.command_handlers.SetResearchProjectCmdHandler;
import mot.engine.command_handlers.SpyRoleAddEspionageCmdHandler;
import mot.engine.command_handlers.SpyRoleAddPlayerCmdHandler;
import mot.engine.command_handlers.SpyRoleAddSabotageCmdHandler;
import mot.engine.command_handlers.SpyRoleAddStellarObjectCmdHandler;
import mot.engine.command_handlers.SpyRoleSetEspionageTargetCmdHandler;
import mot.engine.command_handlers.SpyStealableTechnologiesCmdHandler;
import mot.engine.command_handlers.StartNextBattleInQueueCmdHandler;
import mot.engine.command_handlers.SwapCmdHandler;
import mot.engine.command_handlers.TransportLoadCmdHandler;
import mot.engine.command_handlers.UpdateProjectBuildListsCmdHandler;
import mot.engine.command_handlers.UpgradeEngineCmdHandler;

/**
 * Holds one handler instance per delegate class, and that same instance serves every request of
 * that class for as long as this object lives.
 */
public class RequestHandler
{
	/**
	 * Keys are fully qualified class names as returned by Class.getName(). Values are handler
	 * objects stored as plain Object and cast to MessageHandler only when a command of that class
	 * is dispatched. Entries are added in the constructor, and nothing shown removes them.
	 */
	private HashMap handlers = null;
	
	/**
	 * Builds the whole routing table up front and creates every handler eagerly. A delegate class
	 * that is not registered here can never be processed; dispatch answers it with an
	 * ApplicationErrorCR.
	 */
	public RequestHandler() throws ApplicationError
	{
		// The map must exist before the first register call, because register writes straight into
		// it.
		handlers = new HashMap();
		
		// Each key comes from a class literal, so it follows the delegate's package and name
		// exactly. dispatch compares it with the name of the request object's own class, so the
		// two strings must match character for character.
		register(GetCraftDesignStatistics.class.getName(),
				new FetchCraftDesignStatisticsHandler());
		
		register(	
				RenamePlanetCmdDeligate.class.getName(),
				new RenamePlanetCmdDeligateHandler());
		
		register(	
				RenameStellarObjectCmdDeligate.class.getName(),
				new RenameStellarObjectCmdDeligateHandler());
		
		register(MooDeployCmdDeligate.class.getName(), new MooDeployCmdDeligateHandler());
		
		register(FetchSavedGameFiles.class.getName(), new FetchSavedGameFilesCmdHandler());
		
		register(FetchGalaxyPreview.class.getName(), new FetchGalaxyPreviewCmdHandler());
		
		register(AbandonCmdDeligate.class.getName(), new AbandonCmdHandler());
		// Treaty response delegates are routed to the Accept* handlers. The matching treaty
		// request delegates are registered further down against the RequestTreaty* handlers, so a
		// request and its response are handled by different objects.
		register(TreatyAllianceResponseCmdDeligate.class.getName(),
				new AcceptAllianceCmdHandler());
		register(TreatyNonAgressionResponseCmdDeligate.class.getName(),
				new AcceptNonAgressionCmdHandler());
		
		register(TreatyPeaceResponseCmdDeligate.class.getName(), new AcceptPeaceCmdHandler());
		register(TreatyResearchResponseCmdDeligate.class.getName(),
				new AcceptResearchCmdHandler());
		register(TreatyTradeResponseCmdDeligate.class.getName(), new AcceptTradeCmdHandler());
		register(SwapCmdDeligate.class.getName(),new SwapCmdHandler());
		// The swap reply delegate goes to AcceptSwapCmdHandler, which is a separate handler from
		// SwapCmdHandler, the one that serves the initial swap delegate.
		register(SwapResponseCmdDeligate.class.getName(),new AcceptSwapCmdHandler());
		register(AddCraftDesignDeligate.class.getName(), new AddCraftDesignHandler());
		register(BattleAutomateCmdDeligate.class.getName(), new BattleAutomateCmdHandler());
		register(BattleCraftWaitCmdDeligate.class.getName(), new BattleCraftWaitCmdHandler());
		// The battle delegates each get their own handler instance. Routing depends only on the
		// delegate class, so any battle state they share has to live outside this map.
		register(BattleAttackCmdDeligate.class.getName(), new BattleAttackCmdHandler());
		register(BattleCraftLaunchFightersCmdDeligate.class.getName(),
				new BattleCraftLaunchFightersCmdHandler());
		register(BattleCraftMoveToCmdDeligate.class.getName(), new BattleCraftMoveToCmdHandler());
		register(BattleEndTurnCmdDeligate.class.getName(), new BattleEndTurnCmdHandler());
		register(BattleGetNextOrdersCmdDeligate.class.getName(),
				new BattleGetNextOrdersCmdHandler());
		register(BattleGetNextObjectCmdDeligate.class.getName(),
				new BattleGetNextObjectCmdHandler());
		register(BattleAttackLocationCmdDeligate.class.getName(),
				new BattleAttackLocationCmdHandler());
		register(BattleRetreatCmdDeligate.class.getName(), new BattleRetreatCmdHandler());
		register(CraftAttackCmdDeligate.class.getName(),new CraftAttackCmdHandler());
		register(CraftBombardPlanetCmdDeligate.class.getName(),new CraftBombardPlanetCmdHandler());
		register(CraftColoniseCmdDeligate.class.getName(),new CraftColoniseCmdHandler());		
		register(MooDeleteCmdDeligate.class.getName(),new MooDeleteCmdHandler());
		register(CraftLeaveFleetCmdDeligate.class.getName(),new CraftLeaveFleetCmdHandler());
		register(EndTurnCmdDeligate.class.getName(),new EndTurnCmdHandler());
		register(GiveAssetsCmdDeligate.class.getName(),new GiveAssetsCmdHandler());
		register(DemandAssetsCmdDeligate.class.getName(),new DemandAssetsCmdHandler());
		// The reply to an asset demand is routed to AcceptDemandAssetsCmdHandler, apart from
		// DemandAssetsCmdHandler, which serves the demand itself.
		register(DemandAssetsResponseCmdDeligate.class.getName(),new AcceptDemandAssetsCmdHandler());
		register(SwapCmdDeligate.class.getName(),new SwapCmdHandler());
		register(IncreaseDevelopmentCmdDeligate.class.getName(),new IncreaseDevelopmentCmdHandler());
		register(IncreaseEcologyCmdDeligate.class.getName(),new IncreaseEcologyCmdHandler());
		register(JoinFleetCmdDeligate.class.getName(),new JoinFleetCmdHandler());	
		register(LoadCmdDeligate.class.getName(),new LoadCmdHandler());
		register(MooMoveCmdDeligate.class.getName(),new MooMoveCmdHandler());
		register(NewGameCmdDeligate.class.getName(),new NewGameCmdHandler());
		// This delegate is also special-cased in dispatch: after this handler returns normally,
		// its race name is copied into the proxy's owner name.
		register(NewGameUserPlayerCmdDeligate.class.getName(),new NewGameUserPlayerCmdHandler());
		register(PurchaseProjectCmdDeligate.class.getName(),new PurchaseProjectCmdHandler());
		// This delegate is also special-cased in dispatch: after this handler returns normally,
		// its player name becomes the proxy's owner name.
		register(RegisterProxyCmdDeligate.class.getName(),new RegisterProxyCmdHandler());	
		register(RemoveCraftDesignDeligate.class.getName(),new RemoveCraftDesignHandler());
		// Request side of the treaty pairs; each treaty type's response delegate was registered
		// earlier against an Accept* handler.
		register(TreatyAllianceRequestCmdDeligate.class.getName(),new RequestTreatyAllianceCmdHandler());
		register(TreatyNonAgressionRequestCmdDeligate.class.getName(),
				new RequestTreatyNonAgressionCmdHandler());
		register(TreatyPeaceRequestCmdDeligate.class.getName(),new RequestTreatyPeaceCmdHandler());
		register(TreatyResearchRequestCmdDeligate.class.getName(),
				new RequestTreatyResearchCmdHandler());
		register(TreatyTradeRequestCmdDeligate.class.getName(), new RequestTreatyTradeCmdHandler());
		// War has a request registration only; no war response delegate appears among these
		// registrations.
		register(TreatyWarRequestCmdDeligate.class.getName(), new RequestTreatyWarCmdHandler());
		register(SaveCmdDeligate.class.getName(), new SaveCmdHandler());
		register(SetPlanetAutoPercentsCmdDeligate.class.getName(),
				new SetPlanetAutoPercentsCmdHandler());
		register(SetPlanetAutoPercentsCmdDeligate.class.getName(),
				new SetPlanetAutoPercentsCmdHandler());
		register(SetPlanetPercentsCmdDeligate.class.getName(), new SetPlanetPercentsCmdHandler());
		register(SetPlanetWantsNoProjectCmdDeligate.class.getName(),
				new SetPlanetWantsNoProjectCmdHandler());
		register(SetPlayerCharacterPercentsDeligate.class.getName(),
				new SetPlayerCharacterPercentsHandler());
		register(SetProjectCmdDeligate.class.getName(), new SetProjectCmdHandler());
		register(SetRecruiteSpyEffortCmdDeligate.class.getName(),
				new SetRecruiteSpyEffortCmdHandler());
		register(SetResearchProjectCmdDeligate.class.getName(), new SetResearchProjectCmdHandler());
		
		// Each spy-role delegate has its own handler. The espionage-target setter is registered
		// separately near the end of the constructor.
		register(SpyRoleAddEspionageCmdDeligate.class.getName(),
				new SpyRoleAddEspionageCmdHandler());
		register(SpyRoleAddPlayerCmdDeligate.class.getName(), new SpyRoleAddPlayerCmdHandler());
		register(SpyRoleAddSabotageCmdDeligate.class.getName(), new SpyRoleAddSabotageCmdHandler());
		register(SpyRoleAddStellarObjectCmdDeligate.class.getName(),
				new SpyRoleAddStellarObjectCmdHandler());
		register(TransportLoadCmdDeligate.class.getName(), new TransportLoadCmdHandler());
		register(UpgradeEngineCmdDeligate.class.getName(), new UpgradeEngineCmdHandler());
		// AcceptLeaderCmdDeligate and LeaderAcceptCmdDeligate are distinct keys with distinct
		// handlers; the second is registered near the end of the constructor.
		register(AcceptLeaderCmdDeligate.class.getName(), new AcceptLeaderCmdHandler());
		register(AcceptMoralChoiceCmdDeligate.class.getName(), new AcceptMoralChoiceCmdHandler());
		register(StartNextBattleInQueueCmdDeligate.class.getName(),
				new StartNextBattleInQueueCmdHandler());
		register(FetchDelegateStateCmdDelegate.class.getName(), new FetchDelegateStateCmdHandler());
		register(DesignMillitaryCraftCmdDeligate.class.getName(), 
				new DesignMilitaryCraftCmdHandler());
		
		register(DesignColonyCraftCmdDeligate.class.getName(), 
				new DesignColonyCraftCmdHandler());
		
		// SpyStealableTechnologiesCmdDelegate and FetchStealableTechnologiesCmdDelegate,
		// registered further down, are separate keys routed to separate handlers.
		register(	SpyStealableTechnologiesCmdDelegate.class.getName(),
				new SpyStealableTechnologiesCmdHandler());
		
		register(	FetchPlayerDetailsCmdDelegate.class.getName(), 
				new FetchPlayerDetailsCmdHandler());
		
		register(SellSalvageCmdDeligate.class.getName(), new SellSalvageCmdHandler());
		
		register(	SetFleetWayPointCmdDelegate.class.getName(),
				new SetFleetWayPointCmdHandler());
		
		register(ClientClosesWindowCmdDeligate.class.getName(),
				new ClientClosesWindowCmdHandler());
		
		// The key is the GetGraphCmdDeligate class even though the handler is named
		// FetchGraphCmdHandler; only the key decides routing.
		register(GetGraphCmdDeligate.class.getName(),new FetchGraphCmdHandler());
		
		register(	FetchTechnologiesCmdDelegate.class.getName(), 
				new FetchTechnologiesCmdHandler());
		register(	MooRenameCmdDeligate.class.getName(), new MooRenameCmdDeligateHandler());
		
		register(	FetchRegisteredPlayersCmdDelegate.class.getName(), 
				new FetchRegisteredPlayersHandler());
		
		// The registrations from here to the end add further delegates; the order of register
		// calls matters only when the same key is registered twice.
		register(DeleteTradeRouteCmdDeligate.class.getName(), new DeleteTradeRouteCmdHandler());
		register(DiplomaticRequestCmdDeligate.class.getName(), new DiplomaticRequestCmdHandler());
		register(DiplomaticResponseCmdDeligate.class.getName(), new DiplomaticResponseCmdHandler());
		register(FetchPlayerEspionageDetailsCmdDelegate.class.getName(),
				new FetchPlayerEspionageDetailsCmdHandler());
		register(FetchStealableTechnologiesCmdDelegate.class.getName(),
				new FetchStealableTechnologiesCmdHandler());
		register(FleetPrivatiseCmdDeligate.class.getName(), new FleetPrivatiseCmdDeligateHandler());
		register(LeaderAcceptCmdDeligate.class.getName(), new LeaderAcceptCmdHandler());
		register(LeaderAssignCmdDeligate.class.getName(), new LeaderAssignCmdHandler());
		register(MooCanTravelToCmdDeligate.class.getName(), new MooCanTravelToCmdHandler());
		register(MooSleepCmdDeligate.class.getName(), new MooSleepCmdDeligateHandler());
		register(RemoveMissingTechCmdDeligate.class.getName(), new RemoveMissingTechCmdHandler());
		register(SetLatestFighterCmdDeligate.class.getName(), new SetLatestFighterCmdHandler());
		register(SetPlanetProjectBuildListCmdDeligate.class.getName(),
				new SetPlanetProjectBuildListCmdHandler());
		register(SpyRoleSetEspionageTargetCmdDeligate.class.getName(),
				new SpyRoleSetEspionageTargetCmdHandler());
		// Last registration; when the constructor returns, the map holds every route dispatch can
		// use.
		register(UpdateProjectBuildListsCmdDeligate.class.getName(),
				new UpdateProjectBuildListsCmdHandler());
		
	}

	/**
	 * Stores the handler without any type check. A later call with an existing key replaces the
	 * earlier handler, so the last registration for a class is the one dispatch uses. A handler
	 * that is not a MessageHandler fails only when its command arrives, and dispatch turns that
	 * failure into an ApplicationErrorCR.
	 */
	private void register(String key, Object handler)
	{
		handlers.put(key, handler);
	}
	
	/**
	 * Runs one delegate and decides whether its result goes back. It returns null for notification
	 * delegates and for negative sequence numbers, and otherwise returns dispatch's result.
	 * Anything thrown outside dispatch's own handling ends in the outer catch and becomes an
	 * ApplicationErrorCR.
	 */
	public CommandResult process(CommandDeligate deligate, ClientEventProcessor proxy)
	{		
		try
		{
			// The isDebug guard keeps the message string, including the delegate's toString, from
			// being built when debug logging is off.
			if(Logger.isDebug()) Logger.logDebug(
					"RequestHandler.processQueuedCommands() Engine run command " +
					deligate);
										
			// Notification delegates run only for their effects. Whatever dispatch returns, error
			// results included, is discarded and null is returned, so the sequence number plays no
			// part here.
			if(deligate instanceof NotificationCommandDelegate)
			{
				try
				{
					// dispatch already turns handler failures into result objects. This catch only
					// sees throwables that escape dispatch's own catch blocks, and it logs and
					// swallows them so a notification never produces a reply.
					dispatch(deligate, proxy);
				}
				catch(Throwable e)
				{
					Logger.logError("RequestHandler.processQueuedCommands() Engine discards error", e);
				}
				
				// Ignore the command result.
				return null;
			}
			
			// Process the command.
			CommandResult result = dispatch(deligate, proxy);

			// A negative sequence number means the client expects no response
			if(deligate.getSequence() < 0)
			{				
				// The handler has already run at this point, so its effects stand even though its
				// result is dropped. For example, sequence -1 reaches this branch and the caller
				// gets null, while sequence 0 is not negative and is returned below.
				if(Logger.isDebug()) Logger.logDebug(
						"RequestHandler.processQueuedCommands() Engine command response " +
						"not returned to client: " +
						result);
				return null;
			}
			
			if(Logger.isDebug()) Logger.logDebug(
					"RequestHandler.processQueuedCommands() Engine command response: " +
					result);
			// Error results from dispatch also reach this line, because dispatch reports failures
			// as results instead of throwing.
			return result;
		}
		catch(Throwable e)
		{
			// Reached by throwables that escape dispatch's catch blocks, or that come from the
			// logging or the sequence check above. A null delegate ends here: getClass fails
			// inside dispatch, then dispatch's Throwable handler fails again calling getSequence
			// on null, and this catch uses -1 because no sequence can be read.
			Logger.logError("RequestHandler.processQueuedCommands() Command Failed: ", e);
			
			return new ApplicationErrorCR(new ApplicationError(e.getMessage()), 
					(deligate == null ? -1 : deligate.getSequence()));
		}
	}

	/**
	 * Looks up and runs the handler for the request's exact runtime class, updates the owner name
	 * and sequence, and converts the three kinds of throwable into result objects instead of
	 * letting them propagate.
	 */
	private CommandResult dispatch(CommandDeligate request, ClientEventProcessor proxy)
	{
		try
		{
			// getName returns the runtime class, so a subclass of a registered delegate does not
			// match its parent's entry; it needs a registration of its own.
			String name = request.getClass().getName();
			
			// If a registered value is not a MessageHandler, this cast throws ClassCastException,
			// and the Throwable catch below turns it into an ApplicationErrorCR.
			MessageHandler handler = (MessageHandler)handlers.get(name);
			if(handler == null) 
			{
				// This ApplicationError is caught a few lines below, logged, and returned as an
				// ApplicationErrorCR carrying the request's sequence.
				throw new ApplicationError("RequestHandler.process() No handler registered for " +
						name);
			}
						
			// Handle the request
			CommandResult result = handler.process(request, proxy.getOwnerName(), proxy);
			
			// Commands that create or register a player set the proxy's owner name
			if(request instanceof NewGameUserPlayerCmdDeligate)
			{
				// The handler ran with the owner name the proxy had before this request. The new
				// name is set only after the handler returns normally, so a handler that throws
				// leaves the owner name unchanged.
				proxy.setOwnerName(((NewGameUserPlayerCmdDeligate)request).getRaceName());
			}
			else if(request instanceof RegisterProxyCmdDeligate)
			{
				// The same ordering applies here: the player name from the delegate becomes the
				// owner name passed to handlers of this proxy's later requests.
				proxy.setOwnerName(((RegisterProxyCmdDeligate)request).getPlayerName());
			}
				
			// A handler may return null to mean plain success; in that case the reply is a
			// RequestResponseCR that carries only the sequence.
			if(result == null) result = defaultResult(request);
			
			// The result always carries the request's sequence number
			result.setSequence(request.getSequence());
			
			// Because setSequence runs just before this line, any sequence a handler put into its
			// own result is overwritten with the request's sequence.
			return result;
		}
		catch(ValidationError e)
		{
			// Validation failures are returned without logging. The two catches below log before
			// building an ApplicationErrorCR; since ValidationError is caught first, it never
			// reaches them.
			return new ValidationErrorCR(e, request.getSequence());
		}
		catch(ApplicationError e)
		{
			// The message is empty; the logger receives the exception object itself.
			Logger.logError("", e);
			return new ApplicationErrorCR(e, request.getSequence());
		}
		catch(Throwable e)
		{
			Logger.logError("", e);
			// Any other throwable, such as a runtime exception raised inside a handler, is wrapped
			// in a new ApplicationError built from its message alone, so the returned result does
			// not carry the original exception's type.
			return new ApplicationErrorCR(new ApplicationError(e.getMessage()),request.getSequence());
		}
	}
	
	/**
	 * Builds the reply used when a handler returns null. dispatch sets the sequence again
	 * afterwards, to the same value.
	 */
	private CommandResult defaultResult(Request r)
	{
		return new RequestResponseCR(r.getSequence());
	}
}
