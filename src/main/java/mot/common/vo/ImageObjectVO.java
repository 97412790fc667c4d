package mot.common.vo;

import mot.common.bean.NamedObject;

/**
 * Base for objects drawn from an image; it carries only the name.
 */
public class ImageObjectVO extends NamedObject implements ValueObject {

	public ImageObjectVO() {
	}

	public ImageObjectVO(String name) {
		super(name);
	}

	protected String getElementName() {
		return "image-object";
	}
}
