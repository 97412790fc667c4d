/*
 * Holds a named sequence of Statistic points in insertion order and writes them as XML after a
 * name element. The list is created on the first add, so a fresh Line gives null results until
 * then. Each lookup scans the whole list on every call.
 */
package mot.common.bean.stats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class Line extends XMLBean implements Serializable {

	private ArrayList stats;
	private String name;

	public Line() {
		super();
	}

	public Line(String name) {
		super();
		this.name = name;
	}

	public void add(Statistic s) {
		// Lazily created, so stats stays null until the first add or a setStats call.
		if (stats == null)
			stats = new ArrayList();

		stats.add(s);
	}

	public void addStatistic(Statistic s) {
		add(s);
	}

	public void setStatistic(Statistic s) {
		add(s);
	}

	public Statistic getLast() {
		Statistic latest = null;
		if (stats != null) {
			Iterator it = stats.iterator();
			while (it.hasNext()) {
				Statistic stat = (Statistic) it.next();
				// The strict comparison keeps the earlier-added point when dates are equal. Dates
				// 3, 7, 5 give the point dated 7.
				if (latest == null || stat.getDate() > latest.getDate())
					latest = stat;
			}
		}

		return (latest);
	}

	public Statistic getBiggest() {
		Statistic largest = null;
		if (stats != null) {
			Iterator it = stats.iterator();
			while (it.hasNext()) {
				Statistic stat = (Statistic) it.next();
				// On equal values the first-added point wins, for the same reason as in getLast.
				if (largest == null || stat.getValue() > largest.getValue())
					largest = stat;
			}
		}

		return (largest);
	}

	/**
	 * Returns the first-added point, not the earliest date: points added with dates 7 then 3 give
	 * the one dated 7.
	 */
	public Statistic getFirst() {
		if (stats != null && stats.size() != 0) {
			Statistic s = (Statistic) stats.get(0);
			return (s);
		}

		return (null);
	}

	/**
	 * Null rather than an empty array when there are no points.
	 */
	public Statistic[] getStatsData() {
		if (stats == null || stats.size() == 0)
			return (null);
		return ((Statistic[]) stats.toArray(new Statistic[stats.size()]));
	}

	@Override
	protected void writeContent(XMLWriter out) throws ApplicationError {
		out.addElement("name", name);
		if (stats != null) {
			Iterator it = stats.iterator();
			while (it.hasNext()) {
				Statistic t = (Statistic) it.next();
				t.toXML(out);
			}
		}
	}

	protected String getElementName() {
		return "line";
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList getStats() {
		return stats;
	}

	public void setStats(ArrayList stats) {
		this.stats = stats;
	}
}
