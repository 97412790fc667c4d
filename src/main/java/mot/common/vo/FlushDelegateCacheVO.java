/*
 * A field-free value object, told apart only by its type and fixed string.
 */
package mot.common.vo;

public class FlushDelegateCacheVO implements ValueObject
{
	public String toString()
	{
		return "FlushDelegateCacheVO";
	}
}
