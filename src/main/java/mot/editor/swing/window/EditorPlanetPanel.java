/*
 * Lets the map editor change one planet's owner, origin, size, terraforming, population,
 * factories, bonuses, resource and natives on the local server. The constructor builds label and
 * control pairs and fills them from the planet delegate through updateFields. When update() runs,
 * it reads every control, checks the values against the owner rules, and writes them to the
 * server-side Planet found by the delegate's name. It then recalculates influence, flushes the
 * delegate cache, waits for the delegates to refresh and rebuilds the map so the change shows.
 */
package mot.editor.swing.window;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.combos.PlayerCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotCheckBoxSimple;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.renderers.CellRendererMoneyBonus;
import mot.client.swing.renderers.CellRendererNumber;
import mot.client.swing.renderers.CellRendererProductionBonus;
import mot.client.swing.renderers.CellRendererReproductionBonus;
import mot.client.swing.renderers.CellRendererResearchBonus;
import mot.client.validators.DoubleValidator;
import mot.common.lang.GameStrings;
import mot.common.resources.Resource;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.editor.swing.controls.BonusCombo;
import mot.editor.swing.controls.MoneyBonusCombo;
import mot.editor.swing.controls.PlanetSizeCombo;
import mot.editor.swing.controls.ResourceCombo;
import mot.editor.swing.window.actions.DeletePlanetButton;
import mot.editor.swing.window.actions.UpdateEditorButton;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * A panel for editing the details of a planet.
 */
