/*
 * Records one sales total for a single decade and writes it to XML as an element holding the
 * decade and the amount. Callers build it with both values, or with the no-argument constructor
 * and the setters, then grow the total with add as more sales arrive.
 */
package mot.engine.players;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * History of sales for one decade.
 */
public class SalesHistoryItem extends XMLBean
{ 
    private static final String ELEMENT_NAME = "sales-history-item";
    
    private int decade;
    private int amount;
 
    @Override
	protected String getElementName()
	{
		return ELEMENT_NAME;
	}

	/** 
     * For reflection.
     */
    public SalesHistoryItem()
    {       
    } 
    
	public SalesHistoryItem(int decade, int amount)
	{
		super();
		this.decade = decade;
		this.amount = amount;
	}

	@Override
	protected void encode(XMLWriter writer) throws ApplicationError
	{
		// Child elements are written in a fixed order, decade then amount, inside the element
		// named by ELEMENT_NAME.
		writer.addElement("decade", decade);
		writer.addElement("amount", amount);
	}

	/**
	 * 
	 * @return Decade this sale occurred in
	 */
	public int getDecade()
	{
		return decade;
	}
    
	public void setDecade(final int decade)
	{
	    this.decade = decade;
	}
	
	public int getAmount()
	{
		return amount;
	}

	public void setAmount(final int amount)
	{
	    this.amount = amount;
	}
	
	/**
	 * Increase amount by the given value
	 */
	public void add(final int amountToAdd)
	{
		this.amount += amountToAdd;		
	}
	
	@Override
	public String toString() {
		return "SalesHistoryItem [decade=" + decade + ", amount=" + amount
				+ "]";
	}	
}
