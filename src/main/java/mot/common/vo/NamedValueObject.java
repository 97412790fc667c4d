/*
 * A value object that also exposes a name.
 */
package mot.common.vo;

public interface NamedValueObject extends ValueObject
{
	public String getName();
}
