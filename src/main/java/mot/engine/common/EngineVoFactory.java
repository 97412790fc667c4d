/*
 * Converts engine-side game objects (battle objects, stellar objects, moveable owned objects,
 * players, relations, trade routes, craft designs and projects) into value objects for a given
 * viewing player. Each single-object method checks the runtime type in a fixed order and picks a
 * matching adapter, falling back to a generic value object or, for primary battle objects, an
 * ApplicationError. The array methods map element by element through those single-object methods
 * and return null rather than an empty array for null or empty input. The player-asset update
 * methods use the shared MotEngine.instance planet and moveable-object registries to assemble a
 * ValueObjectList of state updates after a player's holdings change.
 */
package mot.engine.common;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.mot.MotCraftDelegate;
import mot.client.deligates.mot.MotFleetDelegate;
import mot.client.deligates.mot.MotTransportDelegate;
import mot.common.bean.PlayerAssets;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.event.StateContainer;
import mot.common.technology.GeneralTechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.BattleAutomatonVO;
import mot.common.vo.BattleCraftVO;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.BattleObjectWeaponStateUpdateVO;
import mot.common.vo.CraftDesignVO;
import mot.common.vo.CraftDesignsVO;
import mot.common.vo.CraftVO;
import mot.common.vo.DeadPlayerVO;
import mot.common.vo.FleetVO;
import mot.common.vo.FlushCraftCacheVO;
import mot.common.vo.ImageObjectVO;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OutpostVO;
import mot.common.vo.PlanetProjectVO;
import mot.common.vo.PlanetVO;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.PlayerVO;
import mot.common.vo.RelationVO;
import mot.common.vo.ResearchProjectVO;
import mot.common.vo.SpaceStationVO;
import mot.common.vo.StellarObjectOrbitalVO;
import mot.common.vo.StellarObjectVO;
import mot.common.vo.TradeRouteListVO;
import mot.common.vo.TradeRouteVO;
import mot.common.vo.TechnologyAvailableForResearchVO;
import mot.common.vo.TransportVO;
import mot.common.vo.UserPlayerVO;
import mot.common.vo.ValueObjectList;
import mot.common.vo.VoFactory;
import mot.common.vo.WeaponInstanceVO;
import mot.engine.MotEngine;
import mot.engine.adapter.AutomitonVOAdapter;
import mot.engine.adapter.BattleCraftVOAdapter;
import mot.engine.adapter.BattleMineVOAdapter;
import mot.engine.adapter.BattleObjectVOAdapter;
import mot.engine.adapter.BattleObjectWeaponStateVOAdapter;
import mot.engine.adapter.BattlePlanetVOAdapter;
import mot.engine.adapter.BattleStationVOAdapter;
import mot.engine.adapter.BlackHoleVOAdapter;
import mot.engine.adapter.ComputerPlayerVOAdapter;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.adapter.DroidMineVOAdapter;
import mot.engine.adapter.FleetVOAdapter;
import mot.engine.adapter.ImageObjectVOAdapter;
import mot.engine.adapter.MissilesVOAdapter;
import mot.engine.adapter.OrbitVOAdapter;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.PlayerConstantsVOAdapter;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.adapter.RelationVOAdapter;
import mot.engine.adapter.ResearchProjectVOAdapter;
import mot.engine.adapter.SolarSystemVOAdapter;
import mot.engine.adapter.TradeRouteListVOAdapter;
import mot.engine.adapter.TradeRouteVOAdapter;
import mot.engine.adapter.TransportVOAdapter;
import mot.engine.adapter.UserPlayerVOAdapter;
import mot.engine.adapter.WeaponInstanceVOAdapter;
import mot.engine.battles.Automaton;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.BattlePrimaryObject;
import mot.engine.battles.BattleStation;
import mot.engine.battles.DroidMine;
import mot.engine.battles.Missiles;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Navigator;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.planets.TradeRoutes;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.relations.Relation;
import mot.engine.technology.WeaponInstance;
import mot.engine.transports.Transport;

/**
 * Stateless helper: every member is static, so it is used without an instance and holds no state
 * between calls.
 */
public class EngineVoFactory extends VoFactory
{
    
    
    // ------------------------------------------------------------------------------------
    public static ResearchProjectVO getResearchProject(
        ResearchProject aResearchProject )
    {
        // A null project maps to null instead of an adapter wrapping null.
        if ( aResearchProject != null )
            return new ResearchProjectVOAdapter( aResearchProject );
        else
            return null;
    } // end getResearchProject

    // ------------------------------------------------------------------------------------
    public static final ImageObjectVO getImageObject(
        ServerImageObject aImageObject, 
        Player aPlayer )
        throws ApplicationError
    {
        // BattleObject is tested first so battle objects get their specialised value objects from
        // getBattleObject; any other image object gets the generic image adapter seen through
        // aPlayer.
        if (aImageObject == null)
            return null;
        else if (aImageObject instanceof BattleObject)
            return getBattleObject(
                (BattleObject)aImageObject,
                aPlayer );
        else
            return new ImageObjectVOAdapter(aImageObject, aPlayer);
    } // end getImageObject

