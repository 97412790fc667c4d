/*
 * Keeps sales amounts grouped by decade, meaning the date divided by 10, newest first, holding at
 * most four groups. add puts an amount into the front group when its decade matches. Otherwise it
 * pushes a new group at the front and drops the oldest group when the list is full.
 * removedOutOfDateSalesHistory trims old groups from the back, and getTotalAmount sums what
 * remains. The history encodes itself as a sales-history element containing item children.
 */
package mot.engine.players;

import java.io.Serializable;
import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class SalesHistory
	extends XMLBean implements Serializable
{
	// Number of 10-turn history items kept. The current item is always
	// the first item in the list.
	private static final int NUM_HISTORY_ITEMS_TO_RECORD = 4;

	private static final String ELEMENT_NAME = "sales-history";

	private ArrayList< SalesHistoryItem > list = null ;

	
	/**
	 * Creates a sales history with no entries.
	 */
	public SalesHistory()
	{
		super();
	}

	/**
	 * Creates a sales history with one entry.
	 * 
	 * @param salesHistoryDate
	 * @param quantity
	 */
	public SalesHistory(final int salesHistoryDate, final int quantity)
	{
		super();
		add(salesHistoryDate, quantity);
	}

	/**
	 * Creates a sales history with two entries.
	 * 
	 * @param historyDate0
	 * @param quantity0
	 * @param historyDate1
	 * @param quantity1
	 */
	public SalesHistory(
		final int historyDate0,
		final int quantity0,
		final int historyDate1,
		final int quantity1)
	{
		super();

		list = new ArrayList< SalesHistoryItem >();

		// Items are appended in argument order with their values as given. They bypass add, so
		// neither the decade division nor front insertion applies.
		list.add(new SalesHistoryItem(historyDate0, quantity0));

		list.add(new SalesHistoryItem(historyDate1, quantity1));
	}

	// XMLBean

	protected String getElementName()
	{
		return ELEMENT_NAME;
	}

	protected void encode(final XMLWriter xml)
		throws ApplicationError
	{
		if( list != null )
		{
			for( SalesHistoryItem item : list )
			{
				item.toXML(xml);
			}
		}
	}

	// SalesHistory
	
	public void add( int date, int amount )
	{
		SalesHistoryItem item = getItemForDate( decade(date) );
		item.add( amount );
	}

	private int decade( int date )
	{
		// Integer division groups dates into tens: 30 and 37 both map to 3, and 40 maps to 4.
		return date / 10;			
	}
	
	private SalesHistoryItem getItemForDate( final int decade)
	{
		if( list == null || list.size() == 0 )
		{
			if( list == null )
			{
				list = new ArrayList<SalesHistoryItem>();
			}
			SalesHistoryItem historyItem = new SalesHistoryItem( decade, 0 );
			list.add( historyItem );
			return historyItem;
		}

		// Only the front item is checked, so a date in any other decade gets a new front item.
		// Example: with decades [3,2,1,0], a sale on date 41 has decade 4, so decade 0 is dropped
		// and the list becomes [4,3,2,1].
		final SalesHistoryItem historyItem = list.get( 0 );
	
		// Does sales history exist for the specified decade?
		if( historyItem != null && historyItem.getDecade() == decade )
		{
			// Yes
			return historyItem;
		}
	
		// No, create new sales history item for the specified decade.
		if( list.size() >= NUM_HISTORY_ITEMS_TO_RECORD )
		{
			list.remove( list.size()-1 );
		}
		SalesHistoryItem item = new SalesHistoryItem( decade, 0 );
		list.add( 0, item );
		return item;
	}

	// Removes items from the end of the list that are older than the recorded range
	public void removedOutOfDateSalesHistory( final int currentDate )
	{
		if( list == null )
		{
			return;
		}
		final int earliestItemForDate
			= decade(currentDate) - NUM_HISTORY_ITEMS_TO_RECORD;

		// Runs once per original item and always checks the current last one. At date 95 the
		// cutoff is 9 - 4 = 5, so trailing decades below 5 are dropped and decade 5 stays. At most
		// one item goes per pass, so the list is never read while empty.
		for( int i = list.size(); i > 0; i-- )
		{
			if( list.get(list.size()-1).getDecade() < earliestItemForDate )
			{
				list.remove( list.size()-1 );
			}
		}
	}
	
	public int getTotalAmount()
	{
		if( list == null || list.size() == 0 )
		{
			return 0;
		}
		int total = 0;
		for( SalesHistoryItem item : list )
		{
			if( item != null )
			{
				total = total + item.getAmount();
			}
		}
		return total;
	}

	// 	/////////////////////////////////////////////////////////////////////////
	// 
	// 	Get Set
	// 
	// 	/////////////////////////////////////////////////////////////////////////

	public SalesHistoryItem getSalesHistoryItem( int index )
	{
		// Index 0 is the newest decade, and an index past the end gives null.
		if( list != null && index < list.size() )
		{
			return list.get(index);
		} 
		return null;
	}
	
	public void setSalesHistoryItem( SalesHistoryItem item )
	{
		if( list == null )
		{
			list = new ArrayList<SalesHistoryItem>();
		}
		// Appends at the end with no decade check and no four-item limit.
		list.add( item );
	}

	/**
	 * @return the list
	 */
	public ArrayList<SalesHistoryItem> getList()
	{
		return list;
	}
	
	/**
	 * @param list the list to set
	 */
	public void setList(ArrayList<SalesHistoryItem> list)
	{
		this.list = list;
	}

	
}
