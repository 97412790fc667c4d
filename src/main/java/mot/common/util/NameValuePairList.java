/*
 * Wraps a BasicNameValueList and forwards storage, lookup and formatting calls to it, with a
 * BasicNameValuePairList as the default backing list. On top of plain string lookup it adds typed
 * getters that parse values into int, Integer, Long, boolean and DateTime. These getters differ in
 * how they treat a missing name, an empty string and an unparsable value: some return 0 or null,
 * some return a caller default, and some throw ValidationError or ApplicationError. The class can
 * also render its pairs as HTML input elements. Its static escapeAttribute is shared with
 * UnsortedNameValuePairList for attribute output.
 */
package mot.common.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import mot.common.bean.DateTime;

/**
 * This class represents a list of name value pairs.
 */
public class NameValuePairList implements Serializable, NameValueList
{
  public int getSize()
  {
    // A null backing list can only come from the second constructor, and it counts as empty here.
    if (list == null)
      return 0;
    else
      return list.getSize();
  }

  public NameValuePair[] getAsArray()
  {
    if (list == null)
      return null;
    else
      return list.getAsArray();
  }

  /**
   * Single backing store; every getter reads values from it by name.
   */
  private BasicNameValueList list;

  /**
   * Constructor.
   */
  public NameValuePairList()
  {
    list = new BasicNameValuePairList();
  }

  /**
   * Constructor.
   */
  public NameValuePairList(BasicNameValueList list)
  {
    // The given list is kept by reference, so changes made through either reference are seen by
    // both.
    this.list = list;
  }

  public String getParameter(final String name)
  {
    return list.getParameter(name);
  }
  public String[] getParameterValues(String name)
  {
    return list.getParameterValues(name);
  }
  public void add(String name, String value) throws ApplicationError
  {
    list.add(name, value);
  }
  public void add(String name, String[] values) throws ApplicationError
  {
    list.add(name, values);
  }
  public void add(String name, Integer value) throws ApplicationError
  {
    list.add(name, value);
  }
  public void add(String name, Long value) throws ApplicationError
  {
    list.add(name, value);
  }
  public void add(String name, Double value) throws ApplicationError
  {
    list.add(name, value);
  }
  /**
   * Adds a boolean to the underlying list.
   */
  public void add(String name, boolean value) throws ApplicationError
  {
    list.add(name, value);
  }

  public void add(BasicNameValueList list) throws ApplicationError
  {
    // A null list is ignored rather than rejected.
    if (list != null)
      this.list.add(list);
  }
  public void add(NameValuePair pair)
  {
    list.add(pair);
  }
  public String getAsSeperatedList(String separator)
  {
    return list.getAsSeperatedList(separator);
  }
  public Collection getKeys()
  {
    return list.getKeys();
  }
  public BasicNameValueList getBasicList()
  {
    return list;
  }
  public void add(NameValueList list) throws ApplicationError
  {
    // Unwraps the other list to its basic list before merging, and ignores null.
    if (list != null)
      this.list.add(list.getBasicList());
  }

  public String getMandatoryParameter(final String name)
    throws ApplicationError
  {
    String result = getParameter(name);

    // An empty string is treated the same as a missing parameter.
    if ((result == null) || (result.length() == 0))
      throw new ApplicationError("NameValuePairList.getMandatoryParameter() " +
        "Failed becuase parameter " + name + " not not exist or is empty");

    return result;
  }

  public String getParameterAsUpper(final String name)
  {
    String result = getParameter(name);

    // A missing parameter stays null instead of failing.
    if (result != null)
      result = result.toUpperCase();

    return result;
  }

  /**
   * @return true if the parameter is equal to (ignoring case) "yes".
   */
  public boolean getParameterAsYesNo(final String name)
  {
    String result = getParameter(name);
    // Only "yes" in any case gives true, so "y" or "true" give false here, unlike
    // getParameterAsBoolean.
    boolean yes = false;

    if ((result != null) && (result.equalsIgnoreCase("yes")))
      yes = true;

    return yes;
  }


