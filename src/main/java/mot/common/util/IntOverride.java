/*
 * Holds one preset result for Utils.random(int), plus an optional expected bound to check against.
 */
package mot.common.util;

class IntOverride
{
  public int value;
  public Integer expected;


  public IntOverride(int value, Integer expected)
  {
    this.value = value;
    this.expected = expected;
  }
}
