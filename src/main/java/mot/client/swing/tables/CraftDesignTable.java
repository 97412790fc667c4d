/*
 * Shows one craft design as a vertical stack of technology tables: hull, engine, computers, weapon
 * bays, shields, scanners and specials. A table is added only when the design has that section.
 * The panel registers itself as the selection listener of every table it builds. When a row is
 * picked in one table, the panel clears the other tables and then passes the event on to the
 * outside listener. updateDesign rebuilds the stack and restores the earlier selection by
 * technology type, through getSelection and setSelection. With no design, a single prompt label is
 * shown instead.
 */
package mot.client.swing.tables;

import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import mot.client.swing.common.LocalDefaults;
import mot.common.designs.CraftDesign;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;

public class CraftDesignTable extends JPanel implements ListSelectionListener {

    /**
     * Pixel widths shared by the technology tables: cost and space columns are capped at
     * MAX_COST_WIDTH. Name columns get MIN_NAME_WIDTH as both minimum and maximum, which fixes
     * them at 100.
     */
    public static final int MAX_COST_WIDTH = 40;
    public static final int MIN_NAME_WIDTH = 100;
    public static final int MAX_SELECT_WIDTH = 25;
    public static final int MAX_QTY_WIDTH = 30;


    /**
     * Passed to every table factory; when true each table shows two extra cost and space columns.
     */
    private boolean includeCosts;
    /**
     * May be null; it gets an event only after valueChanged has cleared the other tables.
     */
    private ListSelectionListener listener;

    /**
     * Each table field is null when the current design lacks that section, so every method below
     * checks for null before using it.
     */
    private TechnologyTablePanel hullTable;
    private TechnologyTablePanel engineTable;
    private TechnologyTablePanel computerTable;
    private WeaponBayTable weaponBayTable;
    private TechnologyTablePanel shieldTable;
    private TechnologyTablePanel scannerTable;
    private TechnologyTablePanel specialTable;

    /**
     * Same as the three-argument constructor, with cost columns hidden.
     */
    public CraftDesignTable(CraftDesign aCraftDesign, ListSelectionListener aListener) throws ApplicationError {
        this(aCraftDesign, false, aListener);
    }


    public CraftDesignTable(final CraftDesign aCraftDesign,
                            final boolean aIncludeCosts,
                            final ListSelectionListener aListener) throws ApplicationError {
        // Both fields are set before addDesignTables, because building the tables reads
        // includeCosts and registers this panel as their listener.
        includeCosts = aIncludeCosts;
        listener = aListener;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        addDesignTables(aCraftDesign);
    }

    public void updateDesign(final CraftDesign aCraftDesign) throws ApplicationError {
        // The selection is read before removeAll discards the old tables; afterwards there is
        // nothing left to read it from.
        Technology lastSelection = getSelection();
        // The table fields are reset here, so a section missing from the new design is skipped by
        // the selection methods.
        removeAll();
        hullTable = null;
        engineTable = null;
        computerTable = null;
        weaponBayTable = null;
        shieldTable = null;
        scannerTable = null;
        specialTable = null;
        addDesignTables(aCraftDesign);
        // The old selection is reapplied by its runtime type. If the new design has no table for
        // that type, nothing ends up selected; a null old selection clears everything.
        setSelection(lastSelection);
    }

    /**
     * The order of the blocks fixes the top-to-bottom order of the sections, and it matches the
     * order that getSelection searches.
     */
    private void addDesignTables(CraftDesign aCraftDesign) throws ApplicationError {
        if (aCraftDesign == null) {
            // GridBagLayout with one component and default constraints centres the prompt in the
            // panel.
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            panel.add(new JLabel("Add or Select a Craft Design"));
            add(panel);
            return;
        }
        // Presence is tested with the plain getters, but each table is built from the matching
        // ...Tech or ...Techs getter.
        if (aCraftDesign.getHull() != null) {
            addSectionLabel("Hull", this);
            hullTable = HullTable.createWithHeader(aCraftDesign.getHullTech(), includeCosts, this);
            add(hullTable);
        }

        if (aCraftDesign.getEngine() != null) {
            addSectionLabel("Engine", this);
            // The engine table is given the hull technology so that engine cost and space can be
            // scaled by the hull's cost factor.
            engineTable = EngineTable.createWithHeader(aCraftDesign.getEngineTech(), includeCosts, this,
                    aCraftDesign.getHullTech());
            add(engineTable);
        }

        if (aCraftDesign.getComputers() != null) {
            addSectionLabel("Computers", this);
            computerTable = ComputerTable.createWithHeader(aCraftDesign.getComputerTechs(), includeCosts, this);
            add(computerTable);
        }

        // Weapon bays need both a non-null value and at least one weapon. Unlike the other
        // sections, no bold section label is added before the table.
        if (aCraftDesign.getWeaponBays() != null && aCraftDesign.getWeaponBays().getQtyWeapons() > 0) {
            weaponBayTable = new WeaponBayTable(aCraftDesign.getWeaponBays(), includeCosts, this);
            add(weaponBayTable);
        }

        if (aCraftDesign.getShields() != null) {
            addSectionLabel("Shields", this);
            shieldTable = ShieldTable.createWithHeader(aCraftDesign.getShieldTechs(), includeCosts, this);
            add(shieldTable);
        }

        if (aCraftDesign.getScanners() != null) {
            addSectionLabel("Scanners", this);
            scannerTable = ScannerTable.createWithHeader(aCraftDesign.getScannerTechs(), includeCosts, this);
            add(scannerTable);
        }

        if (aCraftDesign.getSpecials() != null) {
            addSectionLabel("Specials", this);
            specialTable = SpecialTable.createWithHeader(aCraftDesign.getSpecialTechs(), includeCosts, this);
            add(specialTable);
        }
    }

