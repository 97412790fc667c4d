/*
 * Shows the leader assigned to a fleet or solar system (the leaderTask delegate) with that
 * leader's abilities and a remove button, next to a pool of leaders to choose from. Clicking a
 * pool leader calls selectLeader, which asks ProxyStore to make the assignment. When the server
 * completes, the callback reads the leader back from the delegate and calls update. update then
 * rebuilds the picture, abilities, pool list and parent information, and marks the galaxy context
 * panel for refresh. The panel never refreshes on its own, so callers must call update whenever
 * the data changes.
 */
package mot.client.swing.window.empire;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.lists.LeaderListHorizontal;
import mot.client.swing.lists.LeaderSelectListener;
import mot.client.swing.window.empire.actions.LeaderRemoveButton;
import mot.client.swing.window.empire.actions.LeaderRemoveButtonChangeLeaderObserver;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.common.bean.Size;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.Leader;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.util.ValidationError;

/*
 * leader details and selection panel for the solar system information panel
 */
public class LeaderDetailsAndSelectionPanel extends ComponentTable implements LeaderRemoveButtonChangeLeaderObserver, LeaderSelectListener
{	
	/**
	 * Owning window, refreshed after each update, and may be null.
	 */
	private SolarSystemWindow parent;
	private Leader leader;
	/**
	 * Fleet or solar system the leader belongs to. The remove button and assignment requests use
	 * it.
	 */
	private NamedObjectDelegate leaderTask;
	private LeaderDetailsPanel leaderPanel;	
	private BoxPanel abilitiesPanel;
	private LeaderListHorizontal leaderSelectionPanel;
	
	/*
	 * NO AUTOMATIC UPDATES DONE BY THIS PANEL !!
	 */
	public LeaderDetailsAndSelectionPanel(SolarSystemWindow parent, Leader leader, NamedObjectDelegate leaderTask, Leader[] leaders) throws ApplicationError
	{
		// Two cells follow: the bordered current leader, and the bordered pool list.
		super("P", 1, 2, 0, 1, 1); // n rows, 2 cols
		this.parent = parent;
	
		this.leader = leader;
		this.leaderTask = leaderTask;
		
		// All four flags are false and no listener is given, so only the 175x175 picture shows and
		// clicks on it do nothing.
		leaderPanel = new LeaderDetailsPanel(leader, new Size(175, 175), false, false, false, false);
		abilitiesPanel = new BoxPanel(BoxLayout.Y_AXIS);
		// This panel is the LeaderSelectListener, so clicking a pool leader reaches selectLeader.
		leaderSelectionPanel = new LeaderListHorizontal(leaders, this);
		
		// make the scroll pane smaller
		JScrollPane scrollPane = abilitiesPanel.getScrollPane();
		// The 175 height matches the leader picture, so both halves of the row line up.
		scrollPane.setMinimumSize(new Dimension(270, 175));
		scrollPane.setPreferredSize(new Dimension(350, 175));
		scrollPane.setBorder(null);
		
		BoxPanel panel = new BoxPanel(BoxLayout.X_AXIS);
		panel.add(leaderPanel);
		panel.add(new PadPanel(scrollPane, 20, 5));
		
		add(new MotBorder(panel, "Current Leader"), "HV"); 
		add(new MotBorder(leaderSelectionPanel.getScrollPaneWithHorizontalScroll(), "Available Leaders in Pool"), "HVP");
		
		updateAbilities(leader);
		
		validate();
	}
	
