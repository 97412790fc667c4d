/*
 * Static helpers for null-tolerant, mostly case-insensitive name comparison, lookups in arrays and
 * collections, joining values into strings, null-to-default conversion, small numeric rounding and
 * angle helpers, and building, filtering and sorting arrays. Most lookups (in, find,
 * findIndexInArray, remove) loop over their input and call a same overload, and most same
 * overloads end in same(String, String), which uses equalsIgnoreCase. A few lookups compare by
 * identity or equals instead, so the overload chosen decides how a match is judged. The class
 * holds no state, so calls need no order.
 */
package mot.common.util;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.common.bean.DateTime;
import mot.common.bean.Location;
import mot.common.bean.NameList;
import mot.common.bean.NamedObject;
import mot.common.bean.NamedObjectI;
import mot.common.bean.Rectangle;
import mot.common.bean.SavedGameFile;
import mot.common.bean.UserPlayerSummary;
import mot.common.bean.stats.ProjectBuildListItem;
import mot.common.leaders.Leader;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;

public class Comp
{
	/**
	 * Identical references, including two nulls, match at once; otherwise names are compared
	 * ignoring case, so "Fleet" and "FLEET" match.
	 */
	public static boolean same(NamedObject v1, NamedObject v2)
	{
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return v1.getName().equalsIgnoreCase(v2.getName());
	}

	/**
	 * Two nulls count as the same here, while one null against a value does not.
	 */
	public static boolean same(NamedObject v1, String v2)
	{
		if (v1 == null && v2 == null)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return v1.getName().equalsIgnoreCase(v2);
	}

	public static boolean same(String v1, String v2)
	{
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return v1.equalsIgnoreCase( v2);
	}

	public static boolean same(NameList v1, NameList v2)
	{
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return v1.same(v2);
	}

	/**
	 * True when v1 matches either alternative. Because the identity checks run first, a null v1
	 * matches when either alternative is null, so same(null, "a", null) is true.
	 */
	public static boolean same(String v1, String v2_1, String v2_2)
	{
		if (v1 == v2_1)
			return true;
		if (v1 == v2_2)
			return true;
		if (v1 == null)
			return false;

		if (v2_1 != null)
		{
			if (v1.equalsIgnoreCase( v2_1))
				return true;
		}

		if (v2_2 != null)
		{
			if (v1.equalsIgnoreCase( v2_2))
				return true;
		}

		return false;

	}

	/**
	 * Compares the int values, so two distinct Integer objects both holding 1000 match even though
	 * == on them can be false; the identity check only covers the same object or two nulls.
	 */
	public static boolean same(Integer v1, Integer v2)
	{
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return v1.intValue() == v2.intValue();
	}

	/**
	 * Uses primitive ==, so 0.0 and -0.0 match, and NaN matches only when both arguments are the
	 * same object.
	 */
	public static boolean same(Double v1, Double v2)
	{
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return v1.doubleValue() == v2.doubleValue();
	}

	public static boolean same(Long v1, Long v2)
	{
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return v1.longValue() == v2.longValue();
	}

	public static boolean same(DateTime v1, DateTime v2)
	{
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return v1.sameDate( v2);

	}

	/**
	 * A null or unparsable string counts as 0, so same(null, 0) and same("abc", 0) are true.
	 * parseInt accepts no surrounding spaces, so same(" 5", 5) is false.
	 */
	public static boolean same(String v1, int v2)
	{
		int parsed = 0;
		if (v1 != null)
		{
			try
			{
				parsed = Integer.parseInt(v1);
			}
			catch (NumberFormatException e)
			{
			}
		}

		return parsed == v2;
	}

	/**
	 * Unlike same(NamedObject, String), two nulls give false here.
	 */
	public static boolean same(String v1, NamedObject v2)
	{
		if (v2 == null || v1 == null)
			return false;

		return same(v1, v2.getName());
	}

	public static boolean same(String v1, NamedObjectDelegate v2)
	{
		if (v2 == null || v1 == null)
			return false;

		return same(v1, v2.getName());
	}

	/**
	 * Matches across the bean and its delegate by name, ignoring case; two nulls match.
	 */
	public static boolean same(NamedObject v1, NamedObjectDelegate v2)
	{
		if (v1 == null && v2 == null)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return v1.getName().equalsIgnoreCase(v2.getName());
	}

	public static boolean same(NamedObjectDelegate v1, String v2)
	{
		if (v1 == null && v2 == null)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return v1.getName().equalsIgnoreCase(v2);
	}

