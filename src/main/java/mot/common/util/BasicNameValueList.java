/*
 * A contract for string-keyed parameter lists: lookup by name, typed adds that may throw
 * ApplicationError, merging another list, and rendering as separated text, pair arrays or XML
 * attribute text.
 */
package mot.common.util;

import java.util.Collection;

public interface BasicNameValueList
{
	public Collection getKeys();

	public String getParameter(String name);

	public int getParameterAsValidInt(String name)
			throws ApplicationError;

	public void add(String name, String value)
			throws ApplicationError;

	public void add(String name, String[] value)
			throws ApplicationError;

	public void add(String name, Integer value)
			throws ApplicationError;

	public void add(String name, Long value)
			throws ApplicationError;

	public void add(String name, Double value)
			throws ApplicationError;

	public void add(String name, boolean value)
			throws ApplicationError;

	public void add(NameValuePair nvp);

	public void add(BasicNameValueList list)
			throws ApplicationError;

	public String getAsSeperatedList(String separator);

	/**
	 * Implementations may spread a multi-value parameter over several keys, so one name can yield
	 * more than one value.
	 */
	public String[] getParameterValues(String name);

	public int getSize();

	public NameValuePair[] getAsArray();

	public String getAsAttributeList();
}
