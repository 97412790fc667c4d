/*
 * Carries no fields; only its type and fixed string form distinguish it.
 */
package mot.common.vo;

public class FlushCraftCacheVO implements ValueObject
{

	public String toString()
	{
		return "FlushCacheVO";
	}
}