	/**
	 * Case-insensitive membership; null entries never match because same returns false for one
	 * null.
	 */
	public static boolean in(String v1, String[] v2)
	{
		if (v1 == null || v2 == null)
			return false;

		for (int i = 0; i < v2.length; i++)
		{
			if (same(v1, v2[i]))
				return true;
		}

		return false;
	}

	/**
	 * Membership by reference only, not by name, so an equal-named but distinct Technology is not
	 * found.
	 */
	public static boolean in(Technology v1, Technology[] v2)
	{
		if (v1 == null || v2 == null)
			return false;

		for (int i = 0; i < v2.length; i++)
		{
			if (v1 == v2[i])
				return true;
		}

		return false;
	}

	/**
	 * Elements that are not NamedObject, including nulls, are skipped because instanceof is false
	 * for them.
	 */
	public static boolean in(NamedObject v1, ArrayList v2)
	{
		if (v1 == null || v2 == null)
			return false;

		Iterator ite = v2.iterator();
		while (ite.hasNext())
		{
			Object o = ite.next();
			if (o instanceof NamedObject)
			{
				if (same(v1, (NamedObject) o))
					return true;
			}
		}

		return false;
	}

	public static boolean in(String v1, ArrayList<String> v2)
	{
		if (v1 == null || v2 == null)
			return false;

		for (String nextString : v2)
		{
			if (same(v1, nextString))
				return true;
		}
		return false;
	}

	public static boolean in(String v1, BasicNameValueList v2)
	{
		if (v2 == null)
			return false;

		// When getAsArray yields null, the array overload returns false.
		return in(v1, v2.getAsArray());
	}

	/**
	 * Every entry must be non-null, since getName is called on each one.
	 */
	public static boolean in(String v1, NamedObjectDelegate[] v2)
	{
		if (v1 == null || v2 == null)
			return false;

		for (int i = 0; i < v2.length; i++)
		{
			if (same(v1, v2[i].getName()))
				return true;
		}

		return false;
	}

	public static boolean in(NamedObjectDelegate v1, NamedObjectDelegate[] v2)
	{
		if (v1 == null || v2 == null)
			return false;

		for (int i = 0; i < v2.length; i++)
		{
			if (same(v1, v2[i]))
				return true;
		}

		return false;
	}

	public static boolean in(String v1, NamedObject[] v2)
	{
		if (v1 == null || v2 == null)
			return false;

		for (int i = 0; i < v2.length; i++)
		{
			if (same(v1, v2[i].getName()))
				return true;
		}

		return false;
	}

	/**
	 * Membership by reference, unlike in(String, NamedObject[]), which compares names.
	 */
	public static boolean in(NamedObject v1, NamedObject[] v2)
	{
		if (v1 == null || v2 == null)
			return false;

		for (int i = 0; i < v2.length; i++)
		{
			if (v1 == v2[i])
				return true;
		}

		return false;
	}

	public static boolean in(Class v1, Class[] v2)
	{
		if (v1 == null || v2 == null)
			return false;

		for (int i = 0; i < v2.length; i++)
		{
			if (v1 == v2[i])
				return true;
		}

		return false;
	}

	/**
	 * The prefix test is case-sensitive, unlike same; entries that are null or have null names are
	 * skipped, and the first match in array order wins.
	 */
	public static NamedObjectDelegate getNameStartingWith(String v1, NamedObjectDelegate[] v2)
	{
		if (v1 == null || v2 == null)
			return null;

		for (int i = 0; i < v2.length; i++)
		{
			if (v2[i] != null && v2[i].getName() != null && v2[i].getName().startsWith( v1))
				return v2[i];
		}

		return null;
	}

	public static int findIndexInArray(NamedObjectDelegate item, NamedObjectDelegate[] list)
	{
		// A null item still searches and matches only null entries, because same treats two nulls
		// as equal.
		if (list == null)
			return -1;

		for (int i = 0; i < list.length; i++)
		{
			// With duplicate names, the lowest matching index is returned.
			if (same(list[i], item))
				return i;
		}

		return -1;
	}

	/**
	 * Uses same(NamedObjectDelegate, String), so a null v1 matches the first null entry.
	 */
	public static int findIndexInArray(String v1, NamedObjectDelegate[] v2)
	{
		if (v2 == null)
			return -1;

		for (int i = 0; i < v2.length; i++)
		{
			if (same(v2[i], v1))
				return i;
		}

		return -1;
	}

