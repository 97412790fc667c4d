package mot.engine.players;

/**
 * Marker interface for automated (computer or simulation) players.
 */
public interface AutomatedPlayer  
{}
