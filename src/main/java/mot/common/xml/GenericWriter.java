/*
 * Abstract writer that builds a document by opening and closing named elements and adding typed
 * leaf elements, then returns it from getDocument. It inherits nesting indentation from Indenter.
 */
package mot.common.xml;

import java.util.Date;

public abstract class GenericWriter extends Indenter
{
   public abstract void openElement(String name);

   public abstract void closeElement(String name);

   public abstract void addElement(String name, String value);

   public abstract void addElement(String name, Number value);

   public abstract void addElement(String name, int value);

   public abstract void addElement(String name, Boolean value);

   public abstract void addElement(String name, Date value);

   public abstract String getDocument();
}