    // ------------------------------------------------------------------------------------
    public static final BattleObjectVO getBattleObject(
        BattleObject aBattleObject, 
        Player aPlayer )
        throws ApplicationError
    {
        // The first matching instanceof wins. BattleStation is tested before BattleCraft so a
        // station that is also a craft gets the station adapter. Anything not matched falls to the
        // generic BattleObjectVOAdapter.
        if (aBattleObject == null)
            return null;
        else if(aBattleObject instanceof BattleStation)
        {
            // The last flag tells whether the station is orbiting.
            BattleStation station = (BattleStation)aBattleObject;
            // The orbiting flag is computed here from getOrbital() rather than read by the
            // adapter; a station with a null orbital is sent as not orbiting.
            return new BattleStationVOAdapter( station, aPlayer, station.getOrbital() != null );
        }
        else if(aBattleObject instanceof BattleCraft)
            return getBattleCraft((BattleCraft)aBattleObject, aPlayer);
        else if(aBattleObject instanceof BattlePlanet)
            return new BattlePlanetVOAdapter((BattlePlanet)aBattleObject, aPlayer);
        else if(aBattleObject instanceof Automaton)
            return getBattleAutomiton((Automaton)aBattleObject, aPlayer);
        else
            return new BattleObjectVOAdapter(aBattleObject, aPlayer);
    } // end getBattleObject

    // ------------------------------------------------------------------------------------
    public static final BattleObjectVO getBattlePrimaryObject(
        BattlePrimaryObject aBattleObject, 
        Player aPlayer )
        throws ApplicationError
    {
        // Only crafts and planets are supported as primary battle objects; any other subtype
        // throws an ApplicationError whose message is just the class name. Crafts go through
        // getBattleCraft, so stations still get the station adapter.
        if (aBattleObject == null)
            return null;
        else if(aBattleObject instanceof BattleCraft)
            return getBattleCraft((BattleCraft)aBattleObject, aPlayer);
        else if(aBattleObject instanceof BattlePlanet)
            return new BattlePlanetVOAdapter((BattlePlanet)aBattleObject, aPlayer);
        else
            throw new ApplicationError(""+aBattleObject.getClass().getName());
    } // end getBattlePrimaryObject


    // ------------------------------------------------------------------------------------
    public static final BattleAutomatonVO[] getAutomitons(
        Automaton[] aAutomatons, 
        Player aPlayer )
        throws ApplicationError
    {
        // Empty input gives null, not a zero-length array, so callers must null-check the result.
        if(aAutomatons == null || aAutomatons.length == 0)
            return null;
        else
        {
            // Result has the same length and order as the input; a null element becomes a null
            // entry because getBattleAutomiton returns null for it.
            BattleAutomatonVO[] vos = new BattleAutomatonVO[aAutomatons.length];
            // Each element goes through getBattleAutomiton, so every entry keeps its specific
            // automaton adapter.
            for(int i=0; i < aAutomatons.length; i++)
                vos[i] = getBattleAutomiton( aAutomatons[i], aPlayer );

            return vos;
        }
    } // end getAutomitons

    // ------------------------------------------------------------------------------------
    public static final BattleCraftVO[] getBattleCrafts(
        BattleCraft[] aBattleCrafts, 
        Player aPlayer )
        throws ApplicationError
    {
        // Null or empty input returns null rather than an empty array.
        if(aBattleCrafts == null || aBattleCrafts.length == 0)
            return null;
        else
        {
            // One value object per input slot, same order. A null craft yields a null entry, and
            // stations become station adapters via getBattleCraft.
            BattleCraftVO[] vos = new BattleCraftVO[aBattleCrafts.length];
            for(int i=0; i < aBattleCrafts.length; i++)
                vos[i] = getBattleCraft( aBattleCrafts[i], aPlayer );

            return vos;
        }
    } // end getBattleCrafts

    // ------------------------------------------------------------------------------------
    public static final BattleObjectWeaponStateUpdateVO[] getBattleObjectWeaponStates(
        BattleObject[] aBattleObjects, 
        Player aPlayer )
        throws ApplicationError
    {
        // Null or empty input returns null; otherwise every element must be non-null and attached
        // to a battle, because its battle name is read without a check.
        if(aBattleObjects == null || aBattleObjects.length == 0)
            return null;
        else
        {
            // Each update carries the battle name and object name as keys plus the weapon state
            // adapter, so a receiver can tell which object in which battle it belongs to.
            BattleObjectWeaponStateUpdateVO[] vos = new BattleObjectWeaponStateUpdateVO[aBattleObjects.length];
            for(int i=0; i < aBattleObjects.length; i++)
                vos[i] = new BattleObjectWeaponStateUpdateVO( 
                    aBattleObjects[i].getBattle().getName(), 
                    aBattleObjects[i].getName(), 
                    new BattleObjectWeaponStateVOAdapter( aBattleObjects[i] ) );

            return vos;
        }
    } // end getBattleObjectWeaponStates

