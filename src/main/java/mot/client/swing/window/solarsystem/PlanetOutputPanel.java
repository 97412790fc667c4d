/*
 * Shows how a planet's output is split between production, research, ecology and development, each
 * as a percent label and slider. It also holds auto toggles for ecology and development, and a
 * section for the current build project with its repeat count, progress bar and image.
 * selectPlanet fills every control from a planet delegate, or resets them to disabled defaults
 * when the planet cannot be viewed or is a mining colony. The auto-toggle handlers and
 * setPlanetPercents send commands through ProxyStore; the toggle commands carry a
 * PlanetPercentCallback that redraws the ecology and development controls once the command
 * completes. updateProject redraws only the project section and refreshes the galaxy view's
 * context panel when that panel has the same planet selected.
 */
package mot.client.swing.window.solarsystem;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.galaxy.GalaxyWindowContextPanel;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionAutoDevelopment;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionAutoEcology;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionBuyProject;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionChangeProject;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class PlanetOutputPanel extends ComponentTable
{
    /**
     * Percent text for each output, written as a whole number with a trailing percent sign and
     * blanked when no planet can be shown.
     */
    private JLabel productionLabel = new JLabel();
    private JLabel researchLabel = new JLabel();
    private JLabel ecologyLabel = new JLabel();
    private JLabel developmentLabel = new JLabel();

    /**
     * Auto toggles for ecology and development; while one is checked, its matching slider is
     * disabled, both in selectPlanet and in the update handlers.
     */
    private JCheckBox ecoCheckBox;
    private JCheckBox devCheckBox;

    /**
     * Hold whole percents: planet fractions are multiplied by 100 and rounded on the way in, and
     * divided by 100 on the way out in setPlanetPercents.
     */
    private JSlider productionPercent;
    private JSlider researchPercent;
    private JSlider ecologyPercent;
    private JSlider developmentPercent;

    private JLabel projectLabel;
    private JLabel repeatLabel;
    /**
     * Vertical bar showing the planet's accumulated production as a share of the project's build
     * cost.
     */
    private JProgressBar projectProgress;

    private ProjectImagePanel imagePanel;

    /**
     * The window supplies the state for the four action components, and the listener is handed to
     * the factory of each percent slider. MainWindow must already have an instance, since its
     * width picks the font size of the project labels.
     */
    public PlanetOutputPanel(SolarSystemWindow window, ChangeListener l)
            throws ApplicationError
    {
        super("HT", 2, 1, 0, 0, 3);

        imagePanel = new ProjectImagePanel(window);

        productionPercent = PanelUtils.createPercentSlider(l, false);
        researchPercent = PanelUtils.createPercentSlider(l, false);
        ecologyPercent = PanelUtils.createPercentSlider(l, false);
        developmentPercent = PanelUtils.createPercentSlider(l, false);

        // Create tooltips
        productionLabel.setToolTipText(L.pY);
        productionPercent.setToolTipText(L.pY);
        researchLabel.setToolTipText(L.pY);
        researchPercent.setToolTipText(L.pZ);
        ecologyLabel.setToolTipText(L.pY);
        ecologyPercent.setToolTipText(L.qa);
        developmentLabel.setToolTipText(L.pY);
        developmentPercent.setToolTipText(L.qb);

        projectProgress = new JProgressBar(SwingConstants.VERTICAL);
        projectProgress.setToolTipText(L.qe);

        devCheckBox = new SolarSystemActionAutoDevelopment(window,
                window.getState());

        ecoCheckBox = new SolarSystemActionAutoEcology(window, window
                .getState());

        devCheckBox.setToolTipText(L.qc);
        ecoCheckBox.setToolTipText(L.qd);

        // Four rows of label, percent text, slider and a last column; production and research get
        // an empty panel in that last column so every row keeps four cells.
        ComponentTable outputInfo = new ComponentTable("R,-,HVP,R", 4, 4, 0, 3,
                1);

        outputInfo.add(L.O);
        outputInfo.add(productionLabel);
        outputInfo.add(productionPercent);
        outputInfo.add(new JPanel());

        outputInfo.add(L.dG);
        outputInfo.add(researchLabel);
        outputInfo.add(researchPercent);
        outputInfo.add(new JPanel());

        outputInfo.add(L.gq);
        outputInfo.add(ecologyLabel);
        outputInfo.add(ecologyPercent);
        outputInfo.add(ecoCheckBox);

        outputInfo.add(L.gp);
        outputInfo.add(developmentLabel);
        outputInfo.add(developmentPercent);
        outputInfo.add(devCheckBox);

        // Narrower main windows get a smaller label size: a width of 1400 falls in the second
        // range and gives 4, anything below 1200 gives 2, and 1600 or more keeps 12.
        int fontSize = 12;
        double width = MainWindow.getInstance().getSize().getWidth();
        if (width < 1200)
        {
            fontSize = 2;
        } else if (width < 1600)
        {
            fontSize = 4;
        }

        projectLabel = new MotLabel(null, fontSize, null, null, SwingConstants.LEFT, true);
        repeatLabel = new MotLabel(null, fontSize, null, null, SwingConstants.LEFT, true);

        // Project caption, spacer, project name, spacer and repeat marker, laid out as one row of
        // five cells.
        JPanel labelPanel = new ComponentTable("HV,-,HVSP,-,HV", 1, 5, 2, 0, 0);
        labelPanel.add(new MotLabel(L.go + ":", fontSize, null, null, SwingConstants.CENTER, true));
        labelPanel.add(PanelUtils.createFiller(5, 5));
        labelPanel.add(projectLabel);
        labelPanel.add(PanelUtils.createFiller(5, 5));
        labelPanel.add(repeatLabel);

        // The change and buy project actions sit above the padded progress bar.
        ComponentTable changeBuy = new ComponentTable("-", 3, 1, 0, 0, 4);
        changeBuy.add(new SolarSystemActionChangeProject(window, window.getState()));
        changeBuy.add(new SolarSystemActionBuyProject(window, window.getState()));
        PadPanel p = new PadPanel(projectProgress, 5, 5, 0, 4);
        changeBuy.add(p, "HVSP");

        ComponentTable outputProject = new ComponentTable("-,-", 2, 2, 3, 3, 3);
        outputProject.add(labelPanel, "RHV2");
        outputProject.add(changeBuy, "HV");
        outputProject.add(new PadPanel(new MotBorder(imagePanel, L.gn), 4, 4, 0,
                4), "HVSP");

        // One colour read from the properties is applied to each component of the project section
        // so that it appears as a single block.
        Color backgroundColor = PropertyManager.getMandatoryAsColor("window.solarsystem.project.background");
        outputProject.setBackground(backgroundColor);
        repeatLabel.setBackground(backgroundColor);
        imagePanel.setBackground(backgroundColor);
        labelPanel.setBackground(backgroundColor);
        outputProject.setBackground(backgroundColor);
        projectLabel.setBackground(backgroundColor);
        changeBuy.setBackground(backgroundColor);
        projectProgress.setBackground(backgroundColor);
        p.setBackground(backgroundColor);

        add(outputInfo);
        add(outputProject, "HVSP");
    }

    /**
     * Fills the panel from the given planet, or resets it when the planet is null, cannot be
     * viewed or is a mining colony. The player argument is only passed on to updateProgress.
     */
    public void selectPlanet(PlanetDelegate planet, PlayerDelegate player)
            throws ApplicationError, ValidationError
    {
        boolean planetViewable = planet != null && planet.isViewable();
        boolean planetIsMiningColony = planetViewable && planet.isMiningColony();

        // Reset path: sliders are disabled at the midpoint 50, toggles are turned off, texts are
        // blanked and progress goes to 0. JSlider.setValue fires change events when the value
        // changes, so any listener on the sliders also sees these programmatic moves.
        if (!planetViewable || planetIsMiningColony)
        {
            developmentPercent.setEnabled(false);
            ecologyPercent.setEnabled(false);
            productionPercent.setEnabled(false);
            researchPercent.setEnabled(false);
            devCheckBox.setSelected(false);
            ecoCheckBox.setSelected(false);
            productionLabel.setText("");
            researchLabel.setText("");
            developmentLabel.setText("");
            ecologyLabel.setText("");
            developmentPercent.setValue(50);
            ecologyPercent.setValue(50);
            researchPercent.setValue(50);
            productionPercent.setValue(50);
            projectLabel.setText("");
            repeatLabel.setText("");
            projectProgress.setValue(0);
        } else
        {
            // Percentages are stored as fractions, so 0.35 shows as "35%" and sets the slider to
            // 35. Values are rounded, so 0.359 gives a slider value of 36.
            productionLabel.setText(Formatter.whole(planet
                    .getPercentProduction() * 100)
                    + "%");

            researchLabel.setText(Formatter.whole(planet.getPercentResearch() * 100) + "%");
            developmentLabel.setText(Formatter.whole(planet.getPercentDevelopment() * 100) + "%");
            ecologyLabel.setText(Formatter.whole(planet.getPercentEcology() * 100) + "%");
            developmentPercent.setValue((int) Math.round(planet.getPercentDevelopment() * 100));
            ecologyPercent.setValue((int) Math.round(planet.getPercentEcology() * 100));
            researchPercent.setValue((int) Math.round(planet.getPercentResearch() * 100));
            productionPercent.setValue((int) Math.round(planet.getPercentProduction() * 100));
            productionPercent.setEnabled(true);
            researchPercent.setEnabled(true);
            // A slider under automatic control is disabled so it cannot be dragged while its
            // toggle is on.
            developmentPercent.setEnabled(!planet.getAutoDevelopment());
            ecologyPercent.setEnabled(!planet.getAutoEcology());
            devCheckBox.setSelected(planet.getAutoDevelopment());
            ecoCheckBox.setSelected(planet.getAutoEcology());

            // A failure reading the project description is logged instead of thrown, so the repeat
            // marker, progress bar and image are still updated.
            try
            {
                projectLabel.setText(planet.getProjectDescription());
            } catch (ApplicationError e)
            {
                Logger.logError("Error", e);
            }

            // The marker shows one more than the stored count: 2 shows "X3", while 0 or a negative
            // count shows nothing.
            if (planet.getRepeatProject() > 0)
                repeatLabel.setText("X" + (planet.getRepeatProject() + 1));
            else
                repeatLabel.setText("");

            updateProgress(planet, player);
        }

        // Runs on both paths, so the image panel receives the planet together with its viewability
        // flag even when the planet is null or not viewable.
        imagePanel.setProject(planet, planetViewable);
    }

    /**
     * With a project design set, the bar shows production over build cost as a truncated percent:
     * 30 of 120 gives 25, and 119 of 120 gives 99, not 100. Without a design it shows 0.
     */
    protected void updateProgress(PlanetDelegate planet, PlayerDelegate player)
            throws ApplicationError
    {
        if (planet.getProjectDesign() != null)
        {
            double progress = (double) planet.getProduction()
                    / (double) planet.getCostToBuild();

            projectProgress.setValue((int) (progress * 100));
        } else
        {
            projectProgress.setValue(0);
        }
    }

    /**
     * Redraws only the project part (repeat marker, description, image and progress bar), using
     * the main window's owner as the player. The planet must not be null, and unlike in
     * selectPlanet, an error reading the description is thrown to the caller.
     */
    public void updateProject(PlanetDelegate planet) throws ApplicationError,
            ValidationError
    {
        if (planet.getRepeatProject() > 0)
        {
            repeatLabel.setText("X" + (planet.getRepeatProject() + 1));
        } else
            repeatLabel.setText("");

        projectLabel.setText(planet.getProjectDescription());
        UserPlayerDelegate player = MainWindow.getOwner();
        boolean planetViewable = planet.isViewable();
        imagePanel.setProject(planet, planetViewable);

        updateProgress(planet, player);

        // When the galaxy view's context panel has this same planet selected, it is told to
        // refresh its selection state so that it shows the changed project.
        GalaxyWindowContextPanel panel = MainWindow
                .getExestingInstance().getGalaxyMapConfiguration()
                .getGalaxyView().getContextPanel();

        NamedObjectDelegate o = panel.getSelection();

        if (o != null && o.equals(planet))
            panel.updateSelectionState();
    }

    /**
     * Applies the development toggle: the slider's enabled state follows the checkbox at once, and
     * a command is sent with the development flag set and ecology passed as null, together with a
     * callback that redraws both automatic outputs when it completes.
     */
    public void updateDevCheckBox(PlanetDelegate planet, PlayerDelegate player)
            throws ApplicationError, ValidationError
    {
        developmentPercent.setEnabled(!devCheckBox.isSelected());
        ProxyStore.getInstance().setPlanetAutoPercentsCmd(planet,
                new Boolean(devCheckBox.isSelected()), null,
                new PlanetPercentCallback(planet), null);

        // When auto is turned on, the delegate's current value is shown straight away; the
        // callback later overwrites it with whatever the planet holds after the command.
        if (devCheckBox.isSelected())
        {
            developmentLabel.setText(Formatter.whole(planet.getPercentDevelopment() * 100) + "%");
            developmentPercent.setValue((int) Math.round(planet.getPercentDevelopment() * 100));
        }
    }

    /**
     * Mirrors updateDevCheckBox for ecology: the development flag is passed as null and the
     * ecology flag carries the checkbox state.
     */
    public void updateEcoCheckBox(PlanetDelegate planet, PlayerDelegate player)
            throws ApplicationError, ValidationError
    {
        ecologyPercent.setEnabled(!ecoCheckBox.isSelected());
        ProxyStore.getInstance().setPlanetAutoPercentsCmd(planet, null,
                new Boolean(ecoCheckBox.isSelected()),
                new PlanetPercentCallback(planet), null);

        if (ecoCheckBox.isSelected())
        {
            ecologyLabel.setText(Formatter.whole(planet.getPercentEcology() * 100) + "%");
            ecologyPercent.setValue((int) Math.round(planet.getPercentEcology() * 100));
        }
    }

    /**
     * Completion handler for the auto-toggle commands. It reads the development and ecology
     * fractions again from the planet it was created for and writes both to their labels and
     * sliders, whichever toggle triggered it.
     */
    private class PlanetPercentCallback implements CompletedCallback
    {
        private PlanetDelegate planet;

        public PlanetPercentCallback(PlanetDelegate planet)
        {
            this.planet = planet;
        }

        @Override
        public void complete(Object result) throws ApplicationError,
                ValidationError
        {
            developmentLabel.setText(Formatter.whole(planet.getPercentDevelopment() * 100) + "%");
            developmentPercent.setValue((int) Math.round(planet.getPercentDevelopment() * 100));
            ecologyLabel.setText(Formatter.whole(planet.getPercentEcology() * 100) + "%");
            ecologyPercent.setValue((int) Math.round(planet.getPercentEcology() * 100));
        }
    }

    /**
     * Sends all four slider values as fractions, so a slider at 35 becomes 0.35. The command takes
     * them in the order development, ecology, production, research, which differs from the display
     * order; the caller's callback is handed to the command.
     */
    public void setPlanetPercents(PlanetDelegate planet, PlayerDelegate player,
            CompletedCallback callback) throws ApplicationError,
            ValidationError
    {
        ProxyStore.getInstance().setPlanetPercentsCmd(planet,
                (double) developmentPercent.getValue() / 100,
                (double) ecologyPercent.getValue() / 100,
                (double) productionPercent.getValue() / 100,
                (double) researchPercent.getValue() / 100, callback, null);
    }

    public void handleTick() throws ApplicationError
    {
        // Nothing to do
    }
}