    /**
     * The label is made opaque so that it paints its own background. The shown callers always pass
     * this panel as aPanel.
     */
    private void addSectionLabel(final String aSectionName, final JPanel aPanel) {
        JLabel label = new JLabel(aSectionName);
        label.setFont(LocalDefaults.boldFont);
        label.setOpaque(true);
        aPanel.add(label, null);
    }

    /**
     * Only a finished selection is handled; events while the model is still adjusting, and events
     * of a table left empty (as the clearing below fires), return early and are not forwarded.
     */
    public void valueChanged(final ListSelectionEvent aEvent) {
        // The cast requires every table this panel listens to to use a
        // TechnologyListSelectionModel; any other model type throws ClassCastException.
        TechnologyListSelectionModel model = (TechnologyListSelectionModel)aEvent.getSource();
        if (model.getValueIsAdjusting() || model.isSelectionEmpty()) {
            return;
        }

        // clear the selection in every table other than the one the event came from
        if (hullTable != null && ! (model.getAvailable() instanceof Hulls)) {
            hullTable.clearSelection();
        }

        if (engineTable != null && ! (model.getAvailable() instanceof Engines)) {
            engineTable.clearSelection();
        }

        if (computerTable != null && ! (model.getAvailable() instanceof Computers)) {
            computerTable.clearSelection();
        }

        if (weaponBayTable != null && ! (model.getAvailable() instanceof Weapons)) {
            // Unlike the other tables, the weapon bay table is given the event's source when it is
            // cleared.
            weaponBayTable.clearSelection(model.getSource());
        }

        if (shieldTable != null && ! (model.getAvailable() instanceof Shields)) {
            shieldTable.clearSelection();
        }

        if (scannerTable != null && ! (model.getAvailable() instanceof Scanners)) {
            scannerTable.clearSelection();

        }

        if (specialTable != null && ! (model.getAvailable() instanceof Specials)) {
            specialTable.clearSelection();
        }

        // The event is forwarded only after the clearing, so the listener sees at most one table
        // holding a selection.
        if (listener != null) {
            listener.valueChanged(aEvent);
        }
    }

    /**
     * Clears every table present. The weapon bay table uses its no-argument clear, not the
     * source-aware one.
     */
    public void clearSelection() {
        if (hullTable != null) { hullTable.clearSelection(); }
        if (engineTable != null) { engineTable.clearSelection(); }
        if (computerTable != null) { computerTable.clearSelection(); }
        if (weaponBayTable != null) { weaponBayTable.clearSelection(); }
        if (shieldTable != null) { shieldTable.clearSelection(); }
        if (scannerTable != null) { scannerTable.clearSelection(); }
        if (specialTable != null) { specialTable.clearSelection(); }
    }

    /**
     * Searches hull, engine, computers, weapon bays, shields, scanners, specials in that order and
     * returns the first non-null selection. Returns null when nothing is selected or no tables
     * exist. valueChanged keeps at most one table selected, so the order only matters if a
     * selection is set by other means.
     */
    public Technology getSelection() {
        Technology retval = null;
        if (hullTable != null) {
            retval = hullTable.getSelectedTechnology();
            if (retval != null) return retval;
        }
        if (engineTable != null) {
            retval = engineTable.getSelectedTechnology();
            if (retval != null) return retval;
        }
        if (computerTable != null) {
            retval = computerTable.getSelectedTechnology();
            if (retval != null) return retval;
        }
        if (weaponBayTable != null) {
            retval = weaponBayTable.getSelectedTechnology();
            if (retval != null) return retval;
        }
        if (shieldTable != null) {
            retval = shieldTable.getSelectedTechnology();
            if (retval != null) return retval;
        }
        if (scannerTable != null) {
            retval = scannerTable.getSelectedTechnology();
            if (retval != null) return retval;
        }
        if (specialTable != null) {
            retval = specialTable.getSelectedTechnology();
            if (retval != null) return retval;
        }
        return retval;
    }

    /**
     * The target table is chosen by the runtime type of the technology. A Weapon goes only to the
     * weapon bay table. A technology that matches no type, or whose table is absent, selects
     * nothing. The other tables are not cleared here.
     */
    public void setSelection(final Technology aTechnology) {
        if (aTechnology == null) {
            clearSelection();
            return;
        }

        if (hullTable != null && aTechnology instanceof Hull) {
            hullTable.setSelectedTechnology(aTechnology);
        }

        if (engineTable != null && aTechnology instanceof Engine) {
            engineTable.setSelectedTechnology(aTechnology);
        }

        if (computerTable != null && aTechnology instanceof Computer) {
            computerTable.setSelectedTechnology(aTechnology);
        }

        if (weaponBayTable != null && aTechnology instanceof Weapon) {
            weaponBayTable.setSelectedTechnology(aTechnology);
        }

        if (shieldTable != null && aTechnology instanceof Shield) {
            shieldTable.setSelectedTechnology(aTechnology);
        }

        if (scannerTable != null && aTechnology instanceof Scanner) {
            scannerTable.setSelectedTechnology(aTechnology);
        }

        if (specialTable != null && aTechnology instanceof Special) {
            specialTable.setSelectedTechnology(aTechnology);
        }

    }
}
