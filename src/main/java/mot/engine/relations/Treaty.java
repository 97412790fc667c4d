/*
 * Base for treaties: XML-serialisable beans that also supply a display name.
 */
package mot.engine.relations;

import mot.common.xml.XMLBean;

public abstract class Treaty extends XMLBean {

    public abstract String getName();
}
