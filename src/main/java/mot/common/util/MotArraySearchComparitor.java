package mot.common.util;

/**
 * Provides the match criteria used by <code>MotArraySearch</code>.
 */
public interface MotArraySearchComparitor {

  /**
   * Returns true when aBean satisfies the criteria. It may be given null array elements.
   */
  public boolean match(Object aBean);
}
