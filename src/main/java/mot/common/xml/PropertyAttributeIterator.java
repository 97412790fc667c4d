/*
 * Walks the bean's public fields, inherited ones included, reporting each field name as an
 * attribute. getValue does not read the field directly. It builds "get" plus the capitalised name
 * and calls that getter, so a field with no matching public getter makes getValue throw
 * ApplicationError.
 */
package mot.common.xml;

import mot.common.util.ApplicationError;

/*
 * This class iterates through bean attributes of a bean using introspection property matching. <br>
 */
public class PropertyAttributeIterator implements AttributeIterator
{
   Object bean;

   IntrospectionBean introspection;

   String[] attributes;

   /**
    * Starts at -1, so next must precede the first getName or getValue call.
    */
   int position = -1;

   public PropertyAttributeIterator(Object bean)
   {
      this.bean = bean;
      this.introspection = new IntrospectionBean(bean);
      this.attributes = introspection.getAttributes();
   }

   public boolean hasNext()
   {
      return position < attributes.length - 1;
   }

   public void next()
   {
      position++;
   }

   public String getName()
   {
      return attributes[position];
   }

   /*
    * Get a value using introspection property search
    */
   public Object getValue() throws ApplicationError
   {
      Object value = null;
      try
      {
         value = introspection.callGetByFieldName(attributes[position]);
      }
      catch (Exception e)
      {
         throw new ApplicationError(
                  "PropertyAttributeIterator.getValue() Unable to call get method on "
                           + bean.getClass().getName() + " for attribute "
                           + attributes[position] + " due to error " + e);
      }

      return value;
   }

   public AttributeIterator clone(Object bean)
   {
      return new PropertyAttributeIterator(bean);
   }

   public Object getBean()
   {
      return bean;
   }
}
