/*
 * Lets the player pick a planet's build project. It lists the options, shows the chosen design's
 * details, build cost and turns, and sends the choice to the server. The constructor takes the
 * planet's current design, builds the layout and list through init, fills the display, then shows
 * the window and waits for it to close. Each list entry is built with this window, which as a
 * ProjectChangeListener takes selections through changeDesignsSelection. The command buttons send
 * project and repeat through ProxyStore with a CloseAndRefreshCallback, which hides the window
 * once the server call completes.
 */
package mot.client.swing.window.solarsystem;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.buttons.MotLabelButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.CraftDesignsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.actions.ProjectChangeListener;
import mot.client.swing.window.solarsystem.actions.SelectProjectCraft;
import mot.client.swing.window.solarsystem.actions.SelectProjectOther;
import mot.client.swing.window.solarsystem.actions.SelectProjectScanner;
import mot.client.swing.window.solarsystem.actions.SelectProjectShield;
import mot.client.swing.window.solarsystem.actions.SelectProjectStation;
import mot.client.swing.window.solarsystem.actions.SelectProjectTransport;
import mot.client.swing.window.solarsystem.actions.SelectProjectWeapon;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.ProjectDesign;
import mot.common.designs.WeaponDesign;
import mot.common.lang.GameStrings;
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.MiscTechnology;
import mot.common.technology.PlanetConstruction;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Technologies;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

   public class SelectProjectWindow
       extends MotInternalWindow
       implements ProjectChangeListener {
      private static final int HEADER_FONT_SIZE_INCREASE = 5;
      private PlanetDelegate planet;
      /**
       * The design shown and sent by the command buttons; null means nothing is chosen, and
       * updateProjectDisplay then blanks the labels and details panel.
       */
      public ProjectDesign project;
      /**
       * Extra builds sent with the project; only the Repeat button raises it, and setProject sets
       * it back to 0 for any design that is not a weapon or craft design.
       */
      private int repeat = 0;
      @SuppressWarnings("unused")
      private String transportName;
      /**
       * Filled by updateProjectDisplay; the repeat label is written by the Repeat button and
       * cleared by setProject or a null project.
       */
      private JLabel buildCostLabel = new MotLabel("", 5, SwingConstants.LEFT, true);
      private JLabel turnsLabel = new MotLabel("", 5, SwingConstants.LEFT, true);
      private JLabel repeatLabel = new MotLabel("", 5, SwingConstants.LEFT, true);
      private ProjectList list = new ProjectList();

      private ProjectPanel detailsPanel;
      private PlanetDefensePanel defenceList = new PlanetDefensePanel();
      private JPanel buttonPanel;

      public SelectProjectWindow (MotInternalWindow parent, PlanetDelegate planet)
          throws ApplicationError, ValidationError {
         // The window's owner is the planet's owner cast to UserPlayerDelegate, and the title is
         // the select-project text followed by the planet name.
         super( (UserPlayerDelegate) planet.getOwner(), parent, GameStrings.selectProjectTitle + (planet == null ? "" : planet.getName()), null);
         this.planet = planet;
         // Starts from the planet's current project, so reopening the window shows what is already
         // being built; this may be null.
         this.project = planet.getProjectDesign();
         // This call builds the whole layout; it must run before
         // updateProjectDisplay, which uses detailsPanel.
         this.init();
         this.defenceList.selectPlanet(planet,owner);
         // Throws before the window is shown, so no command can be sent for an ownerless planet.
         if (owner == null) {
            throw new ApplicationError("SelectProjectWindow.SelectProjectWindow() Owner is null for planet " + planet.getName());
         }

         updateProjectDisplay();

         show();

         // This is the last step, so the code that created the window only continues once
         // waitUntilClosed returns.
         waitUntilClosed();
      }

   // <editor-fold defaultstate="collapsed" desc=" initalize ">
      private void init()
          throws ApplicationError {



         defenceList.setPreferredSize(new Dimension( 100, 150));

         // Left column holds the defence panel, a heading and the scrollable project list; its
         // width of 100 matches the first of the base grid widths set below.
         ComponentTable left = new ComponentTable("H", 3, 1, 3, 3, 3);
         ButtonGroup roleGroup = new ButtonGroup();

         left.add(new MotBorder(defenceList,GameStrings.planetDefence));
         left.add(new MotLabel(GameStrings.projects, 5, SwingConstants.LEFT, true));
         left.add(list.getScrollPane(),"HVS");
         left.setPreferredSize(new Dimension( 100, 2000));
         left.setMaximumSize(new Dimension( 100, 2000));

         // The list is filled while the window is being built, and again after the craft designs
         // window closes, because the player's designs may have changed there.
         updateProjectList();

         // Holds three label and value pairs: build cost, turns to complete and repeat count.
         ComponentTable projectSatisticGrid = new ComponentTable("R,R,R,R,R,R", 1, 6, 2, 5, 0);

         projectSatisticGrid.add(new MotLabel(GameStrings.buildCost, 5, SwingConstants.LEFT, true));
         projectSatisticGrid.add(buildCostLabel, "HP");

         projectSatisticGrid.add(new MotLabel(GameStrings.turnsToComplete, 5, SwingConstants.LEFT, true));
         projectSatisticGrid.add(turnsLabel, "HP");

         projectSatisticGrid.add(new MotLabel(GameStrings.repeat, 5, SwingConstants.LEFT, true));
         projectSatisticGrid.add(repeatLabel, "HP");

         // updateProjectDisplay and getSalvageBuildCost both read this panel, so neither may run
         // before init has created it.
         detailsPanel = new ProjectPanel();

         buttonPanel = new JPanel();

         //set buttons
         buttonPanel.add(new MotButton(GameStrings.cancel) {
            @Override
            protected void performAction()
                throws ApplicationError, ValidationError {
               // Only hides the window; no command is sent, so the planet's project on the server
               // stays as it was.
               closeWindow();

            }
         });

         buttonPanel.add(new MotButton(GameStrings.selectProject) {
            {
               setToolTipText(GameStrings.selectProjectTooltip);
            }

            @Override
            protected void performAction()
                throws ApplicationError, ValidationError {
               // If the planet already has this same project, the window just closes. Otherwise
               // setProjectCmd is sent with both flags false, where Restart sets the first flag
               // and the salvage button the second, and the window closes only when the callback
               // completes.
               ProjectDesign oldProject = getPlanet().getProjectDesign();
               if ( (oldProject != null) && (oldProject.same(getProject()))) {
                  SelectProjectWindow.this.closeWindow();
               }
               else {
                  ServerProxy m = ProxyStore.getInstance();
                  m.setProjectCmd(getPlanet(), getProject(), getRepeat(), false, false, new CloseAndRefreshCallback(), this);
               }

            }
         });

         buttonPanel.add(new MotButton(GameStrings.selectProjectUsingSalvage) {
            {
               setToolTipText(GameStrings.selectProjectTooltip);
            }

            @Override
            protected void performAction()
                throws ApplicationError, ValidationError {
               ProjectDesign oldProject = getPlanet().getProjectDesign();
               // For a craft design this is the cost using usable salvage; for other designs it is
               // the normal planet cost, and for no project it is 0.
               int cost = getProjectCost(getProject());

               // Closes without a command only when the project is unchanged and the planet's
               // remaining cost is already no more than the salvage cost. For example, a remaining
               // cost of 80 against a salvage cost of 100 closes the window, while 120 against 100
               // sends the command.
               if ( (oldProject != null) && (oldProject.same(getProject())) &&
                    (getPlanet().getCostToBuild() <= cost)) {
                  SelectProjectWindow.this.closeWindow();
               }
               else {
                  ServerProxy m = ProxyStore.getInstance();
                  m.setProjectCmd(getPlanet(), getProject(), getRepeat(), false,true, new CloseAndRefreshCallback(), this);
               }



            }
         });

         buttonPanel.add(new MotButton(GameStrings.restartProject) {
            {
               setToolTipText(GameStrings.restartProjectTooltip);
            }

            @Override
            protected void performAction()
                throws ApplicationError, ValidationError {

               // Unlike Select, this always sends the command, even when the planet already has
               // this project.
               ServerProxy m = ProxyStore.getInstance();
               m.setProjectCmd(getPlanet(), getProject(), getRepeat(), true, false, new CloseAndRefreshCallback(), this);



            }
         });

         buttonPanel.add(new MotButton(GameStrings.repeat) {
            {
               setToolTipText(GameStrings.repeatTooltip);
            }

            @Override
            protected void performAction()
                throws ApplicationError, ValidationError {
               // Clicks count only for weapon and craft designs and are ignored for anything else;
               // the count has no upper limit.
               if ( (getProject() != null) &&
                   ( (getProject() instanceof WeaponDesign) || (getProject() instanceof CraftDesign))) {
                  repeat++;
                  repeatLabel.setText(repeat + "");
               }
            }
         });

         buttonPanel.add(new MotButton(GameStrings.noProject) {
            {
               setToolTipText(GameStrings.noProjectTooltip);
            }

            @Override
            protected void performAction()
                throws ApplicationError, ValidationError {
               ServerProxy m = ProxyStore.getInstance();
               // Sends the wants-no-project command whatever design is currently selected.
               m.setPlanetWantsNoProjectCmd(getPlanet(), true, new CloseAndRefreshCallback(), this);



            }
         });

         buttonPanel.add(new MotButton(GameStrings.craftDesigns) {
            @Override
            protected void performAction()
                throws ApplicationError, ValidationError {
               // Inside this anonymous button, this refers to the button, so getSelf supplies the
               // window as the parent of the designs window.
               SelectProjectWindow parent = getSelf();
               CraftDesignsWindow designWindow = new CraftDesignsWindow(parent, owner,planet.getOrigin());
               // Blocks until the designs window closes, then reads the design chosen there, if
               // any.
               designWindow.waitUntilClosed();
               // If getSelectedCraftDesign throws ValidationError, the catch drops it, and the
               // project, list and display keep their earlier state. Otherwise the list is always
               // rebuilt and the display refreshed, even when no design was chosen.
               try {
                  CraftDesign selectedDesign = designWindow.getSelectedCraftDesign();
                  if (selectedDesign != null) {
                     setProject(selectedDesign);
                     updateProjectDisplay();
                  }
                  updateProjectList();
                  updateProjectDisplay();
               }
               catch (ValidationError missingDesign) {
               }

            }
         });

         // The right column stacks the details panel, which stretches, above the cost and turns
         // grid and then the buttons.
         ComponentTable right = new ComponentTable("HV", 3, 1, 3, 0, 0);
         right.add(detailsPanel, "HVS");

         right.add(new MotBorder(projectSatisticGrid));

         right.add(buttonPanel);

         // Two columns at widths 100 and 450: the left list column and the right details column.
         ComponentTable base = new ComponentTable("HV,HV", 1, 2, 0, 0, 5);
         base.setGridWidths("100,450");
         base.add(left);
         base.add(right);

         this.getContentPane().add(wrapWithTitlePanel(base), null);
      }

      private void closeWindow(){
            // Only hides the window, which is how the callback and the Cancel and Select buttons
            // end the dialog.
            this.hide();
      }

      private SelectProjectWindow getSelf(){
         return this;
      }

      /**
       * Returns 0 when there is no project, and -1 after logging when the planet raises
       * ApplicationError, so the turns label can show -1.
       */
      private int getTurnsToComplete() {
         if (project == null) {
            return 0;
         }
         try {
            return planet.getTurnsToCompleteProject(project);
         }
         catch (ApplicationError e) {
            Logger.logError("", e);
            return -1;
         }
      }

      private int getTurnsToCompleteFor(int partCount) {
         if (project == null) {
            return 0;
         }
         try {
            return planet.getTurnsToCompleteProject(partCount);
         }
         catch (ApplicationError e) {
            Logger.logError("", e);
            return -1;
         }
      }

      /**
       * A null project costs 0; craft designs are priced through salvage, and every other design
       * uses its normal planet cost.
       */
      private int getProjectCost(ProjectDesign project) throws ApplicationError{
            if ((project != null) && (project instanceof CraftDesign)){
               return getSalvageBuildCost((CraftDesign) project);
            } else {
               return (project == null) ? 0 : project.getCostToBuildOnPlanet();
            }
      }

      private int getSalvageBuildCost(CraftDesign craftDesign) throws ApplicationError  {
         // Reads the salvage the details panel holds for the project it was last given through
         // setProject.
         TechnologyBundle[] techBundles = detailsPanel.getUsableSalvage();
         GeneralTechnologyList techList = new GeneralTechnologyList(techBundles);
         return craftDesign.getCostToBuildUsingExistingTechs(techList);
      }


      public void updateProjectDisplay()
            throws ApplicationError, ValidationError {
         // With no project, all three labels are blanked and the details panel is cleared with a
         // null design.
         if (project != null) {
            detailsPanel.setProject(planet, owner, project);
            detailsPanel.invalidate();
            detailsPanel.repaint();
            if (project != null) {
               int projectCost  = project.getCostToBuildOnPlanet();
               int turnsToComplete = getTurnsToComplete();
               String projectCostStr = projectCost + "";
               String turnsToCompleteStr = turnsToComplete + "";
               TechnologyBundle[] usableSalvage = detailsPanel.getUsableSalvage();

               // The salvage figures are shown only for craft designs when the panel has salvage.
               // The turns are ceil(cost / output): a salvage cost of 250 at an output of 60 gives
               // 4.17, so 5 turns, and the label reads, for example, "300  (250 using salvage)". A
               // zero output with a positive cost gives Integer.MAX_VALUE turns.
               if ((usableSalvage != null) && (project instanceof CraftDesign)){
                  int newCost = getSalvageBuildCost((CraftDesign)project);
                  int newTurnsToComplete = (int) Math.ceil(( (double) newCost) /
                     planet.getProductionOutput());
                  projectCostStr+="  ("+newCost+" using salvage)";
                  turnsToCompleteStr+="  ("+newTurnsToComplete+" using salvage)";
               }

               turnsLabel.setText(turnsToCompleteStr);
               buildCostLabel.setText("" + projectCostStr);


            }
            else {
               turnsLabel.setText("");
               buildCostLabel.setText("");
            }

         }
         else {
            turnsLabel.setText("");
            buildCostLabel.setText("");
            repeatLabel.setText("");
            detailsPanel.setProject(planet, owner, (ProjectDesign) null);
         }
      }

      /**
       * Rebuilds the whole list in a fixed order: craft designs, transport, planet weapons,
       * shield, scanner, stations, then construction techs. It uses MainWindow.getOwner rather
       * than the window's owner field, and an empty result empties the list.
       */
      public void updateProjectList() throws ApplicationError {
      	UserPlayerDelegate owner = MainWindow.getOwner();
         ArrayList projectList = new ArrayList();
         CraftDesigns craftDesigns = owner.getCraftDesigns();

         if ( (craftDesigns != null) && (craftDesigns.getQuantity() > 0)) {
            CraftDesign[] designList = craftDesigns.getCraftDesigns();
            // Returns without touching the list, so none of the later entries are added either.
            if (designList == null) {
               return;
            }
            // Designs are added last to first, and transport is offered only when the player has
            // at least one craft design.
            for (int i = designList.length - 1; i >= 0; i--) {
               MotLabelButton e = new SelectProjectCraft(this, designList[i]);
               projectList.add(e);
            }
            MotLabelButton transport = new SelectProjectTransport(this);
            projectList.add(transport);
         }
         Weapons weapons = owner.getWeapons();
         if (weapons != null) {
            // Weapons are filtered against the weapons the planet already has, and they are added
            // in reverse order.
            Weapon[] weaponList = weapons.getPlanetWeapons(getPlanet().getWeapons());
            for (int i = weaponList.length - 1; i >= 0; i--) {
               MotLabelButton e = new SelectProjectWeapon(this, weaponList[i]);
               projectList.add(e);
            }
         }

         Shields shields = owner.getShields();
         // A shield is offered only when the planet has none, and then only the player's most
         // advanced one in the "Shield" group.
         if ( (shields != null) && (getPlanet().getShields() == null)) {
            Shield s = (Shield) shields.getMostAdvancedWithGroup("Shield");
            if (s != null) {
               MotLabelButton shield = new SelectProjectShield(this, s);
               projectList.add(shield);
            }
         }

         Scanners scanners = owner.getScanners();
         // Works the same way as the shield entry: one most advanced "Scanner", offered only when
         // the planet has no scanners.
         if ( (scanners != null) && (getPlanet().getScanners() == null)) {
            Scanner s = (Scanner) scanners.getMostAdvancedWithGroup("Scanner");
            if (s != null) {
               MotLabelButton scanner = new SelectProjectScanner(this,s);
               projectList.add(scanner);
            }
         }

         Hulls hulls = owner.getHulls();
         if (hulls != null) {
            // A battle station is offered only when the planet has no orbital; outpost and space
            // station hulls are offered either way.
            if (getPlanet().getOrbital() == null) {
               Hull hull = hulls.getMostAdvancedBattleStationHull();
               if (hull != null) {
                  MotLabelButton e = new SelectProjectStation(this, hull);
                  projectList.add(e);
               }
            }
            Hull hull = hulls.getMostAdvancedOutpostHull();
            if (hull != null) {
               MotLabelButton e = new SelectProjectStation(this, hull);
               projectList.add(e);
            }
            hull = hulls.getMostAdvancedSpaceStationHull();
            if (hull != null) {
               MotLabelButton e = new SelectProjectStation(this, hull);
               projectList.add(e);
            }
         }

         MiscTechnologies miscTechs = owner.getMiscTechnologies();
         if (miscTechs != null) {
            // Starts from every planet construction tech in the game, keeping only those the
            // player has researched.
            MiscTechnology[] constructionTechs = Technologies.getMiscTechnologies().
                getMiscTechnology(PlanetConstruction.class);
            for (int i = 0; i < constructionTechs.length; i++) {
               //check have tech
               if (miscTechs.contains(constructionTechs[i])) {
               	//check have enough boralium
               	if(owner.getBoralium() >= 200 ){
               		MotLabelButton e = new SelectProjectOther(this,constructionTechs[i]);
                  	projectList.add(e);
               	} //else not allowed to perform project
               } //else construction tech not researched
            }

            MiscTechnology[] asteriodFieldTechs = Technologies.getMiscTechnologies().
             	  getMiscTechnology(AsteroidFieldConstruction.class);

            for (int i = 0; i < asteriodFieldTechs.length; i++) {
            	//check have tech
               if (miscTechs.contains(asteriodFieldTechs[i])) {
                	//check if have asteroids     
               		if(!getPlanet().hasAsteroids()){
               			MotLabelButton e = new SelectProjectOther(this,asteriodFieldTechs[i]);
                  		projectList.add(e);
               		} //else have asteroids
                } //else construction tech not researched
            }     
            
         }

         if (projectList.size() > 0) {
            // The raw ArrayList needs this cast; the typed array keeps the element type as
            // MotLabelButton.
            MotLabelButton[] componentArray = (MotLabelButton[]) projectList.toArray(new MotLabelButton[projectList.size()]);
            list.setContent(componentArray, null);
         }
         else {
            list.emptyContent();
         }
      }

   // </editor-fold>
   // <editor-fold defaultstate="collapsed" desc=" Property Methods ">
      public ProjectDesign getProject() {
         return project;
      }

      public void setProject(ProjectDesign project) {
         this.project = project;
         // Every list entry selects through here; the repeat count is kept only for weapon and
         // craft designs.
         if (!((project instanceof WeaponDesign) || (project instanceof CraftDesign))) {
            repeat = 0;
            repeatLabel.setText("");
         }
      }

      public PlanetDelegate getPlanet() {
         return planet;
      }

      public void setPlanet(PlanetDelegate planet) {
         this.planet = planet;
      }

      public int getRepeat() {
         return repeat;
      }

      public void setRepeat(int repeat) {
         this.repeat = repeat;
      }

      public ProjectList getProjectList() {
         return list;
      }

      public void setProjectList(ProjectList list) {
         this.list = list;
      }

   // </editor-fold>
   // <editor-fold defaultstate="collapsed" desc=" Overidden Methods ">

      @Override
      public void changeDesignsSelection(ProjectDesign designs)
        throws ApplicationError, ValidationError {
        // Each selection from the list sets the project, which may reset repeat, and then redraws
        // the costs and details.
        setProject(designs);
        updateProjectDisplay();
      }

   // </editor-fold>
   // <editor-fold defaultstate="collapsed" desc=" Inner Classes ">
      private class CloseAndRefreshCallback implements CompletedCallback {
         public CloseAndRefreshCallback(){
            super();
         }
         @Override
         public void complete(Object result)
           throws ApplicationError, ValidationError {
            // Runs once a server command completes: it hides the window and refreshes the galaxy
            // view's status panel for the main window's owner.
            closeWindow();
            MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getStatusPanel().updateStatus(MainWindow.getOwner());

         }
      }

   // </editor-fold>
   }
