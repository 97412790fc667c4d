/*
 * Marks mines in a battle; it adds nothing to the automaton type.
 */
package mot.client.deligates;

public interface BattleMineDelegate extends BattleAutomatonDelegate {}
