package mot.client.swing.lists;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeListener;

import mot.client.swing.buttons.OptionCheckBox;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.MessagePanel;
import mot.common.bean.Settings;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * Displays a list of SetupOptions, that can be set for the players current
 * race.
 */
public class SetupOptionsList extends JScrollPane
{
  private JPanel optionsPanel = new JPanel();
  private ArrayList optionBoxList;
  private Settings settings;

  public SetupOptionsList() throws ApplicationError
  {
    this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    this.optionsPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    this.optionsPanel.setLayout(new BoxLayout(this.optionsPanel, BoxLayout.Y_AXIS));
    this.getViewport().add(optionsPanel, null);
    this.setPreferredSize(new Dimension(200, 300));
    this.setMinimumSize(new Dimension(150, 200));
    this.settings = Settings.getInstance();
  }


  /**
   * Creates the visual content of this object.
   *
   * @param listener
   * @throws ApplicationError
   */
  public void createOptions(ChangeListener listener) throws ApplicationError
  {
    SetupOptions sopts = OptionsFactory.getGeneralOptions();
    SetupOption[] soarray = sopts.getOptionsAsArray();
    if (soarray == null)
      return;

    //create a list of all the names
    ArrayList names = new ArrayList();
    // Options come in groups sharing one name; this keeps the first-seen order of distinct names.
    for (int i = 0; i < soarray.length; i++)
    {
      String name = soarray[i].getName();
      if (names.contains(name) == false)
        names.add(name);
    }
    
    //iterate though them now for each one get all the options and create
    //display elements for them, each as a radioButton 
    this.optionBoxList = new ArrayList();
    for (Iterator i = names.iterator(); i.hasNext();)
    {
      String name = (String)i.next();
      SetupOption[] array = sopts.getAllForName(name);
      
      // Only names with two or more choices are shown; a single option offers nothing to pick.
      if ((array != null) && (array.length > 1))
      {
        //display in a html label
        String contents = MessagePanel.toHtml(sopts.getDescriptionForName(name), 25, false);
        MotLabel label = new MotLabel(contents, 2, SwingConstants.LEFT, true);
        
        // Grouping makes the boxes in one name exclusive, like radio buttons.
        ButtonGroup group = new ButtonGroup();
        optionsPanel.add(label);
        
        //set the tool tip
        String tt = sopts.getExplanationForName(name);
        if (tt != null)
          label.setToolTipText(tt);
        
        
        for (int a = 0; a < array.length; a++)
        {
          //create a check box and listen to it for changes
          OptionCheckBox cb = new OptionCheckBox(array[a]);
          group.add(cb);
          this.optionsPanel.add(cb);
          this.optionBoxList.add(cb);
          // The listener is added after grouping, so it sees later changes only.
          cb.addChangeListener(listener); 
        }
      }
    }
  }
  
  /**
   * Sets the selected options from the last time the were saved.
   * 
   * @throws ApplicationError
   */
  public void setOptionsFromLast() throws ApplicationError
  {
    // Does nothing until createOptions has built the boxes.
    if (this.optionBoxList != null)
    {
      for (Iterator i = this.optionBoxList.iterator(); i.hasNext();)
      {
        OptionCheckBox cb = (OptionCheckBox)i.next();
        SetupOption so = cb.getOption();
        String value = this.settings.getGenericSetting(so.getName());
        // Every box whose value matches the stored value for its name is selected; a missing
        // setting selects none.
        if (Comp.same(value, so.getValue()))
          cb.setSelected(true);
      }
    }
  }


  /**
   * Changes the visual content of this panel to refelct the passed in race.
   *
   * @param players
   * @throws ApplicationError
   */
  public void changeRace(String players) throws ApplicationError
  {
    // A null race leaves every box unchanged.
    if (players != null)
    {
      SetupOptions sopts = OptionsFactory.getSetupOptions(players);
      
      if (this.optionBoxList != null)
      {
        for (Iterator i = this.optionBoxList.iterator(); i.hasNext();)
        {
          OptionCheckBox cb = (OptionCheckBox)i.next();
          
          cb.set(sopts);
        }
      }
    }
    
  }

  
  public SetupOptions getOptions() throws ApplicationError
  {
    // Only selected boxes are included, so unchecked groups are absent from the result.
    SetupOptions sops = new SetupOptions();
    
    if (this.optionBoxList != null)
    {
      for (Iterator i = this.optionBoxList.iterator(); i.hasNext();)
      {
        OptionCheckBox cb = (OptionCheckBox)i.next();
        
        if (cb.isSelected())
          sops.setOption(cb.getOption());
      }
    }
    return sops;
  }
  
  /**
   * Saves all selected options to the settings.
   * 
   * @throws ApplicationError
   */
  public void saveSelection() throws ApplicationError
  {
    // Reads the shared instance again rather than using the field; both come from getInstance.
    Settings settings = Settings.getInstance();
    
    if (this.optionBoxList != null)
    {
      for (Iterator i = this.optionBoxList.iterator(); i.hasNext();)
      {
        OptionCheckBox cb = (OptionCheckBox)i.next();
        
        if (cb.isSelected())
        {
          SetupOption so = cb.getOption();
          // Boxes with no option are skipped rather than saved.
          if (so != null)
          {
            settings.addGenericSetting(so.getName(), so.getValue());
          }
        }
      }
    }
   
  }
}
