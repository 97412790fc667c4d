/*
 * Defines a miscellaneous technology carrying one integer, the galactic lore quantity, read from
 * the qty-galactic-lore child of its DOM node. encode writes that quantity alongside the name,
 * stored description, image and costs. getAsData exposes it as the fourth of nine display entries.
 * When no description was loaded, getDescription returns a fixed sentence instead of null.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * Contains information about a new feature activated by a technology item. 
 */
public class GalacticLore extends MiscTechnology
{

  // ********************************************************************
  // PRIVATE INSTANCE VARIABLES
  // ********************************************************************

  private int   qtyGalacticLore;

  // ********************************************************************
  // PUBLIC CONSTRUCTORS
  // ********************************************************************

  public GalacticLore()
  {
  }

  public GalacticLore(
    DomNode parentNode)
  {
    super(parentNode);
    // Read after the superclass constructor has processed the same node; the value is kept as a
    // primitive int, so it can never be null.
    qtyGalacticLore = parentNode.getNodeValueByName_Int("qty-galactic-lore");
  }

  // ********************************************************************
  // protected METHODS
  // ********************************************************************

  protected void encode(
    XMLWriter writer)
    throws ApplicationError
  {
    writer.addElement( "name", getName() );
    writer.addElement( "qty-galactic-lore",qtyGalacticLore);
    // The inherited description is written, so the fixed fallback sentence never ends up in the
    // XML.
    writer.addElement( "description", super.getDescription() );
    writer.addElement( "image", getImage() );
    writer.addElement( "cost-to-build", getCostToBuild() );
    writer.addElement( "cost-to-research", getCostToResearch() );
  }

  // ********************************************************************
  // PUBLIC METHODS
  // ********************************************************************

  public mot.common.util.NameValuePair[] getAsData()
  {
    // Nine slots: the lore quantity sits at index 3, so every later entry is one index further
    // along than in ExtendedSpaceJump's eight-entry list.
    mot.common.util.NameValuePair data[] = new mot.common.util.NameValuePair[9];

    data[0] = new mot.common.util.NameValuePair("name", getName());
    data[1] = new mot.common.util.NameValuePair("description", getDescription());
    data[2] = new mot.common.util.NameValuePair("image",super.getImage());
    data[3] = new mot.common.util.NameValuePair("galactic lore", qtyGalacticLore);
    data[4] = new mot.common.util.NameValuePair("space", getSpace());
    data[5] = new mot.common.util.NameValuePair("cost to build", getCostToBuild());
    data[6] = new mot.common.util.NameValuePair("cost to research", getCostToResearch());
    data[7] = new mot.common.util.NameValuePair("maintenance cost", getMaintenanceCost());
    data[8] = new mot.common.util.NameValuePair("group", getGroup());

    return data;
  }

  // ********************************************************************
  // GETTER METHODS
  // ********************************************************************

  protected String getElementName()
  {
    return "galactic-lore";
  }

  
	public String getDescription()
	{
		String desc = super.getDescription();
		if(desc != null)
		{
			return(desc);
		}
    return "Provides player knowledge of all planets in the solar system";
	}

	/**  
	 * @return Returns the qtyGalacticLore.
	 */
	public int getQtyGalacticLore()
	{
		return qtyGalacticLore;
	}

	/** 
	 * @param qtyGalacticLore The qtyGalacticLore to set.
	 */
	public void setQtyGalacticLore(int qtyGalacticLore)
	{
		// No range check; any int, including zero or a negative value, is stored and later written
		// by encode.
		this.qtyGalacticLore = qtyGalacticLore;
	}
}
