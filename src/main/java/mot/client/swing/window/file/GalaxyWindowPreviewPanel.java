/*
 * Radar-style galaxy preview that draws from data pushed in by update rather than from a live
 * game. update stores the player summaries, sector owner grid, stellar objects and galaxy details
 * and then repaints. The overridden getters hand those stored values to the radar base class.
 */
package mot.client.swing.window.file;

import java.awt.Color;

import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.swing.window.galaxy.GalaxyWindowRadarPanel;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.PlayerSummary;
import mot.common.bean.SectorOwnerGrid;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class GalaxyWindowPreviewPanel extends GalaxyWindowRadarPanel
{
    private PlayerSummary[] playerDetails;
    private SectorOwnerGrid sog;
    private StellarObjectDelegate[] stellarObjects;
    private GalaxyDetails galaxyDetails;
    
    public GalaxyWindowPreviewPanel() throws ApplicationError
    {
        super(false, false, 200);
    }

    public void update(PlayerSummary[] ps,SectorOwnerGrid sgg,StellarObjectDelegate[] sod,GalaxyDetails gd)
    {  
        playerDetails = ps;
        sog = sgg;
        stellarObjects = sod;
        galaxyDetails = gd;
        repaint();
    }
    @Override
    protected SectorOwnerGrid getSectorOwnerGrid()
    {
        return sog;
    }

    @Override
    protected Color getPlayerColour(String playerName) throws ApplicationError
    {
        // Before the first update there are no players, so every colour is null. Otherwise players
        // are scanned by name and the first match's sector colour is returned, or null if none
        // matches.
        if (playerDetails == null)
        {
            return null;
        }
        
        for(int i = 0; i < playerDetails.length; ++i)
        {
            if (Comp.same(playerDetails[i].getName(), playerName))
            {
                return playerDetails[i].getPlayerColor().getSectorColor();
            }
        }
        return null;
    }

    @Override
    protected boolean readyForPainting() throws ApplicationError
    {
        // Always ready, even before update supplies any data.
        return true;
    }

    @Override
    public GalaxyDetails getGalaxyDetails()
    {
        return galaxyDetails;
    }

    @Override
    protected TradeRouteDelegate[] getTradeRoutes()
    {
        // The preview never has trade routes.
        return null;
    }

    @Override
    public StellarObjectDelegate[] getStellarObjects()
    {
        return stellarObjects;
    }

}
