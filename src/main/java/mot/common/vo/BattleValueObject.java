/*
 * Marks value objects that belong to one battle, named by the string getBattle returns.
 */
package mot.common.vo;

public interface BattleValueObject extends ValueObject {

	String getBattle();
}
