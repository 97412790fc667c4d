/*
 * Marks a battle object as a mine, droid mine or missile; it adds no methods.
 */
package mot.client.deligates;

public interface BattleAutomatonDelegate extends BattleObjectDelegate {}
