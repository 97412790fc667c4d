package mot.common.vo;

import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * This class is really a transfer vector for receiving a TechnologyList
 * via a remote call.  Inside your new object you this should be
 * a TechnologyList object.
 *
 */
public class TechnologyListVO implements ValueObject
{

  private String [] fullNames;  	// String array of full technology names
  /**
   * Transient, so it is rebuilt from fullNames after transfer; add and remove reset it to null so
   * the next read sees the change.
   */
  private transient TechnologyList _technologyList;	// TechnologyList objects

  public TechnologyListVO()
  {
  }

  public TechnologyListVO(TechnologyList aTechnologyList)
  {
  	// Only the full names cross the wire; the list is rebuilt lazily by getAllAsList.
  	this.fullNames=aTechnologyList.getFullNamesAsArray();
  }

  public TechnologyListVO(Technology aTechnology)
  {
  	fullNames = new String[1];
  	fullNames[0]=aTechnology.getFullName();
  }


  public void setFullNames(String[] fullNames) {
    this.fullNames = fullNames;
  }
  public String getFullNamesAsString() {
    return Comp.toString(fullNames, ", ");
  }
  public String[] getFullNames()
  {
  	return fullNames;
  }
  /**
   *  get all names of the Technologies as string
   */
  public String getNames(String aDelimiter) throws ApplicationError
  {
  	// A null or empty fullNames gives a null list, so this returns null rather than an empty
  	// string.
  	TechnologyList list=this.getAllAsList();
  	if (list==null)
  	{
  		return null;
  	}
  	// The names are joined with the given aDelimiter.
  	return list.getNames(aDelimiter);
  }
  /**
   * @returns TechnologyList of the technologies
   */
  public TechnologyList getAllAsList() throws ApplicationError
  {
  	// Built once and cached until add, remove or a new transfer clears it; setFullNames does not
  	// clear it.
  	if (_technologyList==null)
  	{
  		// An empty array is treated like null and leaves the list null.
  		if (this.fullNames!=null && this.fullNames.length>0)
			{
				_technologyList = new GeneralTechnologyList(this.fullNames);
			}
  	}
	return _technologyList;
  }

  public String toString()
  {
  	return "TechnologyListVO ["+Comp.toString(fullNames)+"]";
  }

	/**
	 * @returns Number of technology records in the list
	**/
  public int getQuantity()
  {
  	// Null means no names were set, so the count is 0.
  	if (fullNames==null)
  	{
  		return 0;
  	}
  	return fullNames.length;
  }

	/**
	 * Removes a Technology from the list
	 * @param technology Technology to remove.
	**/

	public void remove(Technology technology)
	{
		if (technology != null)
			remove(technology.getFullName());
	}

	/**
	 * Removes a Technology from the list
	**/
	public void remove(String fullname) {
		if (fullname != null) {
			fullNames = Comp.remove(fullNames, fullname);
			// Drops the cached list so it is rebuilt from the new names.
			_technologyList = null;
		}
	}

	public void add(Technology technology)
	{
		if (technology != null)
			add(technology.getFullName());
	}

	public void add(String fullname)
	{
		if (fullname != null)
		{
			fullNames = Comp.add(fullNames, fullname);
			// Drops the cached list so it is rebuilt from the new names.
			_technologyList = null;
		}
	}

  public Technology[] getAllAsArray() throws ApplicationError {
    TechnologyList techList = this.getAllAsList();
    if (techList != null) {
      return techList.getAllAsArray();
    }
    // Null, not an empty array, when there are no names.
    return null;
  }

}
