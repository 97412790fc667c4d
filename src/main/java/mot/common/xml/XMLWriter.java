package mot.common.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;

/**
 * Builds an XML document in memory, three spaces of indent per level, for XMLBean.toXML; see
 * XMLDocumentHandler for the convention it writes. A null value writes no element. In schema mode
 * no class attributes are written and the root gets its xsi attributes.
 */
public class XMLWriter extends GenericWriter
{
   private StringBuffer document = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

   private boolean schema;

   private int depth = 0;

   public XMLWriter(String dtd, String rootElement)
   {
      this(dtd, rootElement, null, false);
   }

   /**
    * @param dtd when not null, a DOCTYPE naming rootElement and this dtd is written
    * @param stylesheet when not null, an xml-stylesheet instruction for it is written
    * @param schema schema mode
    */
   public XMLWriter(String dtd, String rootElement, String stylesheet, boolean schema)
   {
      this.schema = schema;
      if (stylesheet != null)
      {
         document.append("<?xml-stylesheet type=\"text/xsl\" href=\"" + stylesheet + "\"?>\n");
      }
      if (dtd != null)
      {
         document.append("<!DOCTYPE " + rootElement + " SYSTEM \"" + dtd + "\">\n");
      }
   }

   public boolean generateClassAttribute()
   {
      return !schema;
   }

   /**
    * True only for the root element of a schema mode document.
    */
   public boolean generateSchemaAttributes()
   {
      return schema && depth == 0;
   }

   public void openElement(String name)
   {
      openElement(name, null, false);
   }

   /**
    * @param empty true writes an element without content, which needs no closeElement
    */
   public void openElement(String name, BasicNameValueList attributes, boolean empty)
   {
      document.append(getIndent()).append('<').append(name);
      NameValuePair[] pairs = attributes == null ? null : attributes.getAsArray();
      for (int i = 0; pairs != null && i < pairs.length; i++)
      {
         document.append(' ').append(pairs[i].getName()).append("=\"")
                  .append(EntityEncoder.encode(pairs[i].getValue()).replace("\"", "&quot;")).append('"');
      }
      if (empty)
      {
         document.append("/>\n");
      }
      else
      {
         document.append(">\n");
         indentUp();
         depth++;
      }
   }

   public void closeElement(String name)
   {
      indentDown();
      depth--;
      document.append(getIndent()).append("</").append(name).append(">\n");
   }

   public void addElement(String name, String value)
   {
      if (value != null)
      {
         document.append(getIndent()).append('<').append(name).append('>').append(EntityEncoder.encode(value))
                  .append("</").append(name).append(">\n");
      }
   }

   public void addElement(String name, Number value)
   {
      if (value != null)
      {
         addElement(name, value.toString());
      }
   }

   public void addElement(String name, int value)
   {
      addElement(name, Integer.toString(value));
   }

   /**
    * @param mandatory false leaves a value of 0 out
    */
   public void addElement(String name, double value, boolean mandatory)
   {
      if (mandatory || value != 0)
      {
         addElement(name, Double.toString(value));
      }
   }

   public void addElement(String name, Boolean value)
   {
      if (value != null)
      {
         addElement(name, value.toString());
      }
   }

   /**
    * Written as milliseconds since 1970.
    */
   public void addElement(String name, Date value)
   {
      if (value != null)
      {
         addElement(name, Long.toString(value.getTime()));
      }
   }

   public String getDocument()
   {
      return document.toString();
   }

   /**
    * Writes the document in UTF-8, creating the file's folder when needed.
    */
   public void save(File file) throws ApplicationError
   {
      File folder = file.getAbsoluteFile().getParentFile();
      if (folder != null)
      {
         folder.mkdirs();
      }
      try
      {
         Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
         try
         {
            out.write(document.toString());
         }
         finally
         {
            out.close();
         }
      }
      catch (IOException e)
      {
         throw new ApplicationError("XMLWriter unable to save " + file + " due to " + e);
      }
   }
}