  /**
   * @return true if the parameter is equal to (ignoring case) "yes".
   */
  public boolean getParameterAsYesNo(final String name, boolean defaultValue)
  {
    String result = getParameter(name);
    // The default applies only when the name is absent; a present value that is not "yes" gives
    // false.
    if (result == null)
      return defaultValue;
    else
      return result.equalsIgnoreCase("yes");
  }

  /**
   * @return Boolean.TRUE if the parameter is equal to (ignoring case) "yes".
   */
  public Boolean getParameterAsYesNoNull(final String name)
  {
    String result = getParameter(name);

    // Three outcomes: null when absent, otherwise TRUE or FALSE depending on "yes".
    if (result == null)
      return null;
    else
      return new Boolean(result.equalsIgnoreCase("yes"));
  }

  public int getParameterAsNonMandatoryInt(final String name)
  {
    // A missing name and an unparsable value both end up as 0: getParameterAsInt returns 0 for a
    // missing name, and its ValidationError is swallowed below.
    int result = 0;

    try
    {
      result = getParameterAsInt(name);
    }
    catch (ValidationError exception)
    {
    }

    return result;
  }

  public int getParameterAsIntWithDefailt(final String name, int defaultVal)
  {
    String result = getParameter(name);
    try
    {
      // Integer.parseInt throws NumberFormatException for null and for "", so both also fall back;
      // e.g. "12a" with default 5 returns 5.
      return Integer.parseInt(result);
    }
    catch (NumberFormatException exception)
    {
      return defaultVal;
    }
  }

  public int getParameterAsInt(final String name) throws ValidationError
  {
    String string = getParameter(name);
    int result = 0;

    // Only null is skipped, so a missing name gives 0 but an empty string fails to parse and
    // throws ValidationError.
    if (string != null)
    {
      try
      {
        result = Integer.parseInt(string);
      }
      catch (NumberFormatException exception)
      {
        throw new ValidationError("Invalid numeric value " + string +
          " - Must be a valid whole number");
      }
    }

    return result;
  }

  /**
   * Same parsing rules as getParameterAsInt, but failures are reported as ApplicationError.
   */
  public int getParameterAsValidInt(final String name)
    throws ApplicationError
  {
    String string = getParameter(name);
    int result = 0;

    if (string != null)
    {
      try
      {
        result = Integer.parseInt(string);
      }
      catch (NumberFormatException exception)
      {
        throw new ApplicationError("Invalid numeric value " + string +
          " - Must be a valid whole number");
      }
    }

    return result;
  }

  public Integer getParameterAsInteger(final String name)
    throws ValidationError
  {
    String string = getParameter(name);
    Integer result = null;

    // Unlike getParameterAsInt, an empty string is treated as absent and yields null.
    if ((string != null) && (string.length() > 0))
    {
      try
      {
        result = new Integer(string);
      }
      catch (NumberFormatException exception)
      {
        throw new ValidationError("Invalid numeric value " + string +
          " - Must be a valid whole number");
      }
    }

    return result;
  }

  public int getParameterAsMandatoryInt(final String name)
    throws ApplicationError
  {
    String string = getParameter(name);
    int result = 0;

    // Missing or empty gives the "is mandatory" error; present but not a number gives the "whole
    // number" error.
    if ((string != null) && (string.length() > 0))
    {
      try
      {
        result = Integer.parseInt(string);
      }
      catch (NumberFormatException exception)
      {
        throw new ApplicationError("NameValuePairList." +
          "getParameterAsMandatoryInt() Parameter " + name + " must be a " +
          "whole number (integer)");
      }
    }
    else
      throw new ApplicationError("NameValuePairList." +
        "getParameterAsMandatoryInt() Parameter " + name + " is mandatory");

    return result;
  }

  public Integer getParameterAsMandatoryInteger(final String name)
    throws ApplicationError
  {
    String string = getParameter(name);
    Integer result = null;

    // Integer counterpart of getParameterAsMandatoryInt, with the same two error cases.
    if ((string != null) && (string.length() > 0))
    {
      try
      {
        result = new Integer(string);
      }
      catch (NumberFormatException exception)
      {
        throw new ApplicationError("NameValuePairList." +
          "getParameterAsMandatoryInteger() Parameter " + name +
          " must be a whole number (integer)");
      }
    }
    else
      throw new ApplicationError("NameValuePairList." +
        "getParameterAsMandatoryInteger() Parameter " + name +
        " is mandatory");

    return result;
  }


