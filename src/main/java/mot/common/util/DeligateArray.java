/*
 * Declares an empty class with no fields or methods.
 */
package mot.common.util;

public class DeligateArray
{
}
