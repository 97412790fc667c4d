/*
 * Shows a compact status strip of funds, idle transports and, optionally, the year and defending
 * spies, as icon and value pairs inside a raised etched border. The constructor fixes which rows
 * exist. The updateStatus overloads then fill the value labels; the planet overload first works
 * out which player to show and then hands off to the player overload. Real figures appear only for
 * the main window's owner, and any other player or null shows dashes.
 */
package mot.client.swing.window.common;

import javax.swing.BorderFactory;
import javax.swing.border.EtchedBorder;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

public class DialogStatusPanel extends ComponentTable
{
    /**
     * The value labels are fields so updateStatus can rewrite them later; they are created and
     * written even when their row was never added.
     */
    private MotLabel transportField = new MotLabel();
    private MotLabel fundsField = new MotLabel();
    private MotLabel yearField = new MotLabel();
    private MotLabel spyField = new MotLabel();
    
    public DialogStatusPanel(boolean showYear, boolean showSpy) throws ApplicationError
    {
        super("L,HVP", 4, 2, 0, 10, 3);
        
        // Funds and transports always take two rows, and each optional line adds one, so showYear
        // true with showSpy false gives 3 rows.
        int rows = 2;
        if (showYear)
        {
            rows++;
        }

        if (showSpy)
        {
            rows++;
        }
        this.setQtyRows(rows);
        
        this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        
        ImagePanel transportImg = new ImagePanel(ImageConfigFactory.getImageForConfig("TransportIcon"), new Size(15, 20));
        ImagePanel fundsImg = new ImagePanel(ImageConfigFactory.getImageForConfig("Gold"), new Size(15, 20));
        ImagePanel yearImg = new ImagePanel(ImageConfigFactory.getImageForConfig("HourGlass"), new Size(15, 20));
        ImagePanel spyImg = new ImagePanel(ImageConfigFactory.getImageForConfig("SpyIcon"), new Size(15, 20));
        
        // Components go in as icon-then-value pairs: funds first, then transports, then the
        // optional rows, matching the row count set above.
        this.add(fundsImg);
        this.add(fundsField);
        
        this.add(transportImg);
        this.add(transportField);
        
        if (showYear)
        {
            this.add(yearImg);
            this.add(yearField);
        }
        
        if (showSpy)
        {
            this.add(spyImg);
            this.add(spyField);
        }
        
        transportImg.setToolTipText(L.TT_STATUS_TRANSPORTS);
        transportField.setToolTipText(L.TT_STATUS_TRANSPORTS);
        fundsImg.setToolTipText(L.TT_STATUS_FUNDS);
        fundsField.setToolTipText(L.TT_STATUS_FUNDS);
        yearImg.setToolTipText(L.TT_STATUS_DATE);
        yearField.setToolTipText(L.TT_STATUS_DATE);
        spyImg.setToolTipText(L.TT_STATUS_SPY);
        spyField.setToolTipText(L.TT_STATUS_SPY);
        
        this.setOpaque(true);
    }
    
    public void updateStatus(PlayerDelegate player) throws ApplicationError
    {
        // An identity comparison with the window owner, not equals, decides whether real figures
        // are shown; the instanceof check guards the cast below.
        if (player != null && player == MainWindow.getOwner() && player instanceof UserPlayerDelegate)
        {
            UserPlayerDelegate p = (UserPlayerDelegate)player;
            int idleTransports = p.getQtyFreeTransport();
            transportField.setText(""+idleTransports);
            
            int funds = p.getFunds();
            int income = p.getNetIncome();
            // The funds text is the formatted balance followed by the signed net income, both
            // produced by Formatter.
            fundsField.setText(Formatter.whole(funds) + Formatter.wholeWithSign(income));
            // The year is read from the shared cache rather than from the player.
            yearField.setText(""+DeligateCacheManager.getDate());
            
            spyField.setText(""+p.getQtySpiesDefending());
        }
        else
        {
            // Every label is reset, including ones not added to the table, so no figures from a
            // previous player remain.
            transportField.setText("-");
            fundsField.setText("-");
            yearField.setText("-");
            spyField.setText("-");
        }
    }
    
    public void updateStatus(PlanetDelegate planet) throws ApplicationError
    {
        if (planet == null)
        {
            // The cast selects the player overload, which turns null into dashes.
            updateStatus((PlayerDelegate)null);
        }
        else
        {
            SolarSystemDelegate s = planet.getSolarSystem();
            
            UserPlayerDelegate owner = MainWindow.getOwner();
            // If the window owner owns the planet's solar system, the owner's status is shown.
            // Otherwise the planet's owner is passed, which yields dashes unless that owner is the
            // window owner itself.
            if (s.isOwnedBy(owner))
            {
                updateStatus(owner);
            }
            else
            {
                updateStatus(planet.getOwner());
            }
        }
    }
}
