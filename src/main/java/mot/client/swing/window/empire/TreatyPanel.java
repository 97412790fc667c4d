/*
 * Shows a row with a request label and one button for each treaty the owner's current relation
 * with a player allows: alliance, non-aggression, peace, research, trade and war.
 * createTreatyButtons asks MainWindow's owner for that relation and fills a single SpringPanel,
 * which the constructor adds once and update later refills in place. Each button reads the
 * selected player from the shared container at click time, posts a statement to the galaxy message
 * view and to the negotiations model, sends the matching ProxyStore request, and refreshes the
 * container when the callback completes. The war button first blocks on a confirmation dialog and
 * then reads the shared yes flag that the dialog sets.
 */
package mot.client.swing.window.empire;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.SpringPanel;
import mot.client.swing.models.NegotiationListModel;
import mot.client.swing.window.common.MotConfirmationDialogPopup;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class TreatyPanel extends ComponentTable
{
	/**
	 * Window the war confirmation dialog is shown over; its owner's alignment is compared with the
	 * target's.
	 */
	private RelationsWindow parent; 
	/**
	 * Source of the player each click targets, and the view refreshed after every treaty request
	 * completes.
	 */
	private UpdatablePlayerContainer container;
	/**
	 * Created on the first build and kept afterwards, so rebuilds clear and refill the panel that
	 * is already a child of this row instead of adding a new one.
	 */
	private SpringPanel treatyButtonPanel = null;
	/**
	 * Receives the statement describing the latest request, alongside the galaxy message.
	 */
	private NegotiationListModel negotiations;
	private Color backgroundColour;
	/**
	 * Set by the war dialog's confirm action and read after the dialog closes; it is reset to
	 * false before each showing so an earlier confirmation never carries over.
	 */
	private boolean yes = false;
	
	public TreatyPanel(RelationsWindow parent, PlayerDelegate player, UpdatablePlayerContainer container, NegotiationListModel negotiations, Color backgroundColour)throws ApplicationError
	{
		super("HV,HVSP",1,2,0,0,0);
		this.parent = parent;
		this.container = container;
		this.negotiations = negotiations;
		this.backgroundColour = backgroundColour;
		// Lays the children out left to right: the request label first, then the treaty buttons.
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.add(new MotLabel(L.requestButton+" : ", SwingConstants.CENTER));
		this.add(createTreatyButtons(player));
		this.setOpaque(true);
		this.setBackground(backgroundColour);
	}
	
	/**
	 * The passed player only decides which buttons appear; each button's action targets whatever
	 * player the container has selected when it is clicked.
	 */
	private JPanel createTreatyButtons(PlayerDelegate playerToOfferTreatyToo) throws ApplicationError
	{
		// Counts buttons on the current row; once it exceeds two a new line starts and it resets,
		// so no row holds more than three. For example, alliance, non-aggression and peace reach 3
		// and break the line, so research starts the second row.
		int i = 0; // to tell if we are on new line.
		RelationDelegate relation = MainWindow.getOwner().getRelation(playerToOfferTreatyToo);
		// Later calls from update empty the panel, so buttons for treaties no longer allowed
		// disappear.
		if(treatyButtonPanel == null)
			treatyButtonPanel = new SpringPanel(3);
		else
			treatyButtonPanel.removeAll();
			
		if(relation.canHaveAllianceTreaty())
		{
			treatyButtonPanel.add(new MotButton(L.allianceLabel) {
				@Override
				protected void performAction() throws ApplicationError,ValidationError 
				{
					// Read at click time rather than captured, so the request goes to the
					// currently selected player even if the buttons were built for another.
					PlayerDelegate playerToOfferTreatyToo = container.getSelectedPlayer();
					String statement = L.youRequestAlliance+playerToOfferTreatyToo.getName();
					MainWindow.getInstance().showMessageGalaxy(statement, false);
					negotiations.setStatement(statement);
					CompletedCallback callback = new CompletedCallback()
					{	
						@Override
						public void complete(Object result) throws ApplicationError
						{
							// Refreshes the container once the request completes so the shown
							// relation reflects it.
							container.update();
							
						}	
					};
					// The button itself is passed as the last argument, as in every treaty request
					// here.
					ProxyStore.getInstance().requestTreatyAlliance(playerToOfferTreatyToo, callback, this);
				}
			});
			i++;
		}
		
		if(relation.canHaveNonAgressionTreaty())
		{
			treatyButtonPanel.add(new MotButton(L.nonAggressionLabel) {
				@Override
				protected void performAction() throws ApplicationError,ValidationError 
				{
					PlayerDelegate playerToOfferTreatyToo = container.getSelectedPlayer();
					String statement = L.youRequestNonAggression+playerToOfferTreatyToo.getName();
					MainWindow.getInstance().showMessageGalaxy(statement, false);
					negotiations.setStatement(statement);
					CompletedCallback callback = new CompletedCallback(){
						@Override
						public void complete(Object result) throws ApplicationError
						{
							container.update();
						}
					};
					ProxyStore.getInstance().requestTreatyNonAgression(playerToOfferTreatyToo, callback, this);
				}
			});
			i++;
		}
		
		if(relation.canHavePeaceTreaty())
		{
			treatyButtonPanel.add(new MotButton(L.requestPeaceButton) {
				@Override
				protected void performAction() throws ApplicationError, ValidationError 
				{
					PlayerDelegate playerToOfferTreatyToo = container.getSelectedPlayer();
					String statement = L.youRequestPeace+playerToOfferTreatyToo.getName();
					MainWindow.getInstance().showMessageGalaxy(statement, false);
					negotiations.setStatement(statement);
					CompletedCallback callback = new CompletedCallback(){
						@Override
						public void complete(Object result) throws ApplicationError
						{
							container.update();
						}
					};
					ProxyStore.getInstance().requestTreatyPeace(playerToOfferTreatyToo, callback, this);
				}
			});
			i++;
		}
		// The counter can only reach 3 here when alliance, non-aggression and peace were all
		// added.
		if(i>2)
		{
			i=0;
			treatyButtonPanel.newLine();
		}
		if(relation.canHaveResearchTreaty())
		{
			treatyButtonPanel.add(new MotButton(L.researchLabel) {
				@Override
				protected void performAction() throws ApplicationError,ValidationError 
				{
					PlayerDelegate playerToOfferTreatyToo = container.getSelectedPlayer();
					String statement = L.youRequestResearch+playerToOfferTreatyToo.getName();
					MainWindow.getInstance().showMessageGalaxy(statement, false);
					negotiations.setStatement(statement);
					CompletedCallback callback = new CompletedCallback(){
						@Override
						public void complete(Object result) throws ApplicationError
						{
							container.update();
						}
					};
					ProxyStore.getInstance().requestTreatyResearch(playerToOfferTreatyToo, callback, this);
				}
			});
			i++;
		}
		// The counter rises by at most one between checks, so each break happens at exactly 3.
		if(i>2)
		{
			i=0;
			treatyButtonPanel.newLine();
		}
		if(relation.canHaveTradeTreaty())
		{
			treatyButtonPanel.add(new MotButton(L.tradeLabel) {
				@Override
				protected void performAction() throws ApplicationError,ValidationError 
				{
					PlayerDelegate playerToOfferTreatyToo = container.getSelectedPlayer();
					String statement = L.youRequestTrade+playerToOfferTreatyToo.getName();
					MainWindow.getInstance().showMessageGalaxy(statement, false);
					negotiations.setStatement(statement);
					CompletedCallback callback = new CompletedCallback(){
						@Override
						public void complete(Object result) throws ApplicationError
						{
							container.update();
						}
					};
					ProxyStore.getInstance().requestTreatyTrade(playerToOfferTreatyToo, callback, this);
				}
			});
			i++;
		}
		// Last row check, so war never lands on a row that already holds three buttons.
		if(i>2)
		{
			i=0;
			treatyButtonPanel.newLine();
		}
		if(relation.canHaveWarTreaty())
		{
			treatyButtonPanel.add(new MotButton(L.warLabel) {
				@Override
				protected void performAction() throws ApplicationError,ValidationError
				{
					 // Final so the request made after the dialog still uses the player selected
					 // when the button was pressed.
					 final PlayerDelegate playerToOfferTreatyToo = container.getSelectedPlayer();
					 final JTextField field = new JTextField();
					 // Extra content for the confirmation dialog: an optional message the war
					 // request sends along.
					 ComponentTable table = new ComponentTable("-", 2,1,0,0,3);
					 table.add(new MotLabel(L.messageOptional,SwingConstants.RIGHT),"R");
					 table.add(field,"HV");
					 final String statement;
					 
					 // Uses a different warning when both sides share an alignment, compared
					 // through Comp.same.
					 if(Comp.same(playerToOfferTreatyToo.getAlignment(),parent.getOwner().getAlignment()))
					 { 
						 statement = L.sameAlignmentWarWarning+ playerToOfferTreatyToo.getName()+" ?";
					 }
				 	else
				 	{
				 		statement = L.declareWarOn + playerToOfferTreatyToo.getName()+" ?";
				 	}
				 	
	                MotConditionalAction confirmAction = new MotConditionalAction()
	                {
	                     @Override
	                     public void execute() throws ApplicationError,ValidationError
	                     {
	                    	 yes = true;
	                     }
	                };
	                
	                // Cleared before showing so that closing without confirming leaves it false.
	                yes = false;
	                MotConfirmationDialogPopup popup = new MotConfirmationDialogPopup(parent,null, statement,L.confirmButton,confirmAction,null,table);
	                popup.show();
	                // Blocks until the dialog closes, so yes is only read after the user has
	                // answered.
	                popup.waitUntilClosed();
	                
	                if(yes == true)
	                {
	                	String statement1 = L.youDeclaredWar+playerToOfferTreatyToo.getName();
	                	negotiations.setStatement(statement1);
	                	CompletedCallback callback = new CompletedCallback(){
							@Override
							public void complete(Object result) throws ApplicationError
							{
								container.update();
							}
	                	};
	                	// Sends the typed text, possibly empty, with the declaration; unlike the
	                	// other buttons, the galaxy message is shown after the request is made.
	                	ProxyStore.getInstance().requestTreatyWar(playerToOfferTreatyToo, field.getText(), callback, this);
	                	MainWindow.getInstance().showMessageGalaxy(statement1, false);
	                }
	           
				}
			});
			i++;
		}
		
		treatyButtonPanel.setBottom();
		treatyButtonPanel.setOpaque(true);
		treatyButtonPanel.setBackground(backgroundColour);
		return treatyButtonPanel;
	}

	/**
	 * Rebuilds the buttons for the given player inside the existing panel, so the returned
	 * reference needs no re-adding.
	 */
	public void update(PlayerDelegate player)throws ApplicationError
	{
		MainWindow.getOwner(); 
		this.createTreatyButtons(player);
	}
}
