/*
 * Routes each incoming game event to a Swing-side processor chosen by the event's exact runtime
 * class. The constructor fills one map that lives as long as the consumer: each event class's
 * fully qualified name maps to a single processor instance, which is reused for every event of
 * that type. For each event, process takes that name from the event, looks up the processor and
 * hands it the event, this consumer and the linked event base. An event whose class has no entry
 * is logged as an error and dropped without an exception. Matching is by exact class name, so a
 * subclass of a registered event finds no processor unless it has its own entry.
 */
package mot.client.swing.event;

import java.util.HashMap;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.processors.AchievementSwingEventProcessor;
import mot.client.swing.event.processors.BattleAutomateSwingEventProcessor;
import mot.client.swing.event.processors.BattleCraftUpdateEventProcessor;
import mot.client.swing.event.processors.BattleObjectNotificationSwingEventProcessor;
import mot.client.swing.event.processors.BattleObjectTriggerSwingEventProcessor;
import mot.client.swing.event.processors.BattleStateUpdateEventProcessor;
import mot.client.swing.event.processors.CancelTreatySwingEventProcessor;
import mot.client.swing.event.processors.ColonisePlanetSwingEventProcessor;
import mot.client.swing.event.processors.CraftLeaveBattleSwingEventProcessor;
import mot.client.swing.event.processors.CraftMoveSwingEventProcessor;
import mot.client.swing.event.processors.CraftSurrenderSwingEventProcessor;
import mot.client.swing.event.processors.CraftTeleportSwingEventProcessor;
import mot.client.swing.event.processors.ProjectCompletedSwingEventProcessor;
import mot.client.swing.event.processors.DamageRingEventProcessor;
import mot.client.swing.event.processors.DamageSwingEventProcessor;
import mot.client.swing.event.processors.DeclareWarSwingEventProcessor;
import mot.client.swing.event.processors.DemandAssetsResponseSwingEventProcessor;
import mot.client.swing.event.processors.DemandAssetsSwingEventProcessor;
import mot.client.swing.event.processors.DestroyColonyEventProcessor;
import mot.client.swing.event.processors.DestroyedSwingEventProcessor;
import mot.client.swing.event.processors.DroidMineLaunchSwingEventProcessor;
import mot.client.swing.event.processors.DroidMineMoveSwingEventProcessor;
import mot.client.swing.event.processors.EndBattleSwingEventProcessor;
import mot.client.swing.event.processors.EndTurnSwingEventProcessor;
import mot.client.swing.event.processors.FearEventProcessor;
import mot.client.swing.event.processors.FundsGoneSwingEventProcessor;
import mot.client.swing.event.processors.FundsLowSwingEventProcessor;
import mot.client.swing.event.processors.GameEndSwingEventProcessor;
import mot.client.swing.event.processors.GiftNotificationSwingEventProcessor;
import mot.client.swing.event.processors.GiftResponseNotificationSwingEventProcessor;
import mot.client.swing.event.processors.InvadePlanetSwingEventProcessor;
import mot.client.swing.event.processors.LeaderGainLevelSwingEventProcessor;
import mot.client.swing.event.processors.MessageSwingEventProcessor;
import mot.client.swing.event.processors.MissTargetSwingEventProcessor;
import mot.client.swing.event.processors.MissileLaunchSwingEventProcessor;
import mot.client.swing.event.processors.MissileMoveSwingEventProcessor;
import mot.client.swing.event.processors.NewBattleSwingEventProcessor;
import mot.client.swing.event.processors.NewBattleTurnSwingEventProcessor;
import mot.client.swing.event.processors.NewCraftSwingEventProcessor;
import mot.client.swing.event.processors.NewGameUserPlayerEventProcessor;
import mot.client.swing.event.processors.NewSpySwingEventProcessor;
import mot.client.swing.event.processors.NoProjectSwingEventProcessor;
import mot.client.swing.event.processors.NoResearchProjectSwingEventProcessor;
import mot.client.swing.event.processors.OfferLeaderSwingEventProcessor;
import mot.client.swing.event.processors.PlanetBombardedSwingEventProcessor;
import mot.client.swing.event.processors.PlanetColonisedSwingEventProcessor;
import mot.client.swing.event.processors.PlanetConqueredSwingEventProcessor;
import mot.client.swing.event.processors.PlanetCrisisSwingEventProcessor;
import mot.client.swing.event.processors.PlayerLoseSwingEventProcessor;
import mot.client.swing.event.processors.PlayerSurrenderSwingEventProcessor;
import mot.client.swing.event.processors.PlayersWaitingForBattleAutomateEventProcessor;
import mot.client.swing.event.processors.PlayersWaitingForEndTurnEventProcessor;
import mot.client.swing.event.processors.PrizeSwingEventProcessor;
import mot.client.swing.event.processors.RecommendMoralChoiceSwingEventProcessor;
import mot.client.swing.event.processors.RequestAllianceResponseSwingEventProcessor;
import mot.client.swing.event.processors.RequestAllianceSwingEventProcessor;
import mot.client.swing.event.processors.RequestNonAgressionResponseSwingEventProcessor;
import mot.client.swing.event.processors.RequestNonAgressionSwingEventProcessor;
import mot.client.swing.event.processors.RequestPeaceResponseSwingEventProcessor;
import mot.client.swing.event.processors.RequestPeaceSwingEventProcessor;
import mot.client.swing.event.processors.RequestResearchTreatyResponseSwingEventProcessor;
import mot.client.swing.event.processors.RequestResearchTreatySwingEventProcessor;
import mot.client.swing.event.processors.RequestSwapAssetsResponseSwingEventProcessor;
import mot.client.swing.event.processors.RequestSwapAssetsSwingEventProcessor;
import mot.client.swing.event.processors.RequestTradeRouteResponseSwingEventProcessor;
import mot.client.swing.event.processors.RequestTradeRouteSwingEventProcessor;
import mot.client.swing.event.processors.RoutedSwingEventProcessor;
import mot.client.swing.event.processors.SabotageSwingEventProcessor;
import mot.client.swing.event.processors.ServerConnectionErrorSwingEventProcessor;
import mot.client.swing.event.processors.StartGameEventProcessor;
import mot.client.swing.event.processors.StartTurnSwingEventProcessor;
import mot.client.swing.event.processors.StateUpdateEventProcessor;
import mot.client.swing.event.processors.TechnologyDiscoveredSwingEventProcessor;
import mot.client.swing.event.processors.TechnologyStolenSwingEventProcessor;
import mot.client.swing.event.processors.TooManySpiesSwingEventProcessor;
import mot.client.swing.event.processors.TradeRouteInvalidEventProcessor;
import mot.client.swing.event.processors.WeaponFireSwingEventProcessor;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.AchievementEvent;
import mot.common.event.BattleAutomateEvent;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftNewEvent;
import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleCraftUpdateEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleFearEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattleStateUpdateContainerEvent;
import mot.common.event.ProjectCompletedEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.ColonisePlanetEvent;
import mot.common.event.DestroyColonyEvent;
import mot.common.event.DiplomaticEventAllianceRequestEvent;
import mot.common.event.DiplomaticEventAllianceResponseEvent;
import mot.common.event.DiplomaticEventCancelTreaty;
import mot.common.event.DiplomaticEventDeclareWar;
import mot.common.event.DiplomaticEventDemandAssetsEvent;
import mot.common.event.DiplomaticEventDemandAssetsResponseEvent;
import mot.common.event.DiplomaticEventGift;
import mot.common.event.DiplomaticEventGiftResponse;
import mot.common.event.DiplomaticEventNonAggressionRequestEvent;
import mot.common.event.DiplomaticEventNonAggressionResponseEvent;
import mot.common.event.DiplomaticEventPeaceRequestEvent;
import mot.common.event.DiplomaticEventPeaceResponseEvent;
import mot.common.event.DiplomaticEventResearchTreatyRequestEvent;
import mot.common.event.DiplomaticEventResearchTreatyResponseEvent;
import mot.common.event.DiplomaticEventSwapAssetsRequestEvent;
import mot.common.event.DiplomaticEventSwapAssetsResponseEvent;
import mot.common.event.DiplomaticEventTradeRouteRequestEvent;
import mot.common.event.DiplomaticEventTradeRouteResponseEvent;
import mot.common.event.EndTurnEvent;
import mot.common.event.FundsGoneEvent;
import mot.common.event.FundsLowEvent;
import mot.common.event.GameEndEvent;
import mot.common.event.LeaderGainLevelEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.NewGameUserPlayerEvent;
import mot.common.event.NewSpyEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.common.event.PlanetColonisedEvent;
import mot.common.event.PlanetConqueredEvent;
import mot.common.event.PlanetCrisisEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.event.PlayerLoseEvent;
import mot.common.event.PlayerSurrenderEvent;
import mot.common.event.PlayersWaitingForBattleAutomateEvent;
import mot.common.event.PlayersWaitingForEndTurnEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.event.RoutedEvent;
import mot.common.event.SabotageEvent;
import mot.common.event.ServerConnectionErrorEvent;
import mot.common.event.StartGameEvent;
import mot.common.event.StartTurnEvent;
import mot.common.event.StateUpdateEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.event.TechnologyStolenEvent;
import mot.common.event.TooManySpiesEvent;
import mot.common.event.TradeRouteInvalidEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * SwingMotEventConsumer links event processors with events they process
 *
 */
