package mot.common.xml;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.UnsortedNameValuePairList;

/**
 * A bean written as one XML element: toXML opens the element with the attributes of
 * getAttributesWithSchema, encode (by default writeContent) writes the children, and the element
 * is closed; a bean without content is one empty element. XMLDocumentHandler reads it back.
 */
public abstract class XMLBean implements XMLBeanInterface
{
   public void toXML(XMLWriter writer) throws ApplicationError
   {
      toXML(writer, getElementName());
   }

   public void toXML(XMLWriter writer, String name) throws ApplicationError
   {
      BasicNameValueList attributes = getAttributesWithSchema(writer.generateClassAttribute(),
               writer.generateSchemaAttributes());
      if (hasContent())
      {
         writer.openElement(name, attributes, false);
         encode(writer);
         writer.closeElement(name);
      }
      else
      {
         writer.openElement(name, attributes, true);
      }
   }

   protected void encode(XMLWriter writer) throws ApplicationError
   {
      writeContent(writer);
   }

   /**
    * Writes the child elements; nothing unless overridden.
    */
   protected void writeContent(XMLWriter writer) throws ApplicationError
   {
   }

   protected abstract String getElementName();

   /**
    * False writes the element empty, with attributes only.
    */
   protected boolean hasContent()
   {
      return true;
   }

   /**
    * The attributes of the element; schemaAttributes is true for the root of a schema mode
    * document, whose lists add their xsi attributes.
    */
   protected BasicNameValueList getAttributesWithSchema(boolean classAttribute, boolean schemaAttributes)
            throws ApplicationError
   {
      return getAttributes(classAttribute, schemaAttributes);
   }

   protected BasicNameValueList getAttributes(boolean classAttribute, boolean schemaAttributes)
            throws ApplicationError
   {
      return getAttributes(classAttribute);
   }

   /**
    * The class attribute naming this bean's class when classAttribute is true.
    */
   protected BasicNameValueList getAttributes(boolean classAttribute) throws ApplicationError
   {
      BasicNameValueList attributes = new UnsortedNameValuePairList();
      if (classAttribute)
      {
         attributes.add(XMLDocumentHandler.CLASS_ATTRIBUTE, getClassName());
      }
      return attributes;
   }

   /**
    * The class name written in the class attribute; a bean that should read back as another class
    * reports that one.
    */
   protected String getClassName()
   {
      return getClass().getName();
   }

   protected BasicNameValueList getAttributesNotNull(boolean classAttribute) throws ApplicationError
   {
      BasicNameValueList attributes = getAttributes(classAttribute);
      return attributes == null ? new UnsortedNameValuePairList() : attributes;
   }
}