	/**
	 * Returns the array's own instance, not item, so callers get the element held in the list.
	 */
	public static NamedObjectDelegate find(NamedObjectDelegate item, NamedObjectDelegate[] list)
	{
		if (list == null || item == null)
			return null;

		for (int i = 0; i < list.length; i++)
		{
			if (same(list[i], item))
				return list[i];
		}

		return null;
	}

	/**
	 * Entries must be non-null; a null v1 matches an entry whose name is null.
	 */
	public static NamedObjectI findIn(String v1, NamedObjectI[] v2)
	{
		if (v2 == null)
			return null;

		for (int i = 0; i < v2.length; i++)
		{
			if (same(v2[i].getName(), v1))
				return v2[i];
		}

		return null;
	}

	/**
	 * Returns the array's spelling, so find("alpha", {"Alpha"}) gives "Alpha".
	 */
	public static String find(String v1, String[] v2)
	{
		if (v2 == null)
			return null;

		for (int i = 0; i < v2.length; i++)
		{
			if (same(v2[i], v1))
				return v2[i];
		}

		return null;
	}

	public static NamedObjectDelegate find(String v1, NamedObjectDelegate[] v2)
	{
		if (v2 == null)
			return null;

		for (int i = 0; i < v2.length; i++)
		{
			if (same(v2[i], v1))
				return v2[i];
		}

		return null;
	}

	/**
	 * The collection is copied to an array in iterator order, and the array overload does the
	 * search.
	 */
	public static NamedObject find(String v1, Collection<? extends NamedObject> v2)
	{
		if (v2 == null)
			return null;

		return find(v1, v2.toArray(new NamedObject[v2.size()]));
	}

	public static NamedObject find(String v1, NamedObject[] v2)
	{
		if (v2 == null)
			return null;

		for (int i = 0; i < v2.length; i++)
		{
			// Null entries are skipped so that getName is never called on them.
			if (v2[i] == null)
				continue;

			if (same(v2[i].getName(), v1))
				return v2[i];
		}

		return null;
	}

	/**
	 * Delegates to the string comparison, so two delegates whose names are both null match.
	 */
	public static boolean same(NamedObjectDelegate v1, NamedObjectDelegate v2)
	{
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;

		return Comp.same(v1.getName(), v2.getName());
	}

	/**
	 * Only null or zero length counts as empty; " " is not empty.
	 */
	public static boolean isEmpty(String v1)
	{
		if (v1 == null)
			return true;
		if (v1.length() == 0)
			return true;

		return false;
	}

	/**
	 * Only null is empty; a value of 0 is not.
	 */
	public static boolean isEmpty(Integer v1)
	{
		if (v1 == null)
			return true;

		return false;
	}

	public static boolean isEmpty(String v1, String v2)
	{
		return isEmpty(v1) && isEmpty(v2);
	}

	public static boolean notEmpty(String v1)
	{
		return (!isEmpty(v1));
	}

	/**
	 * Joins with one space, as in join("a", "b") giving "a b". Only null is treated as missing, so
	 * join("", "b") gives " b".
	 */
	public static String join(String v1, String v2)
	{
		if (v1 == null && v2 == null)
			return null;

		if (v1 != null && v2 == null)
			return v1;

		if (v1 == null && v2 != null)
			return v2;

		return v1 + " " + v2;
	}

	public static int nnv(Integer v)
	{
		if (v == null)
			return 0;
		return v.intValue();
	}

	public static int nnv(Integer v, int v2)
	{
		if (v == null)
			return v2;
		return v.intValue();
	}

	public static long nnv(Long v)
	{
		if (v == null)
			return 0;
		return v.longValue();
	}

	public static double nnv(Double v)
	{
		if (v == null)
			return 0;
		return v.doubleValue();
	}

	public static double nnv(Double v, double v2)
	{
		if (v == null)
			return v2;
		return v.doubleValue();
	}

	public static String nnv(String v)
	{
		if (v == null)
			return "";
		return v;
	}

	/**
	 * The first non-null value, or "" when both are null.
	 */
	public static String nnv(String v1, String v2)
	{
		if (v1 != null)
			return v1;
		if (v2 != null)
			return v2;
		return "";
	}

	/**
	 * Entries must be non-null; a null name is carried into the result as null.
	 */
	public static String[] toStrings(NamedObject[] v)
	{
		if (v == null)
			return null;

		String[] r = new String[v.length];
		for (int i = 0; i < v.length; i++)
		{
			r[i] = v[i].getName();
		}

		return r;
	}