public class SwingMotEventConsumer implements MotEventConsumer {

    /**
     * Key = event type name
     * Value = SwingEventHandler primed to handle
     */
    private HashMap processorsByEvent = new HashMap();

    /**
     * SwingMotEventConsumer constructs processor hashtable
     */
    public SwingMotEventConsumer(MainWindow win) {
        // Keys come from Class.getName(), the same fully qualified form that process computes from
        // e.getClass().getName(), so a lookup hits only when the event's runtime class is exactly
        // the class named here. The processor created on each line is built once, when the
        // consumer is constructed. It is then shared by every later event of that type, so
        // anything a processor keeps between calls carries over from one event to the next.
        processorsByEvent.put(ColonisePlanetEvent.class.getName(),
                new ColonisePlanetSwingEventProcessor());
        processorsByEvent.put(PlanetColonisedEvent.class.getName(),
                new PlanetColonisedSwingEventProcessor());
        processorsByEvent.put(PlanetBombardedEvent.class.getName(),
                new PlanetBombardedSwingEventProcessor());
        processorsByEvent.put(PlanetCrisisEvent.class.getName(),
                new PlanetCrisisSwingEventProcessor());
        processorsByEvent.put(MessageEvent.class.getName(),
                new MessageSwingEventProcessor());
        // The battle event entries start here. The weapon-fire, damage, miss and damage-ring
        // events each get their own key and their own processor, so each kind is routed
        // separately. The order of put calls has no effect on dispatch, because HashMap lookup
        // does not depend on insertion order.
        processorsByEvent.put(BattleWeaponFireEvent.class.getName(),
                new WeaponFireSwingEventProcessor());
        processorsByEvent.put(BattleDamageEvent.class.getName(),
                new DamageSwingEventProcessor());
        processorsByEvent.put(BattleWeaponMissEvent.class.getName(),
                new MissTargetSwingEventProcessor());
        processorsByEvent.put(BattleDamageRingEvent.class.getName(),
                new DamageRingEventProcessor());
        processorsByEvent.put(BattleObjectTriggerEvent.class.getName(),
                new BattleObjectTriggerSwingEventProcessor());
        processorsByEvent.put(BattleObjectNotificationEvent.class.getName(),
                new BattleObjectNotificationSwingEventProcessor());
        // The key is the battle craft-move event class, so only that exact type reaches the
        // craft-move processor. Teleports and missile or mine movement each have their own entries
        // below.
        processorsByEvent.put(BattleCraftMoveEvent.class.getName(),
                new CraftMoveSwingEventProcessor());
        processorsByEvent.put(BattleCraftTeleportEvent.class.getName(),
                new CraftTeleportSwingEventProcessor());
        processorsByEvent.put(BattleMissileLaunchEvent.class.getName(),
                new MissileLaunchSwingEventProcessor());
        processorsByEvent.put(BattleMissileMoveEvent.class.getName(),
                new MissileMoveSwingEventProcessor());
        // The planet-invade event sits among the battle entries, but it is keyed only by its own
        // class name. Where a line appears in this constructor has no bearing on which events
        // reach its processor.
        processorsByEvent.put(PlanetInvadeEvent.class.getName(),
                new InvadePlanetSwingEventProcessor());
        processorsByEvent.put(BattleAutomateEvent.class.getName(),
                new BattleAutomateSwingEventProcessor());
        processorsByEvent.put(PlanetConqueredEvent.class.getName(),
                new PlanetConqueredSwingEventProcessor());
        processorsByEvent.put(BattleCraftLeaveEvent.class.getName(),
                new CraftLeaveBattleSwingEventProcessor());
        processorsByEvent.put(BattleCraftNewEvent.class.getName(),
                new NewCraftSwingEventProcessor());
        processorsByEvent.put(BattleDestroyedEvent.class.getName(),
                new DestroyedSwingEventProcessor());
        processorsByEvent.put(BattleCraftSurrenderEvent.class.getName(),
                new CraftSurrenderSwingEventProcessor());
        processorsByEvent.put(BattleFearEvent.class.getName(),
                new FearEventProcessor());
        // The project, no-project, no-research-project and technology-discovered events each map
        // to a separate processor. An event type that is not listed in this constructor reaches no
        // processor at all.
        processorsByEvent.put(ProjectCompletedEvent.class.getName(),
                new ProjectCompletedSwingEventProcessor());
        processorsByEvent.put(NoProjectEvent.class.getName(),
                new NoProjectSwingEventProcessor());
        processorsByEvent.put(NoResearchProjectEvent.class.getName(),
                new NoResearchProjectSwingEventProcessor());
        processorsByEvent.put(TechnologyDiscoveredEvent.class.getName(),
                new TechnologyDiscoveredSwingEventProcessor());
        // Each diplomatic request type and its matching response type are separate classes. Each
        // has its own key, so requests and responses are handled by different processor instances
        // even when they concern the same treaty.
        processorsByEvent.put(DiplomaticEventDeclareWar.class.getName(),
                new DeclareWarSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventAllianceRequestEvent.class.getName(),
                new RequestAllianceSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventAllianceResponseEvent.class.getName(),
                new RequestAllianceResponseSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventPeaceRequestEvent.class.getName(),
                new RequestPeaceSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventPeaceResponseEvent.class.getName(),
                new RequestPeaceResponseSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventNonAggressionRequestEvent.class.getName(),
                new RequestNonAgressionSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventNonAggressionResponseEvent.class.getName(),
                new RequestNonAgressionResponseSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventResearchTreatyRequestEvent.class.getName(),
                new RequestResearchTreatySwingEventProcessor());
        // The research-treaty response class is registered here and again on the next put, under
        // the same key.
        processorsByEvent.put(DiplomaticEventResearchTreatyResponseEvent.class.getName(),
                new RequestResearchTreatyResponseSwingEventProcessor());
        // Putting the same key a second time replaces the value stored on the previous line. The
        // processor created here is the one that process finds for research-treaty responses. The
        // instance created just before is no longer held by the map.
        processorsByEvent.put(DiplomaticEventResearchTreatyResponseEvent.class.getName(),
                new RequestResearchTreatyResponseSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventTradeRouteRequestEvent.class.getName(),
                new RequestTradeRouteSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventTradeRouteResponseEvent.class.getName(),
                new RequestTradeRouteResponseSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventSwapAssetsRequestEvent.class.getName(),
                new RequestSwapAssetsSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventSwapAssetsResponseEvent.class.getName(),
                new RequestSwapAssetsResponseSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventDemandAssetsEvent.class.getName(),
                new DemandAssetsSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventDemandAssetsResponseEvent.class.getName(),
                new DemandAssetsResponseSwingEventProcessor());
        // The gift and gift-response events are keyed by their own class names, which have no
        // "Event" suffix. Lookup needs only an exact match with the runtime class name, so the
        // suffix does not matter.
        processorsByEvent.put(DiplomaticEventGift.class.getName(),
                new GiftNotificationSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventGiftResponse.class.getName(),
                new GiftResponseNotificationSwingEventProcessor());
        processorsByEvent.put(DiplomaticEventCancelTreaty.class.getName(),
                new CancelTreatySwingEventProcessor());
        // The battle lifecycle entries (new battle, battle end, new battle turn) map to separate
        // processors. An event of one of these types finds its processor only if its runtime class
        // is exactly the class named here.
        processorsByEvent.put(NewBattleEvent.class.getName(),
                new NewBattleSwingEventProcessor());
        processorsByEvent.put(BattleEndEvent.class.getName(),
                new EndBattleSwingEventProcessor());
        processorsByEvent.put(BattleNewTurnEvent.class.getName(),
                new NewBattleTurnSwingEventProcessor());
        // The espionage-related events (technology stolen, sabotage, too many spies, new spy) each
        // have their own entry, so each reaches a different processor.
        processorsByEvent.put(TechnologyStolenEvent.class.getName(),
                new TechnologyStolenSwingEventProcessor());
        processorsByEvent.put(SabotageEvent.class.getName(),
                new SabotageSwingEventProcessor());
        processorsByEvent.put(TooManySpiesEvent.class.getName(),
                new TooManySpiesSwingEventProcessor());
        processorsByEvent.put(NewSpyEvent.class.getName(),
                new NewSpySwingEventProcessor());
        // The leader offer and leader level-gain events are registered as two separate keys.
        processorsByEvent.put(OfferLeaderEvent.class.getName(),
                new OfferLeaderSwingEventProcessor());
        processorsByEvent.put(LeaderGainLevelEvent.class.getName(),
                new LeaderGainLevelSwingEventProcessor());
        // The player-loss, low-funds, prize and achievement entries are plain one-to-one mappings
        // from an event class to a processor instance.
        processorsByEvent.put(PlayerLoseEvent.class.getName(),
                new PlayerLoseSwingEventProcessor());
        processorsByEvent.put(FundsLowEvent.class.getName(),
                new FundsLowSwingEventProcessor());
        processorsByEvent.put(PrizeGiftEvent.class.getName(),
                new PrizeSwingEventProcessor());
        processorsByEvent.put(AchievementEvent.class.getName(),
                new AchievementSwingEventProcessor());
        processorsByEvent.put(TradeRouteInvalidEvent.class.getName(),
                new TradeRouteInvalidEventProcessor());
        processorsByEvent.put(FundsGoneEvent.class.getName(),
                new FundsGoneSwingEventProcessor());
        processorsByEvent.put(GameEndEvent.class.getName(),
                new GameEndSwingEventProcessor());
        processorsByEvent.put(RoutedEvent.class.getName(),
                new RoutedSwingEventProcessor());
        processorsByEvent.put(PlayerSurrenderEvent.class.getName(),
                new PlayerSurrenderSwingEventProcessor());
        // The key is the offer-moral-choice event class, and the value is the processor named
        // after recommending a moral choice. Dispatch uses only the event's class name, so an
        // event of this class reaches that processor whatever the processor is called.
        processorsByEvent.put(OfferMoralChoiceEvent.class.getName(),
                new RecommendMoralChoiceSwingEventProcessor());
        processorsByEvent.put(DestroyColonyEvent.class.getName(),
                new DestroyColonyEventProcessor());
        // The droid-mine launch and move events are keyed separately from the missile launch and
        // move entries above, even though they are parallel kinds of event.
        processorsByEvent.put(BattleDroidMineLaunchEvent.class.getName(),
                new DroidMineLaunchSwingEventProcessor());
        processorsByEvent.put(BattleDroidMineMoveEvent.class.getName(),
                new DroidMineMoveSwingEventProcessor());
        // The general state-update event, the battle state-update container event and the battle
        // craft-update event each have their own entry. An event nested inside a container is not
        // looked up here unless it is passed to process on its own.
        processorsByEvent.put(StateUpdateEvent.class.getName(),
                new StateUpdateEventProcessor());
        processorsByEvent.put(BattleStateUpdateContainerEvent.class.getName(),
                new BattleStateUpdateEventProcessor());
        processorsByEvent.put(BattleCraftUpdateEvent.class.getName(),
                new BattleCraftUpdateEventProcessor());
        // The end-turn and start-turn events map to separate processors, so the two turn
        // boundaries are routed independently.
        processorsByEvent.put(EndTurnEvent.class.getName(),
                new EndTurnSwingEventProcessor());
        processorsByEvent.put(StartTurnEvent.class.getName(),
                new StartTurnSwingEventProcessor());
        // The new-game user-player, start-game and server-connection-error events are dispatched
        // the same way as the game-play events, through this single map.
        processorsByEvent.put(NewGameUserPlayerEvent.class.getName(),
                new NewGameUserPlayerEventProcessor());
        processorsByEvent.put(StartGameEvent.class.getName(),
                new StartGameEventProcessor());
        processorsByEvent.put(ServerConnectionErrorEvent.class.getName(),
                new ServerConnectionErrorSwingEventProcessor());
        // The two players-waiting events, one for end turn and one for battle automation, are
        // distinct classes with distinct keys. This is the final registration. A new event type
        // needs a put in this constructor, or process will log it as unhandled and drop it.
        processorsByEvent.put(PlayersWaitingForEndTurnEvent.class.getName(),
                new PlayersWaitingForEndTurnEventProcessor());
        processorsByEvent.put(PlayersWaitingForBattleAutomateEvent.class.getName(),
                new PlayersWaitingForBattleAutomateEventProcessor());
    }

