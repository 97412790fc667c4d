/*
 * Builds the diplomacy view for one other player and refreshes it from the client's cached
 * relation data. The constructor picks one of two layouts. If the owner has diplomatic relations
 * with the player, it builds the full layout: race picture, a tabbed summary of treaties and trade
 * and research agreements, negotiation, treaty and asset panels, a history table, a relation bar
 * and buttons. Otherwise it shows only a no-relations panel with a close button. update() refills
 * every table and agreement tab, and it only does work when the full layout exists. The proposal
 * field holds the proposal being shown, and the setDiplomaticMsg methods and the getters share it
 * with the sub-panels.
 */
package mot.client.swing.window.diplomacy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.bars.RaceRelationBar;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLaF;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelSize;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.panels.IconPanelMoney;
import mot.client.swing.panels.IconPanelResearch;
import mot.client.swing.panels.RacePicturePanelWithFlag;
import mot.client.swing.renderers.TableRendererDiplomaticHistory;
import mot.client.swing.renderers.TableRendererRelationHistorySummary;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.diplomacy.actions.CloseDiplomacyWindow;
import mot.client.swing.window.diplomacy.actions.OpenEspionageWindowButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticHistoryEventWithEffect;
import mot.common.bean.DiplomaticHistoryItem;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.bean.TreatyHistoryItem;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.common.vo.RelationResearchAgreementVO;
import mot.common.vo.RelationTradeAgreementVO;
import mot.common.vo.StrategistEventVO;
import mot.common.vo.TechnologyListVO;

public class PlayerDiplomacyPanel extends ComponentTable implements UpdatablePlayerContainer {

	/**
	 * Evaluated once when the class is initialised, so it takes 0 for a main window narrower than
	 * 1200 pixels and 4 otherwise, and later resizes do not change it.
	 */
	public static final int TEXT_SIZE					=(MainWindow.getWidth()<1200)?0:4;								

	private PlayerDelegate player;
	private DiplomacyWindow parent;
	/**
	 * Set only in the branch that has relations, so update() treats a null bar as the sign that
	 * the full layout was never built and returns without doing anything.
	 */
	private RaceRelationBar relBar;
	/**
	 * Starts as an empty proposal, but the two-argument setDiplomaticMsg sets it to null, so
	 * callers that cannot handle null should use getProposalNotNull.
	 */
	private DiplomaticProposal proposal = new DiplomaticProposal();

	//Negotiation Panel
	private NegotiationPanel negotiationPanel;

	//History Panel
	private MotTable historyTable;
//BEGIN RELATION PANEL
	private MotTable relationSummaryTable;
//END RELATION PANEL
	
	//OFFERS PANEL
	private TreatyPanel treatyPanel;
	private AssetsPanel assetsPanel;

	//Trade Summary Panel
	private ComponentTable tradeAgreementPanel;
	/**
	 * Like tradeAgreementPanel, this container is emptied and rebuilt on every update, so it holds
	 * no children of its own between refreshes.
	 */
	private ComponentTable researchAgreementTable;
	
