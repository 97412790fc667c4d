/*
 * Closes the relations window, first saving a changed spy recruitment value from the selected tab.
 * performAction either sends that value and lets the reply call complete, or calls complete at
 * once; complete closes the window and then triggers every tab's no button that has an action.
 */
package mot.client.swing.window.empire.actions;

import java.util.HashMap;
import java.util.Iterator;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.empire.RaceRelationPanel;
import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CloseRelationsWindow extends CloseButton implements CompletedCallback
{
	
	private RelationsWindow owner;
	 
	public CloseRelationsWindow(RelationsWindow owner)
	{
		super(L.closeButton,owner);
		this.owner = owner;
	}
	
	@Override
	protected void performAction() throws ApplicationError,ValidationError
	{
		RaceRelationPanel tab = owner.selectedTab();
		
		if(tab != null && tab.getRecruiteTab()!= null)
		{
			MotTextField field = tab.getRecruiteTab().getRecruiteField();
			int cost =  MainWindow.getOwner().getSpyRecruitCosts();
			
			// Only sends when the field differs from the owner's current recruit cost; for
			// example, cost 5 and field 5 skip the request and close at once.
			if(field.getTextAsInt() != cost)
				ProxyStore.getInstance().setRecruiteSpyEffortCmd(field.getTextAsInt(), this, null);
			else
				complete(null);
		}
		else
			complete(null);
	}
	
	@Override
	public void complete(Object result)throws ApplicationError,ValidationError
	{
		// Closing waits until here so that it follows the recruitment request, when one was sent.
		super.performAction();
		HashMap map = owner.getNameToTabMap();
		if(map != null && !map.isEmpty())
		{
			Iterator it = map.values().iterator();
			while(it.hasNext())
			{
				RaceRelationPanel panel = (RaceRelationPanel) it.next();
				// Fires each no button with a null event, skipping tabs with no button or with no
				// action.
				if(panel != null && panel.getNoButton() != null && panel.getNoButton().hasAction())
					panel.getNoButton().actionPerformed(null);
			}
		}
	}

}