public class EditorPlanetPanel
        extends ComponentTable
        implements UpdatableEditorPanel {
    private JPanel editorContent;
    private EditorWindowListener listener;
    /**
     * Client-side view of the planet; it supplies the initial field values and the name used to
     * look up the server Planet in update().
     */
    private PlanetDelegate planet;
    private PlayerCombo ownerCombo;
    private PlayerCombo originCombo;
    private PlanetSizeCombo size;
    private MotTextField terraform;
    private MotTextField population;
    private MotTextField factories;
    private BonusCombo productionBonus;
    private BonusCombo researchBonus;
    private BonusCombo reproductionBonus;
    private MoneyBonusCombo moneyBonus;
    private ResourceCombo resource;
    private MotCheckBoxSimple natives;

    /**
     * Instantiates a new planet panel.
     *
     * @param listener Object used to resond to user input
     * @param planet The planet to edit
     */
    public EditorPlanetPanel(EditorWindowListener listener,
            PlanetDelegate planet)
            throws ApplicationError {
        super("HV,HVP", 15, 2, 0, 5, 4);
        this.listener = listener;
        this.planet = planet;
        this.ownerCombo = new PlayerCombo(true);
        this.originCombo = new PlayerCombo(true);
        // The size renderer is built with false, the same flag the number renderer gets for this
        // combo only.
        this.size = new PlanetSizeCombo(new CellRendererNumber(false));
        // The field accepts 0.1 to 1.5, the same range that update() enforces.
        this.terraform = new MotTextField(12, new DoubleValidator("Terraform",
                new Double(0.1), new Double(1.5), null));
        // Population and factories both accept 0 to 300 at the field level; update() then adds the
        // owner-dependent rules on top.
        this.population = new MotTextField(12, new DoubleValidator(
                GameStrings.populationStat, new Double(0), new Double(300),
                null));
        this.factories = new MotTextField(12, new DoubleValidator(
                GameStrings.factoriesLabel, new Double(0), new Double(300),
                null));
        productionBonus = new BonusCombo(new CellRendererProductionBonus());
        researchBonus = new BonusCombo(new CellRendererResearchBonus());
        reproductionBonus = new BonusCombo(new CellRendererReproductionBonus());
        moneyBonus = new MoneyBonusCombo(new CellRendererMoneyBonus());
        resource = new ResourceCombo();
        // Ticking this box on an uncolonised planet seeds natives when update() runs; on an owned
        // planet any change to it is rejected there.
        natives = new MotCheckBoxSimple(GameStrings.nativesLabel, null);
        add(new MotLabel(GameStrings.planetNamePrefix));
        add(new MotLabel(planet.getName(), 2, null, null,
                SwingConstants.LEFT, false));
        add(new MotLabel("Owner"));
        add(ownerCombo);
        add(new MotLabel("Origin"));
        add(originCombo);
        add(new MotLabel("Size"));
        add(size);
        add(new MotLabel("Terraform"));
        add(terraform);
        add(new MotLabel(GameStrings.populationStat));
        add(population);
        add(new MotLabel(GameStrings.factoriesLabel));
        add(factories);
        add(new MotLabel("Production Bonus"));
        add(productionBonus);
        add(new MotLabel("Research Bonus"));
        add(researchBonus);
        add(new MotLabel("Fertility Bonus"));
        add(reproductionBonus);
        add(new MotLabel("Money Bonus"));
        add(moneyBonus);
        add(new MotLabel("Resource"));
        add(resource);
        add(natives, "Rx");
        // The Update button calls back into update() on this panel, and the Delete button works on
        // the same planet delegate.
        add(new MotButtonPanel(new UpdateEditorButton(this), new DeletePlanetButton(listener, planet)), "HVx");
        add(new JPanel(), "HVx");
        // Fields are filled only after every control has been added, so each setSelection and
        // setText targets a component that is already in the table.
        updateFields(planet);
    }

    /**
     * Update fields.
     *
     * @param planetDelegate the planet delegate
     *
     * @throws ApplicationError
     */
    private void updateFields(PlanetDelegate planetDelegate)
            throws ApplicationError {
        if (planetDelegate == null) {
            ownerCombo.clear();
            originCombo.clear();
            size.clear();
            terraform.setText(null);
            population.setText(null);
            factories.setText(null);
            productionBonus.clear();
            researchBonus.clear();
            reproductionBonus.clear();
            moneyBonus.clear();
            resource.clear();
            natives.setSelected(false);
        }
        else {
            ownerCombo.setSelection(planetDelegate.getOwner());
            originCombo.setSelection(planetDelegate.getOrigin());
            size.setSelection(planetDelegate.getSize());
            terraform.setText("" + planetDelegate.getTeraforming());
            population.setText("" + planetDelegate.getPopulation());
            factories.setText("" + planetDelegate.getQtyFactories());
            productionBonus.setSelection(planetDelegate.getProductionBonus());
            researchBonus.setSelection(planetDelegate.getResearchBonus());
            reproductionBonus.setSelection(planetDelegate.getReproductionBonus());
            moneyBonus.setSelection(planetDelegate.getMoneyBonus());
            resource.setSelection(planetDelegate.getResource());
            natives.setSelected(planetDelegate.hasNatives());
        }
    }

    @Override
    public void update()
            throws ValidationError, ApplicationError {

        // Planets can only be edited against the local server; without it the user gets a
        // ValidationError rather than a crash.
        LocalServerProxy server = ProxyStore.getInstance().getLocalServerProxy();
        if (server == null) {
            throw new ValidationError(GameStrings.editorLocalOnly);
        }
        int newSize = size.getPlanetSize();
        double newTeraform = terraform.getTextAsDouble();
        double newPopulation = population.getTextAsDouble();
        double newFactories = factories.getTextAsDouble();
        double newProductionBonus = productionBonus.getBonus();
        double newResearchBonus = researchBonus.getBonus();
        double newReproductionBonus = reproductionBonus.getBonus();
        int newMoneyBonus = moneyBonus.getBonus();
        Resource newResource = resource.getResource();
        boolean newHasNatives = natives.isSelected();
        PlayerDelegate owner = ownerCombo.getPlayer();
        PlayerDelegate origin = originCombo.getPlayer();
        // The planet is fetched fresh from the server by name, so the checks below compare against
        // the live owner and natives state, not the delegate's cached copy.
        Planet planet = server.getPlanet(this.planet.getName());
        Player currentOwner = planet.getOwner();
        // This compares against the planet's current owner, not the one being chosen. A colonised
        // planet cannot have its natives toggled in the same update that changes its owner.
        if (newHasNatives != planet.hasNatives()
                && currentOwner != null) {
            throw new ValidationError(
                    "Natives can only be placed on planets that are not colonised");
        }
        if (newTeraform < 0.1
                || newTeraform > 1.5) {
            throw new ValidationError("Terraform must be between 0.1 and 1.5");
        }
        // An unowned planet must be empty. For example, with Owner None, a population of 5 fails.
        // With an owner, the population must be positive, so 0 fails.
        if (owner == null) {
            if (newPopulation > 0) {
                throw new ValidationError(
                        "Population must be zero unless planet has an owner");
            }
            if (newFactories > 0) {
                throw new ValidationError(
                        "Factories must be zero unless planet has an owner");
            }
            if (origin != null) {
                throw new ValidationError(
                        "Origin must be None unless planet has an owner");
            }
        }
        else {
            if (newPopulation <= 0) {
                throw new ValidationError(
                        "Population must be more then 0 unless planet has an owner");
            }
        }
        if (newFactories < 0) {
            throw new ValidationError(
                    "Factories must be zero or more unless planet has an owner");
        }
        // ownerChanged must be worked out before setOwner. Otherwise the comparison would always
        // see the new owner and never detect the change.
        Player ownerToSet = server.getPlayer(owner);
        boolean ownerChanged = !Comp.same(ownerToSet, planet.getOwner());
        planet.setOwner(ownerToSet);
        // The origin from the combo is written now but may be replaced below. On a newly owned
        // planet a None origin becomes the owner, and on a newly unowned planet it is forced back
        // to null.
        planet.setOrigin(server.getPlayer(origin));
        planet.setSize(newSize);
        planet.setTeraforming(newTeraform);
        planet.setPopulation(newPopulation);
        planet.setQtyFactories(newFactories);
        planet.setProductionBonus(newProductionBonus);
        planet.setResearchBonus(newResearchBonus);
        planet.setReproductionBonus(newReproductionBonus);
        planet.setMoneyBonus(newMoneyBonus);
        planet.setResource(newResource);
        // Natives are seeded only when they are newly added, and the count equals the planet size
        // (size 3 gives 3 natives). A planet that already had natives keeps its count. Unticking
        // always resets it to zero.
        if (newHasNatives && !planet.hasNatives()) {
            planet.setHasNatives(true);
            planet.setQtyNatives(newSize);
        }
        if (!newHasNatives) {
            planet.setHasNatives(false);
            planet.setQtyNatives(0);
        }
        // These side effects run only on an actual owner change, so re-saving an owned planet
        // keeps its colonisation date and influence.
        if (ownerChanged) {
            if (owner != null) {
                // A new owner gets today's engine date and at least 1.0 influence if it had none.
                // It is also recorded as a visitor of the planet's solar system, so that system
                // counts as explored by that player.
                planet.setDateColonised(MotEngine.instance.getDate());
                if (planet.getInfluence() == 0) {
                    planet.setInfluence(1.0);
                }
                planet.getSolarSystem().addVisitor(ownerToSet, false);
                if (planet.getOrigin() == null) {
                    planet.setOrigin(ownerToSet);
                }
            }
            else {
                // Losing the owner wipes the colonisation date, influence and origin, so the
                // unowned-planet rules checked above stay true.
                planet.setDateColonised(0);
                planet.setInfluence(0.0);
                planet.setOrigin(null);
            }
        }
        // The influence map is recalculated from the new ownership before the cached delegates are
        // dropped, so the refreshed delegates carry the new influence.
        MotEngine.instance.getInfluence().update();
        DeligateCacheManager.flush();
        CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();
        ProxyStore.getInstance().updateDelegates(syncroniser);
        // The map is rebuilt only after the delegate refresh has completed, so it draws from
        // up-to-date data.
        syncroniser.waitTillComplete();
        listener.getView().getMapPanel().rebuildContent();
    }
}
