/*
 * Walks the get-prefixed methods declared on the bean's own class and reports each as an
 * attribute. The name drops "get" and lowercases the next letter, and the value comes from
 * invoking the method. The method list is fixed at construction by
 * IntrospectionBean.getListOfGetMethods, so inherited getters are not included.
 */
package mot.common.xml;

import mot.common.util.ApplicationError;

/*
 * This class iterates through bean attributes using introspection method matching. It will iterate all get methods on a bean and call them 
 */
public class MethodAttributeIterator implements AttributeIterator
{

   Object bean;

   IntrospectionBean introspection;

   String[] getMethods;

   /**
    * Starts before the first entry, so next must be called before getName or getValue.
    */
   int position = -1;

   public MethodAttributeIterator(Object bean)
   {
      this.bean = bean;
      this.introspection = new IntrospectionBean(bean);
      this.getMethods = introspection.getListOfGetMethods();
   }

   public boolean hasNext()
   {
      // With 3 methods this is true while position is -1, 0 or 1.
      return position < getMethods.length - 1;
   }

   public void next()
   {
      position++;
   }

   public String getName()
   {
      return introspection.getAttributeNameFromMethod(getMethods[position]);
   }

   public Object getValue() throws ApplicationError
   {
      Object value = null;
      try
      {
         value = introspection.callGetByMethod(getMethods[position]);
      }
      catch (Exception e)
      {
         throw new ApplicationError(
                  "MethodAttributeIterator.getValue() Unable to call get method on "
                           + bean.getClass().getName() + " for attribute "
                           + getMethods[position] + " due to error " + e);
      }

      return value;
   }

   public AttributeIterator clone(Object bean)
   {
      return new MethodAttributeIterator(bean);
   }

   public Object getBean()
   {
      return bean;
   }
}
