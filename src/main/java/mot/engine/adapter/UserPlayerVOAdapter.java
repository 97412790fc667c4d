/*
 * Gathers what the GUI shows about a user's own player into one value object: leaders, spies,
 * fleet waypoint, research, home planet, resources, salvage, finances, treaties, relationship
 * values, leader pools, latest fighter and wonders. Optional parts are behind null checks and keep
 * their defaults when absent. Treaty data comes from the engine-wide Relations object and the
 * defending spy count from the Spies object, both reached through MotEngine.instance.
 */
package mot.engine.adapter;

import mot.common.bean.SalvageList;
import mot.common.util.ApplicationError;
import mot.common.vo.UserPlayerVO;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;
import mot.engine.relations.Relations;
import mot.engine.spies.SpyCenter;

/**
 * Adaptor for sending details of a users player to GUI
 */
public class UserPlayerVOAdapter extends UserPlayerVO {
	
    public UserPlayerVOAdapter(UserPlayer player) throws ApplicationError {
        super(player.getName());
        // Each leader is optional; with no general or governor, that leader's name and experience
        // fields stay unset.
        if (player.getGeneralLeader() != null){
            setGeneralName(player.getGeneralLeader().getName());
            setGeneralExperience(player.getGeneralLeader().getExperience());
        }
        if (player.getGovenorLeader() != null){
            setGovenorName(player.getGovenorLeader().getName());
            setGovenorExperience(player.getGovenorLeader().getExperience());
        }
        
        SpyCenter spyCenter = player.getSpyCenter();
        // The spies field is set to null when the player has no spy centre, rather than left
        // untouched.
        String[] spyNames = null;
        if (spyCenter != null) {
            spyNames = spyCenter.getPlayerSpiesAsArray();
        }
        setPlayerSpies(spyNames);
        
        // The waypoint, home planet and salvage are set only when present, so otherwise their VO
        // fields keep their defaults.
        Orbit fleetWayPoint = player.getFleetWayPoint();
        if (fleetWayPoint != null) {
            setFleetWayPoint(new OrbitVOAdapter(fleetWayPoint));
        }
        setResearchProject(EngineVoFactory.getResearchProject(player.getResearchProject()));
        Planet planet = player.getHomePlanet();
        if (planet != null){
            setHomePlanet(planet.getName());
        }
        setPlayerResources(player.getResourceCache());
        
        SalvageList salvage = player.getSalvage();
        if (salvage != null){
            setSalvage(salvage.getFullNamesAsArray());
        }
        
        setNetIncome(player.getNetIncome());

        setQtyFreeTransport(player.getTransportManagerNotNull().getQtyFreeTransport());
        setFunds(player.getFunds());
        setBoralium(player.getBoralium());   
        setChanceToDiscoverSalvaged(player.getChanceToDiscoverSalvagedTechnology());
        // package up relations treaty details
        Relations relations = MotEngine.instance.getRelationsNotNull();
        // Each treaty category is looked up separately for this player on the shared Relations
        // object. Traders use the trade income details call, unlike the name lists around it.
        setAlliances(relations.getPlayersNamesHaveAllianceTreatyWith(player));
        setWars(relations.getPlayersNamesAtWarWith(player));
        setPeace(relations.getPlayersNamesHavePeaceTreatyWith(player));
        setNonAgression(relations.getPlayersNamesHaveNonAgressionTreatyWith(player));
        setTraders(relations.getTradeIncomeDetails(player));
        setResearch(relations.getPlayersNamesHaveResearchTreatyWith(player));      
        setRelationshipValues(relations.getRelationshipValues(player));
        setHasRelationsWith(player.getPlayerNamesWithDiplomaticRelations());
        setQtySpiesDefending(MotEngine.instance.getSpiesNotNull().getQtySpiesDefending(player));
        setTotalResearch(player.getTotalResearch());
        setLeaderPoolGeneral(player.getLeaderPoolGeneralNotNull().getLeaders());
        setLeaderPoolGovernor(player.getLeaderPoolGovernorNotNull().getLeaders());
        setLatestFighter(player.getLatestFighterName());
        setPlayerWonders(player.getPlayerWondersNotNull().getDetails());
    } // UserPlayerVOAdapter
}