    // ------------------------------------------------------------------------------------
    public static final WeaponInstanceVO[] getWeaponInstance(
        WeaponInstance[] aWeaponInstances )
    {
        // Returns null for null or empty input. Unlike the other array methods there is no viewing
        // player, so weapon instances look the same to every player.
        if(aWeaponInstances == null || aWeaponInstances.length == 0)
            return null;
        else
        {
            // Each element is wrapped directly; no null check is made on the elements themselves.
            WeaponInstanceVO[] vos = new WeaponInstanceVO[aWeaponInstances.length];
            for(int i=0; i < aWeaponInstances.length; i++)
                vos[i] = new WeaponInstanceVOAdapter( aWeaponInstances[i] );

            return vos;
        }        
    } // end getWeaponInstance

    // ------------------------------------------------------------------------------------
    public static final BattleAutomatonVO getBattleAutomiton(
        Automaton aAutomaton, 
        Player aPlayer )
        throws ApplicationError
    {
        // Dispatch order matters: the first matching instanceof wins, so a subtype must be tested
        // before any type it extends. Unmatched automatons fall back to the generic
        // AutomitonVOAdapter.
        if (aAutomaton == null)
            return null;
        else if( aAutomaton instanceof Missiles)
            return new MissilesVOAdapter((Missiles)aAutomaton, aPlayer);
        else if( aAutomaton instanceof DroidMine)
            return new DroidMineVOAdapter((DroidMine)aAutomaton, aPlayer);
        else if( aAutomaton instanceof BattleMine)
            return new BattleMineVOAdapter((BattleMine)aAutomaton, aPlayer);
        else
            return new AutomitonVOAdapter(aAutomaton, aPlayer);
    } // end getBattleAutomiton

    // ------------------------------------------------------------------------------------
    public static final BattleCraftVO getBattleCraft(
        BattleCraft aBattleCraft )
        throws ApplicationError
    {
        // Passes a null player, so the adapter is built with no viewing player.
        return getBattleCraft( aBattleCraft, null );
    }
    
    // ------------------------------------------------------------------------------------
    public static final BattleCraftVO getBattleCraft(
        BattleCraft aBattleCraft, 
        Player aPlayer )
        throws ApplicationError
    {
        // A null craft maps to null; a station gets the station adapter with its orbiting flag;
        // every other craft gets BattleCraftVOAdapter.
        if (aBattleCraft == null)
            return null;
        else if(aBattleCraft instanceof BattleStation)
        {
            // The last flag tells whether the station is orbiting.
            BattleStation station = (BattleStation)aBattleCraft;
            // Same orbiting test as in getBattleObject: true only when getOrbital() is non-null.
            return new BattleStationVOAdapter( station, aPlayer, station.getOrbital() != null );
        }
        else
            return new BattleCraftVOAdapter( aBattleCraft, aPlayer );
    } // end getBattleCraft

    
    /**
     * Picks OutpostVO, SpaceStationVO or the base StellarObjectOrbitalVO by runtime type, each
     * built from the owner's name and the orbital. The owner must be non-null or getName() throws.
     */
    public static StellarObjectOrbitalVO getOrbitalVO(
        StellarObjectOrbital anObjectOrbital )
        throws ApplicationError
    {
        // A null orbital returns null, so a stellar object without one sends a null orbital field.
        if (anObjectOrbital == null)
            return null;
        else if(anObjectOrbital instanceof Outpost)
            return new OutpostVO( 
                anObjectOrbital.getOwner().getName(), 
                anObjectOrbital.getOrbital() );
        // A plain if is enough here because the Outpost branch above has already returned.
        if(anObjectOrbital instanceof SpaceStation)
            return new SpaceStationVO( 
                anObjectOrbital.getOwner().getName(), 
                anObjectOrbital.getOrbital() );
        else
            return new StellarObjectOrbitalVO( 
                anObjectOrbital.getOwner().getName(), 
                anObjectOrbital.getOrbital() );
    } // end getOrbitalVO
    
    // ------------------------------------------------------------------------------------
    public static final StellarObjectVO getStellarObject(
           StellarObject aStellarObject, 
           Player aPlayer )
           throws ApplicationError
    {
        // Solar systems and black holes get their own adapters; any other stellar object is copied
        // field by field into a StellarObjectVO. Visibility and last-visited date are computed for
        // aPlayer.
        if (aStellarObject == null)
            return null;
        else if(aStellarObject instanceof SolarSystem)
            return new SolarSystemVOAdapter((SolarSystem)aStellarObject, aPlayer);
        else if(aStellarObject instanceof BlackHole)
            return new BlackHoleVOAdapter((BlackHole)aStellarObject, aPlayer);
        else
            return new StellarObjectVO( 
                aStellarObject.getName(),
                aStellarObject.getLocation(),
                Comp.getNames( aStellarObject.getOwners() ),
                aStellarObject.getTextColor(),
                aStellarObject.isVisible( aPlayer ),
                aStellarObject.getLastVisitedDate( aPlayer ),
                getOrbitalVO(aStellarObject.getOrbital()) );
    } // end getStellarObject

