/*
 * Builds an editor for one space anomaly's mission, position, prize and which players have visited
 * it, and writes those values into the local server's anomaly on update. The constructor reads the
 * live anomaly from the local server proxy for its prize and visit dates, makes one visited
 * checkbox per player in the engine's player order, and fills the fields from the delegate. update
 * applies the edits, refreshes every delegate and rebuilds the map so the change is shown.
 */
package mot.editor.swing.window;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.SpaceAnomalyDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotCheckBox;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.validators.IntegerValidator;
import mot.common.bean.GalaxyDetails;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.controls.MissionCombo;
import mot.editor.swing.controls.PrizeCombo;
import mot.editor.swing.window.actions.UpdateEditorButton;
import mot.engine.MotEngine;
import mot.engine.planets.SpaceAnomaly;
import mot.engine.players.Player;
import mot.engine.prizes.Prize;

public class EditorSpaceAnomalyPanel extends ComponentTable implements
		UpdatableEditorPanel {
	private JPanel editorContent;
	private EditorWindowListener listener;
	private SpaceAnomalyDelegate spaceAnomaly;
	
	private MissionCombo mission;
	private MotTextField x;
	private MotTextField y;
	private MotCheckBox[] visited;
	private PrizeCombo prize;
	
	/**
	 * Called inside the constructor's super call, before any field is set, so it can use only
	 * static state; the row count grows by one per player.
	 */
	private static int getQtyPlayers() { 
		return MotEngine.instance.getPlayersNotNull().getQuantity(); 
	}
	
	public EditorSpaceAnomalyPanel(EditorWindowListener listener, SpaceAnomalyDelegate spaceAnomaly) throws ApplicationError  {
		super("HV",4 + getQtyPlayers(),1,0,5,4);
		
		this.listener = listener;
		this.spaceAnomaly = spaceAnomaly;
		
		LocalServerProxy localServerProxy = ProxyStore.getInstance().getLocalServerProxy();
		// Without a local server the panel is left empty: no fields are created or added.
		if(localServerProxy == null) { return; }
		
		GalaxyDetails galaxyDetails = DeligateCacheManager.getGalaxyDetails();
		SpaceAnomaly spaceAnonaly = localServerProxy.getSpaceAnonaly(this.spaceAnomaly);
		
		Prize prize = null;
		// Only the first prize is shown; a null or empty prize array leaves the combo with null.
		if(spaceAnonaly.getPrizes() != null && spaceAnonaly.getPrizes().length != 0) {
			prize = spaceAnonaly.getPrizes()[0];
		}
		
		mission = new MissionCombo();
		x = new MotTextField(3, new IntegerValidator("X Position", 35, galaxyDetails.getSize().getX()-35));
		y = new MotTextField(3, new IntegerValidator("Y Position", 35, galaxyDetails.getSize().getY()-35));
		this.prize = new PrizeCombo(prize);
		
		Player[] players = MotEngine.instance.getPlayers().getPlayers();
		visited = new MotCheckBox[players.length];
		// visited[i] belongs to players[i]; update relies on getPlayers returning the same order
		// when it reads the boxes back.
		for(int i = 0; i < players.length; i++) {
			visited[i] = new MotCheckBox(players[i].getName() + " visited",null);
		}
		
		// Nested two-column table for the name, mission, position and prize rows, added as the
		// first row of this panel.
		ComponentTable table = new ComponentTable("HV,HVP", 5, 2, 0, 5, 4);

		table.add(new MotLabel("Name"));
		table.add(new MotLabel(spaceAnomaly.getName(),2,null,null,SwingConstants.LEFT,false));
		table.add(new MotLabel("Mission"));  table.add(mission);
		table.add(new MotLabel("X Position")); table.add(x);
		table.add(new MotLabel("Y Position")); table.add(y);
		table.add(new MotLabel("Prize")); table.add(this.prize);
		
		add(table);
	
		for(int i = 0; i < players.length; i++) {
			add(visited[i]);
		}

		add(new MotButtonPanel(new UpdateEditorButton(this)));
		// Filler panel that takes the space left below the buttons.
		add(new JPanel(),"HVS");
		
		mission.setSelection(spaceAnomaly.getMission());
		x.setText("" + spaceAnomaly.getLocation().getX());
		y.setText("" + spaceAnomaly.getLocation().getY());
		
		for(int i= 0; i < players.length; i++) {
			// A last-visited date above zero counts as visited.
			visited[i].setSelected(spaceAnonaly.getLastVisitedDate(players[i]) > 0);
		}
	}

	@Override
	public void update() throws ValidationError, ApplicationError {
		LocalServerProxy localServerProxy = ProxyStore.getInstance().getLocalServerProxy();
		if(localServerProxy == null) { throw new ValidationError(L.EDITOR_REQUIRES_LOCAL_CLIENT); }
		
		String mission = this.mission.getMission();
		int x = this.x.getTextAsInt();
		int y = this.y.getTextAsInt();
		
		
		SpaceAnomaly spaceAnonaly = localServerProxy.getSpaceAnonaly(this.spaceAnomaly);
		
		// The anomaly is moved only when the position really changed, and the cache is flushed
		// then so delegates holding the old location are not reused.
		if(!spaceAnonaly.getLocation().equals(x, y)) {
			spaceAnonaly.changeLocationTo(x,y);
			DeligateCacheManager.flush();
		}
		
		spaceAnonaly.setMissionName(mission);
		
		Player[] players = MotEngine.instance.getPlayers().getPlayers();
		for(int i = 0; i < players.length; i++) {
			if(visited[i].isSelected()) {
				// Every player is set explicitly: checked adds a visit, unchecked removes it, so
				// the boxes replace the stored visit state for all listed players.
				spaceAnonaly.addVisitor(players[i], false);
			} else {
				spaceAnonaly.removeVisitor(players[i]);
			}
		}
		
		// Any existing prizes are replaced by the single prize chosen in the combo.
		spaceAnonaly.clearAndSetPrize(prize.getPrize());
		
		//Refresh all entities
		CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();
		// Pushes the engine changes out to all delegates and waits on the syncroniser so the map
		// rebuild below runs after that update.
		ProxyStore.getInstance().updateDelegates(syncroniser);
		syncroniser.waitTillComplete();
		
		this.listener.getView().getMapPanel().rebuildContent();
	}
}
