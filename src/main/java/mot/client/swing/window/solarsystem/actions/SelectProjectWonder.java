/*
 * Offers one Wonder as a selectable project in the project selection window. The constructor
 * passes the wonder and an HTML tooltip to the base class. When chosen, performAction builds a wonder
 * project design for the owner and the window's planet, stores it in the window and refreshes its
 * display. same lets the base class tell whether a given design already refers to this wonder.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.SplitHtmlResult;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.common.bean.MotComparable;
import mot.common.designs.DesignFactory;
import mot.common.designs.WonderDesign;
import mot.common.technology.Wonder;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SelectProjectWonder extends SelectProjectBase {

    private Wonder wonder;
    private SelectProjectWindow model;

    public SelectProjectWonder(SelectProjectWindow _model, Wonder _wonder) throws ApplicationError {
        // getToolTip is static because it runs in the super call, before the fields are assigned.
        super(_wonder, _wonder.getName(), getToolTip(_wonder));
        model = _model;
        wonder = _wonder;
    }

    /**
     * The design is built from the window's current planet at click time, not at construction.
     */
    protected final void performAction() throws ApplicationError, ValidationError {
        if (Logger.isDebug())
            Logger.logDebug("SelectProjectWindow.setProject() select Wonder " + wonder);

        UserPlayerDelegate player = MainWindow.getOwner();
        DesignFactory factory = new DesignFactory();
        WonderDesign design = factory.createWonderProjectDesign(player, model.getPlanet(), wonder);

        // The project is stored before the display refresh so the refresh shows the new design.
        model.setProject(design);
        model.updateProjectDisplay();
    }

    private static String getToolTip(Wonder w) {
        if (w == null || w.getDescription() == null)
            return null;

        // The description is wrapped by MessagePanel.split into the buffer, then stats follow on
        // separate lines. A wonder with galaxy limit 1 and no empire limit gets only the galactic
        // line; zero limits are omitted.
        SplitHtmlResult r = new SplitHtmlResult(new StringBuffer("<html>"));
        MessagePanel.split(w.getDescription(), 100, false, r);
        if (w.getMaxQtyInGalaxy() > 0)
            r.buffer.append("<br/>Galactic Wonder Max Quantity: " + w.getMaxQtyInGalaxy());
        if (w.getMaxQtyInPlayer() > 0)
            r.buffer.append("<br/>Empire Wonder Max Quantity: " + w.getMaxQtyInPlayer());
        r.buffer.append("<br/>Maintenance Cost: " + w.getMaintenanceCost());
        r.buffer.append("<br/>Build Cost: " + w.getCostToBuild());
        r.buffer.append("</html>");
        return r.getHtmlString();
    }

    public boolean same(MotComparable comparable) {
        if (comparable instanceof WonderDesign) {
            try {
                WonderDesign wd = (WonderDesign) comparable;
                // Compares by reference, so only the same Wonder instance matches; an
                // ApplicationError is logged and treated as no match.
                return wd.getWonder() == wonder;
            } catch (ApplicationError e) {
                Logger.logError("Unable to Compare", e);
            }
        }
        return false;
    }

}
