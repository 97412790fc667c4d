/*
 * Builds and refreshes a window summarising the user's empire: economy totals, moral choices, race
 * picture and description, leaders, and a list of salvage that can be sold. The constructor lays
 * out every component once and fills them from the owner's cached data. It then asks ProxyStore
 * for fuller player details and refills when they arrive, and finally starts polling for
 * EmpireWindowEvent. Each refresh goes through update, which rereads the owner and rewrites the
 * fields that buildLayout created. Salvage sales start from a label click or a list control panel
 * and end in SalvageSaleCallback, which reports the profit and calls update.
 */
package mot.client.swing.window.empire;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotClickTechnologyLabelAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.labels.HtmlLabel;
import mot.client.swing.lists.FakeList;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.lists.MoralChoiceFakeList;
import mot.client.swing.panels.AncientRacePanel;
import mot.client.swing.panels.IconPanelBoralium;
import mot.client.swing.panels.IconPanelMoney;
import mot.client.swing.panels.IconPanelPopulation;
import mot.client.swing.panels.IconPanelResearch;
import mot.client.swing.panels.RacePicturePanelWithFlag;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.renderers.ListItemControlPanelFactoryTechnology;
import mot.client.swing.renderers.ListItemControlPanelListener;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.common.actions.OpenBalanceSheetWindowButton;
import mot.client.swing.window.common.actions.OpenPlanetsWindowButton;
import mot.client.swing.window.empire.actions.SellAllSalvageButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.SalvageList;
import mot.common.bean.Size;
import mot.common.event.EmpireWindowEvent;
import mot.common.lang.L;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.GovenorLeader;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

public class EmpireWindow extends MotInternalWindow implements ListItemControlPanelListener
{
    
    /**
     * Shows one row per distinct salvage technology; its content is replaced on every update.
     */
    private FakeTechnologyLabelList salvageList;
    
    /**
     * Icon panels for the six economy figures, created in buildLayout at zero and rewritten by
     * update.
     */
    private IconPanelPopulation popPanel;
    private IconPanelResearch resPanel;
    private IconPanelMoney incomePanel;
    private IconPanelMoney expensesPanel;
    private IconPanelMoney profitPanel;
    private IconPanelBoralium boraliumPanel;
    
    /**
     * Numeric text shown beside each icon panel, one per economy figure, rewritten by update.
     */
    private MotLabel populationLabel;
    private MotLabel researchLabel;
    private MotLabel incomeLabel;
    private MotLabel expenseLabel;
    private MotLabel profitLabel;
    private MotLabel boraliumLabel;
    
    /**
     * Leader pictures start empty (null) and receive the current general and governor on each
     * update.
     */
    private LeaderGeneralPanel generalPanel;
    private LeaderGovenorPanel govenorPanel;
    
    /**
     * Headline and description text under each leader picture; update swaps in placeholder text
     * when a leader is missing.
     */
    private HtmlLabel generalLabel;
    private HtmlLabel generalDescriptionLabel;
    private HtmlLabel govenorLabel;
    private HtmlLabel govenorDescriptionLabel;
    
    /**
     * Opens the window with no parent window; the two-argument constructor does all the work.
     */
    public EmpireWindow(UserPlayerDelegate owner) throws ApplicationError, ValidationError
    {
        this(null, owner);
    }
    
    public EmpireWindow(MotInternalWindow parentWin, UserPlayerDelegate owner) throws ApplicationError, ValidationError
    {
        super(owner, parentWin, L.bG, null);
        
        // The layout must exist before update runs, because update writes into the panels and
        // labels this step creates; reversing the order would hit null fields.
        buildLayout(owner);
        
        show();
        // The first fill uses whatever the owner already holds, so the window shows data before
        // the detail fetch returns.
        update();
        
        // update with more data
        CompletedCallback complete = new CompletedCallback()
        {
            @Override
            public void complete(Object args) throws ApplicationError, ValidationError
            {
                // Runs when fetchPlayerDetails completes and refills every field from the fuller
                // owner data.
                update();
            };
        };
        // get detailed info
        ProxyStore.getInstance().fetchPlayerDetails(owner, complete, null);
        
        // Polling for EmpireWindowEvent starts only after the window is built, shown and filled.
        startPolling(EmpireWindowEvent.class, null);
    }
    