	public static String[] toStrings(NamedObjectDelegate[] v)
	{
		if (v == null)
			return null;

		String[] r = new String[v.length];
		for (int i = 0; i < v.length; i++)
		{
			r[i] = v[i].getName();
		}

		return r;
	}

	/**
	 * Skips names equal to notName, ignoring case. The list is created lazily, so a result with
	 * nothing kept is null rather than an empty array; for example {"A","B"} without "a" gives
	 * {"B"}.
	 */
	public static String[] toStrings(NamedObjectDelegate[] v, String notName)
	{
		if (v == null)
			return null;

		ArrayList al = null;
		for (int i = 0; i < v.length; i++)
		{
			if (same(v[i].getName(), notName))
				continue;

			if (al == null)
				al = new ArrayList();
			al.add(v[i].getName());
		}

		if (al == null)
			return null;
		return (String[]) al.toArray(new String[al.size()]);
	}

	/**
	 * A null notNames excludes nothing, because in returns false for a null array.
	 */
	public static String[] toStrings(NamedObjectDelegate[] v, String[] notNames)
	{
		if (v == null)
			return null;

		ArrayList al = null;
		for (int i = 0; i < v.length; i++)
		{
			if (in(v[i].getName(), notNames))
				continue;

			if (al == null)
				al = new ArrayList();
			al.add(v[i].getName());
		}

		if (al == null)
			return null;
		return (String[]) al.toArray(new String[al.size()]);
	}

	/**
	 * Exclusion is by name through in(String, NamedObjectDelegate[]), so an item with the same
	 * name but a different instance is still excluded.
	 */
	public static String[] toStrings(NamedObjectDelegate[] v, NamedObjectDelegate[] notItems)
	{
		if (v == null)
			return null;

		ArrayList al = null;
		for (int i = 0; i < v.length; i++)
		{
			if (in(v[i].getName(), notItems))
				continue;

			if (al == null)
				al = new ArrayList();
			al.add(v[i].getName());
		}

		if (al == null)
			return null;
		return (String[]) al.toArray(new String[al.size()]);
	}

	public static String toString(List<String> currentItemList)
	{
		if (currentItemList == null)
			return null;

		// Joins the list with a single space through the array overload.
		return toString(currentItemList.toArray(new String[currentItemList.size()]), " ");
	}

	/**
	 * The longest of the lines, the first one on a tie; null for a null or empty array.
	 */
	public static String getMaxLengthLine(String[] lines)
	{
		if (lines == null)
			return null;

		String longest = null;
		for (int i = 0; i < lines.length; i++)
		{
			if (longest == null || lines[i].length() > longest.length())
				longest = lines[i];
		}
		return longest;
	}

	public static String toString(String[] value)
	{
		return toString(value, " ");
	}

	/**
	 * A single element is returned as is, even if null. An empty array gives "", and null elements
	 * are appended as "null". For example {"a","b","c"} with "," gives "a,b,c".
	 */
	public static String toString(String[] value, String sep)
	{
		if (value == null)
			return null;

		if (value.length == 1)
			return value[0];

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
		{
			sb.append(value[i]);
			if (i < value.length - 1)
				sb.append(sep);
		}
		return sb.toString();

	}

	public static String toString(NamedObject[] value)
	{
		return toString(value, " ");
	}

