package mot.engine.players;

import mot.common.util.ApplicationError;
import mot.engine.battles.BattleObject;

/** An interface for implementing resource logic */
public interface ResourcefulProcessor {
  /**
   * Applies resource logic to one battle object.
   */
  public void execute(BattleObject battleObject) throws ApplicationError;
}
