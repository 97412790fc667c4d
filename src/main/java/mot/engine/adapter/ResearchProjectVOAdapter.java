/*
 * Copies a research project's technology full name, accumulated work and salvage probability into
 * the client value object in a single constructor call.
 */
package mot.engine.adapter;

import mot.common.vo.ResearchProjectVO;
import mot.engine.players.ResearchProject;

/**
 * Value object for research project state
 * 
 */
public class ResearchProjectVOAdapter extends ResearchProjectVO {
        
    public ResearchProjectVOAdapter (ResearchProject rp){
        super(rp.getTechnology().getFullName(),
            rp.getWork(),
            rp.getFromSalvageProbability());
    }
}
