/*
 * Completion callback for a statistics fetch. When the result arrives, it refreshes a
 * CraftDesignPanel using the design, owner and delegate it was given at construction.
 */
package mot.client.swing.window.craft;

import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.common.bean.CraftDesignStatistics;
import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftDesignStatsFetchComplete implements CompletedCallback
{
	private CraftDesign design;
	private CraftDesignPanel panel;
	private PlayerDelegate owner;
	private PlayerDelegate delegate;

	public CraftDesignStatsFetchComplete(CraftDesign originalCraft, CraftDesignPanel originalPanel, PlayerDelegate owner, PlayerDelegate delegate)
	{
		this.design = originalCraft;
		this.panel  = originalPanel;	
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public void complete(Object value) throws ApplicationError, ValidationError 
	{
		// A null result or one of another type is ignored, so the panel keeps its current display.
		if(value != null && value instanceof CraftDesignStatistics)
		{
			// The argument order here is design, statistics, owner, delegate, which differs from
			// the picture panel's updateDesign.
			this.panel.updateDesign(this.design,(CraftDesignStatistics)value, this.owner, this.delegate);
		}
		
	}
}
