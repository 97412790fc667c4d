/*
 * Collects named lines of dated statistics for one graph and writes them as XML. add puts a
 * statistic into the named Line and creates that line on first use, while addLine and setLine
 * store whole lines. The date and value queries scan the lines map and fall back to fixed numbers
 * when it is empty.
 */
package mot.common.bean.stats;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class Graph extends XMLBean implements Serializable {

	/**
	 * Keyed by line name, so each name holds at most one Line.
	 */
	private HashMap<String, Line> lines = new HashMap<String, Line>();
	private int lastDate;

	public Graph() {
		super();
	}

	public void add(String lineName, int date, long value) {
		Statistic s = new Statistic(date, value);
		add(lineName, s);
	}

	public void add(String lineName, Statistic s) {
		Line l = lines.get(lineName);
		if (l == null) {
			// The first statistic for an unseen name creates and registers its line.
			l = new Line(lineName);
			lines.put(lineName, l);
		}
		l.add(s);
	}

	public void addLine(Line l) {
		String name = l.getName();
		// Replaces any line already stored under the same name.
		lines.put(name, l);
	}

	public void setLine(Line l) {
		addLine(l);
	}

	public Statistic getLast(String line) {
		Line l = lines.get(line);
		if (l == null)
			return null;
		return l.getLast();
	}

	/**
	 * Takes each line's first-added statistic, not its earliest date. Lines added as {5, 2} and
	 * {4} give 4. If no line has statistics the result stays -1, and with no lines at all it is
	 * 3000.
	 */
	public int getMinimumDate() {
		int smallestDate = -1;
		Iterator it = null;
		String lineName = null;
		Line l = null;
		Statistic s = null;

		if (lines != null && lines.size() != 0) {
			it = lines.keySet().iterator();
			while (it.hasNext()) {
				lineName = (String) it.next();
				l = lines.get(lineName);
				s = l.getFirst();
				if (s == null)
					continue;
				int thisOne = s.getDate();
				if (smallestDate == -1 || thisOne < smallestDate)
					smallestDate = thisOne;
			}
		} else {
			smallestDate = 3000;
		}

		return (smallestDate);
	}

	/**
	 * The long value is cast to int. With no lines at all the result is 100, and an unknown or
	 * empty line gives -1.
	 */
	public int getMaximumValue(String lineName) {
		int largestValue = -1;
		Line l = null;
		Statistic s = null;

		if (lines != null && lines.size() != 0) {
			l = lines.get(lineName);
			if (l != null) {
				s = l.getBiggest();
				if (s != null) {
					int thisOne = (int) s.getValue();
					if (largestValue == -1 || thisOne > largestValue)
						largestValue = thisOne;
				}
			}
		} else {
			largestValue = 100;
		}

		return (largestValue);
	}

	public Line[] getGraphLines() {
		if (lines == null || lines.size() == 0)
			return (null);

		Set s = lines.keySet();
		Iterator it = s.iterator();
		// Order follows the HashMap's key iteration, not insertion order.
		Line[] l = new Line[s.size()];
		int pos = 0;
		while (it.hasNext()) {
			String n = (String) it.next();
			Line line = lines.get(n);
			l[pos++] = line;
		}
		return (l);
	}

	@Override
	protected void writeContent(XMLWriter out) throws ApplicationError {
		out.addElement("last-date", lastDate);
		Iterator names = lines.keySet().iterator();
		while (names.hasNext()) {
			String key = (String) names.next();
			Line l = lines.get(key);
			l.toXML(out);
		}
	}

	protected String getElementName() {
		return "graph";
	}

	public void setLastDate(int date) {
		this.lastDate = date;
	}

	public int getLastDate() {
		return lastDate;
	}

	/**
	 * Returns the map itself, so changes made through it alter this graph.
	 */
	public HashMap<String, Line> getLines() {
		return lines;
	}

	public void setLines(HashMap<String, Line> lines) {
		this.lines = lines;
	}

	public String toString() {
		return "" + lines;
	}

}