	public static final int NEGOTIATION_BUTTON_TEXT_SIZE_DIFF	=0;
	public static final int NEGOTIATION_BUTTON_MARGIN_H	=4;
	public static final int NEGOTIATION_BUTTON_MARGIN_V	=2;
	/**
	 * 
	 * @param player
	 * @param parent
	 * @throws ApplicationError 
	 * @throws ValidationError 
	 */
	public PlayerDiplomacyPanel(PlayerDelegate player, DiplomacyWindow parent) throws ApplicationError, ValidationError {
		// Three rows in one column: the main panel, the relation bar and the button row; the
		// no-relations branch fills only two of them.
		super("HV", 3, 1, 3, 0, 0);
		this.player=player;
		this.parent=parent;
		UserPlayerDelegate owner=MainWindow.getOwner();
		if (owner.hasDiplomaticRelationsWith(player)) {
			// Below 1200 pixels wide, the padding drops from 4 to 0 and the main buffer from 6 to
			// 4, and the renderers below get text parameter 0 instead of 3.
			final boolean smallTestScreen=(!MainWindow.isScreen1200Wide());
			final int padd=(smallTestScreen)?0:4;
			final int mainBuffer=(smallTestScreen)?4:6;
			treatyPanel=new TreatyPanel(parent, player, this, MotLaF.backgroundColor, padd, mainBuffer);
			assetsPanel=new AssetsPanel(parent, this, MotLaF.backgroundColor, padd);
			negotiationPanel =new NegotiationPanel(this, padd);
			JScrollPane tempScrollPane=negotiationPanel.getScrollPane();
			tempScrollPane.setBorder(null);
			Settings.setScrollSpeed(tempScrollPane);
			RacePicturePanelWithFlag racePic=new RacePicturePanelWithFlag(player, 20);
			// Minimum and preferred size are both 40% of the main window in each direction; for
			// example, a 1280x800 window gives a 512x320 picture.
			racePic.setMinimumSize(new Dimension((int)(0.4*MainWindow.getWidth()), (int)(0.4*MainWindow.getHeight())));
			racePic.setPreferredSize(new Dimension((int)(0.4*MainWindow.getWidth()), (int)(0.4*MainWindow.getHeight())));

			TableRendererDiplomaticHistory rendDiploHistory=new TableRendererDiplomaticHistory((smallTestScreen)?0:3);
			historyTable=new MotTable(rendDiploHistory, 0, true);
			JScrollPane historyTableScrollPane=historyTable.getScrollPaneWithVerticalSB();
			historyTableScrollPane.setBackground(Color.BLACK);
//BEGIN RELATION PANEL
			TableRendererRelationHistorySummary rendRelHistory=new TableRendererRelationHistorySummary(player, (smallTestScreen)?0:3);
			relationSummaryTable=new MotTable(rendRelHistory, 0, true);
			JScrollPane relationTableScrollPane=relationSummaryTable.getScrollPane();
			relationTableScrollPane.setBackground(Color.BLACK);
//END RELATION PANEL
			tradeAgreementPanel=new ComponentTable("HVSP", 1, 1, 0, 0, 0);
			researchAgreementTable=new ComponentTable("HVSP", 1, 1, 0, 0, 0);
			JTabbedPane tradeAgreementTabbedPane=new JTabbedPane();
			// The tab labelled Treaties shows the relation summary table, which lists the selected
			// player's treaties with third parties, not this owner's agreements.
			tradeAgreementTabbedPane.addTab("Treaties", relationTableScrollPane);
			tradeAgreementTabbedPane.addTab((smallTestScreen)?"Trade":"Trade Agreement", tradeAgreementPanel);
			tradeAgreementTabbedPane.addTab((smallTestScreen)?"Research":"Research Agreement", researchAgreementTable);
			ComponentTable offersTable=new ComponentTable("HV", 3, 1, 0, 0, 0);
			offersTable.add(tempScrollPane, "HVSP");
			offersTable.add(treatyPanel);
			offersTable.add(assetsPanel);
			// The four adds below fill the 2x2 grid in order, and the weights 0.0,1.0 give all
			// spare width and height to the second column and row, so the race picture keeps its
			// fixed size.
			ComponentTable leftPanel=new ComponentTable("HV, HV", 2, 2, 0, 0, 0);
			leftPanel.setGridWidths("0.0,1.0");
			leftPanel.setGridHeights("0.0,1.0");
			leftPanel.add(racePic);
			MotBorder tradeAgreementPanelWithBorder=new MotBorder(tradeAgreementTabbedPane);
			leftPanel.add(tradeAgreementPanelWithBorder);
			leftPanel.add(offersTable);
			leftPanel.add(new MotBorder(historyTableScrollPane, "History"));
			RelationDelegate relation=owner.getRelation(player);
			// With no relation object the bar starts at 0; either way, the update() call at the
			// end of the constructor resets the value through getValueOtherPlayer.
			if (relation!=null) {
				relBar=new RaceRelationBar(relation.getValue());
			} else {
				relBar=new RaceRelationBar(0);
			}
			MotButtonPanel buttons=new MotButtonPanel();
			buttons.add(new CloseDiplomacyWindow(parent));
			buttons.add(new OpenEspionageWindowButton(this));
			add(leftPanel, "HVSP");
			add(new PadPanel(relBar));
			add(buttons);
			// Painted opaque with the look-and-feel background, so the negotiation area does not
			// show what lies behind it.
			negotiationPanel.setOpaque(true);
			negotiationPanel.setBackground(MotLaF.backgroundColor);
		} else {
			NoRelationsPanel rp=new NoRelationsPanel();
			add(rp, "HVSP");
			MotButtonPanel buttons=new MotButtonPanel();
			buttons.add(new CloseDiplomacyWindow(parent));
			add(buttons);
		}
		// Fills the tables and agreement tabs right after construction; in the no-relations branch
		// relBar is null, so this call does nothing.
		update();
	}

