/*
 * Builds an internal window holding a two-column balance sheet, with expenses on the left and
 * income on the right. Both columns are filled from the cached planets and crafts and from the
 * owner's details at construction time. The constructor then asks ProxyStore for fresh player
 * details, and when they arrive updateLabels rewrites only the spy recruit label and the two grand
 * totals. Every other figure stays as it was drawn at construction. The background colours come
 * from mandatory entries in the property file.
 */
package mot.client.swing.window.empire;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class BalanceSheetWindow extends MotInternalWindow {

    private MotLabel expensesHeader;
    private MotLabel incomeHeader;

    private MotLabel spiesMaintenanceCost;
    private MotLabel spiesRecruitEfortPerTurn;
    private JLabel totalExpensesLabel;
    private JLabel totalIncomeLabel;

    /**
     * @param parent  the parent window
     */	
	public BalanceSheetWindow(MotInternalWindow parent, UserPlayerDelegate owner) throws ApplicationError, ValidationError {
        super(owner, parent, GameStrings.empireBalanceSheet, null);
        // This call builds all the window content; it must run before show().
        init();
        show();
        // When the player details arrive, the callback fills in the spy recruit cost label, which
        // starts out empty, and the two totals.
        CompletedCallback cb = new CompletedCallback() {
            @Override
            public void complete(Object o) throws ApplicationError, ValidationError {
                updateLabels();
            }
        };

        //Once the player details arrive, the spy recruit cost label and the totals are refreshed.
        ProxyStore.getInstance().fetchPlayerDetails(MainWindow.getOwner(), cb, null);
	}

	/**
	 * Wraps a label in a FlowLayout panel so that the background colour fills the panel while the
	 * label keeps its own foreground colour and the given alignment.
	 */
	private JPanel createAlignedPanel(String text, Color fg, Color bg, int alignment) {
		JLabel newLabel = new JLabel(text);
		newLabel.setForeground(fg);
		JPanel newPanel = new JPanel(new FlowLayout(alignment));
		newPanel.setBackground(bg);
		newPanel.add(newLabel);
		return newPanel;
	}

    /**
     * Returns a plain label with only its foreground colour set.
     */
    private JLabel createColoredLabel(String text, Color color) {
        JLabel newLabel = new JLabel(text);
        newLabel.setForeground(color);
        return newLabel;
    }

    /**
     * Creates the headers, builds both column panels and lays them out, so it must finish before
     * updateLabels runs, because that method writes into labels created here.
     */
    private void init() throws ApplicationError {
        //Retrieve colours from config file:
        Color myGreen  = PropertyManager.getMandatoryAsColor("window.balancesheet.expenses.background");
        Color myBlue   = PropertyManager.getMandatoryAsColor("window.balancesheet.income.background");

        Color backCol = PropertyManager.getMandatoryAsColor("window.balancesheet.header.background");

        expensesHeader = new MotLabel(GameStrings.expenseHeader, 2, null, null , SwingConstants.CENTER, true);
        incomeHeader =  new MotLabel(GameStrings.incomeHeader, 2, null, null , SwingConstants.CENTER, true);

        // A Swing label paints no background unless it is opaque, so without these calls the
        // header colour would not show.
        expensesHeader.setBackground(backCol);
        expensesHeader.setOpaque(true);
        incomeHeader.setBackground(backCol);
        incomeHeader.setOpaque(true);

        spiesMaintenanceCost = new MotLabel();
        // Added empty to the expense table; its text is set only by updateLabels once the player
        // details have arrived.
        spiesRecruitEfortPerTurn = new MotLabel();

        // The adds below go in pairs, headers first and then panels, with expenses before income
        // in each pair, which keeps each header over its own column.
        ComponentTable contentPanel = new ComponentTable("-,-", 2, 2, 0, 0, 0);

        contentPanel.add(expensesHeader, "PHT");
        contentPanel.add(incomeHeader, "PHT");

        // These two calls also set totalExpensesLabel and totalIncomeLabel, which updateLabels
        // later writes to.
        JPanel expensesPanel = createCostPanel(myGreen);
        JPanel incomePanel = createIncomePanel(myBlue);

        contentPanel.add(expensesPanel, "PHVS");
        contentPanel.add(incomePanel, "PHVS");
        JPanel actionPanel = new JPanel();
        actionPanel.add(new CloseButton(this), null);
        // The table is padded and put in a scroll pane so that long planet or craft lists scroll
        // instead of stretching the window.
        JScrollPane scroller = new JScrollPane(new PadPanel(contentPanel), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        getContentPane().add(wrapWithTitlePanel(scroller), null);
        getContentPane().add(actionPanel, BorderLayout.SOUTH);
	}
	
    /**
     *
     * @param myGreen Color to use for the background
     * @throws ApplicationError 
     */
    public JPanel createCostPanel(Color myGreen) throws ApplicationError {
        // Either cache lookup may return null; that is treated as zero items, so the table still
        // gets its fixed rows.
        PlanetDelegate[] ownedPlanets = DeligateCacheManager.getPlanets(owner);
        CraftDelegate[] ownedCrafts = DeligateCacheManager.getCrafts(owner);
        int numPlanets = 0;
        if(ownedPlanets != null) {
            numPlanets = ownedPlanets.length;
        }
        int numCrafts = 0;
        if(ownedCrafts != null) {
            numCrafts = ownedCrafts.length;
        }
        int totalCost = 0;
        // Each planet fills 5 two-cell rows (its name and four cost lines) and each craft fills
        // one, plus 6 fixed rows; for example, 2 planets and 3 crafts give 2*5 + 3 + 6 = 19 rows.
        ComponentTable incomePanel = new ComponentTable("RT,RPT", numPlanets * 5 + numCrafts + 6, 2, 5, 5, 0);
        incomePanel.setTextSize(new Integer(2));
        incomePanel.setBackground(myGreen);
        if((ownedPlanets != null) && (ownedPlanets.length > 0)) {
            int planetCost;
            for(int i = 0; i < ownedPlanets.length; i++) {
                incomePanel.add("  " + ownedPlanets[i].getName());
                incomePanel.add("");
                incomePanel.add("     Weapons");
                incomePanel.add("" + ownedPlanets[i].getWeaponMaintenanceCost());
                incomePanel.add("     Shields");
                incomePanel.add("" + ownedPlanets[i].getShieldMaintenanceCost());
                incomePanel.add("     Scanners");
                incomePanel.add("" + ownedPlanets[i].getScannerMaintenanceCost());
                incomePanel.add("     Orbital");
                incomePanel.add("" + ownedPlanets[i].getOrbitalMaintenanceCost());
                // The planets total adds each planet's getMaintenanceCost, which is read
                // separately from the four part costs listed above it.
                planetCost = ownedPlanets[i].getMaintenanceCost();
                totalCost += planetCost;
            }
        }
        incomePanel.add(GameStrings.planetsTotal);
        incomePanel.add("" + totalCost);
        // The counter is reset here so the crafts total covers crafts only and does not include
        // the planet costs.
        totalCost = 0;
        if((ownedCrafts != null) && (ownedCrafts.length > 0)) {
            for(int i = 0; i < ownedCrafts.length; i++) {
                int craftCost = ownedCrafts[i].getMaintenanceCost();
                incomePanel.add("  " + ownedCrafts[i].getName());
                incomePanel.add("" + craftCost);
                totalCost += craftCost;
            }
        }
        incomePanel.add(GameStrings.craftsTotal);
        incomePanel.add("" + totalCost);
        incomePanel.add(GameStrings.spiesLabel);
        // The spies maintenance figure is read once, while the window is built, and updateLabels
        // does not refresh it.
        int cost = owner.getSpiesMaintenanceCost();
        incomePanel.add("" + cost);
        incomePanel.add(GameStrings.spyRecruit);
        // The cell holds the label object, so a later setText from updateLabels shows up here
        // without rebuilding the table.
        incomePanel.add(spiesRecruitEfortPerTurn);

        incomePanel.add("------------------------");
        incomePanel.add("--------");
        incomePanel.add(GameStrings.totalExpenses, "RT");
        // The grand total comes from the owner's details, filled in again when they have arrived.
        totalExpensesLabel = PanelUtils.createLabel(Formatter.whole(owner.getTotalMaintenanceCost()));
        incomePanel.add(totalExpensesLabel, "RPT");
        return incomePanel;
    }
    

    /**
     *
     * @param myBlue Color to use for the background
     * @throws ApplicationError 
     */
    public JPanel createIncomePanel(Color myBlue) throws ApplicationError {
        //Create Income halve:
        PlanetDelegate[] ownedPlanets = DeligateCacheManager.getPlanets(owner);
        BasicNameValueList tradeIncome = owner.getTraders();
        int numPlanets = 0;
        if(ownedPlanets != null) {
            numPlanets = ownedPlanets.length;
        }
        int numTradeRoutes = 0;
        if(tradeIncome != null) {
            numTradeRoutes = tradeIncome.getSize();
        }
        // One row is allowed for each planet and each trade route plus a fixed number of rows; for
        // example, 2 planets and 1 route give 2 + 1 + 5 = 8 rows.
        ComponentTable incomePanel = new ComponentTable("RT,RPT", numPlanets + numTradeRoutes + 5, 2, 5, 5, 0);
        incomePanel.setTextSize(new Integer(2));
        incomePanel.setBackground(myBlue);

        int income = 0;
        if((ownedPlanets != null) && (ownedPlanets.length > 0)) {
            int planetIncome;
            for(int i = 0; i < ownedPlanets.length; i++) {
                // The cast drops any fraction, so the planets total adds the truncated values;
                // outputs of 10.7 and 5.6 show as 10 and 5 with a total of 15.
                planetIncome = (int) ownedPlanets[i].getMoneyOutput();
                incomePanel.add("  " + ownedPlanets[i].getName());
                incomePanel.add("" + planetIncome);
                income += planetIncome;
            }
        }
        incomePanel.add(GameStrings.planetsTotal);
        incomePanel.add("" + income);

        //Store income info:
        income = 0;
        if((tradeIncome != null) && (tradeIncome.getSize() > 0)) {
            NameValuePair[] traders = tradeIncome.getAsArray();
            for(int i = 0; i < traders.length; i++) {
                NameValuePair nvp = traders[i];
                incomePanel.add("  " + nvp.getName());
                incomePanel.add(nvp.getValue());
                // A value that does not parse is still shown but adds nothing to the total; the
                // values "12", "n/a" and "8" give a trade total of 20.
                try {
                    income = income + Integer.parseInt(nvp.getValue());
                } catch(NumberFormatException nfe) {
                    //Just in case the field contains a non-numeric string
                }                        
            }
        }
        incomePanel.add(GameStrings.tradeTotal);
        incomePanel.add("" + income);
        incomePanel.add("--------------------");
        incomePanel.add("--------");
        incomePanel.add(GameStrings.totalIncomeUpper , "RTS");
        // As with expenses, the total income comes from the owner's details.
        double totalIncome = owner.getTotalIncome(true);
        totalIncomeLabel = PanelUtils.createLabel(Formatter.whole(totalIncome));
        incomePanel.add(totalIncomeLabel, "RPTS");
        return incomePanel;
    }
	
    /**
     * Runs only from the player-details callback, after init has created all three labels. The spy
     * recruit cost is read from MainWindow.getOwner(), while the two totals are read from this
     * window's owner field.
     */
    private void updateLabels() throws ApplicationError {
        spiesRecruitEfortPerTurn.setText( "" + MainWindow.getOwner().getSpyRecruitCosts());
        totalExpensesLabel.setText(Formatter.whole(owner.getTotalMaintenanceCost()));
        totalIncomeLabel.setText(Formatter.whole((double) owner.getTotalIncome(true)));
    }
}//end BalanceSheetWindow
