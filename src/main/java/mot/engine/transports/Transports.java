/*
 * Holds transports in the order they are added, ignoring nulls, and exposes them as an array that
 * getTransports builds from the list on its first call and keeps afterwards. getBestTransport and
 * getTransportAtIndex both call getTransports first, so they always read that array.
 */
package mot.engine.transports;

import java.util.ArrayList;
import java.util.Iterator;

public class Transports
{
  private ArrayList transportList = null;
  /**
   * Built on the first getTransports call and reused on later calls; transient keeps it out of the
   * serialized form.
   */
  private transient Transport[] transportArray = null;


  public Transports()
  {
    super();
  }

  public Transports(Transport transport)
  {
    super();
    add(transport);
  }

  public void add(Transport transport)
  {
    if (transport == null)
      return;

    if (transportList == null)
      transportList = new ArrayList();

    transportList.add(transport);
  }

  public Transport[] getTransports()
  {
    if (transportArray == null)
    {
      // With nothing ever added there is no list, so callers get null rather than an empty array.
      if (transportList == null)
        return null;

      transportArray = new Transport[transportList.size()];

      int index = 0;

      for (Iterator iter = transportList.iterator(); iter.hasNext();)
      {
        transportArray[index++] = (Transport) iter.next();
      }
    }

    return transportArray;
  }

  public int getQuantity()
  {
    if (transportList == null)
      return 0;

    return transportList.size();
  }

  protected String getTypeName()
  {
    return "transports";
  }

  public Transport getBestTransport()
  {
    getTransports();

    if (transportArray == null)
      return null;

    // The last transport added counts as best, so with transports A then B added, B is returned.
    return transportArray[(transportArray.length - 1)];
  }

  public void setTransport(Transport transport)
  {
    add(transport);
  }

  public Transport getTransportAtIndex(int index)
  {
    // Ensures that the transportArray is correctly set
    // up, if it isn't already.

    getTransports();

    if (transportArray == null)
      return null;

    // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
    return transportArray[index];
  }
}
