/*
 * Builds a SpaceAnomalyVO for one viewing player. The name, location, type, mission, graphics
 * name, owner names, text colour and orbital VO are the same for everyone. Explored state, last
 * visited date and the hidden flag are looked up for that player.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.SpaceAnomalyVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.SpaceAnomaly;
import mot.engine.players.Player;

public class SpaceAnomalyVOAdapter extends SpaceAnomalyVO {

    public SpaceAnomalyVOAdapter(SpaceAnomaly anomaly, Player player) throws ApplicationError {
        super( anomaly.getName(),
               anomaly.getLocation(),
               anomaly.getAnomalyType(),
               anomaly.getMissionName(),
               anomaly.getStellarObjectGraphics().getName(),
               Comp.getNames(anomaly.getOwners()),
               anomaly.getTextColor(),
               anomaly.getExploredState(player),
               anomaly.getLastVisitedDate(player),
               EngineVoFactory.getOrbitalVO(anomaly.getOrbital()),
               anomaly.isHidden(player)
        );
    }
}
