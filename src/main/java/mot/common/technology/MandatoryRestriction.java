/*
 * A restriction with no state and no behaviour: the DomNode constructor reads nothing, apply
 * leaves the list unchanged, and writeContent adds no child content.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class MandatoryRestriction extends XMLBean implements Restriction
{   public static final String ELEMENT_NAME = "mandatory-restriction";
    public MandatoryRestriction()
    {
    }
    public MandatoryRestriction(DomNode parentNode)
    {
    }
    /**
     * Does nothing, so a technology carrying this restriction is never removed from the list by
     * it.
     */
    public void apply(Technology us, TechnologyList techList, TechnologyOwner techOwner)
    {
    }
    protected String getElementName(){ return(ELEMENT_NAME); }
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
    }

}
