/*
 * Stores NameValuePair objects in an ArrayList in insertion order, and keeps every pair added
 * under the same name. Lookups scan the list and return the value of the first matching pair.
 * Typed add overloads convert their values to strings and skip nulls. An array value is stored as
 * numbered names (name0, name1, …), which getParameterValues reads back. Through the XMLBean hooks
 * the list writes itself as an "nvp-list" element, with each pair writing its own XML inside it.
 */
package mot.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * This class represents a list of name value pairs kept in insertion order.
 */
public class UnsortedNameValuePairList extends XMLBean implements Serializable, BasicNameValueList
{
  public int getSize()
  {
    if (list == null)
      return 0;
    else
      return list.size();
  }

  public NameValuePair[] getAsArray()
  {
    if (list == null)
      return null;
    else
      return (NameValuePair[])list.toArray(new NameValuePair[list.size()]);
  }

  /**
   * Insertion order is the order every output and every lookup scan follows.
   */
  private ArrayList list = new ArrayList();

  /**
   * Constructor.
   */
  public UnsortedNameValuePairList()
  {
  }


  /**
   * Produces a list of name value pairs seperated by the given separator
   * in the form nvp1=value,nvp2=value
   */
  public String getAsSeperatedList(String separator)
  {
    String name;
    boolean first = true;
    // Values are not escaped; e.g. pairs a=1, b=2 with ", " give "a=1, b=2", and an empty list
    // gives "".
    String result = "";
    String value;

    if (list != null)
    {
      for (final NameValuePair nvp : (ArrayList<NameValuePair>)list)
      {
        name = nvp.getName();
        value = nvp.getValue();

        if (first)
          first = false;
        else
          result = result + separator;

        result = result + name + "=" + value;
      }
    }

    return result;
  }

  public String getAsAttributeList()
  {
    StringBuffer string = new StringBuffer();
    String name;
    boolean first = true;
    String value;

    if (list != null)
    {
      for (final NameValuePair nvp : (ArrayList<NameValuePair>)list)
      {
        name = nvp.getName();
        value = nvp.getValue();

        if (first)
          first = false;
        else
          string.append(" ");

        // Only the value is escaped; e.g. title=a"b becomes title="a&quot;b".
        string.append(name);
        string.append("=\"");
        string.append(NameValuePairList.escapeAttribute(value));
        string.append("\"");
      }
    }

    return string.toString();
  }

  public void add(final NameValuePair nvp)
  {
    // The pair is added as given, without the null checks the string overload applies.
    list.add(nvp);
  }


  public void add(final String name, final String value)
  {
    // A pair with a null name or a null value is dropped without notice.
    if ((name == null) || (value == null))
      return;

    list.add(new NameValuePair(name, value));
  }

  public void add(final String name, final Integer value)
    throws ApplicationError
  {
    if (value != null)
      add(name, "" + value);
  }

  public void add(final String name, final Long value)
    throws ApplicationError
  {
    if (value != null)
      add(name, "" + value);
  }

  public void add(final String name, final Double value)
    throws ApplicationError
  {
    if (value != null)
      add(name, "" + value);
  }

  /**
   * Stored as decimal text, so it reads back through the int getters.
   */
  public void add(final String name, final int value)
  {
    add(name, "" + value);
  }

  /**
   * Adds a boolean as "Y" or "N".
   */
  public void add(final String name, final boolean value)
  {
    if (value)
      add(name, "Y");
    else
      add(name, "N");
  }


  public void add(final BasicNameValueList list)
  {
    if (list != null)
    {
      Collection c = list.getKeys();

      if (c != null)
        for (final Object o : c)
        {
          String s = (String)o;
          // Each value is fetched by name through the source's getParameter, so a key listed twice
          // is copied twice with whatever value that lookup returns.
          add(s, list.getParameter(s));
        }
    }
  }

  public void add(String name, String[] values) throws ApplicationError
  {
    if ((name == null) || (values == null) || (values.length == 0))
      return;

    // E.g. name "opt" with {"x","y"} stores opt0=x and opt1=y; null elements are dropped by add.
    for (int a = 0; a < values.length; a++)
      add(name + a, values[a]);
  }

  /**
   * @param name The name of the name value pair to find.
   * @return The value of the name value pair or null if not found.
   */
  public String getParameter(final String name)
  {
    if (name == null)
      return null;

    if (list == null)
      return null;

    // Linear scan; with duplicate names the earliest pair wins.
    for (final NameValuePair nvp : (ArrayList<NameValuePair>)list)
      if (Comp.same(nvp.getName(), name))
        return nvp.getValue();

    return null;
  }

  public String[] getParameterValues(String name)
  {
    if (name == null)
      return null;

    ArrayList al = new ArrayList();
    // The plain name comes first, then name0, name1 and so on until the first gap. E.g. opt=a,
    // opt0=b, opt1=c, opt3=d gives {a, b, c}, and opt3 is never reached.
    String p = getParameter(name);

    if (p != null)
      al.add(p);

    p = getParameter(name + "0");

    int a = 0;

    while(p != null)
    {
      al.add(p);
      a++;
      p = getParameter(name + a);
    }

    // Null rather than an empty array when nothing matched.
    if (al.size() == 0)
      return null;

    return (String[])al.toArray(new String[al.size()]);
  }

	@Override
	protected String getElementName()
	{
		return "nvp-list";
	}

  @Override
  protected void writeContent(XMLWriter writer)
		throws ApplicationError
	{
    NameValuePair[] l = getAsArray();

    // Null entries are skipped; each pair writes its own element.
    for (int a = 0; (l != null) && (a < l.length); a++)
      if (l[a] != null)
        l[a].toXML(writer);
	}

  public Collection getKeys()
  {
    // Null rather than an empty collection when there are no pairs; duplicate names appear once
    // per pair.
    List keys = null;

    if (list != null)
    {
      for (final NameValuePair nvp : (ArrayList<NameValuePair>)list)
      {
        if (keys == null)
          keys = new ArrayList();

        keys.add(nvp.getName());
      }
    }

    return keys;
  }

  public int getParameterAsValidInt(final String name)
    throws ApplicationError
  {
    String s = getParameter(name);

    if (s == null)
      return 0;

    // An unparsable value throws NumberFormatException, not ApplicationError; a missing one gives
    // 0.
    return Integer.parseInt(s);
  }
}
