package mot.common.vo;

import mot.common.bean.Location;

/**
 * This class is a value object used to transport the data of a transport.
 */

public class TransportVO extends MoveableOwnedObjectVO
{

	/**
	 * How much the TransportVO represent, Troops or Colonists? A int of 8,000 means 8,000 colonists or troops.
	 */
	
	private int qty;
	
	
	/**
	 * What the transport will do with the How much
	 */
	private char taskContent;		// colonists, troops or space station
	
	
	/**
	 * Where the transport was built
	 */
	private String origin;			// planet of origin
	
	
	
	/**
	 * Answers null if it is a normal Transport or the orbital craft name of the craft it orbits
	 */
	private String orbitalHull;

	/**
	 * Values for taskContent.
	 */
	
	public static char CONTENT_TYPE_COLONISTS='C';
	/**
	 * These constants are public and not final, so any code can reassign them.
	 */
	public static char CONTENT_TYPE_TROOPS='T';
	public static char CONTENT_TYPE_SPACE_STATION = 'S';
	
	/**
	 * for remoting services we must provide default constructor
	 */
	public TransportVO()
	{
	}
	
	/**
	 * Calls super and sets qty
	 */
	public TransportVO(String name, String owner, Location location, NavigatorVO navigator, OrbitVO orbit, int speed, int range, int qty) 
	{
		super(name,owner,location,navigator,orbit,speed,range);
		// The number of colonists or troops carried, as given: 8000 means 8,000.
		this.qty=qty;
		
		
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		this.qty = qty;
	}
	
	public String toString()
	{
		// Shows the name only, not the content or quantity.
		return "TransportVO ["+this.getName()+"]";
	}


	public char getTaskContent()
	{
		return taskContent;
	}

	public void setTaskContent(char taskContent)
	{
		this.taskContent = taskContent;
	}

	public String getOrbitalHull()
	{
		return orbitalHull;
	}

	public void setOrbitalHull(String orbitalHull)
	{
		this.orbitalHull = orbitalHull;
	}

	public String getOrigin()
	{
		return origin;
	}

	public void setOrigin(String aOrigin)
	{
		origin = aOrigin;
	}
	
}
