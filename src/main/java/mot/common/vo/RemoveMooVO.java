/*
 * Carries one name, inherited from NamedObject, identifying the moo to remove, and supplies a
 * fixed element name.
 */
package mot.common.vo;

import mot.common.bean.NamedObject;

public class RemoveMooVO extends NamedObject implements ValueObject {
	public RemoveMooVO() {
	}

	public RemoveMooVO(String name) {
		super(name);
	}

	@Override
	protected String getElementName() {
		return "remove-moo-vo";
	}

	@Override
	public String toString() {
		return "RemoveMooVO [" + getName() + "]";
	}
}
