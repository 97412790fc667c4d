package mot.common.event;

/**
 * Marker interface.
 * */

public interface EmpireWindowEvent extends MotEvent{

}
