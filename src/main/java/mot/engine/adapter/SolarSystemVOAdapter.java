/*
 * Converts an engine SolarSystem into its client value object as seen by one player. Visibility
 * and last visited date are evaluated for that player, owners are reduced to names through
 * Comp.getNames, and the orbital is converted by EngineVoFactory. The leader is copied after
 * construction with a setter.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.SolarSystemVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

/**
 * Adaptor for SolarSystem details
 * 
 */
public class SolarSystemVOAdapter extends SolarSystemVO {
    
    public SolarSystemVOAdapter(SolarSystem solarSystem, Player player) throws ApplicationError {
        super(solarSystem.getName(),
              solarSystem.getLocation(),
              solarSystem.getStarType(),
              Comp.getNames(solarSystem.getOwners()),     
              solarSystem.getTextColor(),
              solarSystem.isVisible(player),
              solarSystem.getLastVisitedDate(player),
              EngineVoFactory.getOrbitalVO(solarSystem.getOrbital()));
        setLeader(solarSystem.getLeader());
    }
}
