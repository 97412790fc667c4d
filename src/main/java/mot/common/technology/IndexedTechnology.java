/*
 * Pairs a Technology with an int index in a mutable holder that can be built empty and filled by
 * setters.
 */
package mot.common.technology;

public class IndexedTechnology
{
  private Technology technology;

  private int index;

  public IndexedTechnology()
  {
  }

  public IndexedTechnology( Technology technology, int index )
  {
    this.technology = technology;
    this.index = index;
  }

  /**
   * @return Returns the technology.
   */
  public Technology getTechnology()
  {
    return technology;
  }

  /**
   * @param technology The technology to set.
   */
  public void setTechnology( Technology technology )
  {
    this.technology = technology;
  }

  /**
   * @return Returns the index.
   */
  public int getIndex()
  {
    return index;
  }

  /**
   * @param index The index to set.
   */
  public void setIndex( int index )
  {
    this.index = index;
  }

  public String toString()
  {
    // Prints the technology's own string followed by the index in parentheses; for index 3 the
    // text ends in (3), and a null technology prints as null.
    return technology + "(" + index + ")";
  }

}