    // ------------------------------------------------------------------------------------
    public static final MoveableOwnedObjectDelegate[] getMooDelegates(
        MoveableOwnedObject[] aMooList,
        Player aPlayer )
        throws ApplicationError
    {
        // Null or empty input gives null rather than an empty array.
        if ((aMooList == null) || (aMooList.length == 0))
            return null;
        else
        {
            // Each slot is filled only when the converted value object is a CraftVO, FleetVO or
            // TransportVO. A null element, or one that falls to the generic MoveableOwnedObjectVO
            // in getMoo, leaves that slot null.
            MoveableOwnedObjectDelegate[] output = new MoveableOwnedObjectDelegate[ aMooList.length ];
            for(int i=0; i < aMooList.length; i++)
            {
                // Conversion goes through getMoo first, so the delegate type follows the value
                // object type, not the engine object type.
                MoveableOwnedObjectVO moveObjectVO = getMoo( aMooList[i], aPlayer );
                if(moveObjectVO instanceof CraftVO)
                    output[i] = new MotCraftDelegate( (CraftVO)moveObjectVO );
                else if(moveObjectVO instanceof FleetVO)
                    output[i] = new MotFleetDelegate( (FleetVO)moveObjectVO );
                else if(moveObjectVO instanceof TransportVO)
                    output[i] = new MotTransportDelegate( (TransportVO)moveObjectVO );
            }

            return output;
        }
    } // end getMooDelegates

    // ------------------------------------------------------------------------------------
    public static final MoveableOwnedObjectVO[] getMoos(
        MoveableOwnedObject[] aMooList,
        Player aPlayer )
        throws ApplicationError
    {
        // Null or empty input returns null instead of an empty array.
        if ((aMooList == null) || (aMooList.length == 0))
            return null;
        else
        {
            // Same length and order as the input; each element is converted by getMoo, so null
            // elements give null entries.
            MoveableOwnedObjectVO[] output = new MoveableOwnedObjectVO[ aMooList.length ];
            for(int i=0; i < aMooList.length; i++)
                output[i] = getMoo( aMooList[i], aPlayer );

            return output;
        }
    } // end getMoos

    // ------------------------------------------------------------------------------------
    public static final StellarObjectVO[] getStellarObjects(
        StellarObject[] aStellarList, 
        Player aPlayer )
        throws ApplicationError
    {
        // Returns null for a null or empty list.
        if ((aStellarList == null) || (aStellarList.length == 0))
            return null;
        else
        {
            // One value object per stellar object, same order, each seen through aPlayer.
            StellarObjectVO[] vos = new StellarObjectVO[aStellarList.length];

            for(int i=0; i < aStellarList.length; i++)
                vos[i] = getStellarObject( aStellarList[i], aPlayer );

            return vos;
        }
    } // end getStellarObjects

    // ------------------------------------------------------------------------------------
    public static final PlayerVO[] getPlayers(
        Player[] aPlayerList )
        throws ApplicationError
    {
        // Null or empty list returns null.
        if ((aPlayerList == null) || (aPlayerList.length == 0))
            return null;
        else
        {
            // Each entry goes through getPlayer, so user and computer players keep their specific
            // adapters and null players give null entries.
            PlayerVO[] vos = new PlayerVO[aPlayerList.length];

            for(int i=0; i < aPlayerList.length; i++)
                vos[i] = getPlayer( aPlayerList[i] );

            return vos;
        }
    } // end getPlayers

    // ------------------------------------------------------------------------------------
    public static final UserPlayerVO[] getUserPlayers(
        UserPlayer[] aPlayerList )
        throws ApplicationError
    {
        // Returns null for a null or empty list.
        if ((aPlayerList == null) || (aPlayerList.length == 0))
            return null;
        else
        {
            // Every element is wrapped in UserPlayerVOAdapter directly, with no null check on the
            // element.
            UserPlayerVO[] vos = new UserPlayerVO[aPlayerList.length];

            for(int i=0; i < aPlayerList.length; i++)
                vos[i] = new UserPlayerVOAdapter( aPlayerList[i] );

            return vos;
        }
    } // end getUserPlayers

