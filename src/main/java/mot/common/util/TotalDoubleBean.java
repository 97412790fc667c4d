/*
 * Mutable holder for a running double total that starts at zero.
 */
package mot.common.util;

public class TotalDoubleBean {

	public double total = 0.0;
}
