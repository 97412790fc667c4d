/*
 * Builds a user player's score breakdown from its game statistics. Each craft built or destroyed
 * is worth 25, each craft invaded 100, and conquering the ancients adds 500. Each unit of
 * population is worth one point and each known technology half a point. Example: 4 built, 1
 * invaded, 300 population and 10 technologies give 100, 100, 300 and 5.
 */
package mot.engine.players;

import mot.common.bean.stats.GameScore;
import mot.common.bean.stats.GameScoreData;
import mot.common.util.ApplicationError;

/**
 * GameScoreFactory.
 */
public class GameScoreFactory
{
  public static GameScore create(UserPlayer player) throws ApplicationError
  {
    GameScoreData data = player.getGameScoreDataNotNull();

    double craftBuiltScore = data.getTotalQtyCraftsBuilt() * 25;
    double craftDestroyedScore = data.getTotalQtyCraftsDestroyed() * 25;

    double craftInvadedScore = data.getTotalQtyCraftsInvaded() * 100;
    double victoryScore = data.isAncientsConquered() ? 500 : 0;

    int populationSize = player.getTotalPopulation();
    double populationScore = populationSize;

    int currentTechLevel = player.getTechnologies().getQuantity();
    // Dividing by 2.0 keeps the fraction: 7 technologies score 3.5.
    double techScore = currentTechLevel / 2.0d;

    return new GameScore(data, craftBuiltScore, craftDestroyedScore, craftInvadedScore, victoryScore, populationSize, populationScore, currentTechLevel, techScore);
  }
}
