/*
 * Pairs a name with an int and can be built empty, from values or from a DOM node. It is written
 * as XML under "name-int-pair".
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * A name with an int value, written as name and value elements.
 */
public class NameIntPair extends NamedObject implements Serializable {

	private int value;

	public NameIntPair() {
	}

	public NameIntPair(String name, int value) {
		super(name);
		this.value = value;
	}

	public NameIntPair(DomNode node) {
		super(node.getNodeValueByName_String("name"));
		value = node.getNodeValueByName_Int("value");
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError {
		// The inherited content is written first, then the value element, which is the pair that
		// the DomNode constructor reads back.
		super.writeContent(writer);
		writer.addElement("value", value);
	}

	@Override
	protected String getElementName() {
		return "name-int-pair";
	}
}
