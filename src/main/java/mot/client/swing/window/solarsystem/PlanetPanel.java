/*
 * Builds one row for a planet: an animated picture, an info block with a title, a stat icon panel
 * and the current project, and transfer and view buttons. update rebuilds the title and project
 * text from the planet delegate and refreshes the icon panel. updateAll instead asks an enclosing
 * PlanetsWindow to rebuild its whole list. Clock ticks are forwarded to the animation.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.bean.Updatable;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.buttons.ActionObserver;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.solarsystem.actions.ActionButtonTransfer;
import mot.client.swing.window.solarsystem.actions.ActionButtonViewPlanet;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

public class PlanetPanel extends ComponentTable implements Updatable
{
    /**
     * Choose which statistics each PlanetIconPanel built here shows; because they are static, all
     * rows share them.
     */
    private static boolean maxPop = true;
    private static boolean pop = true;
    private static boolean fact = false;
    private static boolean eco = false;
    private static boolean prod = true;
    private static boolean res = true;
    private static boolean money = false;

    private PlanetDelegate planet;
    private PlayerDelegate windowOwner;
    private JLabel titleLabel = PanelUtils.createLabel(null, 5, SwingConstants.CENTER);
    private JLabel projectLabel = PanelUtils.createLabel(null);
    private PlanetIconPanel planetIconPanel;
    private MotInternalWindow parent;
    private PlanetAnimationPanel planetAnimationPanel;
    private ActionButtonViewPlanet viewButton;
    private ActionButtonTransfer transferButton;

    /**
     * The animation, info block and button row are added in that order as three cells. update runs
     * last because it needs the icon panel that buildInfoPanel creates.
     */
    public PlanetPanel(MotInternalWindow parent, ActionObserver observer,
            PlanetDelegate planet, PlayerDelegate windowOwner)
            throws ApplicationError, ValidationError
    {
        super("HV,HVSP,HV", 1, 3, 3, 2, 2);
        this.parent = parent;
        this.planet = planet;
        this.windowOwner = windowOwner;

        transferButton = new ActionButtonTransfer(planet, observer);

        viewButton = new ActionButtonViewPlanet(planet, parent, this);

        ComponentTable c = new ComponentTable("HSP", 2, 1, 0, 2, 2);
        c.add(transferButton);
        c.add(viewButton);
        c.setOpaque(false);
        
        planetAnimationPanel = new PlanetAnimationPanel(parent, planet);
        add(planetAnimationPanel);
        add(buildInfoPanel());
        
        add(c);
        
        update();
    }

    private JPanel buildInfoPanel() throws ApplicationError
    {
        
        ComponentTable c = new ComponentTable("HV", 3, 1, 0, 4, 3);
        c.setOpaque(false);
        planetIconPanel = new PlanetIconPanel(true, maxPop, pop, fact, eco, prod,
                res, money);
        planetIconPanel.setOpaque(false);
        
        c.add(titleLabel);
        c.add(planetIconPanel, "HVSP");
        c.add(projectLabel);
        return c;
    }

    /**
     * Inside a PlanetsWindow the whole list is rebuilt, which replaces this row with a new panel;
     * anywhere else, only this row is refreshed.
     */
    public void updateAll() throws ApplicationError, ValidationError
    {
        if (parent instanceof PlanetsWindow)
            ((PlanetsWindow) parent).setup();
        else
            update();
    }

    /**
     * The title is the name, then in brackets the type, the size, an asterisk and the terraforming
     * fraction. After that come the name of each non-zero production, research and money bonus,
     * the resource title if there is one, the fertility bonus name when reproduction is non-zero,
     * and a natives marker.
     */
    public void update() throws ApplicationError, ValidationError
    {
        String title = planet.getName() + " ["
                + planet.getPlanetTypeName() + " "
                + Formatter.whole(planet.getSize()) + "*"
                + Formatter.fraction(planet.getTeraforming());

        if (planet.getProductionBonus() != 0)
            title += (" " + planet.getProductionBonusName());

        if (planet.getResearchBonus() != 0)
            title += (" " + planet.getResearchBonusName());

        // Money bonus is tested with != 0, like the other bonuses, so a negative money bonus is
        // named too.
        if (planet.getMoneyBonus() != 0)
            title += (" " + planet.getMoneyBonusName());

        if (planet.getResource() != null)
            title += (" " + planet.getResource().getTitle());

        if (planet.getReproductionBonus() != 0)
            title += (" " + planet.getFertilityBonusName());

        if (planet.hasNatives())
            title += (" " + L.gy);

        title += "]";

        titleLabel.setText(title);

        planetIconPanel.update(planet, windowOwner);

        // A planet that cannot be viewed shows a fixed text instead of its project.
        if (planet.isViewable())
            projectLabel.setText(L.go + " " + planet.getProjectDescription());
        else
            projectLabel.setText(L.gr);
    }

    /**
     * Runs the view button's action directly with a null event, as the list window does when a row
     * is clicked.
     */
    public void viewPlanet()
    {
        viewButton.actionPerformed(null);
    }

    public void handleTick() throws ApplicationError
    {
        if (planetAnimationPanel != null)
            planetAnimationPanel.handleTick();
    }
}
