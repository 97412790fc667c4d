/*
 * Lets the player edit named build lists, each an ordered list of technologies, plus per-item and
 * list-wide output percents. The left column holds the lists, the middle shows the chosen list's
 * items, and the right offers technologies to add. Clicks on these three lists and on the task
 * buttons change shared state (the chosen list, the chosen item and the percents mode), then call
 * setSelection. setSelection swaps the lower panel and loads slider values from the model. Close
 * saves the lists to local settings and sends them through ProxyStore; Publish only sends them;
 * Cancel only hides the window.
 */
package mot.client.swing.window.file;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.actions.MotTask;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.buttons.MotButtonGroup;
import mot.client.swing.buttons.MotCheckBox;
import mot.client.swing.buttons.MotRadioButton;
import mot.client.swing.buttons.MotSlider;
import mot.client.swing.buttons.MotTaskButton;
import mot.client.swing.combos.BuildListIconCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonGeneric;
import mot.client.swing.common.MotFlowPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.labels.AbstractTechnologyLabelClickListener;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.lists.ProjectBuildListList;
import mot.client.swing.lists.ProjectBuildListSelectionListener;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.bean.TechNameType;
import mot.common.bean.stats.BuildListPercents;
import mot.common.bean.stats.ProjectBuildList;
import mot.common.bean.stats.ProjectBuildListItem;
import mot.common.bean.stats.ProjectBuildLists;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.IndexedTechnology;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class EditBuildListsWindow extends MotInternalWindow{
    private static final Dimension  SIZE = new Dimension(750, 600);
    /**
     * buildLists is the left column of named lists, buildList shows the chosen list's items as
     * IndexedTechnology, and availableList offers the technologies a click can add to buildList.
     */
    private ProjectBuildListList    buildLists;
    private FakeTechnologyLabelList buildList;
    private FakeTechnologyLabelList availableList;

    /**
     * Same object as the final local in the constructor, which shadows it inside the anonymous
     * classes created there.
     */
    private EditBuildListsWindow            thisWindow;
    private ProjectBuildListSelectionListener selectBuiltListListener;
    /**
     * Null until a list is chosen; the item, percents, icon and remove handlers all return or do
     * nothing while it is null.
     */
    private ProjectBuildList selectedBuildList;
    /**
     * Its getIndex() is passed to selectedBuildList.getContent, so every IndexedTechnology index
     * must equal its array position; the insert and remove code renumbers for that reason.
     */
    private IndexedTechnology          selectedBuildListItem;

    private ComponentTable mainPanel;
    private ComponentTable selectedPanel;

    private MotButton defaultPercentsButton   = null;
    private MotButton idlePercentsButton      = null;
    private MotCheckBox latestFighterButton   = null;
    private BuildListIconCombo      buildListIconCombo = null;
    
    /**
     * These constants tell which percents the sliders edit: the chosen item's own, or one of the
     * list-wide default, fighter or idle percents.
     */
    private static final int SET_BUILD_ITEM_PERCENTS     = 0;
    private static final int SET_DETAULT_PERCENTS        = 1;
    private static final int SET_FIGHTER_PERCENTS        = 2;
    private static final int SET_IDLE_PERCENTS        = 3;
    private int setPercentsType = SET_BUILD_ITEM_PERCENTS;

    /**
     * Records which panel selectedPanel holds now, so setSelection only removes and re-adds
     * children when the panel really changes.
     */
    private ComponentTable currentSelectedPanelContent = null;
    
    
    /**
     * Both panels are built lazily on first need and then reused.
     */
    private ComponentTable nothingPanel = null;
    private ComponentTable selectedItemPanel = null;


    /**
     * These controls are created only by _createSelectedItemPanel and stay null until the item
     * panel is first shown.
     */
    private MotCheckBox percentsCheckBox;
    private MotSlider   productionPercent = null;
    private MotSlider   researchPercent   = null;
    private MotSlider   surplusPercent    = null;

    private MotRadioButton varyProdButton = null;
    private MotRadioButton varyResButton  = null;



    public EditBuildListsWindow(MotInternalWindow owner, UserPlayerDelegate delegate) throws ApplicationError, ValidationError{
        super(delegate, owner, L.EDIT_BUILD_LISTS_WINDOW, SIZE);
        // The anonymous listeners below refer to this final local, not to the field.
        final EditBuildListsWindow thisWindow = this;
        this.thisWindow = this;
        
        
        
        
        // Left-clicking an item in the middle list switches to per-item mode, marks the item in
        // the list and shows its percents; right clicks are ignored.
        AbstractTechnologyLabelClickListener buildListClickListener = new AbstractTechnologyLabelClickListener(){
            public void handleRightClick(Technology technology, Integer X){
            }
            public void handleLeftClick(Technology technology, Integer X) throws ApplicationError, ValidationError{
                // X is used as the row position in buildList, and the content there is cast to
                // IndexedTechnology.
                IndexedTechnology it = (IndexedTechnology) buildList.getContent(X.intValue());
                setPercentsType = SET_BUILD_ITEM_PERCENTS;
                buildList.setSelection(it);                
                setSelection(it);                
            }
        };
        
        
    
    
        
        // Left-clicking an available technology inserts it into the chosen list after quantity
        // checks, then writes the new order back to buildLists.
        AbstractTechnologyLabelClickListener availableClickListener = new AbstractTechnologyLabelClickListener(){

            public void handleRightClick(Technology technology, Integer X){
            }
            public void handleLeftClick(Technology technology, Integer X) throws ApplicationError, ValidationError{
                // Any click here returns to per-item mode, even when no list is chosen.
                setPercentsType = SET_BUILD_ITEM_PERCENTS;

                if (selectedBuildList == null)
                    return;
                IndexedTechnology selection = (IndexedTechnology) buildList.getSelection();

                // Counts what is already in the list so the limits below can be checked.
                GeneralTechnologyList techList = new GeneralTechnologyList(buildList.getIndexedContent());
                if (technology instanceof Weapon){
                    Weapon weapon=(Weapon) technology;
                    int max=weapon.getMaxQtyOnPlanet();
                    int quantity=techList.getQuantity(weapon);
                    // A maximum of 0 or less means no limit; with a maximum of 3 and 3 already
                    // listed, a fourth is refused with a ValidationError.
                    if (max > 0 && quantity >= max){
                        throw new ValidationError("Maximum quantity of " + weapon.getName() + " on planet is " + max);
                    }
                }else if (techList.getQuantity(technology) > 0){
                    throw new ValidationError("Planet can only build 1 " + technology.getName());
                }
                IndexedTechnology[] oldContent = buildList.getIndexedContent();
                IndexedTechnology[] newContent;
                // The new array is always one slot longer than the old one, or a single slot when
                // the list had no content.
                if (oldContent == null){
                    newContent = new IndexedTechnology[1];
                }else{
                    newContent = new IndexedTechnology[oldContent.length + 1];
                }
                int insetAt;
                if (selection != null){
                    // With an item selected, the new technology goes at the selected item's index,
                    // which pushes that item and those after it down one place.
                    insetAt = selection.getIndex();
                }else if (oldContent == null){
                    // -9 marks a list with no content, so the loop below only creates the new
                    // item.
                    insetAt = -9;
                }else{
                    // insert at end
                    insetAt = oldContent.length - 1;
                }

                // oldIdx walks the old array while i walks the new one. With old [A,B,C] and B
                // selected (insetAt 1) the result is [A,new,B,C]; with nothing selected (insetAt
                // 2) the loop copies A and B, then fills slots 2 and 3 with C and the new item.
                int oldIdx = 0;
                for (int i = 0; i < newContent.length; i++){
                    if (insetAt != -9 && i != insetAt){
                        if (oldContent != null && oldContent.length > oldIdx){
                            newContent[i] = oldContent[oldIdx++];
                        }
                    }else if (selection == null && insetAt == newContent.length - 2){
                        newContent[i] = oldContent[oldIdx++];
                        i++;
                        newContent[i] = new IndexedTechnology(technology, i);
                    }else{
                        newContent[i] = new IndexedTechnology(technology, i);
                    }
                    // Every slot is renumbered so each index matches its position.
                    newContent[i].setIndex(i);
                }

                // The previous selection object is passed back so the list can keep it marked.
                buildList.setContent(newContent, selection);
                buildList.invalidate();
                buildList.repaint();
                // update the selected build list with the new content
                String listName = buildLists.getSelectedListName();
                // The edited list is stored back under its current name in buildLists.
                buildLists.update(listName, new GeneralTechnologyList(buildList.getIndexedContent()).getAllAsArray());
            }
        };
        
        
        
        buildList = new FakeTechnologyLabelList(
                new CellRendererTechnologyLabel(TechNameType.name, true, false, new Size(20, 20), true, new Integer(-1), 
                        false, null, null, true, buildListClickListener, null, null));
        
        availableList = new FakeTechnologyLabelList(
                new CellRendererTechnologyLabel(TechNameType.name, true, false, new Size(20, 20), true, new Integer(-1),
                        false, null, null, true, availableClickListener, null, null));
        
        // Choosing a list returns to per-item mode, forgets the chosen item and reloads the middle
        // list, the fighter box and the icon.
        selectBuiltListListener = new ProjectBuildListSelectionListener(){
            public void select(ProjectBuildList selection) throws ApplicationError, ValidationError{
                setPercentsType = SET_BUILD_ITEM_PERCENTS;
                selectedBuildList = selection;
                selectedBuildListItem = null;
                if (selection != null){
                    ProjectBuildListItem[] content = selection.getContent();
                    // Also marks the list as selected in the left column, so the programmatic
                    // select from the New button highlights it.
                    buildLists.setBuildListSelection(selection);
                    if (content != null){
                        // The list turns its items into IndexedTechnology using the window owner.
                        buildList.setContent(selection.getIndexedContent(getOwner()), null);
                    }else{
                        buildList.clearContent();
                    }
    
                    // latestFighterButton and buildListIconCombo are created further down the
                    // constructor, so this listener needs them assigned before its first call.
                    latestFighterButton.setSelected(selection.isBuildLatestFighter());
                    buildListIconCombo.setIconImage(selection.getImage());
                    
                }else{
                    // With no list chosen, everything list-specific is cleared.
                    buildList.clearContent();
                    latestFighterButton.setSelected(false);
                    buildListIconCombo.setIconImage(null);
                }
                buildList.invalidate();
                buildList.repaint();
                buildLists.invalidate();
                buildLists.repaint();
            }
        };
        // build lists
        ProjectBuildLists allBuildLists=ProjectBuildLists.getSettingsBuildLists();
        // Starts from the build lists held in local settings; the Close button writes them back
        // with saveSettingsBuildLists.
        buildLists = new ProjectBuildListList(allBuildLists, null, selectBuiltListListener);

        // available
        TechnologyList tl = new GeneralTechnologyList();
        // Each getter may return null, for example when the delegate yields no such technology; a
        // null is skipped, so the right column has between zero and six entries.
        Scanner scanner = ProjectBuildListItem.getScanner(delegate);
        if (scanner != null) tl.add(scanner);
        Shield shield = ProjectBuildListItem.getShield(delegate);
        if (shield != null) tl.add(shield);
        Weapon missile = ProjectBuildListItem.getWeaponMissile(delegate);
        if (missile != null) tl.add(missile);
        Weapon spaceDistortion = ProjectBuildListItem.getWeaponSpaceDistortion(delegate);
        if (spaceDistortion != null) tl.add(spaceDistortion);
        Hull battleStation = ProjectBuildListItem.getBattleStation(delegate);
        if (battleStation != null) tl.add(battleStation);
        MiscTechnology asteroid = ProjectBuildListItem.getAsteroid(delegate);
        if (asteroid != null) tl.add(asteroid);
        // Nothing is selected in this list at start.
        availableList.setContent(tl, null);


        
        
        // build component box
        ComponentTable buildListPanel = new ComponentTable("HV", 2, 1, 5, 3, 3);
        // Asks for a name, rejects names longer than 25 characters or already in use, adds a new
        // list and selects it.
        buildListPanel.add(new MotButton(L.NEW){
            {this.setToolTipText(L.TT_NEW_BUILD_LIST);}
            protected void performAction() throws ApplicationError, ValidationError{
                String name = MotInputDialog.showInPopup(thisWindow, L.PLEASE_ENTER_A_NAME, "Name Selection");
                // A cancelled dialog or an empty name just returns, with no error.
                if (name == null || name.length() == 0){
                    return;
                }else if (name.length() > 25){
                    throw new ValidationError(L.NAME_MUST_BE_A_MAXIMUM_OF_25_CHARACTERS);
                }else if (buildLists.getBuildList(name) != null){
                    throw new ValidationError(L.YOU_ALREADY_HAVE_A_CRAFT_DESIGN_USING_THIS_NAME);
                }
                // select is called directly so the new list is loaded and highlighted at once.
                ProjectBuildList selection = buildLists.addList(name);
                selectBuiltListListener.select(selection);
            }
        });
        buildListPanel.add(buildLists, "HVSP");
        




        
        // The fighter, default and idle tasks each switch the percents mode and clear any item
        // selection, so setSelection(null) shows the percents panel for that list-wide task.
        MotTask setFighterPercentsListener = new MotTask(){
            public void run() throws ApplicationError, ValidationError{
                    setPercentsType = SET_FIGHTER_PERCENTS;
                    if (selectedBuildList != null) selectedBuildList.setBuildLatestFighter(latestFighterButton.isSelected());
                    buildList.setSelection(null);
                    setSelection(null);
                    buildList.getScrollPane().repaint();
                    buildList.setSelection(null);
                    Logger.logDebug("IS SELECTED" + latestFighterButton.isSelected());
            }
        };
        
        MotTask setDefaultPercentsListener = new MotTask(){
            public void run() throws ApplicationError, ValidationError{
                    setPercentsType = SET_DETAULT_PERCENTS;
                    buildList.setSelection(null);
                    setSelection(null);
                    buildList.getScrollPane().repaint();
                    buildList.setSelection(null);
            }
        };
        
        MotTask setIdlePercentsListener = new MotTask(){
            public void run() throws ApplicationError, ValidationError{
                    setPercentsType = SET_IDLE_PERCENTS;
                    buildList.setSelection(null);
                    setSelection(null);
                    buildList.getScrollPane().repaint();
                    buildList.setSelection(null);
            }
        };
        
        // The chosen icon is written straight into the selected list; with no list chosen it is
        // dropped.
        MotTask setIconImageListener = new MotTask(){
            public void run() throws ApplicationError, ValidationError{
                if (selectedBuildList != null){
                    selectedBuildList.setImage(buildListIconCombo.getIconImage());
                }
            }
        };
        
        
        ComponentTable availablePanel = new ComponentTable("HV", 5, 1, 5, 3, 3);
        // The check box runs the fighter task, which switches to editing fighter percents; its
        // checked state is loaded from the list on selection.
        latestFighterButton=new MotCheckBox("Latest Fighter", setFighterPercentsListener);
        defaultPercentsButton=new MotTaskButton("Default Percents", setDefaultPercentsListener);
        idlePercentsButton=new MotTaskButton("Idle Percents", setIdlePercentsListener);
        buildListIconCombo = new BuildListIconCombo(new Size(12, 20), setIconImageListener);
        
        
        availablePanel.add(availableList.getScrollPane(), "HVSP");
        
        availablePanel.add(new MotLabel("Final Build Task:"));
        availablePanel.add(defaultPercentsButton);
        availablePanel.add(idlePercentsButton);
        
        availablePanel.add(new MotFlowPanel(latestFighterButton, new MotLabel(" Icon", 1, false), buildListIconCombo));
        
        // Minimum and preferred sizes are both 200 by 400 for the three scroll panes.
        buildListPanel.getScrollPane().setMinimumSize(new Dimension(200, 400));
        buildList.getScrollPane().setMinimumSize(new Dimension(200, 400));
        availableList.getScrollPane().setMinimumSize(new Dimension(200, 400));
        buildListPanel.getScrollPane().setPreferredSize(new Dimension(200, 400));
        buildList.getScrollPane().setPreferredSize(new Dimension(200, 400));
        availableList.getScrollPane().setPreferredSize(new Dimension(200, 400));
        
        
        // Three columns, each given weight 0.3.
        mainPanel = new ComponentTable("HV,HV,HV", 1, 3, 5, 3, 3);
        mainPanel.setGridWidths("0.3,0.3,0.3");
        mainPanel.add(new MotBorder(buildListPanel.getScrollPane(), L.BUILD_LISTS));
        mainPanel.add(new MotBorder(buildList.getScrollPane(), L.SELECTED_BUILD_LIST));
        mainPanel.add(new MotBorder(availablePanel, L.AVAILABLE_TECHNOLOGIES));
        
        // selectedPanel holds one child at a time, swapped by setSelection.
        selectedPanel = new ComponentTable("HVSP", 1,1,0,0,0);
        MotBorder selectedBorder = new MotBorder(selectedPanel, L.SELECTION);
        
        
        ComponentTable output = new ComponentTable("HV", 2, 1, 5, 3, 3);
        output.add(mainPanel, "HVSP");
        output.add(selectedBorder);
        // In per-item mode with nothing chosen this shows the nothing-selected panel;
        // selectedPanel must already exist.
        setSelection(null);
        getContentPane().add(output, "Center");

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(new MotButtonGeneric(L.CLOSE, new MotAction() {
            protected void execute() throws ApplicationError, ValidationError
            {
                // Null content from buildLists skips both the save and the send, but the window
                // still hides.
                final ProjectBuildLists allBuildLists = buildLists.getBuildLists();

                if(allBuildLists != null)
                {
                    // The settings are saved before the send to the server is issued.
                    ProjectBuildLists.saveSettingsBuildLists(allBuildLists);
                    CompletedCallback callback = new CompletedCallback(){ public void complete(Object result) throws ApplicationError, ValidationError{ }};
                    // The callback ignores the result, so the window hides whether or not the
                    // update succeeds.
                    ProxyStore.getInstance().updateProjectBuildListsCmd(allBuildLists, callback, MainWindow.getInstance());
                }

                thisWindow.hide();
            }
        }));
        // Only hides; it neither saves settings nor sends anything.
        buttonPanel.add(new MotButtonGeneric(L.CANCEL, new MotAction() {
            protected void execute() throws ApplicationError, ValidationError
            {
                thisWindow.hide();
            }
        }));
        // Sends the current lists without saving them to settings and without hiding the window.
        buttonPanel.add(new MotButtonGeneric("Publish To Game", new MotAction() {
            protected void execute() throws ApplicationError, ValidationError
            {
                    CompletedCallback callback = new CompletedCallback(){ public void complete(Object result) throws ApplicationError, ValidationError{ }};
                    ProjectBuildLists l = buildLists.getBuildLists();
                    ProxyStore.getInstance().updateProjectBuildListsCmd(l, callback, MainWindow.getInstance());
            }
        }));
        getContentPane().add(buttonPanel, "South");
        
        show();
    }
    
    /**
     * Chooses the lower panel from the selection and the percents mode. An item always gets the
     * item panel; with no item, the list-wide modes get the item panel showing list-wide percents
     * and per-item mode gets the nothing-selected label.
     */
    public void setSelection(IndexedTechnology selection){
        selectedBuildListItem = selection;
        ComponentTable content = null;
        if (selection == null){
            // The label panel is built once, on first use.
            if (setPercentsType != SET_DETAULT_PERCENTS && setPercentsType != SET_IDLE_PERCENTS && setPercentsType != SET_FIGHTER_PERCENTS){
                if (nothingPanel == null){
                    // create
                    nothingPanel = new ComponentTable("C", 1, 1, 0, 0, 0);
                    nothingPanel.add(new MotLabel(L.NOTHING_SELECTED, 4, true));
                    PanelUtils.setTheBloodySize(nothingPanel, new Size(700, 125));
                }
                content = nothingPanel;
            }
        }
        // The item panel is built before it is filled, since _updateSelectedItemPanel uses its
        // sliders and buttons.
        if (selection != null){
            if (selectedItemPanel == null){
                _createSelectedItemPanel();
            }
            content = selectedItemPanel;
            _updateSelectedItemPanel(selection);
        }else if (setPercentsType == SET_DETAULT_PERCENTS || setPercentsType == SET_IDLE_PERCENTS || setPercentsType == SET_FIGHTER_PERCENTS){
            if (selectedItemPanel == null){
                _createSelectedItemPanel();
            }
            _updateSelectedItemPanel(selection);
            content = selectedItemPanel;
        }
        // content is null only in paths that leave it unset; then the current panel stays and is
        // only repainted.
        if (content != null && currentSelectedPanelContent != content){
            selectedPanel.removeAll();
            selectedPanel.add(content);
            selectedPanel.invalidate();
            selectedPanel.validate();
            currentSelectedPanelContent = content;
        }
        selectedPanel.repaint();
    }
    
    /**
     * Loads slider, radio and check box state in one of three ways: per-item percents, list-wide
     * percents for the current mode, or a disabled default.
     */
    private void _updateSelectedItemPanel(IndexedTechnology selection){
        BuildListPercents percents = null;
        // With no selection there is no item to read; a selection is looked up in the chosen list
        // by its index.
        ProjectBuildListItem itemAndInput = selection == null ? null :
            selectedBuildList.getContent(selection.getIndex());
        // This branch runs only in per-item mode when the item already has percents; an item
        // without percents falls to the final branch.
        if (selectedBuildList != null && itemAndInput != null && itemAndInput.getOutputPercents() != null && setPercentsType == SET_BUILD_ITEM_PERCENTS){
            researchPercent.setEnabled(true);
            productionPercent.setEnabled(true);
            productionPercent.setEnabled(true);
            surplusPercent.setEnabled(true);

            percents = itemAndInput.getOutputPercents();
            // Fractions become slider positions by multiplying by 100 and rounding, so 0.3 shows
            // as 30 and 0.299 as 30.
            researchPercent.setValue((int) Math.round(percents.getResearchPercent() * 100));
            productionPercent.setValue((int) Math.round(percents.getProductionPercent() * 100));

            varyResButton.setEnabled(true);
            varyProdButton.setEnabled(true);
            if (percents.isVaryProd()){
                varyProdButton.setSelected(true);
            }else{
                varyResButton.setSelected(true);
            }
            percentsCheckBox.setSelected(true);
        }else if (selectedBuildList != null && (setPercentsType == SET_DETAULT_PERCENTS || setPercentsType == SET_IDLE_PERCENTS || setPercentsType == SET_FIGHTER_PERCENTS)){
            // show the list-wide percents for the chosen task
            percents = setPercentsType == SET_DETAULT_PERCENTS 
                    ? selectedBuildList.getDefaultBuildOutputPercents() 
                    : setPercentsType == SET_IDLE_PERCENTS
                    ? selectedBuildList.getIdleOutputPercents()
                    : selectedBuildList.getFighterOutputPercents();
            // With no list-wide percents stored, the controls are disabled and cleared, and the
            // check box unchecked.
            boolean hasPercents = percents != null;
            researchPercent.setEnabled(hasPercents);
            productionPercent.setEnabled(hasPercents);
            surplusPercent.setEnabled(hasPercents);

            varyResButton.setEnabled(hasPercents);
            varyProdButton.setEnabled(hasPercents);
            if (hasPercents){
                researchPercent.setValue((int) Math.round(percents.getResearchPercent() * 100));
                productionPercent.setValue((int) Math.round(percents.getProductionPercent() * 100));
                
                if (percents.isVaryProd()){
                    varyProdButton.setSelected(true);
                }else{
                    varyResButton.setSelected(true);
                }
                percentsCheckBox.setSelected(true);
            }else{
                varyProdButton.setSelected(false);
                varyResButton.setSelected(false);
                percentsCheckBox.setSelected(false);
            }
        }else{
            // Reached when no list is chosen or the item has no percents; the sliders are disabled
            // and set to 25 only for show.
            researchPercent.setEnabled(false);
            productionPercent.setEnabled(false);
            surplusPercent.setEnabled(false);
            
            
            researchPercent.setValue(25);
            productionPercent.setValue(25);
            

            varyResButton.setEnabled(false);
            varyProdButton.setEnabled(false);
            varyResButton.setSelected(false);
            varyProdButton.setSelected(false);
            percentsCheckBox.setSelected(false);
        }
    }
    
    /**
     * Builds the item panel once: a delete button and enable check box on top, three sliders, then
     * the vary-production and vary-research radio pair.
     */
    private void _createSelectedItemPanel(){
        MotButtonGeneric removeItem = new MotButtonGeneric(L.DELETE, removeItemListener);
        
        percentsCheckBox = new MotCheckBox(L.PERCENTS_ENABLED, changePercentsEnabledTask);
        ComponentTable topPanel = new ComponentTable("HVP,HV,HVP,HV,HVP", 1, 5, 0, 2, 2);
        topPanel.add(new PadPanel());
        topPanel.add(removeItem);
        topPanel.add(new PadPanel());
        topPanel.add(percentsCheckBox);
        topPanel.add(new PadPanel());
        
        
        
        
        // The group makes the two radio buttons exclusive; both run changeVaryListener.
        MotButtonGroup group = new MotButtonGroup();
        varyProdButton = new MotRadioButton(L.VARY_PROD, changeVaryListener, group);
        varyResButton = new MotRadioButton(L.VARY_RES, changeVaryListener, group);
        ComponentTable bottomPanel = new ComponentTable("HVP,HV,HV,HVP", 1,4,0,2,2);
        bottomPanel.add(new PadPanel());
        bottomPanel.add(varyProdButton);
        bottomPanel.add(varyResButton);
        bottomPanel.add(new PadPanel());
        
        
        ComponentTable percentSliders = new ComponentTable("HV,HVP", 3, 2, 2, 0, 0);

        // Production and research sliders run from 0 to 100 and start at 0.
        percentSliders.add(L.PRODUCTION);
        percentSliders.add(productionPercent=new MotSlider(0, 100, 0, changePercentsListener));
        
        percentSliders.add(L.RESEARCH);
        percentSliders.add(researchPercent   =new MotSlider(0, 100, 0, changePercentsListener));
        
        percentSliders.add("Surplus");
        // The surplus slider only reaches 25, so surplus can be at most 0.25 once divided by 100.
        percentSliders.add(surplusPercent    =new MotSlider(0, 25, 0, changePercentsListener));
        
        selectedItemPanel=new ComponentTable("HV", 4, 1, 0, 0, 0);
        selectedItemPanel.add(topPanel);
        selectedItemPanel.add(percentSliders);
        selectedItemPanel.add(bottomPanel);
        selectedItemPanel.add(new PadPanel(), "HVSP");
        // The panel is fixed at 700 by 150.
        PanelUtils.setTheBloodySize(selectedItemPanel, new Size(700, 150));
        selectedItemPanel.invalidate();
        selectedItemPanel.validate();
        selectedItemPanel.repaint();
    }
    
    /**
     * In a list-wide mode the delete button clears that task's percents; in per-item mode it
     * removes the chosen item from the middle list.
     */
    MotAction removeItemListener = new MotAction(){
        public void execute() throws ApplicationError, ValidationError{
            if (selectedBuildList == null) return;
            // The mode is checked before the item, so list-wide percents are cleared even when no
            // item is chosen.
            if (setPercentsType == SET_DETAULT_PERCENTS){
                selectedBuildList.setDefaultBuildOutputPercents(null);
                setSelection(selectedBuildListItem);
                return;
            }else if (setPercentsType == SET_IDLE_PERCENTS){
                selectedBuildList.setIdleOutputPercents(null);
                setSelection(selectedBuildListItem);
                return;
            }else if (setPercentsType == SET_FIGHTER_PERCENTS){
                selectedBuildList.setFighterOutputPercents(null);
                setSelection(selectedBuildListItem);
                return;
            }
            // Per-item removal needs a chosen item.
            if (selectedBuildListItem == null){
                return;
            }
            IndexedTechnology[] content = buildList.getIndexedContent();
            if (content == null) return;
            // Removing the only item clears the list instead of building an empty array.
            if (content.length > 1){
                IndexedTechnology[] newContent = new IndexedTechnology[content.length - 1];
                int removeIdx = selectedBuildListItem.getIndex();
                int oldIdx = 0;
                for (int i = 0; i < newContent.length; i++){
                    // Skips the removed position in the old array. With [A,B,C] and removeIdx 1,
                    // the loop copies A, then C, and renumbers C to 1.
                    if (i == removeIdx) 
                        oldIdx++;
                    newContent[i] = content[oldIdx++];
                    newContent[i].setIndex(i);
                }
                buildList.setContent(newContent, null);
                buildLists.update(buildLists.getSelectedListName(), new GeneralTechnologyList(newContent).getAllAsArray());
            }else{
                buildList.clearContent();
                buildLists.update(buildLists.getSelectedListName(), new GeneralTechnologyList().getAllAsArray());
            }
            buildList.invalidate();
            buildList.repaint();
            // The removed item is no longer chosen, so later slider or check box events do not
            // target it.
            selectedBuildListItem=null;
        };
    };

    /**
     * Checking the box creates percents only where none exist, with 0.25, 0.25 and 0.05 and
     * vary-production on; unchecking sets them to null. Existing percents are kept when the box is
     * checked again.
     */
    MotTask changePercentsEnabledTask = new MotTask(){
        public void run() throws ApplicationError, ValidationError{
            if (selectedBuildList == null)
                return;
            if (setPercentsType == SET_DETAULT_PERCENTS){
                if (percentsCheckBox.isSelected()){
                    if (selectedBuildList.getDefaultBuildOutputPercents() == null){
                        // The same starting values are used for the default, idle, fighter and
                        // per-item cases.
                        BuildListPercents percents=new BuildListPercents(0.25,0.25,0.05, true);
                        selectedBuildList.setDefaultBuildOutputPercents(percents);
                    }
                }else{
                    selectedBuildList.setDefaultBuildOutputPercents(null);
                }
                setSelection(selectedBuildListItem);
            }else if (setPercentsType == SET_IDLE_PERCENTS){
                if (percentsCheckBox.isSelected()){
                    if (selectedBuildList.getIdleOutputPercents() == null){
                        BuildListPercents percents=new BuildListPercents(0.25,0.25,0.05, true);
                        selectedBuildList.setIdleOutputPercents(percents);
                    }
                }else{
                    selectedBuildList.setIdleOutputPercents(null);
                }
                setSelection(selectedBuildListItem);
            }else if (setPercentsType == SET_FIGHTER_PERCENTS){
                if (percentsCheckBox.isSelected()){
                    if (selectedBuildList.getFighterOutputPercents() == null){
                        BuildListPercents percents=new BuildListPercents(0.25,0.25,0.05, true);
                        selectedBuildList.setFighterOutputPercents(percents);
                    }
                }else{
                    selectedBuildList.setFighterOutputPercents(null);
                }
                setSelection(selectedBuildListItem);
            }else if (setPercentsType == SET_BUILD_ITEM_PERCENTS && selectedBuildListItem != null){
                // The item is looked up by index, so the index must still match its place in the
                // chosen list.
                ProjectBuildListItem itemAndInput = selectedBuildList.getContent(selectedBuildListItem.getIndex());
                // percentsCheckBox is checked for null here even though this task is only reached
                // through that box.
                if (percentsCheckBox != null && percentsCheckBox.isSelected()){
                    if (itemAndInput.getOutputPercents() == null){
                        itemAndInput.setOutputPercents(new BuildListPercents(0.25, 0.25, 0.05, true));
                    }
                }else{
                    // Null here means the item has no own percents.
                    itemAndInput.setOutputPercents(null);
                }
                setSelection(selectedBuildListItem);
            }else{
                setSelection(selectedBuildListItem);
            }
            
        };
    };

    /**
     * Rebuilds percents from the sliders on every change and stores them where the current
     * selection or mode points.
     */
    ChangeListener changePercentsListener = new ChangeListener(){
        public void stateChanged(ChangeEvent ce){
            if (selectedBuildList == null) return;
            BuildListPercents percents = null;
            // When the box is unchecked, percents stays null, so moving a slider clears the stored
            // percents.
            if (percentsCheckBox != null && percentsCheckBox.isSelected()){
                int research=researchPercent.getValue();
                int prod = productionPercent.getValue();
                int plus = surplusPercent.getValue();

                // Slider positions become fractions: production 40, research 30 and surplus 5 give
                // 0.40, 0.30 and 0.05, with vary-production taken from its radio button.
                percents = new BuildListPercents(prod/100.0, research/100.0, plus/100.0, varyProdButton.isSelected());
            }
            // A chosen item takes precedence over the mode, and only this branch refreshes the
            // panel afterwards.
            if (selectedBuildList != null && selectedBuildListItem != null){
                ProjectBuildListItem itemAndInput = selectedBuildList.getContent(selectedBuildListItem.getIndex());
                itemAndInput.setOutputPercents(percents);
                setSelection(selectedBuildListItem);
            }else if (setPercentsType == SET_FIGHTER_PERCENTS){
                // The list-wide branches write straight to the chosen list without refreshing the
                // panel.
                selectedBuildList.setFighterOutputPercents(percents);
            }else if (setPercentsType == SET_DETAULT_PERCENTS){
                selectedBuildList.setDefaultBuildOutputPercents(percents);
            }else if (setPercentsType == SET_IDLE_PERCENTS){
                selectedBuildList.setIdleOutputPercents(percents);
            }
            
        }
    };

    /**
     * Copies the vary-production radio state into the existing percents object in place; when no
     * percents exist the change is dropped.
     */
    private MotTask changeVaryListener = new MotTask(){
        public void run() throws ApplicationError, ValidationError{
            // A chosen item takes precedence; otherwise the current list-wide mode picks which
            // percents change.
            if (selectedBuildList != null && selectedBuildListItem != null && percentsCheckBox != null){
                ProjectBuildListItem itemAndInput = selectedBuildList.getContent(selectedBuildListItem.getIndex());
                BuildListPercents p = itemAndInput.getOutputPercents();
                if (p != null){
                    p.setVaryProd(varyProdButton.isSelected());
                }
            }else if (selectedBuildList != null && setPercentsType == SET_FIGHTER_PERCENTS){
                BuildListPercents p = selectedBuildList.getFighterOutputPercents();
                if (p != null){
                    p.setVaryProd(varyProdButton.isSelected());
                }
            }else if (selectedBuildList != null && setPercentsType == SET_DETAULT_PERCENTS){
                BuildListPercents p = selectedBuildList.getDefaultBuildOutputPercents();
                if (p != null){
                    p.setVaryProd(varyProdButton.isSelected());
                }
            }else if (selectedBuildList != null && setPercentsType == SET_IDLE_PERCENTS){
                BuildListPercents p = selectedBuildList.getIdleOutputPercents();
                if (p != null){
                    p.setVaryProd(varyProdButton.isSelected());
                }
            }
        }
    };
}
