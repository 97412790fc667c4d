package mot.common.coms.protocols;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class JDKEncoderDecoder
    implements XMLEncoderDecoder
{
  private static final int BUFFER_SIZE = 2048;

  /**
   * What the decoder may meet, as the encoder writes the messages: these elements, the project's
   * own classes and these JDK ones, and these methods. The decoder builds and calls whatever the
   * XML names, so XML naming anything else is refused.
   */
  private static final List<String> ELEMENTS = Arrays.asList("java", "object", "void", "array",
      "class", "null", "string", "boolean", "byte", "char", "short", "int", "long", "float", "double");
  private static final List<String> CLASSES = Arrays.asList("java.beans.XMLDecoder",
      "java.lang.Enum", "java.lang.String", "java.lang.Boolean", "java.lang.Integer",
      "java.lang.Double", "java.util.ArrayList", "java.util.HashMap", "java.awt.Color");
  private static final List<String> METHODS = Arrays.asList("add", "put", "valueOf");

  /**
   * Converts to its obejct to a string
   */
  public String toString(Object object)
      throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    XMLEncoder encoder = new XMLEncoder(
        new BufferedOutputStream(out));
    encoder.writeObject(object);
    encoder.close();

    String xml = out.toString();
    if(MotSocket.debug == true)
    {
      Logger.logDebug("WRITE XML for "
		      +object.getClass().getName()
		      +":\n"+xml);
    }
    return xml;
  }

  /**
   * Un-marshalls the string into an object
   *
   * @param xml The xml string to unmarshall
   * @return The object
   */
  public Object toObject(String xml)
      throws IOException
  {
    ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes());
    return toObject(in);
  }

  /**
   * un-marshalls the object from an input stream
   *
   * @param in The object as an in put stream.
   * @return The object.
   */
  public Object toObject(InputStream in)
      throws IOException
  {
    if(MotSocket.debug == true)
    {
      in = logInput(in);
    }
    in = checkNames(in);
    XMLDecoder decoder = new XMLDecoder(in);
    Object object = decoder.readObject();
    decoder.close();
    return object;
  }

  /**
   * Reads the XML and refuses it when it names an element, class or method that the messages
   * do not use.
   *
   * @param in The XML to check.
   * @return A copy of the XML, to decode.
   * @exception IOException if the XML cannot be read or names something else.
   */
  private InputStream checkNames(InputStream in)
      throws IOException
  {
    byte[] xml = in.readAllBytes();
    try
    {
      SAXParserFactory.newInstance().newSAXParser().parse(
          new ByteArrayInputStream(xml), new DefaultHandler()
      {
        private StringBuffer className;

        public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException
        {
          String type = attributes.getValue("class");
          String method = attributes.getValue("method");
          if(className != null || !ELEMENTS.contains(name)
             || (type != null && !isAllowed(type))
             || (method != null && !METHODS.contains(method)))
          {
            throw new SAXException("Not allowed: <"+name+"> "+type+" "+method);
          }
          className = name.equals("class") ? new StringBuffer() : null;
        }

        public void characters(char[] ch, int start, int length)
        {
          if(className != null)
          {
            className.append(ch, start, length);
          }
        }

        public void endElement(String uri, String localName, String name)
            throws SAXException
        {
          if(className != null && !isAllowed(className.toString()))
          {
            throw new SAXException("Not allowed: class "+className);
          }
          className = null;
        }
      });
    }
    catch(ParserConfigurationException | SAXException e)
    {
      throw new IOException(e.getMessage());
    }
    return new ByteArrayInputStream(xml);
  }

  private static boolean isAllowed(String className)
  {
    return className.startsWith("mot.") || CLASSES.contains(className);
  }

  /**
   * Logs what is being read from the input stream.
   *
   * @param in <code>InputStream</code> to log and
   * to return a second copy of.
   * @return A copy of what was read in from the input stream.
   * @exception IOException if unable to read from the <code>InputStream</code>.
   */
  private InputStream logInput(InputStream in)
      throws IOException
  {
    byte[] buffer = new byte[BUFFER_SIZE];
    StringBuffer logBuffer = new StringBuffer();

    int read = 0;
    do
    {
      read = in.read(buffer, 0, BUFFER_SIZE);
      if(read > 0)
      {
        logBuffer.append(new String(buffer, 0, read));
      }
    }
    while(read >= 0);
    in.close();

    String xml = logBuffer.toString();
    Logger.logDebug("READ XML:\n"+xml);

    return new ByteArrayInputStream(xml.getBytes());
  }

  /**
   * Returns the length of this string
   * in a length format:
   * <PRE>
   * 000000
   * 999999
   * </PRE>
   *
   * @param str The string to get the length of
   * @return A string representing the length
   */
  public String getLength(String str)
      throws ApplicationError
  {
    if(str == null)
    {
      return "000000";
    }

    int len = str.length();
    if(len < 10)
    {
      return "00000"+len;
    }
    else if(len < 100)
    {
      return "0000"+len;
    }
    else if(len < 1000)
    {
      return "000"+len;
    }
    else if(len < 10000)
    {
      return "00"+len;
    }
    else if(len < 100000)
    {
      return "0"+len;
    }
    else if(len < 1000000)
    {
      return ""+len;
    }
    throw new ApplicationError("Size overflow error");
  }
}
