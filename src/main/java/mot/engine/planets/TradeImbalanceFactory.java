/*
 * Maps the gap between two planets' quantities to a 10, 20 or 30 percent trade imbalance, using
 * thresholds loaded once when the class loads.
 */
package mot.engine.planets;

import mot.common.util.PropertyManager;

/**
 * Create trade imbalances with correct values ...
 */
public class TradeImbalanceFactory
{
	private static int imbalanceThreshold10;
	private static int imbalanceThreshold20;
	private static int imbalanceThreshold30;

	static 
	{
		try
		{
			imbalanceThreshold10 = PropertyManager.getMandatoryAsInt("influence.create_trade_imbalance.10");
			imbalanceThreshold20 = PropertyManager.getMandatoryAsInt("influence.create_trade_imbalance.20");
			imbalanceThreshold30 = PropertyManager.getMandatoryAsInt("influence.create_trade_imbalance.30");
		}
		catch (Exception e)
		{
			// If any read throws, all three take these defaults, even ones already read.
			imbalanceThreshold10 = 100;
			imbalanceThreshold20 = 200;
			imbalanceThreshold30 = 400;
		}
	}
	
	public static void create(Planet planetA, int qtyA, Planet planetB, int qtyB) 
    {
		TradeImbalance imbalance = _create(planetA, qtyA, planetB, qtyB);
        if (imbalance != null)
        {  }
    }
 
    public static TradeImbalance _create
    	(Planet planetA, int qtyA, Planet planetB, int qtyB)
    {
		TradeImbalance imbalance = null;
    	// The highest band is tested first, and planetA becomes the master. With the defaults,
    	// qtyA 500 and qtyB 150 give 350, which is above 200 but not 400, so 0.20. A gap at or
    	// below the lowest threshold gives null.
    	if (qtyA - qtyB > imbalanceThreshold30)
		{ imbalance = new TradeImbalance(planetA, planetB, 0.30); }
    	else if (qtyA - qtyB > imbalanceThreshold20)
		{ imbalance = new TradeImbalance(planetA, planetB, 0.20); }
    	else if (qtyA - qtyB > imbalanceThreshold10)
		{ imbalance = new TradeImbalance(planetA, planetB, 0.10); }
    	return imbalance;
    }
}