    /**
     * Creates every component once and keeps in fields only those that update rewrites. The moral
     * choice list, race picture, character description and alignment text are fixed after
     * construction.
     */
    private void buildLayout(UserPlayerDelegate owner) throws ApplicationError
    {
        JScrollPane moralChoicePanel = new MoralChoiceFakeList(owner.getMoralChoices()).getScrollPaneNoBorder(3);
        // Moral choices wrap vertically: horizontal scrolling is off, and the width is held
        // between 500 and 700 pixels at a height of 100.
        moralChoicePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        moralChoicePanel.setMinimumSize(new Dimension(500, 100));
        moralChoicePanel.setPreferredSize(new Dimension(700, 100));
        
        popPanel = new IconPanelPopulation(0);
        resPanel = new IconPanelResearch(0, 0);
        incomePanel = new IconPanelMoney(0);
        expensesPanel = new IconPanelMoney(0);
        profitPanel = new IconPanelMoney(0);
        boraliumPanel = new IconPanelBoralium(0);
        boraliumPanel.setVAlignment(SwingConstants.TOP);
        
        // Filled in row order with three cells per figure: a fixed 50x15 caption, a numeric label
        // and an icon panel, for six figures in all. Caption and label share the same tooltip key,
        // which the icon panel also gets below.
        ComponentTable propertiesPanel = new ComponentTable("TR,T,HV", 6, 3, 3, 3, 3);
        
        Dimension labelSize = new Dimension(50, 15);
        propertiesPanel.add(new MotLabel(L.L, 0, labelSize, null, SwingConstants.LEFT, false, L.rc));
        propertiesPanel.add(populationLabel = new MotLabel("", L.rc));
        propertiesPanel.add(popPanel);
        
        propertiesPanel.add(new MotLabel(L.dG, 0, labelSize, null, SwingConstants.LEFT, false, L.rd));
        propertiesPanel.add(researchLabel = new MotLabel("", L.rd));
        propertiesPanel.add(resPanel);
        
        propertiesPanel.add(new MotLabel(L.bF, 0, labelSize, null, SwingConstants.LEFT, false, L.re));
        propertiesPanel.add(incomeLabel = new MotLabel("", L.re));
        propertiesPanel.add(incomePanel);
        
        propertiesPanel.add(new MotLabel(L.bE, 0, labelSize, null, SwingConstants.LEFT, false, L.rf));
        propertiesPanel.add(expenseLabel = new MotLabel("", L.rf));
        propertiesPanel.add(expensesPanel);
        
        propertiesPanel.add(new MotLabel(L.bD, 0, labelSize, null, SwingConstants.LEFT, false, L.rg));
        propertiesPanel.add(profitLabel = new MotLabel("", L.rg));
        propertiesPanel.add(profitPanel);
        
        propertiesPanel.add(new MotLabel(L.ph, 0, labelSize, null, SwingConstants.LEFT, false, L.rh));
        propertiesPanel.add(boraliumLabel = new MotLabel("", L.rh));
        propertiesPanel.add(boraliumPanel);
        
        popPanel.setToolTipText(L.rc);
        resPanel.setToolTipText(L.rd);
        incomePanel.setToolTipText(L.re);
        expensesPanel.setToolTipText(L.rf);
        profitPanel.setToolTipText(L.rg);
        boraliumPanel.setToolTipText(L.rh);
        
        RacePicturePanelWithFlag raceFlagPicture = new RacePicturePanelWithFlag(owner);
        // Taller screens, as reported by isScreen900High, get a 200x300 race picture; all others
        // get 100x180.
        if (MainWindow.isScreen900High())
        {
            PanelUtils.setTheBloodySize(raceFlagPicture, 200, 300);
        }
        else
        {
            PanelUtils.setTheBloodySize(raceFlagPicture, 100, 180);
        }
        
        // Passing this as the listener routes each row's list controls to changeListItem, while
        // sellAction handles a click on the label itself.
        ListItemControlPanelFactoryTechnology panelFactory = new ListItemControlPanelFactoryTechnology(this, true);
        SellSalvageAction sellAction = new SellSalvageAction();
        salvageList = new FakeTechnologyLabelList(new CellRendererTechnologyLabel(
                false, true, false, new Size(15, 15), 
                true, Integer.valueOf(2), false, null, null, true, 
                sellAction, null, panelFactory));
        salvageList.setToolTipText(L.ri);
        
        PlayerCharacterBasic character = owner.getPlayerCharacter();
        FakeList charaterDescriptionList = new FakeList();
        // The description is computed once here from the owner's resources; update does not
        // refresh it.
        charaterDescriptionList.setContent(character.getDescription(owner.getPlayerResources()), null);
        charaterDescriptionList.setToolTipText(L.rj);
        charaterDescriptionList.getScrollPane().setMinimumSize(new Dimension(200, 80));
        
        AncientRacePanel ancientRacePanel = new AncientRacePanel(owner, false);
        
        String playerAlignmentText = owner.getAlignment();

        JLabel alignmentLabel = new HtmlLabel(SwingConstants.CENTER, 4, false);
        // Falls back to L.bQ when the owner has no alignment.
        if (playerAlignmentText != null)
            alignmentLabel.setText(playerAlignmentText);
        else
            alignmentLabel.setText(L.bQ);
        
        generalPanel = new LeaderGeneralPanel(null);
        govenorPanel = new LeaderGovenorPanel(null);
        
        // Uses the same screen test as the race picture: 200x200 leader and ancient race panels on
        // tall screens, 150x150 otherwise.
        if (MainWindow.isScreen900High())
        {
            PanelUtils.setTheBloodySize(ancientRacePanel, 200, 200);
            PanelUtils.setTheBloodySize(generalPanel, 200, 200);
            PanelUtils.setTheBloodySize(govenorPanel, 200, 200);
        }
        else
        {
            PanelUtils.setTheBloodySize(ancientRacePanel, 150, 150);
            PanelUtils.setTheBloodySize(generalPanel, 150, 150);
            PanelUtils.setTheBloodySize(govenorPanel, 150, 150);
        }
        
        generalLabel = new HtmlLabel(SwingConstants.CENTER, 4, false);
        govenorLabel = new HtmlLabel(SwingConstants.CENTER, 4, false);
        generalDescriptionLabel = new HtmlLabel("", SwingConstants.CENTER);
        govenorDescriptionLabel = new HtmlLabel("", SwingConstants.CENTER);
        
        generalLabel.setMinimumSize(new Dimension(100, 60));
        generalLabel.setPreferredSize(new Dimension(250, 80));
        govenorLabel.setMinimumSize(new Dimension(100, 60));
        govenorLabel.setPreferredSize(new Dimension(250, 80));
        
        // Three columns (ancient race, general, governor) are filled row by row: pictures, then
        // headline labels, then descriptions. The ancient race column has no description, so a
        // PadPanel fills its third cell to keep the other two aligned.
        ComponentTable aliancePanel = new ComponentTable("P,P,P", 3, 3, 0, 3, 1);
        aliancePanel.add(ancientRacePanel);
        aliancePanel.add(generalPanel);
        aliancePanel.add(govenorPanel);
        
        aliancePanel.add(alignmentLabel, "HV");
        aliancePanel.add(generalLabel, "HV");
        aliancePanel.add(govenorLabel, "HV");
        
        aliancePanel.add(new PadPanel(), "HTS");
        aliancePanel.add(generalDescriptionLabel, "HTS");
        aliancePanel.add(govenorDescriptionLabel, "HTS");
        
        ComponentTable charterAndProperties = new ComponentTable("HV", 2, 1, 3, 0, 5);
        charterAndProperties.add(new MotBorder(moralChoicePanel, L.bM));
        charterAndProperties.add(new MotBorder(propertiesPanel, L.bL));
        
        ComponentTable raceDetails = new ComponentTable("HV", 2, 1, 3, 0, 5);
        raceDetails.add(raceFlagPicture);
        raceDetails.add(PanelUtils.createNamedControlV(owner.getName() + L.bR, charaterDescriptionList.getScrollPane()), "HVS");
        raceDetails.setMinimumSize(new Dimension(250, 150));
        
        ComponentTable scoreAndRace = new ComponentTable("HVP,HV", 1, 2, 3, 0, 0);
        scoreAndRace.add(charterAndProperties);
        scoreAndRace.add(raceDetails);
        
        ComponentTable rightPane = new ComponentTable("HV,HV", 1, 2, 3, 0, 3);        
        // The salvage list and the leader block share the width with weights 0.35 and 0.65.
        rightPane.setGridWidths("0.35,0.65");
        rightPane.add(PanelUtils.createNamedControlV(L.bS, salvageList.getScrollPane()));
        rightPane.add(aliancePanel);
        
        ComponentTable outer = new ComponentTable("HV", 2, 1, 0, 0, 0);
        outer.add(scoreAndRace);
        outer.add(new MotBorder(rightPane, L.bJ), "HVS");
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(new CloseButton(this), null);
        buttonPanel.add(new SellAllSalvageButton(this), null);
        buttonPanel.add(new OpenPlanetsWindowButton(this), null);
        buttonPanel.add(new OpenBalanceSheetWindowButton(this), null);
        
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        
        this.getContentPane().add(wrapWithTitlePanel(outer), null);
    }
    
