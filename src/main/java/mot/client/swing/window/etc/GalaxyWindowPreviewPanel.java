/*
 * Draws a galaxy radar preview from data pushed in by update rather than fetched by the panel
 * itself. update stores the player summaries, sector ownership grid, stellar objects and galaxy
 * details, then repaints. The overridden getters hand those stored values back to the radar base
 * class, and each of them returns null until the first update.
 */
package mot.client.swing.window.etc;

import java.awt.Color;

import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.window.galaxy.GalaxyWindowRadarPanel;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.PlayerSummary;
import mot.common.bean.SectorOwnerGrid;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class GalaxyWindowPreviewPanel extends GalaxyWindowRadarPanel {

    private PlayerSummary playerDetails[]; 
    private SectorOwnerGrid sog;
    private StellarObjectDelegate[] stellarObjects;
    private GalaxyDetails galaxyDetails;


    public GalaxyWindowPreviewPanel() throws ApplicationError {
        super(false, false, 200);
    }

    @Override
    protected SectorOwnerGrid getSectorOwnerGrid() {
        return sog;
    }


    @Override
    protected boolean isReadyToPaint() throws ApplicationError {
        // Always true, so painting is never held back waiting for data.
        return true;
    }


    public void update(PlayerSummary[] playerDetails, SectorOwnerGrid sog, StellarObjectDelegate[] stellarObjects, GalaxyDetails galaxyDetails) {
        this.playerDetails = playerDetails;
        this.sog = sog;
        this.stellarObjects = stellarObjects;
        this.galaxyDetails = galaxyDetails;
        repaint();
    }

    @Override
    protected Color getPlayerColour(String player) throws ApplicationError {

        if (playerDetails == null) {
            return null;
        }

        for (int i = 0; i < playerDetails.length; i++) {
            if (Comp.same(playerDetails[i].getName(), player)) {
                return playerDetails[i].getPlayerColor().getSectorColor();
            }
        }
        return null;
    }

    @Override
    public GalaxyDetails getGalaxyDetails() {
        return galaxyDetails;
    }

    @Override
    public StellarObjectDelegate[] getStellarObjects() {
        return stellarObjects;
    }
}