    // ------------------------------------------------------------------------------------
    public static final PlayerConstantsVO[] getPlayerConstants(
        Player[] aPlayerList )
        throws ApplicationError
    {
        // A null or empty list yields null.
        if ((aPlayerList == null) || (aPlayerList.length == 0))
            return null;
        else
        {
            // One PlayerConstantsVOAdapter per player, in input order.
            PlayerConstantsVO[] vos = new PlayerConstantsVO[aPlayerList.length];

            for(int i=0; i < aPlayerList.length; i++)
                vos[i] = new PlayerConstantsVOAdapter( aPlayerList[i] );

            return vos;
        }
    } // end getPlayerConstants

    // ------------------------------------------------------------------------------------
    public static final DeadPlayerVO[] getDeadPlayers(
        Player[] aPlayerList )
        throws ApplicationError
    {
        // Returns null for a null or empty list.
        if ((aPlayerList == null) || (aPlayerList.length == 0))
            return null;
        else
        {
            // Each dead-player entry wraps the result of getPlayer, so it carries the same player
            // value object type as a live player would.
            DeadPlayerVO[] vos = new DeadPlayerVO[aPlayerList.length];

            for(int i=0; i < aPlayerList.length; i++)
                vos[i] = new DeadPlayerVO( getPlayer( aPlayerList[ i ] ) );

            return vos;
        }
    } // end getDeadPlayers

    // ------------------------------------------------------------------------------------
    public static final CraftVO[] getCrafts(
        Craft[] aCraftList, 
        Player aPlayer )
        throws ApplicationError
    {
        // Returns null for a null or empty list; getCrafts is also used for a fleet's crafts, so
        // an empty fleet yields null there.
        if ((aCraftList == null) || (aCraftList.length == 0))
            return null;
        else
        {
            // Each craft gets a CraftVOAdapter seen through aPlayer, in input order.
            CraftVO[] vos = new CraftVO[aCraftList.length];

            for(int i=0; i < aCraftList.length; i++)
                vos[i] = new CraftVOAdapter( aCraftList[i], aPlayer );

            return vos;
        }
    } // end getCrafts

    // ------------------------------------------------------------------------------------
    public static final PlanetVO[] getPlanets(
        Planet[] aPlanetList,
        Player aPlayer )
        throws ApplicationError
    {
        // Returns null for a null or empty list.
        if ((aPlanetList == null) || (aPlanetList.length == 0))
            return null;
        else
        {
            // One PlanetVOAdapter per planet, same order, seen through aPlayer.
            PlanetVO[] vos = new PlanetVO[aPlanetList.length];

            for(int i=0; i < aPlanetList.length; i++)
                vos[i] = new PlanetVOAdapter( aPlanetList[i], aPlayer );

            return vos;
        }
    } // end getPlanets

    // ------------------------------------------------------------------------------------
    public static final RelationVO getRelation(
        Relation aRelation )
        throws ApplicationError
    {
        // A null relation maps to null. Otherwise all six treaty-eligibility flags, six
        // current-treaty flags and the relation value are copied, in the order the RelationVO
        // constructor takes them. No viewing player is involved, unlike getRelations.
        if(aRelation == null)
            return null;
        else
            return new RelationVO(
                aRelation.canHaveAllianceTreaty(),
                aRelation.canHaveNonAgressionTreaty (),
                aRelation.canHavePeaceTreaty(),
                aRelation.canHaveResearchTreaty(),
                aRelation.canHaveTradeTreaty(),
                aRelation.canHaveWarTreaty(),
                aRelation.isAliance(),
                aRelation.isNonAgression(),
                aRelation.isPeace(),
                aRelation.isResearch(),
                aRelation.isTrade(), 
                aRelation.isWar(),
                aRelation.getValue() );
    } // end getRelation

    // ------------------------------------------------------------------------------------
    public static final RelationVO[] getRelations(
        Relation[] aRelationList,
        Player aPlayer )
        throws ApplicationError
    {
        // Returns null for a null or empty list.
        if ((aRelationList == null) || (aRelationList.length == 0))
            return null;
        else
        {
            // The array form uses RelationVOAdapter with aPlayer rather than the field copy done
            // by getRelation, so entries here are player-relative.
            RelationVO[] vos = new RelationVO[aRelationList.length];

            for(int i=0; i < aRelationList.length; i++)
                vos[i] = new RelationVOAdapter( aRelationList[i], aPlayer );

            return vos;
        }
    } // end getRelations

    // ------------------------------------------------------------------------------------
    public static final TradeRouteVO[] getTradeRoutes(
        TradeRoute[] aTradeRouteList,
        Player aPlayer )
        throws ApplicationError
    {
        // Returns null for a null or empty list.
        if ((aTradeRouteList == null) || (aTradeRouteList.length == 0))
            return null;
        else
        {
            // One TradeRouteVOAdapter per route, in input order.
            TradeRouteVO[] vos = new TradeRouteVO[aTradeRouteList.length];

            for(int i=0; i < aTradeRouteList.length; i++)
                vos[i] = new TradeRouteVOAdapter( aTradeRouteList[i], aPlayer );

            return vos;
        }
    } // end getTradeRoutes

