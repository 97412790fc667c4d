package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Width (x) and height (y) in pixels or map units, with XML and Serializable support.
 */
public class Size extends XMLBean implements Serializable {

	private int x;

	private int y;

	public Size() {
		// nothing interesting
	}

	public Size(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Copies the other size, so later changes to it do not reach this one.
	 */
	public Size(Size size) {
		this(size.getX(), size.getY());
	}

	public Size(DomNode node) {
		x = node.getNodeValueByName_Int("x");
		y = node.getNodeValueByName_Int("y");
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Grows both x and y by the amount; for example 400x300 with 200 becomes 600x500.
	 */
	public void add(int amount) {
		x += amount;
		y += amount;
	}

	/**
	 * True when this covers a larger area (x * y) than the other size.
	 */
	public boolean isLarger(Size size) {
		return size == null || x * y > size.getX() * size.getY();
	}

	@Override
	protected void writeContent(XMLWriter out) throws ApplicationError {
		writeElements(out);
	}

	/**
	 * Writes x and y; subclasses add their own elements after these.
	 */
	protected void writeElements(XMLWriter out) throws ApplicationError {
		out.addElement("x", x);
		out.addElement("y", y);
	}

	@Override
	protected String getElementName() {
		return "size";
	}

	@Override
	public String toString() {
		return x + "x" + y;
	}
}
