/*
 * Extends the size bean with a stroke distance. The distance is written to XML after x and y,
 * under the element name stroke-size.
 */
package mot.client.swing.config;

import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * a size that also carries the distance of a stroke.
 * 
 */
public class StrokeSize extends Size {

	private int distance;

	/**
	 * Overloads rather than overrides equals(Object), so all three fields are compared only when
	 * the argument's static type is StrokeSize.
	 */
	public boolean equals(StrokeSize data) {
		return data != null && data.getX() == this.getX()
				&& data.getY() == this.getY()
				&& data.getDistance() == this.distance;
	}

	@Override
	protected void writeElements(XMLWriter writer) throws ApplicationError {
		// Writes the parent's elements first, then appends distance.
		super.writeElements(writer);
		writer.addElement("distance", distance);
	}
	
	@Override
	protected String getElementName() {
		return "stroke-size";
	}

	public StrokeSize() {
		super();
	}

	public void setDistance(int value) {
		distance = value;
	}

	public int getDistance() {
		return distance;
	}

	public StrokeSize(int x, int y) {
		super(x, y);
	}

	public StrokeSize(int x, int y, int distance) {
		super(x, y);
		this.distance = distance;
	}

	/**
	 * Takes x and y from the node's int children before distance, since the super call has to come
	 * first.
	 */
	public StrokeSize(DomNode input) {
		super(input.getNodeValueByName_Int("x"), input.getNodeValueByName_Int("y"));
		distance = input.getNodeValueByName_Int("distance");
	}
}
