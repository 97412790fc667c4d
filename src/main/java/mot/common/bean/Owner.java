/*
 * Empty marker interface: it declares no methods for its implementers.
 */
package mot.common.bean;

public interface Owner
{
}
