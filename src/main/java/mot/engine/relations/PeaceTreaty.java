/*
 * Treaty with no state of its own: it writes an empty "peace-treaty" element and takes its display
 * name from the localized peace option.
 */
package mot.engine.relations;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class PeaceTreaty extends Treaty
{
    public PeaceTreaty() {    }
    

    @Override
    protected void writeContent(XMLWriter w) throws ApplicationError
    {
    }
    
    @Override
    protected String getElementName()
    {
        return "peace-treaty";
    }

    @Override
    public String getName()
    {
        return L.peaceOption;
    }

}