	/**
	 * Null entries add no name; a single-element array returns that element's name, or null when
	 * the element is null.
	 */
	public static String toString(NamedObject[] value, String sep)
	{
		if (value == null)
			return null;

		if (value.length == 1)
		{
			if (value[0] == null)
				return null;
			return value[0].getName();
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
		{
			if (value[i] == null)
				continue;
			if (i != 0)
				sb.append(sep);
			sb.append(value[i].getName());
		}
		return sb.toString();

	}

	/**
	 * Stops after the first max positions and appends maxMsg when the array is longer. For example
	 * five names, max 3, sep ", " and maxMsg "..." give "A, B, C...". A single-element array
	 * returns early and ignores max.
	 */
	public static String toString(NamedObject[] value, String sep, int max, String maxMsg)
	{
		if (value == null)
			return null;

		if (value.length == 1)
		{
			if (value[0] == null)
				return null;
			return value[0].getName();
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
		{
			if (i >= max)
				break;
			if (value[i] == null)
				continue;
			if (i != 0)
				sb.append(sep);
			sb.append(value[i].getName());
		}
		if (value.length > max)
			sb.append(maxMsg);
		return sb.toString();

	}

	public static String toString(Location[] value)
	{
		return toString(value, " ");
	}

	/**
	 * Relies on each Location's own toString; entries must be non-null.
	 */
	public static String toString(Location[] value, String sep)
	{
		if (value == null)
			return null;

		if (value.length == 1)
			return value[0].toString();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
		{
			if (i != 0)
				sb.append(sep);
			sb.append(value[i].toString());
		}
		return sb.toString();

	}

	/**
	 * Comma-separated, with no single-element shortcut; an empty array gives "".
	 */
	public static String toString(ProjectBuildListItem[] value)
	{
		if (value == null)
			return null;

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
		{
			if (i != 0)
				sb.append(",");
			sb.append(value[i].toString());
		}
		return sb.toString();
	}

	public static String toString(TechnologyBundle[] value)
	{
		if (value == null)
			return null;

		if (value.length == 1)
			return value[0].toString();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
		{
			if (i != 0)
				sb.append(",");
			sb.append(value[i].toString());
		}
		return sb.toString();

	}

	public static String toString(UserPlayerSummary[] value)
	{
		return toString(value, " ");
	}

	/**
	 * Joins race names; a null array gives "" rather than null.
	 */
	public static String toString(UserPlayerSummary[] value, String sep)
	{
		if (value == null)
			return "";

		if (value.length == 1)
			return value[0].getRaceName();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
		{
			if (i != 0)
				sb.append(sep);
			sb.append(value[i].getRaceName());
		}
		return sb.toString();

	}

	public static String toString(NamedObjectDelegate[] value)
	{
		return toString(value, " ");
	}

	/**
	 * Joins delegate names; a null array gives "", unlike the NamedObject overload, which gives
	 * null.
	 */
	public static String toString(NamedObjectDelegate[] value, String sep)
	{
		if (value == null)
			return "";

		if (value.length == 1)
			return value[0].getName();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
		{
			if (i != 0)
				sb.append(sep);
			sb.append(value[i].getName());
		}
		return sb.toString();

	}

	public static String toStringOnAll(Object[] value)
	{
		return toStringOnAll(value, " ");
	}

	/**
	 * Unlike the other joins, a separator follows every element, including the last, so {1, 2}
	 * gives "1 2 ". A single element has no trailing separator.
	 */
	public static String toStringOnAll(Object[] value, String sep)
	{
		if (value == null)
			return null;

		if (value.length == 1)
			return value[0].toString();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
		{
			sb.append(value[i].toString());
			sb.append(sep);
		}
		return sb.toString();

	}

	public static String toStringNamedItems(Collection value)
	{
		return toStringNamedItems(value, ",");
	}

	/**
	 * Each element must be a NamedObject or null, because of the cast; nulls are skipped, and
	 * every name is followed by sep.
	 */
	public static String toStringNamedItems(Collection value, String sep)
	{
		if (value == null)
			return null;

		Iterator ite = value.iterator();
		StringBuffer sb = new StringBuffer();
		while (ite.hasNext())
		{
			NamedObject no = (NamedObject) ite.next();
			if (no == null)
				continue;
			sb.append(no.getName());
			sb.append(sep);
		}
		return sb.toString();
	}

	/**
	 * Non-null elements are joined by their toString, each followed by sep.
	 */
	public static String toString(Collection value, String sep)
	{
		if (value == null)
			return null;

		Iterator ite = value.iterator();
		StringBuffer sb = new StringBuffer();
		while (ite.hasNext())
		{
			Object o = ite.next();
			if (o == null)
				continue;
			sb.append(o.toString());
			sb.append(sep);
		}
		return sb.toString();
	}

	/**
	 * Consumes the iterator; its elements must be Strings or null because of the cast.
	 */
	public static String toString(Iterator i, String sep)
	{
		StringBuffer sb = new StringBuffer();
		String s = null;
		if (i == null)
			return null;
		while (i.hasNext())
		{
			s = (String) i.next();
			sb.append(s);
			sb.append(sep);
		}
		return sb.toString();
	}

	/**
	 * Comma-separated file names; a null array gives "".
	 */
	public static String toString(SavedGameFile[] value)
	{
		if (value == null)
			return "";

		if (value.length == 1)
			return value[0].getFileName();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++)
		{
			if (i != 0)
				sb.append(",");
			sb.append(value[i].getFileName());
		}
		return sb.toString();

	}

	/**
	 * Behaves like notEmpty: false for null or zero length.
	 */
	public static boolean notNull(String v1)
	{
		if (v1 == null)
			return false;

		if (v1.length() > 0)
			return true;

		return false;
	}

	public static boolean notNull(Integer v1)
	{
		return v1 != null;
	}

	public static boolean notNull(Double v1)
	{
		return v1 != null;
	}

	/**
	 * Accepts only the characters '0' to '9', so signed text such as "-5" or "+5" is false.
	 */
	public static boolean isInteger(String v)
	{
		if (v == null)
			return false;
		for (int i = 0; i < v.length(); i++)
		{
			if (isNumber(v.charAt(i)))
				continue;
			return false;
		}
		return true;
	}

	/**
	 * A null v1 is never bigger, and any non-null v1 is bigger than a null v2.
	 */
	public static boolean bigger(Double v1, Double v2)
	{
		if (v1 == null)
			return false;
		if (v2 == null)
			return true;

		double t1 = v1.doubleValue();
		double t2 = v2.doubleValue();

		return t1 > t2;
	}

	/**
	 * Inclusive tolerance on both sides: equal(10, 13, 3) is true and equal(10, 14, 3) is false.
	 */
	public static boolean equal(int v1, int v2, int tolerance)
	{
		return (v1 >= v2 - tolerance && v2 >= v1 - tolerance);
	}

	public static boolean isNumber(char c)
	{
		// ASCII digits only, narrower than Character.isDigit.
		return (c == '0' || c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9');
	}

	public static boolean isWhiteSpace(char c)
	{
		// Recognises only space, newline, tab and carriage return.
		return (c == ' ' || c == '\n' || c == '\t' || c == '\r');
	}

	public static boolean containsNumber(String str)
	{
		if (str == null)
			return false;

		char[] c = str.toCharArray();

		for (int i = 0; i < c.length; i++)
		{
			if (isNumber(c[i]))
				return true;
		}

		return false;
	}

	public static boolean startsWith(String string, String startsWith)
	{
		if (string == null)
			return false;
		if (startsWith == null)
			return false;

		// The prefix test is case-sensitive, and a null on either side gives false.
		return string.startsWith( startsWith);
	}

	public static int min(int v1, int v2)
	{
		return v1 < v2 ? v1 : v2;
	}

	/**
	 * The smaller of the two values that are not negative, or a negative value when both are;
	 * for example (-1, 7) gives 7.
	 */
	public static int minNotNegative(int v1, int v2)
	{
		if (v1 < 0)
			return v2;
		if (v2 < 0)
			return v1;
		return min(v1, v2);
	}

	public static long min(long v1, long v2)
	{
		return v1 < v2 ? v1 : v2;
	}

	public static int max(int v1, int v2)
	{
		return v1 > v2 ? v1 : v2;
	}

	public static double min(double v1, double v2)
	{
		return v1 < v2 ? v1 : v2;
	}

	public static double max(double v1, double v2)
	{
		return v1 > v2 ? v1 : v2;
	}

	public static float min(float v1, float v2)
	{
		return v1 < v2 ? v1 : v2;
	}

	public static float max(float v1, float v2)
	{
		return v1 > v2 ? v1 : v2;
	}

	public static int pos(int v)
	{
		// Integer.MIN_VALUE stays negative, since its negation overflows back to itself.
		if (v < 0)
			return -v;
		return v;
	}

	public static double pos(double v)
	{
		if (v < 0)
			return -v;
		return v;
	}

	public static double inRange(double num, double max, double min)
	{
		double result = min;
		if (min > max)
			result = max;
		if (result < num)
			result = num;
		return result;
	}

	public static int ceil(float v)
	{
		// The cast to int saturates, so values beyond the int range become Integer.MAX_VALUE or
		// Integer.MIN_VALUE.
		return (int) Math.ceil( v);
	}

	public static int ceil(double v)
	{
		return (int) Math.ceil( v);
	}

	public static int floor(float v)
	{
		return (int) Math.floor( v);
	}

	public static int floor(double v)
	{
		return (int) Math.floor( v);
	}

	/**
	 * Builds labels from 1 to v, so 3 gives {"1","2","3"}; zero or a negative count gives null.
	 */
	public static String[] toStringArray(int v)
	{
		if (v > 0)
		{
			String[] r = new String[v];

			for (int i = 0; i < v; i++)
			{
				r[i] = "" + (i + 1);
			}

			return r;
		}

		return null;
	}

	public static String left(String v)
	{
		// The default cut is three characters, so "abcdef" gives "abc".
		return left(v, 3);
	}

	public static String left(String v, int maxLen)
	{
		if (v == null)
			return null;

		if (v.length() <= maxLen)
			return v;

		return v.substring( 0, maxLen);
	}

	public static Object[] copy(Object[] v1, Object[] v2)
	{
		// v1 is the destination, v2 the source. Only the overlapping length is copied, and v1 is
		// returned.
		if (v2 == null || v1 == null)
			return null;

		int max = min(v2.length, v1.length);

		for (int i = 0; i < max; i++)
		{
			v1[i] = v2[i];
		}

		return v1;
	}

	/**
	 * Always builds a new array one longer and leaves v1 unchanged; a null v1 gives a one-element
	 * array, and v2 may be null.
	 */
	public static String[] add(String[] v1, String v2)
	{
		if (v1 == null)
		{
			String[] r = new String[1];
			r[0] = v2;
			return r;
		}

		String[] r = new String[v1.length + 1];

		for (int i = 0; i < v1.length; i++)
		{
			r[i] = v1[i];
		}

		r[v1.length] = v2;

		return r;
	}

	/**
	 * Appends to v in place. A new list is made only when v is null and o has at least one
	 * element, so add(null, new Object[0]) returns null.
	 */
	public static ArrayList add(ArrayList v, Object[] o)
	{
		ArrayList al = v;

		if (o != null)
		{
			for (int i = 0; i < o.length; i++)
			{
				if (al == null)
					al = new ArrayList();
				al.add(o[i]);
			}
		}
		return al;

	}

	public static boolean contained(Point v1, Rectangle v2)
	{
		if (v1 == null || v2 == null)
			return false;

		// Containment is decided by the project's Rectangle.contains using the point's x and y.
		return v2.contains(v1.x, v1.y);
	}

	/**
	 * Snaps to the nearest right angle: 44 gives 0, 45 gives 90 and 314 gives 270. Anything
	 * outside 45 to 314, including negatives or 360 and above, gives 0.
	 */
	public static int roundAngle(int v1)
	{
		if (v1 >= 45 && v1 < 135)
			return 90;

		if (v1 >= 135 && v1 < 225)
			return 180;

		if (v1 >= 225 && v1 < 315)
			return 270;

		return 0;
	}

	public static boolean isKey(char ch, char v)
	{
		char t1 = ch;

		// Only ch is lowercased, so isKey('A', 'a') is true while isKey('a', 'A') is false.
		t1 = Character.toLowerCase(t1);

		return t1 == v;
	}

	public static int getDirectionChangeFor(int currentAngle, int wantedAngle) // returns
																				// -180..0..180
	{
		// With both angles in 0 to 359, the raw difference lies in -359 to 359, so one 360
		// adjustment brings it into range. For example current 350 and wanted 10 give -340 and
		// then 20.
		int change = wantedAngle - currentAngle;
		if (change < -180)
			change += 360;
		if (change > 180)
			change -= 360;
		return change;
	}

	public static double round3dp(double v)
	{
		// Scales, rounds and scales back: 1.23456 becomes 1234.56, rounds to 1235 and returns
		// 1.235.
		long test = Math.round(v * 1000);
		return test / 1000d;
	}

	public static double roundToWhole(double v)
	{
		// Adds 0.5 and then truncates toward zero through the long cast, so 2.5 gives 3.0 and 2.4
		// gives 2.0.
		return (long) (v + 0.5);
	}

	public static int roundDown(double v)
	{
		// Truncates toward zero, so -1.5 gives -1.
		return (int) v;
	}

	public static boolean isWhole(double v)
	{
		// True when truncating to long loses nothing: 3.0 is whole and 3.5 is not.
		return v == (long) v;
	}

	public static String[] getNames(NamedObject[] v)
	{
		if (v == null)
			return null;

		String[] r = new String[v.length];
		for (int i = 0; i < r.length; i++)
		{
			r[i] = v[i].getName();
		}
		return r;
	}

	public static String[] getNames(NamedObjectDelegate[] v)
	{
		if (v == null)
			return null;

		String[] r = new String[v.length];
		for (int i = 0; i < r.length; i++)
		{
			r[i] = v[i].getName();
		}
		return r;
	}

	/**
	 * Entries must be non-null; names are kept in array order.
	 */
	public static ArrayList<String> getNamesAsList(NamedObjectDelegate[] v)
	{
		if (v == null)
			return null;

		ArrayList<String> r = new ArrayList();
		for (int i = 0; i < v.length; i++)
		{
			r.add(v[i].getName());
		}

		return r;
	}

	/**
	 * Sorts the given array in place and returns it. compareTo is case-sensitive, so "Zeta" sorts
	 * before "alpha". Swapping only on strictly greater keeps equal names in their order, and
	 * names must be non-null.
	 */
	public static NamedObjectDelegate[] sortByName(NamedObjectDelegate[] v)
	{
		// bubble sort

		if (v == null || v.length < 2)
			return v;

		for (int outer = 0; outer < v.length - 1; outer++)
		{
			for (int inner = 0; inner < v.length - 1 - outer; inner++)
			{
				String sh = v[inner].getName();
				String lg = v[inner + 1].getName();

				if (sh.compareTo( lg) > 0)
				{
					// swap

					NamedObjectDelegate tmp = v[inner];
					v[inner] = v[inner + 1];
					v[inner + 1] = tmp;
				}
			}
		}

		return v;
	}

	public static TechnologyList sortByName(TechnologyList v) throws ApplicationError
	{
		// The sorted array is wrapped in a new GeneralTechnologyList; a null list gives null.
		if (v != null)
			return new GeneralTechnologyList(sortByName(v.getAllAsArray()));

		return null;
	}

	public static Technology[] sortByName(Technology[] v)
	{
		// bubble sort

		if (v == null || v.length < 2)
			return v;

		for (int outer = 0; outer < v.length - 1; outer++)
		{
			for (int inner = 0; inner < v.length - 1 - outer; inner++)
			{
				String sh = v[inner].getName();
				String lg = v[inner + 1].getName();

				if (sh.compareTo( lg) > 0)
				{
					// swap

					Technology tmp = v[inner];
					v[inner] = v[inner + 1];
					v[inner + 1] = tmp;
				}
			}
		}

		return v;
	}

	/**
	 * Removes every case-insensitive match, so {"a","B","A"} without "a" gives {"B"}. A null v2
	 * removes null entries, and the result is null when nothing is left.
	 */
	public static String[] remove(String[] v1, String v2)
	{
		if (v1 == null)
			return null;

		ArrayList al = new ArrayList();
		for (int i = 0; i < v1.length; i++)
		{
			if (!same(v2, v1[i]))
				al.add(v1[i]);
		}

		if (al.size() > 0)
			return (String[]) al.toArray(new String[al.size()]);

		return null;
	}

	public static ArrayList toList(Object[] v)
	{
		if (v == null)
			return null;

		ArrayList r = new ArrayList();

		for (int i = 0; i < v.length; i++)
		{
			r.add(v[i]);
		}

		return r;
	}

	public static int getQuantity(TechnologyList v1, Technology v2)
	{
		if (v1 == null)
			return 0;

		return v1.getQuantity(v2);
	}

	public static boolean same(String v1, SavedGameFile v2)
	{
		if (v1 == null && v2 == null)
			return true;

		if (v1 == null || v2 == null)
			return false;

		return same(v1, v2.getFileName());
	}

	/**
	 * The leaders without those named as v2; null when none is left.
	 */
	public static Leader[] remove(Leader[] v1, Leader v2)
	{
		if (v1 == null)
			return null;

		ArrayList al = new ArrayList();
		for (int i = 0; i < v1.length; i++)
		{
			// A null v2 keeps every leader.
			if (v2 == null || !same(v1[i].getName(), v2.getName()))
				al.add(v1[i]);
		}

		if (al.size() > 0)
			return (Leader[]) al.toArray(new Leader[al.size()]);

		return null;
	}

	/**
	 * Matches with equals rather than by name, and entries must be non-null. With one element that
	 * does not match, the input array itself is returned; otherwise a new array is built, or null
	 * when nothing is left.
	 */
	public static MoveableOwnedObjectDelegate[] remove(MoveableOwnedObjectDelegate[] v1, MoveableOwnedObjectDelegate v2)
	{
		if (v1 == null)
			return null;

		if (v1.length == 1)
		{
			if (v1[0].equals( v2))
				return null;
			return v1;
		}

		ArrayList al = new ArrayList();
		for (int i = 0; i < v1.length; i++)
		{
			if (!v1[i].equals( v2))
				al.add(v1[i]);
		}

		if (al.size() > 0)
			return (MoveableOwnedObjectDelegate[]) al.toArray(new MoveableOwnedObjectDelegate[al.size()]);

		return null;
	}

}
