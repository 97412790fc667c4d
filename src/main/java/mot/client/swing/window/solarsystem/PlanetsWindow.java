/*
 * Lists planets as PlanetPanel rows in a scrolling list, with a close action, a sort order combo
 * and a habitable filter below it. setup rebuilds every row from scratch: it picks planets by the
 * all flag and the checkbox, sorts them by the combo, and passes each row with its solar system's
 * location to GalaxyWindowRadarCarrotFactory. The combo, the checkbox, the end-turn notice,
 * actionNotification (received as the ActionObserver given to each row) and PlanetPanel.updateAll
 * all lead to setup. A click on a row opens that planet's view.
 */
package mot.client.swing.window.solarsystem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlanetListDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.buttons.ActionObserver;
import mot.client.swing.buttons.GenericAction;
import mot.client.swing.combos.PlanetListOrderCombo;
import mot.client.swing.common.ActionClose;
import mot.client.swing.common.MotCheckBoxSimple;
import mot.client.swing.lists.FakePanelList;
import mot.client.swing.lists.FakePanelListClickListener;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.galaxy.GalaxyWindowRadarCarrotFactory;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class PlanetsWindow extends MotInternalWindow implements ActionObserver, FakePanelListClickListener
{
    private FakePanelList planetsList = new FakePanelList(this, true);
    private PlanetListOrderCombo orderCombo = new PlanetListOrderCombo();
    /**
     * When true, the window lists visible planets rather than the owner's planet set; it also
     * decides the checkbox's starting state.
     */
    private boolean all = false;
    private MotCheckBoxSimple habitableCheckBox;

    public PlanetsWindow(UserPlayerDelegate owner) throws ApplicationError, ValidationError
    {
        this((MotInternalWindow) null, owner);
    }

    /**
     * initLayout must run before setup, since filterPlanets reads the checkbox that initLayout
     * creates.
     */
    public PlanetsWindow(MotInternalWindow parent, UserPlayerDelegate owner) throws ApplicationError, ValidationError
    {
        super(owner, parent, L.gA, null);
        this.owner = owner;
        initLayout();
        setup();
        show();
    }

    public PlanetsWindow(MotInternalWindow parent, UserPlayerDelegate owner, boolean all) throws ApplicationError, ValidationError
    {
        super(owner, parent, L.gA, null);
        this.owner = owner;
        this.all = all;
        initLayout();
        setup();
        show();
    }

    /**
     * Four cases. With all set, a checked box gives the visible habitable planets and an unchecked
     * one every visible planet. Otherwise, checked gives the non-mining colonies and unchecked
     * gives the owner's planets from the delegate cache.
     */
    private PlanetDelegate[] filterPlanets() throws ApplicationError
    {
        if (all)
        {
            if (habitableCheckBox.isSelected())
                return owner.getVisibleHabitablePlanets();
            else
                return owner.getVisiblePlanets();
        }
        else
        {
            if (habitableCheckBox.isSelected())
                return owner.getNonMiningColonies();
            else
                return DeligateCacheManager.getPlanets(owner);
        }
    }

    /**
     * Falls back to the list's own order when the combo matches none of the four sort choices.
     */
    private PlanetDelegate[] sortedPlanets() throws ApplicationError
    {
        PlanetDelegate[] planets = filterPlanets();
        PlanetListDelegate planetList = new PlanetListDelegate(planets);

        if (orderCombo.isByName())
            return planetList.orderByName();
        else if (orderCombo.isByPopulation())
            return planetList.orderByPopulation();
        else if (orderCombo.isByProductionOutput())
            return planetList.orderByProductionOutput();
        else if (orderCombo.isByTerraform())
            return planetList.orderByTerraform();
        else
            return planetList.getPlanets();
    }

    /**
     * A null or empty result clears the list. Otherwise each planet gets a new PlanetPanel with
     * this window as both parent and observer, so the previous rows are discarded on every call.
     */
    public void setup() throws ApplicationError, ValidationError
    {
        PlanetDelegate[] planets = sortedPlanets();

        if (planets == null || planets.length == 0)
            planetsList.clear();
        else
        {
            JPanel[] pPanel = new JPanel[planets.length];

            for (int i = 0; i < planets.length; i++)
            {
                pPanel[i] = new PlanetPanel(this, this, planets[i], owner);
                GalaxyWindowRadarCarrotFactory.create(planets[i].getSolarSystem().getLocation(), pPanel[i]);
            }
            planetsList.setContent(pPanel);
        }

    }

    private void initLayout() throws ApplicationError
    {
        JScrollPane scroller = planetsList.getScrollPane();
        orderCombo.addActionListener(new GenericAction(this));

        JPanel b = new JPanel();
        b.add(new ActionClose(this), null);
        b.add(orderCombo, null);

        habitableCheckBox = new MotCheckBoxSimple("Habitable", null);
        // Starts checked for the owner's list and unchecked for the all list.
        habitableCheckBox.setSelected(!all);
        // Checked exceptions from setup cannot leave actionPerformed, so any failure is logged
        // instead.
        habitableCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    setup();
                    getContentPane().validate();
                    getContentPane().repaint();
                    setup();
                    getContentPane().validate();
                    getContentPane().repaint();                    
                } catch (Exception ex)
                {
                    Logger.logError("ChangeButton Failed", ex);
                }
            }
        });
        b.add(habitableCheckBox, null);

        getContentPane().add(wrapWithTitlePanel(scroller), null);
        getContentPane().add(b, BorderLayout.SOUTH); 
    }
    
    public void actionNotification() throws ValidationError, ApplicationError
    {
        setup();       
    }
    
    public void notifyEndTurnButtonPressed() throws ApplicationError, ValidationError 
    {
        setup();
    }

    /**
     * Clicks on anything other than a PlanetPanel are ignored.
     */
    public void click(JPanel p)
    {
        if (p instanceof PlanetPanel)
        {
            ((PlanetPanel) p).viewPlanet();
        }
    }

    /**
     * Forwards the tick to each child of the list that is a PlanetPanel, so that their animations
     * advance.
     */
    public void handleTick() throws ApplicationError
    {
        Component[] p = planetsList.getComponents();

        if (p != null)
        {
            for (int i=0; i<p.length; i++)
            {
                if (p[i] instanceof PlanetPanel)
                {
                    ((PlanetPanel)p[i]).handleTick();
                }
            }
        }
    }
}
