/*
 * Offers a button that unassigns a leader: clicking it asks the proxy store to assign the leader's
 * name to nothing. The button itself is passed as the CompletedCallback, so when the request
 * finishes complete() reloads the matching leader pool and the task's current leader, passes both
 * to the observer and refreshes the galaxy view's context panel selection.
 */
package mot.client.swing.window.empire.actions;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.Leader;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class LeaderRemoveButton extends MotButton implements CompletedCallback 
{
    private Leader leader;
	/**
	 * Either a FleetDelegate or, otherwise, treated as a SolarSystemDelegate in complete(); any
	 * other delegate type fails that cast.
	 */
	private NamedObjectDelegate leaderTask; 
    private LeaderRemoveButtonChangeLeaderObserver observer;
    
    
    public LeaderRemoveButton(Leader leader, NamedObjectDelegate leaderTask, LeaderRemoveButtonChangeLeaderObserver observer)
    {   
        super(L.REMOVE_LEADER);
        
        this.leader = leader;
        this.leaderTask = leaderTask;
        this.observer = observer;
        
        setToolTipText(L.REMOVE_LEADER_TT);
    }


    @Override
    protected void performAction() throws ApplicationError, ValidationError 
    {
        // With no leader nothing is sent, so no completion follows from this click.
        if (leader != null)
        {            
            ProxyStore.getInstance().assignLeader(leader.getName(),null, this, this);
        }
    }

	@Override
    public void complete(Object object) throws ApplicationError, ValidationError 
    {
    	// General leaders refresh the general pool; every other leader type gets the governor
    	// pool.
    	Leader[] leaders = leader instanceof GeneralLeader ? MainWindow.getOwner().getLeaderPoolGeneral() : MainWindow.getOwner().getLeaderPoolGovernor();
        
    	Leader l = leaderTask instanceof FleetDelegate ? ((FleetDelegate)leaderTask).getLeader() : ((SolarSystemDelegate)leaderTask).getLeader();
        
        observer.update(l, leaders);
        MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getContextPanel().updateSelectionState();
    }
    
}
