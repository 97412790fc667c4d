/*
 * Declares an empty class with no fields or methods.
 */
package mot.common.bean;

public class TriggerTypes
{

}
