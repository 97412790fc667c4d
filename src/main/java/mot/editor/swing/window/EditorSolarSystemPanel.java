/*
 * Edits a solar system's star type, map position, prize and which players have visited it, on the
 * local server. The constructor reads the server-side SolarSystem to fill the controls and builds
 * one visited check box per player. update() writes the values back, moves the system if its
 * coordinates changed and rebuilds the map after the delegates refresh. Planets are added through
 * a separate New Planet button rather than edited here.
 */
package mot.editor.swing.window;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotCheckBoxSimple;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.validators.IntegerValidator;
import mot.common.bean.GalaxyDetails;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.controls.PrizeCombo;
import mot.editor.swing.controls.StarTypeCombo;
import mot.editor.swing.window.actions.NewPlanetButton;
import mot.editor.swing.window.actions.UpdateEditorButton;
import mot.engine.MotEngine;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.prizes.Prize;

/**
 * A panel for editing the details of a solar system. The planets that exist in
 * the solar system are not edited here, but the panes editor button is used to
 * add new planets to the solar system
 */
public class EditorSolarSystemPanel
        extends ComponentTable
        implements UpdatableEditorPanel {
    private JPanel editorContent;
    private EditorWindowListener listener;
    private SolarSystemDelegate solarSystem;
    private StarTypeCombo starType;
    private MotTextField x;
    private MotTextField y;
    /**
     * Parallel to the array returned by getPlayers(): box i stands for player i, in both the
     * constructor and update().
     */
    private MotCheckBoxSimple[] visited;
    private PrizeCombo prize;

    /**
     * Gets the player count.
     *
     * @return the player count
     */
    private static int getPlayerCount() {
        return MotEngine.instance.getPlayersNotNull().getQuantity();
    }

    /**
     * Instantiates a new solar system panel.
     *
     * @param listener Object used to respond to user input
     * @param solarSystem The solar system to edit
     */
    public EditorSolarSystemPanel(EditorWindowListener listener,
            SolarSystemDelegate solarSystem)
            throws ApplicationError {
        // The outer table has the inner details table, then one visited box per player, then two
        // button panels and a filler.
        super("HV", 4 + getPlayerCount(), 1, 0, 5, 4);
        this.listener = listener;
        this.solarSystem = solarSystem;
        LocalServerProxy proxy = ProxyStore.getInstance().getLocalServerProxy();
        if (proxy == null) {
            // Without a local server the constructor returns before creating any control, so the
            // panel shows nothing editable.
            return;
        }
        GalaxyDetails galaxyDetails = DeligateCacheManager.getGalaxyDetails();
        SolarSystem serverSolarSystem = proxy.getSolarSystem(solarSystem);
        Prize currentPrize = null;
        // A null or empty prize array leaves currentPrize null, and the combo starts with no
        // prize.
        if (serverSolarSystem.getPrizes() != null
                && serverSolarSystem.getPrizes().length != 0) {
            // Only the first prize is offered for editing
            currentPrize = serverSolarSystem.getPrizes()[0];
        }
        starType = new StarTypeCombo();
        // Coordinates are kept 25 units inside the galaxy edge. For a galaxy 600 wide, X may run
        // from 25 to 575.
        x = new MotTextField(3, new IntegerValidator("X Position", new Integer(
                25), new Integer(galaxyDetails.getSize().getX()
                - 25)));
        y = new MotTextField(3, new IntegerValidator("Y Position", new Integer(
                25), new Integer(galaxyDetails.getSize().getY()
                - 25)));
        prize = new PrizeCombo(currentPrize);
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        visited = new MotCheckBoxSimple[players.length];
        for (int i = 0; i < players.length; i++) {
            visited[i] = new MotCheckBoxSimple(players[i].getName() + " visited",
                    null);
        }
        ComponentTable table = new ComponentTable("HV,HVP", 5, 2, 0, 5, 4);
        table.add(new MotLabel("Name"));
        table.add(new MotLabel(solarSystem.getName(), 2, null, null,
                SwingConstants.LEFT, false));
        table.add(new MotLabel("Start Type"));
        table.add(starType);
        table.add(new MotLabel("X Position"));
        table.add(x);
        table.add(new MotLabel("Y Position"));
        table.add(y);
        table.add(new MotLabel("Prize"));
        table.add(prize);
        add(table);
        for (int i = 0; i < players.length; i++) {
            add(visited[i]);
        }
        add(new MotButtonPanel(new UpdateEditorButton(this)));
        add(new MotButtonPanel(new NewPlanetButton(listener, solarSystem)));
        add(new JPanel(), "HVS");
        starType.setSelection(solarSystem.getGraphicsName());
        x.setText("" + solarSystem.getLocation().getX());
        y.setText("" + solarSystem.getLocation().getY());
        for (int i = 0; i < players.length; i++) {
            // A player's box starts ticked when the server holds a last-visited date greater than
            // 0 for that player.
            visited[i].setSelected(serverSolarSystem.getLastVisitedDate(players[i]) > 0);
        }
    }

    @Override
    public void update()
            throws ValidationError, ApplicationError {
        LocalServerProxy proxy = ProxyStore.getInstance().getLocalServerProxy();
        if (proxy == null) {
            throw new ValidationError(GameStrings.editorLocalOnly);
        }
        String newStarType = starType.getStarType();
        int newX = x.getTextAsInt();
        int newY = y.getTextAsInt();
        SolarSystem solarSystem = proxy.getSolarSystem(this.solarSystem);
        // The system moves only when either coordinate differs. The delegate cache is flushed at
        // once because cached delegates still hold the old location.
        if (!solarSystem.getLocation().equals(newX, newY)) {
            solarSystem.changeLocationTo(newX, newY);
            DeligateCacheManager.flush();
        }
        solarSystem.setStarType(newStarType);
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        // Each player is set to match its box. Ticking adds the player as a visitor, and unticking
        // removes it, which clears any record that the system was explored.
        for (int i = 0; i < players.length; i++) {
            if (visited[i].isSelected()) {
                solarSystem.addVisitor(players[i], false);
            }
            else {
                solarSystem.removeVisitor(players[i]);
            }
        }
        // The system's prizes are replaced by the single prize chosen, so any prizes after the
        // first are dropped.
        solarSystem.clearAndSetPrize(prize.getPrize());
        CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();
        ProxyStore.getInstance().updateDelegates(syncroniser);
        syncroniser.waitTillComplete();
        listener.getView().getMapPanel().rebuildContent();
    }
}