    // ------------------------------------------------------------------------------------
    public static final TradeRouteListVO getTradeRoutes(
        TradeRoutes aTradeRoutes,
        Player aPlayer )
        throws ApplicationError
    {
        // No null check is made, so a null collection is passed straight to the adapter.
        return new TradeRouteListVOAdapter( aTradeRoutes, aPlayer );
    } // end getTradeRoutes

    // ------------------------------------------------------------------------------------
    public static final PlayerVO getPlayer(
        Player aPlayer )
        throws ApplicationError
    {
        // User and computer players get their own adapters; any other Player becomes a PlayerVO
        // holding only the name.
        if (aPlayer == null)
            return null;
        else if (aPlayer instanceof UserPlayer)
            return new UserPlayerVOAdapter( (UserPlayer)aPlayer );
        else if (aPlayer instanceof ComputerPlayer)
            return new ComputerPlayerVOAdapter( (ComputerPlayer)aPlayer );
        else
            return new PlayerVO( aPlayer.getName() );
    } // end getPlayer

    // ------------------------------------------------------------------------------------
    public static final PlayerTechnologiesVO getPlayerTechs(
        Player aPlayer )
        throws ApplicationError
    {
        // A null player gives null; otherwise the player is passed with its name to build the
        // technologies value object.
        if (aPlayer == null)
            return null;
        else
            return new PlayerTechnologiesVO( aPlayer.getName(), aPlayer );
    } // end getPlayerTechs

    // ------------------------------------------------------------------------------------
    public static final MoveableOwnedObjectVO getMoo(
        MoveableOwnedObject aMOO,
        Player aPlayer )
        throws ApplicationError
    {
        // Crafts and fleets get adapters seen through aPlayer; transports get an adapter that
        // takes no viewing player. Other moveable objects are built by hand below.
        if (aMOO == null)
            return null;
        else if (aMOO instanceof Craft)
            return new CraftVOAdapter( (Craft)aMOO, aPlayer );
        else if (aMOO instanceof Fleet)
            return new FleetVOAdapter( (Fleet)aMOO, aPlayer );
        else if (aMOO instanceof Transport)
            return new TransportVOAdapter( (Transport)aMOO );
        else
        {
            // Navigation data stays null when the object has no navigator, so a stationary object
            // sends a null navigator field.
            NavigatorVO nav = null;
            // The navigator is read once and reused for both destination and ETA.
            Navigator navigator = aMOO.getNavigator();
            if ( navigator != null )
                nav = new NavigatorVO(
                    new OrbitVOAdapter(navigator.getDestination()),
                    navigator.getETA() );
            
            // The owner must be non-null, since its name is read without a check. Visibility is
            // evaluated for aPlayer.
            return new MoveableOwnedObjectVO(
                aMOO.getName(),
                aMOO.getOwner().getName(),
                aMOO.getLocation(),
                nav,
                new OrbitVOAdapter(aMOO.getOrbit()),
                aMOO.getVisibility(aPlayer),
                aMOO.getMaxTravelDistance() );
        }
    } // end getMoo

    // ------------------------------------------------------------------------------------
    public static final void addMooDeepStateUpdate(
        MoveableOwnedObject aMoo,
        Player aTargetPlayer,
        StateContainer aStateContainer )
        throws ApplicationError
    {
        // The object's own value object is added first; a fleet then adds its crafts. Example: a
        // fleet of three crafts adds one fleet entry and then one array of three craft entries.
        aStateContainer.addStateUpdate( getMoo( aMoo, aTargetPlayer ) );
        if(aMoo instanceof Fleet)
        {
            // Only fleets get the deep update. If a fleet has no crafts, getCrafts returns null
            // and null is what gets added.
            Craft[] crafts = ((Fleet)aMoo).getCrafts();
            aStateContainer.addStateUpdate( getCrafts( crafts, aTargetPlayer ) );
        }
    } // end addMooDeepStateUpdate

    // ------------------------------------------------------------------------------------
    public static final void addMooDeepStateUpdate(
        MoveableOwnedObject[] aMooList,
        Player aTargetPlayer,
        StateContainer aStateContainer )
        throws ApplicationError
    {
        // A null list is skipped by the loop condition, so nothing is added and no exception is
        // thrown.
        for(int i=0; aMooList != null && i < aMooList.length; i++)
            addMooDeepStateUpdate( aMooList[i], aTargetPlayer, aStateContainer );
    } // end addMooDeepStateUpdate