    /**
     * Rereads the owner and rewrites every economy figure, both leader blocks and the salvage
     * list, then repaints. It runs at construction, again when player details arrive, and after
     * each salvage sale.
     */
    public void update() throws ApplicationError
    {        
        String nameVal = owner.getName();
        String alignment = owner.getAlignment();
        int pop = owner.getTotalPopulation();
        int income = owner.getTotalIncome(true);
        int expenses = owner.getTotalMaintenanceCost();
        int profit = owner.getNetIncome();
        int research = owner.getTotalResearch();
        int boralium = owner.getBoralium();
        
        popPanel.update(pop);
        resPanel.update(research, 0);
        incomePanel.update(income);
        expensesPanel.update(expenses);
        profitPanel.update(profit);
        boraliumPanel.update(boralium);
        
        // Population is shown as a plain integer, while the other five figures go through
        // Formatter.whole.
        populationLabel.setText("" + pop);
        researchLabel.setText(Formatter.whole(research));
        incomeLabel.setText(Formatter.whole(income));
        expenseLabel.setText(Formatter.whole(expenses));
        profitLabel.setText(Formatter.whole(profit));
        boraliumLabel.setText(Formatter.whole(boralium));
        
        GeneralLeader generalLaeader = owner.getGeneralLeader();
        GovenorLeader govenorLeader = owner.getGovenorLeader();
        
        generalPanel.update(generalLaeader);
        govenorPanel.update(govenorLeader);
        
        // A missing general shows L.bP and clears any description left over from a previous
        // update.
        if (generalLaeader == null)
        {
            generalLabel.setText(L.bP);
            generalDescriptionLabel.setText("");
        }
        else
        {
            // The headline is the name, then L.bN, the level and a closing " ]"; a level 3 leader
            // yields name + L.bN + "3 ]".
            String name = generalLaeader.getName() + L.bN + generalLaeader.getLevel() + " ]";
            generalLabel.setTextCentered(name);
            generalDescriptionLabel.setTextCentered(generalLaeader.getDetails().getDescription(), 30);
        }
        
        // The governor is handled the same way, with L.bO as its placeholder.
        if (govenorLeader == null)
        {
            govenorLabel.setText(L.bO);
            govenorDescriptionLabel.setText("");
        }
        else
        {
            String name = govenorLeader.getName() + L.bN + govenorLeader.getLevel() + " ]";
            govenorLabel.setTextCentered(name);
            govenorDescriptionLabel.setTextCentered(govenorLeader.getDetails().getDescription(), 30);
        }
        
        // salvage
        TechnologyList salvageSourtedList = Comp.sortByName(owner.getSalvage());
        TechnologyBundle[] distinct =  salvageSourtedList != null ? salvageSourtedList.getDistinct() : null;
        salvageList.setContent(distinct, null);
        
        repaint();
    }
    