	/**
	 * Rebuilds the abilities column from scratch on every call. For a non-null leader it adds a
	 * table of level and abilities when the details give any, and always adds a remove button. A
	 * null leader leaves the column empty.
	 */
	private void updateAbilities(Leader leader) throws ApplicationError
	{
		// update abilities
		abilitiesPanel.removeAll();
		
		if (leader != null)
		{
			int level = leader.getLevel();
			NameValuePair[] abilities = leader.getDetails().getAbilities(level);
		
			// add the abilites to the panel
			if (abilities != null)
			{
				// Rows are the abilities plus four: title, spacer, level, and closing spacer. For
				// example, 3 abilities make 7 rows.
				ComponentTable table = new ComponentTable("HV", abilities.length + 4, 2, 5, 20, 1); // n rows, 2 cols
	
				table.add(new MotLabel("Leader Abilities", null, 5, SwingConstants.LEFT, false), "HVSP2");
				table.add(new PadPanel(), "HVSP2");
				table.add(new MotLabel("Level", null, 5, SwingConstants.LEFT, false), "RV");
				table.add(new MotLabel(level + "", null, 5, SwingConstants.LEFT, false), "RV");
				
				for (int i = 0; i < abilities.length; i++)
				{
					table.add(new MotLabel(abilities[i].getName(), null, 5, SwingConstants.LEFT, false), "RV");
					table.add(new MotLabel(abilities[i].getValue(), null, 5, SwingConstants.LEFT, false), "RV");
				}
	
				table.add(new PadPanel(), "HVSP2");
				
				abilitiesPanel.add(table);
			}
			
			// add the remove button
			ComponentTable table = new ComponentTable("C", 1, 1, 0, 0, 0); // 1 row, 1 col
			// The button captures the current leaderTask, so leaderTask must be set before this
			// runs. That is why the three-argument update assigns it first.
			table.add(new LeaderRemoveButton(leader, leaderTask, this));
			abilitiesPanel.add(table);
		}
		
		// Repaint because children were removed and added outside normal layout changes.
		abilitiesPanel.repaint();
	}
	
	/**
	 * Use this overload when the panel switches to another fleet or system.
	 */
	public void update(NamedObjectDelegate leaderTask, Leader leader, Leader[] availableLeaders) throws ApplicationError
	{
		this.leaderTask = leaderTask;
		
		// refresh
		update(leader, availableLeaders);
	}
	
	/**
	 * The order matters: the leader field, picture, abilities and pool list are all refreshed
	 * before the parent rereads its information.
	 */
	public void update(Leader leader, Leader[] availableLeaders) throws ApplicationError
	{
		this.leader = leader;
		leaderPanel.update(leader);
		updateAbilities(leader);
		leaderSelectionPanel.update(availableLeaders);
		
		// update the info panel (may need to remove or add the currently selects planet)
		if (parent != null)
		{
			// A ValidationError from the parent is logged and swallowed so that validate still
			// runs. ApplicationError still propagates.
			try
			{// either this panel, or the calling parent needs to catch appropriate errors
				parent.update();
			}
			catch (ValidationError e)
			{
				Logger.logError("Unable to update information panel", e);
			}
		}
					
		validate();
	}
	
	/**
	 * The field is set even when no request is sent. A request goes out only when both the leader
	 * and leaderTask are non-null, and the display changes only later, in the callback.
	 */
	public void selectLeader(Leader newLeader) throws ApplicationError
	{
		leader = newLeader;
		if (leader != null && leaderTask != null)
		{// callback
			CompletedCallback callback = new CompletedCallback()
			{
				public void complete(Object result) throws ApplicationError, ValidationError
				{
					// Precondition: leaderTask is a FleetDelegate or a SolarSystemDelegate, since
					// any other type reaches the SolarSystemDelegate cast.
					Leader leader = (leaderTask instanceof FleetDelegate) ? ((FleetDelegate)leaderTask).getLeader() : 
					                                                        ((SolarSystemDelegate)leaderTask).getLeader();
					                                                        
					update(leader, getAvailableLeaders(leader));
					
					// get the context panel to mark itself as dirty
					MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getContextPanel().updateSelectionState();
				}
				
				private Leader[] getAvailableLeaders(Leader assignedLeader) throws ApplicationError
				{
					// Here leader is the outer field, the newly selected leader. A GeneralLeader
					// picks the general pool, and anything else picks the governor pool.
					Leader[] availableLeaders = (leader instanceof GeneralLeader) ? 
														MainWindow.getOwner().getLeaderPoolGeneral() :
														MainWindow.getOwner().getLeaderPoolGovernor();
					
					return Comp.remove(availableLeaders, assignedLeader);
				}
			};
			
			try
			{
				// Assignment is by name, for both leader and task. On a ValidationError nothing is
				// updated and the old display stays.
				ProxyStore.getInstance().assignLeader(leader.getName(), leaderTask.getName(), callback, MainWindow.getInstance());
			}
			catch (ValidationError e)
			{
				Logger.logError("LeaderDetailsAndSelectionPanel.selectLeader()", e);
			}
		}
	}
}