    // ------------------------------------------------------------------------------------
    public static final CraftDesignsVO getCraftDesigns(
        CraftDesigns aCraftDesigns, 
        Player aPlayer )
        throws ApplicationError
    {
        // Returns null both when there is no design collection and when it holds no designs.
        if (aCraftDesigns == null)
            return null;
        // The design array is read once and reused for the size check and the loop.
        CraftDesign[] designs = aCraftDesigns.getCraftDesigns();
        
        if ((designs == null) || (designs.length == 0))
            return null;
        else
        {
            // aPlayer must be non-null here: its build experience, name and type are all read
            // without checks.
            CraftDesignVO[] vos = new CraftDesignVO[designs.length];
    
            for(int i=0; i < designs.length; i++)
            {
                // Build quality is looked up per design name in the player's build experience, so
                // each design is sent with that player's quality for it.
                double buildQuality = aPlayer.getCraftBuildExperienceNotNull().
                    getBuildQuality( aPlayer, designs[ i ].getName() );
                vos[i] = getCraftDesign( designs[i], buildQuality );
            }
            
            // The last designed name is available only for user players; for any other player it
            // is sent as null.
            String designName = null;
            if(aPlayer instanceof UserPlayer)
                designName = ((UserPlayer)aPlayer).getLastCraftDesignedName();
    
            return new CraftDesignsVO(
                aPlayer.getName(),
                vos,
                designName );
        }
    } // end getCraftDesigns

    // ------------------------------------------------------------------------------------
    public static final PlanetProjectVO getPlanetProject(
        Planet aPlanet,
        Project aProject )
        throws ApplicationError
    {
        // A null project maps to null; aPlanet must be non-null whenever a project is given.
        if (aProject == null)
            return null;
        else
        {
            // The build cost is read once and reused, so the value sent and the turns estimate are
            // based on the same number.
            int projectCost = aProject.getCostToBuildOnPlanet();
            PlanetProjectVO vo = new PlanetProjectVO(
                aProject.getProjectDesign(),
                projectCost,
                aPlanet.getTurnsToCompleteProject(projectCost),
                aPlanet.getCostToPurchaseProject()  );
            return vo;
        }
    } // end getPlanetProject
    
    // ------------------------------------------------------------------------------------
    public static CraftDesignsVO getCraftDesign(
        UserPlayer aPlayer, 
            Player aTargetPlayer)
        throws ApplicationError
    {
        // Sends aPlayer's designs with build quality taken from aTargetPlayer's experience, so the
        // same designs can show different quality to different viewers. A missing design
        // collection returns null.
        CraftDesigns designs = aPlayer.getCraftDesigns();
        if(designs == null)
            return null;
        // The array is used without a null check. An empty array gives a CraftDesignsVO with zero
        // designs, whereas getCraftDesigns returns null in that case.
        CraftDesign[] designArray = designs.getCraftDesigns();
        CraftDesignVO[] designVOs = new CraftDesignVO[designArray.length];
        // Uses the base VoFactory overload that also takes the owning player's name, so each
        // design is tagged with its owner.
        for(int i=0; i < designArray.length; i++)
            designVOs[i] = VoFactory.getCraftDesign(
                designArray[i], 
                aTargetPlayer.getCraftBuildExperienceNotNull().getBuildQuality( 
                    aTargetPlayer, 
                    designArray[i].getName() ),
                aPlayer.getName() );
        
        // The list is labelled with the owner's name and last designed name, not the target
        // player's.
        return new CraftDesignsVO(
            aPlayer.getName(), 
            designVOs,
            aPlayer.getLastCraftDesignedName() );
    } // end getCraftDesign
    
    // ------------------------------------------------------------------------------------
    public static final ValueObjectList getPlayerAssetsUpdate( 
        PlayerAssets aNewPlayerAssets,
        Player aPlayer )
        throws ApplicationError
    {
        // Player and player-detail updates are always added first, even when no asset change is
        // given.
        ValueObjectList vol = new ValueObjectList();

        vol.addStateUpdate( EngineVoFactory.getPlayer( aPlayer ) );
        vol.addStateUpdate( new PlayerDetailsVOAdapter( aPlayer ) );

        // With no new assets, only the two player updates are returned.
        if(aNewPlayerAssets == null)
            return vol;
    
        // A changed planet sends both the planet and its solar system. The name must resolve in
        // the engine's planet registry, since the result is used without a null check.
        if(aNewPlayerAssets.getPlanet() != null)
        {
            String planetName = aNewPlayerAssets.getPlanet();
            Planet planet = MotEngine.instance.getPlanets().getPlanet( planetName );
            vol.addStateUpdate( new PlanetVOAdapter( planet, aPlayer ) );
            vol.addStateUpdate( new SolarSystemVOAdapter( planet.getSolarSystem(), aPlayer ) );
            
            // When the planet has a mining station, the station's planet and its solar system are
            // sent as well, so both ends stay current.
            if(planet.getMiningStation() != null)
            {
                Planet miningStationPlanet = planet.getMiningStation().getPlanet();
                vol.addStateUpdate( new PlanetVOAdapter( miningStationPlanet, aPlayer ) );
                vol.addStateUpdate( new SolarSystemVOAdapter( miningStationPlanet.getSolarSystem(), aPlayer ) );                    
            }
        }

        // Any technology change resends the full technology state plus the list available for
        // research, not just the changed items.
        if(aNewPlayerAssets.getTechnologies() != null)
        {
            vol.addStateUpdate( new PlayerTechnologiesVO( aPlayer.getName(), aPlayer ) );
            vol.addStateUpdate( new TechnologyAvailableForResearchVO( 
                new GeneralTechnologyList( aPlayer.getTechnologyAvailableForResearch() ) ));
        }
    
        // A name-list change adds the flush marker ahead of the fresh list of the player's
        // moveable objects, so in list order the flush precedes its replacement entries.
        if(aNewPlayerAssets.getNameList() != null)
        {
            vol.addStateUpdate( new FlushCraftCacheVO() );
            vol.addStateUpdate( getMoos( 
                MotEngine.instance.getMoveableOwnedObjects().getMOOs( 
                    aPlayer, true, true ), 
                aPlayer ) );
        }
                            
        return vol;
    } // end getPlayerAssetsUpdate

