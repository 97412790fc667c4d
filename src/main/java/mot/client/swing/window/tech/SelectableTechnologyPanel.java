/*
 * Lets the player pick a research target from a list of available technologies and, when salvage
 * exists, a second cyan list of salvaged ones. Beside the lists sit tabs with an overview picture
 * and a details table. Each list's click listener clears the other list's selection, marks the
 * clicked entry and rebuilds the tabs through updateTechnologyPanel. update refills the lists and
 * the tabs together, and getSelection reads the current choice back.
 */
package mot.client.swing.window.tech;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;

import mot.client.bean.PotentialResearchProject;
import mot.client.bean.ResearchProject;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.ResearchProjectDelegate;
import mot.client.swing.buttons.MotClickTechnologyLabelAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.tables.GeneralTechnologyTable;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.SalvageList;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SelectableTechnologyPanel extends ComponentTable {

	/**
	 * Clears the salvage selection first, so getSelection, which checks the available list before
	 * the salvage list, does not return an older salvage pick. The project built here carries no
	 * salvage chance.
	 */
	MotClickTechnologyLabelAction selectionListener=new MotClickTechnologyLabelAction(){

		@Override
		protected void performTechnologyAction(Technology technology)throws ApplicationError, ValidationError {
			salvageList.setSelection(null);
			availableList.setSelection(technology);
			MainWindow.getOwner().getChanceToDiscoverSalvage();
			updateTechnologyPanel(new PotentialResearchProject(technology));
		}};

		CellRendererTechnologyLabel renderer=new CellRendererTechnologyLabel(false, true, false, new Size(20, 20), true, 2, false, null, null, false, selectionListener,null, null);


		/**
		 * Mirrors selectionListener for the salvage list, but builds the project with the chance
		 * read from the main window's owner, so the overview includes the salvage odds.
		 */
		MotClickTechnologyLabelAction salvageSelectionListener=new MotClickTechnologyLabelAction(){

			@Override
			protected void performTechnologyAction(Technology technology)throws ApplicationError, ValidationError {
				availableList.setSelection(null);
				salvageList.setSelection(technology);
				double chance=MainWindow.getOwner().getChanceToDiscoverSalvage();
				updateTechnologyPanel(new PotentialResearchProject(technology, chance));
			}};

			/**
			 * Differs from renderer only by passing Color.CYAN, which matches the salvage heading,
			 * and by using the salvage listener.
			 */
			CellRendererTechnologyLabel rendererSalvage=new CellRendererTechnologyLabel(false, true, false, new Size(20, 20), true, 2, false, Color.CYAN, null, false, salvageSelectionListener,null, null);

			private FakeTechnologyLabelList availableList;
			private JScrollPane availableScrollPane;

			private FakeTechnologyLabelList salvageList;
			private JScrollPane salvageScrollPane;

			private TechnologyPicturePanel technologyPanel;
			private JScrollPane detailsScrollPane;
			private SalvageList salvage;
			private TechnologyList availableTechnologies;
			private ResearchProjectDelegate currentResearchProject;
			private JScrollPane scrollPanel;

			public SelectableTechnologyPanel(PlayerDelegate player, boolean isTurnPhase, Technology[] availableTechnologies, SalvageList salvage, ResearchProjectDelegate currentResearchProject)throws ApplicationError {
				super("V,HPV", 1, 2, 0, 0, 0);
				this.currentResearchProject=currentResearchProject;
				this.availableTechnologies=new GeneralTechnologyList(availableTechnologies);
				this.salvage=salvage;
				this.availableList=new FakeTechnologyLabelList(renderer);
				this.availableScrollPane=new JScrollPane(availableList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				this.salvageList=new FakeTechnologyLabelList(rendererSalvage);
				this.salvageScrollPane=new JScrollPane(salvageList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				this.technologyPanel=new TechnologyPicturePanel(player, isTurnPhase, true, false, false, null);
				this.detailsScrollPane=new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

				this.availableScrollPane.setPreferredSize(new Dimension(210, 400));
				this.salvageScrollPane.setPreferredSize(new Dimension(210,200));
				// Salvage counts only when the list is non-null and its quantity is positive.
				// Otherwise its heading and list are left out, and the picker's first size
				// argument drops from 4 to 2 to match the components added.
				boolean hasSalvage=salvage!=null && salvage.getQuantity()>0;
				ComponentTable pickerPanel=new ComponentTable("HSV",(hasSalvage?4:2), 1, 0, 0, 0);
				pickerPanel.add(new MotLabel(L.technologiesLabel,4,true),"R");
				pickerPanel.add(availableScrollPane);
				if(hasSalvage){

					pickerPanel.add(new MotLabel(L.salvageLabel,4,true, Color.CYAN),"R");
					pickerPanel.add(salvageScrollPane,"HV");
				}
				pickerPanel.setMinimumSize(new Dimension(210,200));

				JTabbedPane tabs=new JTabbedPane();
				tabs.addTab(L.overviewLabel,technologyPanel);
				tabs.addTab(L.detailsButton,detailsScrollPane);

				this.add(pickerPanel);
				this.add(tabs);
				this.update(availableTechnologies, salvage, currentResearchProject);

			}

			/**
			 * With no current project, the first available technology becomes the shown one, so a
			 * non-null array must hold at least one entry. With both null, nothing is selected and
			 * the details tab is emptied. The same selection is handed to both lists, and salvage
			 * content is replaced only when salvage is non-null.
			 */
			public void update(Technology[] availableTechnologies, SalvageList salvage, ResearchProject currentResearchProject)throws ApplicationError {
				if(currentResearchProject==null && availableTechnologies!=null)currentResearchProject=new PotentialResearchProject(availableTechnologies[0]);
				Technology selection=(currentResearchProject==null?null:currentResearchProject.getTechnology());
				this.availableList.setContent(availableTechnologies, selection);
				if(salvage!=null)this.salvageList.setContent(salvage.getAllNoDuplicates(), selection);
				this.updateTechnologyPanel(currentResearchProject);
			}

			/**
			 * The overview is updated in place. The details viewport is emptied and gets a new
			 * GeneralTechnologyTable only when rp has a technology, so a null rp leaves that tab
			 * blank. validate lays out the new table before repaint draws it.
			 */
			public void updateTechnologyPanel(ResearchProject rp)throws ApplicationError {
				technologyPanel.update(rp, false);
				this.detailsScrollPane.getViewport().removeAll();
				Technology selection=(rp==null?null:rp.getTechnology());
				if(selection!=null){
					GeneralTechnologyTable table=new GeneralTechnologyTable(selection);
					detailsScrollPane.getViewport().add(table);

				}
				detailsScrollPane.validate();
				validate();
				repaint();
			}

			/**
			 * Built once and cached, because a Swing component has a single parent and a second
			 * scroll pane would take the panel away from the first.
			 */
			public JScrollPane getScrollPane() {
				if(scrollPanel==null){
					scrollPanel=new JScrollPane(SelectableTechnologyPanel.this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				}
				return scrollPanel;
			}

			/**
			 * The available list wins, and the salvage list is consulted only when the available
			 * list has no selection.
			 */
			public Technology getSelection() {
				Technology selection=(Technology)availableList.getSelection();
				if(selection==null)selection=(Technology)salvageList.getSelection();
				return selection;
			}
}
