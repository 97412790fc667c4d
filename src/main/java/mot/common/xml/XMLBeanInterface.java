package mot.common.xml;

import mot.common.util.ApplicationError;

/**
 * A type that XMLBean implements, for interfaces whose implementers are written as XML.
 */
public interface XMLBeanInterface
{
   public void toXML(XMLWriter writer) throws ApplicationError;
}