  public Long getParameterAsLong(final String name) throws ValidationError
  {
    String string = getParameter(name);
    Long result = null;

    // The empty string is not checked, so "" throws ValidationError instead of returning null.
    if (string != null)
    {
      try
      {
        result = new Long(string);
      }
      catch (NumberFormatException exception)
      {
        throw new ValidationError("Invalid numeric value " + string +
          " - Must be a valid whole number");
      }
    }

    return result;
  }

  public Long getParameterAsMandatoryLong(final String name,
    final String friendlyDescription)
    throws ValidationError
  {
    Long result = getParameterAsLong(name);

    // Only a missing name reaches this message; an unparsable value has already thrown from
    // getParameterAsLong with its own text.
    if (result == null)
      throw new ValidationError("Mandatory Field " + friendlyDescription + " " +
        "- Must be a valid whole number");

    return result;
  }

  public boolean getParameterAsBoolean(final String name)
    throws ValidationError
  {
    // A missing parameter counts as false.
    return getParameterAsBoolean(name, false);
  }


  /**
   * @return true if the parameter is one of true, yes or y (ignoring case),
   *         defaultValue if the parameter is missing.
   */
  public boolean getParameterAsBoolean(final String name, boolean defaultValue)
    throws ValidationError
  {
    String string = getParameter(name);

    // The default covers only an absent name; an empty string falls through and gives false.
    if (string == null)
      return defaultValue;

    return ( ( (string.equalsIgnoreCase("true")) ||
               (string.equalsIgnoreCase("yes")) ||
               (string.equalsIgnoreCase("y"))
             )
           );
  }

  public DateTime getDate(String prefix) throws ValidationError
  {
    return getDate(prefix, true);
  }

  /**
   * Reads three parameters built from the prefix; e.g. prefix "start" reads startDay, startMonth
   * and startYear.
   */
  public DateTime getDate(String prefix, boolean required)
    throws ValidationError
  {
    DateTime labourCostStartDate = null;
    String dayName = prefix + "Day";
    String monthName = prefix + "Month";
    String yearName = prefix + "Year";

    String day = getParameter(dayName);
    String month = getParameter(monthName);
    String year = getParameter(yearName);

    // When not required, the presence of the day alone decides; month and year are passed on as
    // found, possibly null.
    if ((required == true) || (day != null))
      labourCostStartDate = new DateTime(day, month, year);

    return labourCostStartDate;
  }

  public String getAsInputList(boolean hidden)
  {
    Iterator allKeys = list.getKeys().iterator();
    StringBuffer result = new StringBuffer();

    while (allKeys.hasNext())
    {
      String key = (String)allKeys.next();
      String value = list.getParameter(key);

      // Keys whose lookup yields null produce no element.
      if (value != null)
      {
        // Both name and value are escaped so that quotes or angle brackets in either cannot end
        // the attribute early.
        if (hidden)
          result.append("<input type=\"hidden\" name=\"" +
            escapeAttribute(key) + "\" value=\"" +
            escapeAttribute(value) + "\">");
        else
          result.append("<input type=\"text\" name=\"" +
            escapeAttribute(key) + "\" value=\"" +
            escapeAttribute(value) + "\">");

        // Each element ends with a newline, so the output has one input per line.
        result.append("\n");
      }
    }

    return result.toString();
  }

  /**
   * Replaces the five HTML-special characters with entities, e.g. a "b" & c becomes a
   * &quot;b&quot; &amp; c. Null becomes the empty string.
   */
  static String escapeAttribute(String text)
  {
    if (text == null)
      return "";

    // The input length is only a starting capacity; entities make the result longer.
    StringBuffer escaped = new StringBuffer(text.length());

    for (int a = 0; a < text.length(); a++)
    {
      char c = text.charAt(a);

      switch (c)
      {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }

    return escaped.toString();
  }

  public String getAsAttributeList()
  {
    return list.getAsAttributeList();
  }
}
