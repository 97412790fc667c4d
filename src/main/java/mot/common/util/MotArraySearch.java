package mot.common.util;

/**
 * Generic search over an array.
 */
public class MotArraySearch {

  /**
   * Finds the first object in the array which matches the given criteria defined in the
   * <code>MotArraySearchComparitor</code>
   */
  public static Object find(Object[] array, MotArraySearchComparitor comparitor) {
    // A null array yields null, the same result as when no element matches. A null comparitor
    // throws only when the array is non-empty.
    if (array == null)
      return null;
    for (int i = 0; i < array.length; i++) {
      // The scan runs in index order, so the lowest-index match wins. Null elements are passed to
      // the comparitor unchanged.
      if (comparitor.match(array[i])) {
        return array[i];
      }
    }
    return null;
  }
}
