/*
 * Base class with no state and only a no-argument constructor.
 */
package mot.common.bean;

public class BasicBean {

	public BasicBean() {
		super();
	}
	
}