	/**
	 * 
	 * @throws ValidationError
	 * @throws ApplicationError 
	 */
	@Override
	public void update() throws ApplicationError, ValidationError {
		if (relBar!=null) {
			UserPlayerDelegate owner=MainWindow.getOwner();
			StrategistEventVO[] strategistHistory=owner.getStrategistEvents(player);
			// This relation comes from the cache manager by the two player names, while the bar
			// value further down comes from owner.getRelation.
			RelationDelegate relation = DeligateCacheManager.getRelation(owner.getName(), player.getName());
			DiplomaticHistoryEventWithEffect[] diplomaticHistory=relation.getDiplomaticHistory();
			RelationTradeAgreementVO tradeAgreement=relation.getTradeAgreement();
			RelationResearchAgreementVO researchAgreement=relation.getResearchAgreement();
			// Strategist events and diplomatic history events are both DiplomaticHistoryItems, so
			// they are merged into one list for the history table; a null array just adds nothing.
			int indexHP=0;
			ArrayList<DiplomaticHistoryItem> historyItems= new ArrayList<>();

			if (strategistHistory!=null) {
				while (indexHP< strategistHistory.length) {
					historyItems.add(strategistHistory[indexHP]);
					indexHP++;
				}
			}
			if (diplomaticHistory!=null) {
				indexHP=0;
				while (indexHP<diplomaticHistory.length) {
					historyItems.add(diplomaticHistory[indexHP]);
					indexHP++;
				}
			}
			// Sorts newest first. For example, if a has date 10 and b has date 20, then delta is
			// 10 and the result is 1, so b comes before a. Equal dates return 0.
			ArrayList<DiplomaticHistoryItem> sorted=Comp.sort(historyItems, new Comparator<DiplomaticHistoryItem>() {
				@Override
				public int compare(DiplomaticHistoryItem a, DiplomaticHistoryItem b) {
					final double ad=a.getDate();
					final double bd=b.getDate();
					double delta=bd-ad;
					if (delta<0.0) return -1;
					if (delta>0.0) return 1;
					return 0;
				}
			});

			historyTable.setContent(sorted);
//BEGIN RELATION PANEL
			RelationDelegate[] relations=DeligateCacheManager.getRelations();
			ArrayList<TreatyHistoryItem> treatyItems=null;
			if (relations!=null) {
				for (int i=0; i<relations.length; i++) {
					if (relations[i].contains(player.getName()) && !relations[i].contains(owner.getName())) {
						DiplomaticHistoryEventWithEffect[] history2=relations[i].getDiplomaticHistory();
						int index2=0;
						while (history2!=null && index2<history2.length) {
							if (treatyItems==null) treatyItems=new ArrayList<TreatyHistoryItem>();
							TreatyHistoryItem item=new TreatyHistoryItem(relations[i].getPlayerName1(), relations[i].getPlayerName2(), history2[index2]);
							treatyItems.add(item);
							index2++;
						}
					}
				}
			}
			// Same newest-first ordering as the history table, using the wrapped event's date.
			ArrayList<TreatyHistoryItem> sortedTreatyItems=Comp.sort(treatyItems, new Comparator<TreatyHistoryItem>() {
				@Override
				public int compare(TreatyHistoryItem a, TreatyHistoryItem b) {
					final double ad=a.getEvent().getDate();
					final double bd=b.getEvent().getDate();
					double delta=bd-ad;
					if (delta<0.0) return -1;
					if (delta>0.0) return 1;
					return 0;
				}
			});

			relationSummaryTable.setContent(sortedTreatyItems);
//END RELATION PANEL

			negotiationPanel.update();
			treatyPanel.update(player);
			assetsPanel.update(player);
			// The bar shows the value read through getValueOtherPlayer with the owner's name, or 0
			// when the owner has no relation object for this player.
			RelationDelegate relation2=owner.getRelation(player);
			if (relation2!=null) {
				relBar.setValue(relation2.getValueOtherPlayer(owner.getName()));
			} else {
				relBar.setValue(0);
			}

			// Same screen rule as in the constructor: 0 on narrow screens, 3 otherwise.
			final int labelParameterType=(!MainWindow.isScreen1200Wide())?0:3;
			
			//Agreement
			tradeAgreementPanel.removeAll();
			if (tradeAgreement==null) {
				// With no trade agreement, the tab shows only the configured None image, centred.
				BackgroundImagePanelFinal noTradePanel=new BackgroundImagePanelFinal(ImageConfigFactory.getImageForConfig("None"), new PanelSize(300, 300, 0.2, 0.2));
				ComponentTable ct0=new ComponentTable("C", 1, 1, 0, 0, 0);
				ct0.add(noTradePanel);
				tradeAgreementPanel.add(ct0);
			} else {
				// Seven rows by two columns: four label-and-value pairs, a money icon row, the
				// cancel row, and a final filler row of two pad panels that takes up the spare
				// height.
				ComponentTable ct1=new ComponentTable("HV, HVP", 7, 2, 5, 10, 2);
				ct1.add(new MotLabel("Agreement Date", labelParameterType, false));
				ct1.add(new MotLabel(""+tradeAgreement.getDate(), labelParameterType, false));
				ct1.add(new MotLabel("Resource Taken", labelParameterType, false));
				ct1.add(new MotLabel(tradeAgreement.getResourceTaken(), labelParameterType, false));
				ct1.add(new MotLabel("Resource Given", labelParameterType, false));
				ct1.add(new MotLabel(tradeAgreement.getResourceGiven(), labelParameterType, false));
				ct1.add(new MotLabel("Money Generated", labelParameterType, false));
				ct1.add(new MotLabel(""+tradeAgreement.getMoney(), labelParameterType, false));
				ct1.add(new PadPanel());
				ct1.add(new IconPanelMoney(tradeAgreement.getMoney(), 0, new Size(150, 15)));
				ct1.add(new PadPanel());
				// Sends the cancel-trade proposal for the parent window's selected player, and the
				// callback refreshes the whole parent window once the request completes.
				MotButton cancelBut=new MotButton(L.CANCEL) {
					@Override
					protected void performAction() throws ApplicationError, ValidationError {
						CompletedCallback callback=new CompletedCallback() {
							@Override
							public void complete(final Object result) throws ApplicationError, ValidationError {
								parent.update();
							}
						};
						PlayerDelegate player=parent.getSelectedPlayer();
						ProxyStore.getInstance().sendDiplomaticRequest(player, DiplomaticProposal.getCancelTrade(), null, callback, null);
					}
				};
				ct1.add(cancelBut,"RVP");
				ct1.add(new PadPanel(), "HVS");
				ct1.add(new PadPanel(), "HVSP");
				tradeAgreementPanel.add(ct1);
			}

			//Research Agreement
			researchAgreementTable.removeAll();
			if (researchAgreement==null) {
				BackgroundImagePanelFinal noTradePanel=new BackgroundImagePanelFinal(ImageConfigFactory.getImageForConfig("None"), new PanelSize(300, 300, 0.2, 0.2));
				ComponentTable ct0=new ComponentTable("C", 1, 1, 0, 0, 0);
				ct0.add(noTradePanel);
				researchAgreementTable.add(ct0);
			} else {
				// The current date from the cache is what getTurnsToNextTechPick counts from.
				int curTurn=DeligateCacheManager.getDate();
				TechnologyListVO voidedList=researchAgreement.getVoidedMissedTechnologies();
				TechnologyListVO availableTechs=researchAgreement.getAvailableMissedTechnologies();
				int cntVoided=(voidedList==null)?0:voidedList.getQuantity();
				int cntAvailable=(availableTechs==null)?0:availableTechs.getQuantity();
				// one row per missed technology, or a single padding row when there are none
				int rows=(cntVoided+cntAvailable)>0?(8+(cntVoided+cntAvailable-1)):8;
				ComponentTable ct1=new ComponentTable("HV, HVP", Comp.max(0, rows), 2, 5, 10, 2);
				ct1.add(new MotLabel("Agreement Date", labelParameterType, false));
				ct1.add(new MotLabel(""+researchAgreement.getDate(), labelParameterType, false));
				ct1.add(new MotLabel("Turns to Next", labelParameterType, false));
				ct1.add(new MotLabel(""+researchAgreement.getTurnsToNextTechPick(curTurn)+" (every 100 turns)", labelParameterType, false));
				ct1.add(new MotLabel("Technologies Available", labelParameterType, false));
				ct1.add(new MotLabel(""+researchAgreement.getQtyAvailableToVoid(), labelParameterType, false));
				ct1.add(new MotLabel("Missed Technologies", labelParameterType, false));
				// cnt counts missed technologies already placed. The first one sits beside the
				// Missed Technologies label, and each later one first gets a pad panel in the
				// label column so it lands in the value column.
				int cnt=0;
				if (voidedList!=null) {
					if (voidedList.getQuantity()>0) {
						Technology[] techs=voidedList.getAllAsArray();
						if (techs!=null && techs.length>0) {
							int index=0;
							while (index<techs.length) {
								if (cnt>0) ct1.add(new PadPanel());
								// Voided technologies are shown in the disabled text colour and
								// never get a button.
								ct1.add(new MotLabel(techs[index].getName(), labelParameterType, false, MotLaF.textDisabledColor));
								index++;
								cnt++;
							}
						}
					}
				}
				if (availableTechs!=null) {
					Technology[] techs=availableTechs.getAllAsArray();
					if (techs!=null && techs.length>0) {
						int index=0;
						while (index<techs.length) {
							if (cnt>0) ct1.add(new PadPanel());
							// A plus button appears only while the agreement still allows a
							// technology to be taken (quantity above 0); otherwise the name is a
							// plain label.
							if (researchAgreement.getQtyAvailableToVoid()>0) {
								ComponentTable ctWithAddButton=new ComponentTable("HV,C,C,HVSP", 1, 4, 0, 0, 0);
								ctWithAddButton.add(new MotLabel(techs[index].getName(), labelParameterType, false));
								ctWithAddButton.add(new PadPanel(1, 1));
								ctWithAddButton.add(new ResearchAgreementButtonPlus(this, techs[index]));
								ctWithAddButton.add(new PadPanel());
								ct1.add(ctWithAddButton);
							} else {
								ct1.add(new MotLabel(techs[index].getName(), labelParameterType, false));
							}
							index++;
							cnt++;
						}
					}
				}
				// When there are no missed technologies, this pad fills the value cell beside the
				// Missed Technologies label, so the following pairs stay aligned.
				if ((cntVoided+cntAvailable)==0) {
					ct1.add(new PadPanel());
				}
				ct1.add(new MotLabel("Research Generated", labelParameterType, false));
				ct1.add(new MotLabel(""+researchAgreement.getResearch(), labelParameterType, false));
				ct1.add(new PadPanel());
				ct1.add(new IconPanelResearch(researchAgreement.getResearch(), 0, 0, new Size(PanelSize.maxWidth(0.2, 200), 15)));
				ct1.add(new PadPanel());
				// Same flow as the trade cancel button, but it sends the cancel-research proposal.
				MotButton cancelBut=new MotButton(L.CANCEL) {
					@Override
					protected void performAction() throws ApplicationError, ValidationError {
						CompletedCallback callback=new CompletedCallback() {
							@Override
							public void complete(final Object result) throws ApplicationError, ValidationError {
								parent.update();
							}
						};
						PlayerDelegate player=parent.getSelectedPlayer();
						ProxyStore.getInstance().sendDiplomaticRequest(player, DiplomaticProposal.getCancelResearch(), null, callback, null);
					}
				};
				ct1.add(cancelBut,"RTP");
				ct1.add(new PadPanel(), "HVS");
				ct1.add(new PadPanel(), "HVSP");
				researchAgreementTable.add(ct1);
			}
			// Needed after removeAll and add, so Swing lays out and paints the newly built
			// agreement tables.
			validate();
			repaint();
		}
	}