    /**
     * process accepts the event and routes it to the
     * SwingEventHandler registered for its type
     *
     * @param e the event to process
     * @param linkedList the linked event base passed on to the handler
     * @throws mot.common.util.ApplicationError
     */
    @Override
    public void process(MotEvent e, LinkedEventBase linkedList)
            throws ApplicationError, ValidationError {

        // Which processor to invoke
        String key = e.getClass().getName();
        // The map stores its values as Object, so each value is cast here. A value that was not a
        // SwingEventHandler would therefore fail with a ClassCastException at dispatch time, not
        // when it was registered in the constructor. A null event never reaches this point,
        // because e.getClass() on the line above would already throw.
        SwingEventHandler handler = (SwingEventHandler) processorsByEvent.get(key);
        // HashMap.get returns null for a key that was never put, so null here means the event's
        // exact runtime class has no entry in the constructor.
        if (handler == null) {
            // An ApplicationError is built only to be passed to the logger, where it carries the
            // key. It is not thrown, so the caller of process sees a normal return for an
            // unhandled event.
            Logger.logError("No Handler for " + key,
                    new ApplicationError("NO key " + key));
            // An unhandled event is dropped at this point: no processor runs, no debug line is
            // written, and the linked event base is passed to nothing.
            return;
        }

        // The check comes before the call so that the event's toString and the string
        // concatenation run only when debug logging is on. With debug off, a dispatched event
        // costs one lookup and one handler call.
        if (Logger.isDebug()) {
            // This line is reached only when a handler was found, so every event that gets a debug
            // entry is also dispatched. After it, the handler receives the event, this consumer
            // and the linked event base. An ApplicationError or ValidationError thrown by the
            // handler passes straight out of process to the caller.
            Logger.logDebug("SwingMotEventConsumer() process event " + e.toString());
        }

        // Handle this event
        handler.process(e, this, linkedList);
    }
}
