/*
 * Groups an int return value with a parameter and name to check against; nameCheck stays null when
 * the two-argument constructor is used.
 */
package mot.common.util;

class NextRandomIntTupple {

	public int returnValue;
	public Integer paramCheck;
	public String nameCheck;

	public NextRandomIntTupple(int returnValue, Integer paramCheck) {
		super();
		this.returnValue = returnValue;
		this.paramCheck = paramCheck;
	}

	public NextRandomIntTupple(int returnValue, Integer paramCheck, String nameCheck) {
		super();
		this.returnValue = returnValue;
		this.paramCheck = paramCheck;
		this.nameCheck = nameCheck;
	}
}
