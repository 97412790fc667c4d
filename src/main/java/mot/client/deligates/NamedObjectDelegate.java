/*
 * Defines a delegate that has a name and adds a typed equals overload.
 */
package mot.client.deligates;

import mot.common.bean.NamedObjectI;

public interface NamedObjectDelegate extends Delegate,NamedObjectI {

	public boolean equals(NamedObjectDelegate other);

}
