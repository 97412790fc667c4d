package mot.common.coms.protocols;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class XStreamEncoderDecoder
  implements XMLEncoderDecoder
{
  final XStream xstream = new XStream(new DomDriver());

  /**
   * Converts to its obejct to a string
   */
  public String toString(Object object)
      throws IOException
  {
    String xml = xstream.toXML(object);
    if(MotSocket.debug == true)
    {
      Logger.logDebug("WRITE XML for "
		      +object.getClass().getName()
		      +":\n"+xml);
    }
    return xml;
  }

  /**
   * unmarshall's the object from a string (xml)
   *
   * @param xml The xml representation of the object
   * @return The object
   */
  public Object toObject(String xml)
      throws IOException
  {
    if(MotSocket.debug == true)
    {
      Logger.logDebug("READ XML:\n"+xml);
    }
    return xstream.fromXML(xml);
  }

  /**
   * Returns the length of this string
   * in a length format:
   * <PRE>
   * 000000
   * 999999
   * </PRE>
   *
   * @param str The string of the xml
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
