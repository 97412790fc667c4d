/*
 * Pairs a craft design with a quantity; the name comes from the design through NamedObject, and
 * XML encoding adds a qty element after the inherited content.
 */
package mot.common.designs;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class CraftDesignQtyTupple extends NamedObject {

	private CraftDesign craftDesign;
	private int qty;

	public CraftDesignQtyTupple(CraftDesign craftDesign, int qty) {
		super(craftDesign);
		this.craftDesign = craftDesign;
		this.qty = qty;
	}
	
	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	@Override
	protected void encode(XMLWriter writer) throws ApplicationError {
		// The superclass writes first, so its inherited elements come before qty.
		super.encode(writer);
		writer.addElement("qty", qty);
	}
	
	@Override
	protected String getElementName() {
		return "craft-design-qty-tupple";
	}
	
	public void incQty(int amount) {
		// Adds the amount to the count; a negative amount lowers it.
		qty += amount;
	}

	public CraftDesign getCraftDesign() {
		return craftDesign;
	}

}
