package mot.common.vo;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * This class is really a transfer vector for receiving a Technology
 * via a remote call.  Inside your new object you this should be
 * a Technology object.
 *
 */
public class TechnologyVO implements ValueObject
{

  /**
   * Only the full name is transferred; the Technology is looked up again on demand.
   */
  private String techName;
	public TechnologyVO()
  {
  }
  public TechnologyVO(String ityname)
  {
    this.techName = ityname;
  }
  public TechnologyVO(Technology item)
  {
  	// A null item leaves techName null, so getTechnology later returns null.
  	if (item!=null)
  	{
    	this.techName = item.getFullName();
  	}
  }
  public String toString()
  {
  	return "TechnologyVO ["+this.getTechName()+"]";
  }


  public Technology getTechnology() throws ApplicationError
  {
  	if (this.techName!=null)
  	{
    	// Looks the Technology up by full name each call; nothing is cached.
    	return Technologies.getTechnology(this.techName);
    }
	  return null;
	}

  public void setTechnology(Technology item)
	{
		// A null item is ignored and keeps the previous name.
		if (item!=null)
		{
			this.techName=item.getFullName();
		}
	}

	public String getTechName()
	{
	  return techName;
	}

	public void setTechName(String techName)
	{
	  this.techName = techName;
	}
}
