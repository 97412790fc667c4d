/*
 * Converts an engine Transport into its client value object, including where it is heading and
 * what it carries. The single-argument constructor derives the navigator VO from the transport and
 * then delegates to the two-argument one, which takes a ready-made navigator VO. Cargo details are
 * chosen by the type of the transport's current task.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.TransportVO;
import mot.engine.crafts.Navigator;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTask;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskInvade;
import mot.engine.transports.TransportTaskMoveColonists;

public class TransportVOAdapter extends TransportVO {

    /**
     * Returns null when the transport has no navigator, so such a transport reaches the VO with a
     * null navigator. Otherwise it wraps the destination orbit and the ETA.
     */
    private static NavigatorVO buildNavigatorVO(Transport transport) throws ApplicationError {
        NavigatorVO nvo = null;
        Navigator navigator = transport.getNavigator();
        if (navigator != null){
            nvo = new NavigatorVO(new OrbitVOAdapter(navigator.getDestination()), navigator.getETA());
        }
        return nvo;
    }

    /**
     * Engine side
     */
    public TransportVOAdapter(Transport transport) throws ApplicationError {
        this(transport, buildNavigatorVO(transport)) ;
    }
    
    /**
     * VO side
     */
    public TransportVOAdapter(Transport transport, NavigatorVO navigator) throws ApplicationError {
        // The last argument starts at 0 and is overwritten by setQty only for colonist and
        // invasion tasks. The orbit VO is null when the transport has no orbit.
        super(transport.getName(), 
                transport.getOwner().getName(), 
                transport.getLocation(),
                navigator, 
                (transport.getOrbit() == null ? null : new OrbitVOAdapter(transport.getOrbit())),
                transport.getVisibility(),
                transport.getMaxTravelDistance(),                
                0);
        
        // see if transport is carrying anything
        TransportTask transportTask = transport.getTask();
        // A null task, or a task of any other type, matches no branch and leaves content,
        // quantity, hull and origin at their defaults. A station deployment sets hull and origin
        // but no quantity.
        if (transportTask instanceof TransportTaskMoveColonists){
            setTaskContent(TransportVO.CONTENT_TYPE_COLONISTS);
            setQty(((TransportTaskMoveColonists)transportTask).getQty());
        }else if (transportTask instanceof TransportTaskInvade){
            setTaskContent(TransportVO.CONTENT_TYPE_TROOPS);
            setQty(((TransportTaskInvade)transportTask).getQtyAttackers());
        }else if (transportTask instanceof TransportTaskDeployStation){
            setTaskContent(TransportVO.CONTENT_TYPE_SPACE_STATION);
            setOrbitalHull(((TransportTaskDeployStation)transportTask).getOrbitalHullName());
            setOrigin(((TransportTaskDeployStation)transportTask).getOriginName());
        }        
    }
}
