/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package mot.common.technology;

public interface TechTreeNodeParent 
{
}
