/*
 * Column of mutually exclusive radio buttons, one per technology category, under a heading label.
 * A user click on a button runs its MotActionListener, which calls the matching method on the
 * TechnologyTypeSelectionListener given at construction. The public select methods work the other
 * way: the owner calls them to move the selection itself, and they contain no call to the
 * listener.
 */
package mot.client.swing.window.craft;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotActionListener;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TechnologyTypeSelectionPanel extends ComponentTable {
    
    /**
     * Single receiver for all seven category callbacks, fixed at construction.
     */
    private TechnologyTypeSelectionListener listener;
    /**
     * Each button is assigned in the constructor, and the select methods below depend on that.
     */
    JRadioButton hull;
    JRadioButton engine;
    JRadioButton computer;
    JRadioButton scanner;
    JRadioButton weapons;
    JRadioButton shields;
    JRadioButton specials;
    
    
    public TechnologyTypeSelectionPanel(TechnologyTypeSelectionListener listener) {
        super("TR",8,1,0,0,3);
        this.listener = listener;
        // Each listener calls through the outer instance's listener field. The seven differ only
        // in which callback they invoke.
        MotActionListener hullListener = new MotActionListener() {
            protected void execute() throws ApplicationError, ValidationError {
                TechnologyTypeSelectionPanel.this.listener.selectHull();
            }};
            MotActionListener engineListener = new MotActionListener() {
                protected void execute() throws ApplicationError, ValidationError {
                    TechnologyTypeSelectionPanel.this.listener.selectEngine();
                }};
                MotActionListener computerListener = new MotActionListener() {
                    protected void execute() throws ApplicationError, ValidationError {
                        TechnologyTypeSelectionPanel.this.listener.selectComputer();
                    }};
                    MotActionListener scannerListener = new MotActionListener() {
                        protected void execute() throws ApplicationError, ValidationError {
                            TechnologyTypeSelectionPanel.this.listener.selectScanner();
                        }};
                    MotActionListener shieldsListener = new MotActionListener() {
                        protected void execute() throws ApplicationError, ValidationError {
                            TechnologyTypeSelectionPanel.this.listener.selectShields();
                        }};
                    MotActionListener weaponsListener = new MotActionListener() {
                        protected void execute() throws ApplicationError, ValidationError {
                            TechnologyTypeSelectionPanel.this.listener.selectWeapons();
                        }};
                    MotActionListener specialsListener = new MotActionListener() {
                        protected void execute() throws ApplicationError, ValidationError {
                            TechnologyTypeSelectionPanel.this.listener.selectSpecials();
                        }};
                    // Sharing one ButtonGroup makes the choices exclusive, so selecting one button
                    // clears the others.
                    ButtonGroup group = new ButtonGroup();
                    // Each button gets its label, its own listener and the shared group. The false
                    // argument is the same for all seven.
                    hull = PanelUtils.createRadioButton(GameStrings.hullLabel,hullListener,group,false);
                    engine = PanelUtils.createRadioButton(GameStrings.engineLabel,engineListener,group,false);
                    weapons = PanelUtils.createRadioButton(GameStrings.weaponsLabel,weaponsListener,group,false);
                    shields = PanelUtils.createRadioButton(GameStrings.shieldsLabel,shieldsListener,group,false);
                    scanner = PanelUtils.createRadioButton(GameStrings.scannerLabel,scannerListener,group,false);
                    computer = PanelUtils.createRadioButton(GameStrings.computerLabel,computerListener,group,false);
                    specials = PanelUtils.createRadioButton(GameStrings.specialLabel,specialsListener,group,false);
                    hull.setToolTipText(GameStrings.hullHelpText);
                    engine.setToolTipText(GameStrings.engineHelpText);
                    computer.setToolTipText(GameStrings.computerHelpText);
                    scanner.setToolTipText(GameStrings.scannerHelpText);
                    weapons.setToolTipText(GameStrings.weaponHelpText);
                    shields.setToolTipText(GameStrings.shieldHelpText);
                    specials.setToolTipText(GameStrings.specialsHelpText);
                    
                    // Display order is hull, engine, weapons, shields, scanner, computer,
                    // specials. This differs from the order of the listener callbacks and of the
                    // select methods below.
                    add(new MotLabel(GameStrings.editTypeLabel,SwingConstants.LEFT));
                    add(hull);
                    add(engine);
                    add(weapons);
                    add(shields);
                    add(scanner);
                    add(computer);
                    // Only the last button gets the TRSP constraint; the others are added without
                    // one.
                    add(specials,"TRSP");
    }
    
    /**
     * Selects the hull button directly; the shared group clears any other choice. The method
     * itself makes no call to the listener.
     */
    public void selectHull() throws ApplicationError, ValidationError {
        hull.setSelected(true);
    }
    
    public void selectEngine() throws ApplicationError, ValidationError {
        engine.setSelected(true);
    }
    
    public void selectComputer() throws ApplicationError, ValidationError {
        computer.setSelected(true);
    }
    
    public void selectScanner() throws ApplicationError, ValidationError {
        scanner.setSelected(true);
    }
    
    public void selectShields() throws ApplicationError, ValidationError {
        shields.setSelected(true);
    }
    
    public void selectSpecials() throws ApplicationError, ValidationError {
        specials.setSelected(true);
    }
    
    /**
     * Like the other select methods, this only changes which button is marked. The weapons button
     * is third in the displayed column.
     */
    public void selectWeapons() throws ApplicationError, ValidationError {
        weapons.setSelected(true);
    }
    
    
    
}
