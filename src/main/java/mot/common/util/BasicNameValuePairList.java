/*
 * Stores parameters as strings in a HashMap keyed by name. Typed adds convert values to text, and
 * arrays are spread over indexed keys name0, name1 and so on. The map can be read back as pair
 * arrays, "key=value" text, escaped XML attribute text or per-pair XML output. Output order
 * follows HashMap iteration, not insertion order.
 */
package mot.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class BasicNameValuePairList
		extends XMLBean
		implements Serializable, BasicNameValueList
{
	/**
	 * Every reader casts values to String, so a map passed to setList must hold only String keys
	 * and values.
	 */
	private HashMap list = new HashMap();

	public BasicNameValuePairList()
	{
	}

	public HashMap getList()
	{
		return list;
	}

	public void setList(HashMap list)
	{
		this.list = list;
	}

	public Collection getKeys()
	{
		return list.keySet();
	}

	public int getSize()
	{
		// The size check and the renderers treat a null map as empty instead of failing.
		if (list == null)
			return 0;
		return list.size();
	}

	public NameValuePair[] getAsArray()
	{
		if (list == null)
			return null;
		ArrayList collection = new ArrayList();
		Collection keys = list.keySet();
		if (keys != null)
		{
			Iterator iter = keys.iterator();
			while (iter.hasNext())
			{
				String key = (String)iter.next();
				String value = (String)list.get(key);
				collection.add(new NameValuePair(key, value));
			}
		}
		return (NameValuePair[])collection.toArray(new NameValuePair[collection.size()]);
	}

	public String getAsSeperatedList(String seperator)
	{
		String paramString = "";
		boolean first = true;
		if (list != null)
		{
			Collection keys = list.keySet();
			if (keys != null)
			{
				Iterator iter = keys.iterator();
				while (iter.hasNext())
				{
					String key = (String)iter.next();
					String value = (String)list.get(key);
					if (first)
						first = false;
					else
						paramString += seperator;
					paramString += key + "=" + value;
				}
			}
		}
		return paramString;
	}

	public String getAsAttributeList()
	{
		StringBuffer sb = new StringBuffer();
		boolean first = true;
		if (list != null)
		{
			Collection keys = list.keySet();
			if (keys != null)
			{
				Iterator iter = keys.iterator();
				while (iter.hasNext())
				{
					String key = (String)iter.next();
					String value = (String)list.get(key);
					if (first)
						first = false;
					else
						sb.append(" ");
					sb.append(key);
					sb.append("=\"");
					// Values are escaped through NameValuePairList.escapeAttribute, producing text
					// such as a="1" b="x".
					sb.append(NameValuePairList.escapeAttribute(value));
					sb.append("\"");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Merging goes through add(String, String), so pairs with null values are skipped and existing
	 * keys take the incoming value.
	 */
	public void add(BasicNameValueList in)
	{
		if (in != null)
		{
			Collection keys = in.getKeys();
			if (keys != null)
			{
				Iterator iter = keys.iterator();
				while (iter.hasNext())
				{
					String key = (String)iter.next();
					String value = in.getParameter(key);
					add(key, value);
				}
			}
		}
	}

	public void add(NameValuePair nvp)
	{
		add(nvp.getName(), nvp.getValue());
	}

	public void add(String name, String value)
	{
		// A null name or value is ignored, so nothing can store a null. An equal value leaves the
		// map untouched.
		if (name == null || value == null)
			return;
		String current = (String)list.get(name);
		if (current == null)
			list.put(name, value);
		else if (!current.equals(value))
		{
			list.remove(name);
			list.put(name, value);
		}
	}

	public void add(String name, String[] value)
			throws ApplicationError
	{
		if (name == null || value == null || value.length == 0)
			return;
		// Null elements are skipped by the string add, which leaves any older value at that index
		// in place.
		for (int i = 0; i < value.length; i++)
			add(name + i, value[i]);
		// Removes leftover higher indexes from an earlier, longer array, stopping at the first
		// missing key. For example, a stored 3-value array replaced by a 2-value one overwrites a0
		// and a1, removes a2, then stops at a3.
		int i = value.length;
		while (list.remove(name + i) != null)
			i++;
	}

	public void add(String name, Integer value)
			throws ApplicationError
	{
		if (value != null)
			add(name, "" + value);
	}

	public void add(String name, Long value)
			throws ApplicationError
	{
		if (value != null)
			add(name, "" + value);
	}

	public void add(String name, Double value)
			throws ApplicationError
	{
		if (value != null)
			add(name, "" + value);
	}

	public void add(String name, int value)
	{
		add(name, "" + value);
	}

	public void add(String name, boolean value)
	{
		// Booleans are stored as "Y" or "N".
		if (value == true)
			add(name, "Y");
		else
			add(name, "N");
	}

	public String getParameter(String name)
	{
		if (name == null)
			return null;
		return (String)list.get(name);
	}

	public String[] getParameterValues(String name)
	{
		if (name == null)
			return null;
		// Collects the plain name first, then name0, name1 and so on up to the first missing
		// index. For example, a="x", a0="y", a1="z" gives [x, y, z], and null is returned when
		// nothing matches.
		ArrayList result = new ArrayList();
		String p = getParameter(name);
		if (p != null)
			result.add(p);
		p = getParameter(name + 0);
		int i = 0;
		while (p != null)
		{
			result.add(p);
			i++;
			p = getParameter(name + i);
		}
		if (result.size() == 0)
			return null;
		return (String[])result.toArray(new String[result.size()]);
	}

	public int getParameterAsValidInt(String name)
			throws ApplicationError
	{
		String p = getParameter(name);
		if (p == null)
			return 0;
		// A missing value gives 0; a non-numeric value raises an unchecked NumberFormatException,
		// not ApplicationError.
		return Integer.parseInt(p);
	}

	protected String getElementName()
	{
		return "setup-option";
	}

	@Override
	protected void writeContent(XMLWriter writer)
			throws ApplicationError
	{
		NameValuePair[] p = getAsArray();
		for (int i = 0; p != null && i < p.length; i++)
		{
			// Each pair writes itself through its own toXML.
			if (p[i] != null)
				p[i].toXML(writer);
		}
	}
}
