package mot.common.xml;

import mot.common.util.ApplicationError;

/**
 * Loads an XML file from the class path using default settings
 * 
 */
public class DomFactory
{
   /**
    * Passes no type resource, so only the named class path file is parsed.
    */
   public static DomTree load(String filename) throws ApplicationError
   {
      return new DomTree(filename, null);
   }
}