    /**
     * Handles a list control on a salvage row. Only -2 is treated specially, as a request to sell
     * the whole stack; every other delta sells one unit. With 5 of an item held, -2 sells 5, while
     * 1 or -1 sells 1.
     */
    @Override
    public void changeListItem(Technology technology, int delta) throws ApplicationError, ValidationError
    {
        SalvageList list = owner.getSalvage();
        // Does nothing for a technology no longer in the owner's salvage, so a stale row cannot
        // start a sale.
        if (list == null || !list.contains(technology))
            return;
        
        int qty = 1;

        // -2 requests the whole quantity held
        if (delta == -2)
            qty = list.getQuantity(technology);
        
        SalvageList sellList = new SalvageList(technology, qty);
        SalvageSaleCallback complete = new SalvageSaleCallback(technology, qty);
        // The sale is asynchronous; this window changes only when the callback runs.
        ProxyStore.getInstance().sellSavlage(sellList, complete, null);
    }
    
    /**
     * Click handler for a salvage label: sells exactly one unit of the clicked technology, after
     * the same ownership check as changeListItem.
     */
    private class SellSalvageAction extends MotClickTechnologyLabelAction
    {
        
        @Override
        protected void performTechnologyAction(Technology technology) throws ApplicationError, ValidationError
        {
            SalvageList list = owner.getSalvage();
            if (list == null || !list.contains(technology))
                return;
            
            SalvageSaleCallback complete = new SalvageSaleCallback(technology, 1);
            // The single-argument SalvageList is used for the one-unit sale, matching the quantity
            // of 1 given to the callback.
            ProxyStore.getInstance().sellSavlage(new SalvageList(technology), complete, null);
        }
    }
    
    /**
     * Completion handler used by both sale paths; it remembers which technology was sold so the
     * message can name it.
     */
    private class SalvageSaleCallback implements CompletedCallback
    {
        
        private Technology technology;
        private int quantity;
        
        public SalvageSaleCallback(Technology technology, int quantity)
        {
            this.technology = technology;
            this.quantity = quantity;
        }
        
        @Override
        public void complete(Object args) throws ApplicationError, ValidationError
        {
            // An Integer result is taken as the profit of the sale and shown as a galaxy message;
            // any other result skips the message but still refreshes.
            if (args != null && args instanceof Integer)
            {
                int profit = ((Integer)args).intValue();
                String soldSalvageMessage = L.bI + technology.getFullNameSpaceSeperated() + L.bH + profit;
                MainWindow.getInstance().showMessageGalaxy(soldSalvageMessage, true);
            }
            
            update();
            // Besides this window, the galaxy view status is refreshed for the owner so that it
            // reflects the sale.
            MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().updateStatus(getOwner());
        }
    }
}
