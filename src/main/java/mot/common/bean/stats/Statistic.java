/*
 * One dated value point of a line. It is written as a statistic element with no child content, and
 * its date and value travel as attributes.
 */
package mot.common.bean.stats;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class Statistic extends XMLBean implements Serializable {

	private int date;
	private long value;

	public Statistic() {
		super();
	}

	public Statistic(int date, long value) {
		super();
		this.date = date;
		this.value = value;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public int getDate() {
		return date;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	@Override
	protected boolean hasContent() {
		// Everything this bean holds is in its attributes, so it reports no child content.
		return (false);
	}

	@Override
	protected void writeContent(XMLWriter out) {
	}

	@Override
	protected BasicNameValueList getAttributesWithSchema(boolean core, boolean includeSchema) throws ApplicationError {
		// Date and value are appended after the base attributes. Date 12 and value 500 add the
		// pairs date=12 and value=500.
		BasicNameValueList list = getAttributes(core);
		list.add(new NameValuePair("date", "" + date));
		list.add(new NameValuePair("value", "" + value));
		return (list);
	}

	protected String getElementName() {
		return "statistic";
	}
}