    // ------------------------------------------------------------------------------------
    public static final ValueObjectList getPlayerAssetsUpdate( 
        PlayerAssets aInitialPlayerAssets,
        PlayerAssets aNewPlayerAssets,
        Player aPlayer )
        throws ApplicationError
    {
        // Compares the holdings before and after a change and resends everything touched by either
        // side. Null arguments are replaced with empty PlayerAssets so the checks below need no
        // null tests.
        ValueObjectList vol = new ValueObjectList();
        if(aInitialPlayerAssets == null)
            aInitialPlayerAssets = new PlayerAssets();
        if(aNewPlayerAssets == null)
            aNewPlayerAssets = new PlayerAssets();

        // The two player updates always lead the list, as in the single-asset form.
        vol.addStateUpdate( EngineVoFactory.getPlayer( aPlayer ) );
        vol.addStateUpdate( new PlayerDetailsVOAdapter( aPlayer ) );
    
        // The initial planet is refreshed too, so a planet the player has just lost is updated
        // along with the new one.
        if(aInitialPlayerAssets.getPlanet() != null)
        {
            String planetName = aInitialPlayerAssets.getPlanet();
            Planet planet = MotEngine.instance.getPlanets().getPlanet( planetName );
            vol.addStateUpdate( new PlanetVOAdapter( planet, aPlayer ) );
            vol.addStateUpdate( new SolarSystemVOAdapter( planet.getSolarSystem(), aPlayer ) );
            
            if(planet.getMiningStation() != null)
            {
                Planet miningStationPlanet = planet.getMiningStation().getPlanet();
                vol.addStateUpdate( new PlanetVOAdapter( miningStationPlanet, aPlayer ) );
                vol.addStateUpdate( new SolarSystemVOAdapter( miningStationPlanet.getSolarSystem(), aPlayer ) );                    
            }
        }
        
        // If the initial and new planet names are the same, that planet and its solar system are
        // added twice.
        if(aNewPlayerAssets.getPlanet() != null)
        {
            String planetName = aNewPlayerAssets.getPlanet();
            Planet planet = MotEngine.instance.getPlanets().getPlanet( planetName );
            vol.addStateUpdate( new PlanetVOAdapter( planet, aPlayer ) );
            vol.addStateUpdate( new SolarSystemVOAdapter( planet.getSolarSystem(), aPlayer ) );
            
            if(planet.getMiningStation() != null)
            {
                Planet miningStationPlanet = planet.getMiningStation().getPlanet();
                vol.addStateUpdate( new PlanetVOAdapter( miningStationPlanet, aPlayer ) );
                vol.addStateUpdate( new SolarSystemVOAdapter( miningStationPlanet.getSolarSystem(), aPlayer ) );                    
            }
        }
        
        // Technologies and the research list are sent once when either side names technologies,
        // not once per side.
        if((aInitialPlayerAssets.getTechnologies() != null) || (aNewPlayerAssets.getTechnologies() != null))
        {
            vol.addStateUpdate( new PlayerTechnologiesVO( aPlayer.getName(), aPlayer ) );
            vol.addStateUpdate( new TechnologyAvailableForResearchVO( 
                new GeneralTechnologyList( aPlayer.getTechnologyAvailableForResearch() ) ));
        }
    
        // A single flush and reload is sent when either side has a name list, following the same
        // order as the single-asset form.
        if((aInitialPlayerAssets.getNameList() != null) || (aNewPlayerAssets.getNameList() != null))
        {
            vol.addStateUpdate( new FlushCraftCacheVO() );
            vol.addStateUpdate( getMoos( 
                MotEngine.instance.getMoveableOwnedObjects().getMOOs( 
                    aPlayer, true, true ), 
                aPlayer ) );
        }
        return vol;
    } // end getPlayerAssetsUpdate
    
} // end EngineVoFactory
