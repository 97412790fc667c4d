/*
 * Pairs a technology with a quantity, which defaults to one when only the technology is given, and
 * formats the pair as name, x, quantity. getName tolerates a null technology, but the two
 * full-name getters dereference it.
 */
package mot.common.technology;

/**
 * This class contains a technology and the quantity.
 *
 */
public class TechnologyBundle
{
	public int qty;
	public Technology technology;

	public TechnologyBundle()
	{
	}
	
	public TechnologyBundle(Technology technology)
	{
		this.technology = technology;
		this.qty = 1;
	}

	public TechnologyBundle(Technology technology, int qty)
	{
		this.technology = technology;
		this.qty = qty;
	}

	public String getName()
	{
		if (technology == null) return null;
		return technology.getName();
	}
	public String getFullName()
	{
		return technology.getFullName();
	}
	
	public Technology getTechnology()
	{
		return technology;
	}
	public void setTechnology(Technology v)
	{
		this.technology = v;
	}

	public int getQty()
	{
		return qty;
	}
	public void setQty(int v)
	{
		this.qty = v;
	}

	public String getFullNameSpaceSeperated()
	{
		return technology.getFullNameSpaceSeperated();
	}
	
	public String getNameWithQty()
	{
		// Quantities below two, zero and negatives included, show the bare name; 3 gives the name
		// followed by x3. toString appends the quantity even for 1.
		if (qty < 2) return getName();
		
		return getName() + "x" + qty;
	}
	
	@Override
	public String toString()
	{
		return getName() + "x" + qty;
	}
}
