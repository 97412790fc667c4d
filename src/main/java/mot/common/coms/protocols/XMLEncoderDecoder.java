/*
 * Converts objects to and from XML text and formats a string's length as a six-digit field.
 */
package mot.common.coms.protocols;

import java.io.IOException;

import mot.common.util.ApplicationError;

public interface XMLEncoderDecoder
{
  public String toString(Object object)
      throws IOException;

  public Object toObject(String xml)
      throws IOException;

  public String getLength(String str)
      throws ApplicationError;
}
