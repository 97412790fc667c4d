/*
 * Shows the battle station orbiting a selected planet: its population, production and research
 * figures, its module technologies and a picture of its design. The constructor builds the widgets
 * once. It places a table of three stat rows and a scrolling module list beside a title and a
 * design picture. selectPlanet then fills or resets those widgets on every call. The design
 * picture comes through a callback: showStationDesign asks ProxyStore to design a military craft
 * from the station's hull name, and the callback paints whatever design it receives. A null or
 * unviewable planet, or a planet with no orbital, resets every widget to dashes, zeros and the
 * no-battle-station background.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.IconPanelMoney;
import mot.client.swing.panels.IconPanelPopulation;
import mot.client.swing.panels.IconPanelProduction;
import mot.client.swing.panels.IconPanelResearch;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.CraftDesignPicturePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.command_results.CraftDesignCR;
import mot.common.designs.Orbital;
import mot.common.lang.GameStrings;
import mot.common.technology.Hull;
import mot.common.technology.Modules;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class PlanetBattleStationPanel extends ComponentTable {
    /**
     * Title above the design picture. selectPlanet sets it to the station's planet name, "No
     * Battle Station" or the unknown label.
     */
    private JLabel titleLabel = new MotLabel("", 5, SwingConstants.CENTER, true);
    private JLabel populationLabel = PanelUtils.createLabel(null);
    private JLabel productionLabel = PanelUtils.createLabel(null);
    private JLabel researchLabel = PanelUtils.createLabel(null);
    private JLabel moneyLabel = PanelUtils.createLabel(null);
    private IconPanelPopulation populationIconPanel = new IconPanelPopulation(0);
    private IconPanelProduction productionIconPanel = new IconPanelProduction(0);
    private IconPanelResearch researchIconPanel = new IconPanelResearch(0, 0);
    private IconPanelMoney moneyIconPanel = new IconPanelMoney(0);
    /**
     * Assigned in the constructor rather than at declaration, because the picture panel needs the
     * window's owner. Every branch of selectPlanet writes to both, so the constructor must run
     * first.
     */
    private FakeTechnologyLabelList moduleList;
    private CraftDesignPicturePanel stationDesignPicturePanel;

    public PlanetBattleStationPanel(MotInternalWindow window) throws ApplicationError {
        // The outer table gets two cells, filled at the end of the constructor with the stats
        // table and then the design panel.
        super("-", 1, 2, 5, 3, 3);
        // Four cells, stacked to match the three stat rows and the module scroll pane added below.
        ComponentTable stationTable = new ComponentTable("HV", 4, 1, 0, 3, 3);
        // Pins the stats column to 200 by 200 so the design panel beside it takes the remaining
        // space.
        PanelUtils.setTheBloodySize(stationTable, new Size(200, 200));
        {
            // Each stat row holds three cells in order: caption, formatted number, icon panel.
            // selectPlanet updates the last two.
            ComponentTable population = new ComponentTable("RT,T,HV", 1, 3, 0, 3, 3);
            population.add(GameStrings.populationStat);
            population.add(populationLabel);
            population.add(populationIconPanel);
            stationTable.add(population);
            ComponentTable production = new ComponentTable("RT,T,HV", 1, 3, 0, 3, 3);
            production.add(GameStrings.productionLabel);
            production.add(productionLabel);
            production.add(productionIconPanel);
            stationTable.add(production);
            ComponentTable research = new ComponentTable("RT,T,HV", 1, 3, 0, 3, 3);
            research.add(GameStrings.researchLabel);
            research.add(researchLabel);
            research.add(researchIconPanel);
            stationTable.add(research);
            moduleList = new FakeTechnologyLabelList(new CellRendererTechnologyLabel(false, true, false, new Size(30, 30), true, 2, false, null, null, true, null, null, null));
            // The horizontal bar is disabled so a long module list scrolls vertically instead of
            // widening the fixed-size column.
            stationTable.add(new JScrollPane(moduleList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), "HVSP");
        }
        ComponentTable designPanel = new ComponentTable("HV", 2, 1, 0, 3, 3);
        {
            stationDesignPicturePanel = new CraftDesignPicturePanel(window.getOwner(), window.getOwner(), null);
            designPanel.add(titleLabel, "TF");
            designPanel.add(stationDesignPicturePanel, "HVSP");
        }
        add(stationTable, "HV");
        add(designPanel, "HVSP");
    }

    /**
     * Does nothing; the panel changes only when selectPlanet is called.
     */
    public void handleTick() throws ApplicationError {
    }

    public void selectPlanet(PlanetDelegate planet, PlayerDelegate player) throws ApplicationError, ValidationError {
        // Hidden planets get the same reset as planets without a station; only the title differs.
        if (planet != null && planet.isViewable()) {
            Orbital station = planet.getOrbital();
            if (station != null) {
                titleLabel.setText("Battle Station at " + planet.getName());
                // Population also depends on the planet's production and money bonuses, while
                // production and research come from the station alone.
                int population = station.getPopulation(planet.getProductionBonus(), planet.getMoneyBonus());
                int production = station.getProduction();
                int research = station.getResearch();
                populationLabel.setText(Formatter.whole(population));
                populationIconPanel.update(population);
                productionLabel.setText(Formatter.whole(production));
                // The second argument is always passed as 0 here and in both reset branches.
                productionIconPanel.update(production, 0);
                researchLabel.setText(Formatter.whole(research));
                researchIconPanel.update(research, 0);
                Modules modules = station.getModuleTechs();
                // A station without module techs clears the list rather than handing null to
                // setContent.
                if (modules != null) {
                    moduleList.setContent(modules, null);
                } else {
                    moduleList.clearContent();
                }
                // The orbit passed to the design request carries only the planet name; its first
                // field is null.
                showStationDesign(station, new OrbitVO(null, planet.getName()));
            } else {
                // No orbital in orbit: reset every stat to "-" and 0 and show the
                // no-battle-station background with no design.
                titleLabel.setText("No Battle Station");
                populationLabel.setText("-");
                populationIconPanel.update(0);
                productionLabel.setText("-");
                productionIconPanel.update(0,0);
                researchLabel.setText("-");
                researchIconPanel.update(0,0);
                moduleList.emptyContent();
                moduleList.repaint();
                stationDesignPicturePanel.setBackgroundImage(CraftDesignPicturePanel.BACKGROUND_IMAGE_NO_BATTLE_STATION);
                stationDesignPicturePanel.clearDesign();
            }
        } else {
            // Same reset as the no-station branch, but titled with the unknown label because
            // nothing about the planet may be shown.
            titleLabel.setText(GameStrings.unknownLabel);
            populationLabel.setText("-");
            populationIconPanel.update(0);
            productionLabel.setText("-");
            productionIconPanel.update(0,0);
            researchLabel.setText("-");
            researchIconPanel.update(0,0);
            moduleList.emptyContent();
            moduleList.repaint();
            stationDesignPicturePanel.setBackgroundImage(CraftDesignPicturePanel.BACKGROUND_IMAGE_NO_BATTLE_STATION);
            stationDesignPicturePanel.clearDesign();
        }
    }

    /**
     * Requests the station's design from its hull and paints it through a callback. With a null
     * orbital it shows the no-battle-station background instead.
     */
    private void showStationDesign(Orbital orbital, OrbitVO orbit) throws ApplicationError, ValidationError {
        if (orbital != null) {
            Hull hull = orbital.getHullTech();
            CompletedCallback callback = new CompletedCallback() {
            @Override
            public void complete(Object result) throws ApplicationError, ValidationError {
                // A null result or any other result type is ignored, so the picture keeps whatever
                // it showed before.
                if (result != null && result instanceof CraftDesignCR) {
                    CraftDesignCR crcd = (CraftDesignCR)result;
                    stationDesignPicturePanel.setBackgroundImage(CraftDesignPicturePanel.BACKGROUND_IMAGE_SPACE_STATION);
                    stationDesignPicturePanel.setDesign(crcd.getResult(), null, null);
                }
            }};
            // The picture changes only when the proxy invokes the callback with a CraftDesignCR,
            // so selectPlanet can return before the new design is shown.
            ProxyStore.getInstance().designMilitaryCraft(hull.getName(), orbit, callback, MainWindow.getExestingInstance());
        } else {
            stationDesignPicturePanel.setBackgroundImage(CraftDesignPicturePanel.BACKGROUND_IMAGE_NO_BATTLE_STATION);
            stationDesignPicturePanel.clearDesign();
        }
    }
}