	/**
	 * 
	 * @param msgTitle 
	 * @param proposal 
	 * @param msg
	 * @param gotItAction 
	 * @param ignoreAction 
	 * @throws ApplicationError 
	 * @throws ValidationError 
	 */
	public void setDiplomaticMsg(String msgTitle, DiplomaticProposal proposal, String msg, MotAction gotItAction, MotAction ignoreAction) throws ApplicationError, ValidationError {
		// Stores the proposal before forwarding it, so getProposal returns the proposal currently
		// shown in the negotiation panel.
		this.proposal  = proposal; 
		negotiationPanel.setDiplomaticMsg(msgTitle, proposal, msg, gotItAction, ignoreAction);
	}

	public void setDiplomaticMsg(final String msgTitle, final String msg) throws ApplicationError, ValidationError {
		// A plain message clears the stored proposal, and only the message text is passed on to
		// the negotiation panel.
		proposal = null; 
		negotiationPanel.setDiplomaticProposalText(msg);
	}
	
	@Override
	public Insets getInsets() {
		// Fixed 5-pixel margin on every side, returned as a new object on each call.
		return new Insets(5,5,5,5);
	}

	@Override
	public PlayerDelegate getSelectedPlayer() {
		return player;
	}

	public DiplomaticProposal getProposal() {
		return proposal;
	}

	/**
	 * A null proposal is replaced by a new empty one that is stored, so later calls and
	 * getProposal return that same object.
	 */
	public DiplomaticProposal getProposalNotNull() {
		if (this.proposal == null) {
			proposal = new DiplomaticProposal();
		}
		return proposal;
	}
	
	public DiplomacyWindow getParentWindow() {
		return parent;
	}
	
	public PlayerDelegate getPlayer() {
		return player;
	}
	
	public NegotiationPanel getNegotiationPanel() {
		return negotiationPanel;
	}
}
