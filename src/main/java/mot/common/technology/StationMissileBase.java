/*
 * Defines a missile-base technology that adds a missile count to MiscTechnology. The count is read
 * from a DOM node, written back as XML under the station-missile-base element, listed in the
 * display data and used to build a fallback description.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class StationMissileBase extends MiscTechnology 
{
	private int qtyMissiles;

	public StationMissileBase()
	{
	}
	
	public StationMissileBase(DomNode node)
	{
		super(node);
		// Reads the qty-missiles child as an int once super(node) has run.
		qtyMissiles = node.getNodeValueByName_Int("qty-missiles");
	}
	
	@Override
	protected void writeContent(XMLWriter writeTo) throws ApplicationError 
	{
		writeTo.addElement("name",getName());
		writeTo.addElement("qty-missiles",getQtyMissiles());
		writeTo.addElement("description",super.getDescription());
		writeTo.addElement("image",getImage());
		writeTo.addElement("cost-to-build",getCostToBuild());
		writeTo.addElement("cost-to-research",getCostToResearch());
		writeTo.addElement("group",getGroup());
	}

	@Override
	public NameValuePair[] getAsData() 
	{
		// Nine fixed slots, so another entry needs a larger array, or its assignment throws
		// ArrayIndexOutOfBoundsException.
		NameValuePair[] data = new NameValuePair[9];
		data[0] = new NameValuePair("name",this.getName());
		data[1] = new NameValuePair("description",this.getDescription());
		data[2] = new NameValuePair("image",super.getImage());
		data[3] = new NameValuePair("qty missiles",getQtyMissiles());
		data[4] = new NameValuePair("space",this.getSpace());
		data[5] = new NameValuePair("cost to build",this.getCostToBuild());
		data[6] = new NameValuePair("cost to research",this.getCostToResearch());
		data[7] = new NameValuePair("maintenance cost",this.getMaintenanceCost());
		data[8] = new NameValuePair("group",this.getGroup());
		return data;
	}

	@Override
	protected String getElementName()
	{
		return "station-missile-base";
	}
	
	/**
	 * A stored description takes priority; only when it is null is one built from the count, e.g.
	 * 12 missiles gives text ending "with 12 missiles".
	 */
	@Override
	public String getDescription() 
	{
		String data = super.getDescription();
		if (data != null) 
			return data;
		return "Battle and Space Station Missile base with "+getQtyMissiles()+" missiles";
	}

	public int getQtyMissiles() 
	{
		return qtyMissiles;
	}

	public void setQtyMissiles(int qtyMissiles) 
	{
		this.qtyMissiles = qtyMissiles;
	}

}
