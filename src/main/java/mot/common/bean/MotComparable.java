package mot.common.bean;

public interface MotComparable {

	/**
	 * Check that parameter represents THE SAME object that this instance; 
	 * difference between this and == check is in changeable fields, that should not be checked.
	 * For example if previous check was from location fields, they anyway could contain a wrong data (changeable/not updated) now that actual value could be gotten from the map.
	 *  
	 * @param o object to be checked on the same.
	 * @return true if parameter object represents the same as this.
	 */
	public boolean same(MotComparable o);

}
