/*
 * Cursor over a bean's named attributes; call next before reading getName or getValue.
 */
package mot.common.xml;

import mot.common.util.ApplicationError;

public interface AttributeIterator {
   boolean hasNext();

   void next();

   String getName();

   Object getValue() throws ApplicationError;

   AttributeIterator clone(Object bean);

   Object getBean();
}
