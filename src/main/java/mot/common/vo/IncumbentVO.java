/*
 * Empty class with no members; it implements no value object interface.
 */
package mot.common.vo;

public class IncumbentVO
{
}
