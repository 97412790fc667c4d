/*
 * Treats two image object delegates as the same when they are the same reference, or both non-null
 * with names equal under Comp.same.
 */
package mot.client.bean;

import mot.client.deligates.ImageObjectDelegate;
import mot.common.util.Comp;

public class ClientComp {

	public static boolean same(ImageObjectDelegate a, ImageObjectDelegate b) {
		if (a == b) {
			return true;
		} else if (a == null) {
			return false;
		} else if (b == null) {
			return false;
		} else {
			return Comp.same(a.getName(), b.getName());
		}

	}

}
