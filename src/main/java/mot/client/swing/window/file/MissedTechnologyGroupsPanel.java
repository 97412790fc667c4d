/*
 * Builds a single-column radio-button list for choosing a missed technology group and remembers
 * the chosen group name. A "none" button maps to a null name, and each group gets its own button
 * with its description as a tooltip. Clicking a button runs its task, which stores that button's
 * group name in the panel.
 */
package mot.client.swing.window.file;

import javax.swing.SwingConstants;

import mot.client.actions.MotTask;
import mot.client.swing.buttons.MotButtonGroup;
import mot.client.swing.buttons.MotRadioButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLaF;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.common.lang.L;
import mot.common.technology.MissedTechnologyGroup;
import mot.common.technology.MissedTechnologyGroups;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MissedTechnologyGroupsPanel extends ComponentTable
{
  private String selectedGroupName;
  private MotButtonGroup buttonGroup;

  public MissedTechnologyGroupsPanel()  throws ApplicationError
  {
    // Uses the full group list from MissedTechnologyGroups.
    this(MissedTechnologyGroups.getMissedTechnoliesForGroupsAsArray());
  }

  public MissedTechnologyGroupsPanel(MissedTechnologyGroup[] techGroups)
  {
    // Rows: a header label, the "none" button and one button per group, so three groups give five
    // rows; a null array gives one padding row.
    super("HV", techGroups == null ? 1 : techGroups.length + 2, 1, 0, 0, 0);

    if(techGroups == null)
    {
      this.add(new PadPanel());
    }
    else
    {

      buttonGroup = new MotButtonGroup();

      this.add(new MotLabel("Missed Technology Group", 2, SwingConstants.LEFT, true, MotLaF.backgroundColor, MotLaF.textColor));

      this.add(new MotRadioButton(L.NONE, new SelectMissdTechOption(null), buttonGroup, "All missed technologies are selected randomly"));

      for(int i = 0; i < techGroups.length; i++)
      {
        String groupName = techGroups[i].getGroupName();
        this.add(new MotRadioButton(groupName, new SelectMissdTechOption(groupName), buttonGroup, techGroups[i].getDescription()));
      }
    }
  }
  /**
   * Null both before any choice and after choosing "none".
   */
  public String getSelectedGroupName()
  {
    return selectedGroupName;
  }

  /**
   * Updates the stored name and the radio selection together, for setting the choice from code.
   */
  public void setSelectedGroupName(String selectedGroupName)
  {
    this.selectedGroupName = selectedGroupName;
    if(buttonGroup != null)
      buttonGroup.setSelected(selectedGroupName);
  }

  /**
   * Changes only the stored name, leaving the radio buttons as the user clicked them.
   */
  public void _setSelectedGroupName(String selectedGroupName)
  {
    this.selectedGroupName = selectedGroupName;
  }

  class SelectMissdTechOption implements MotTask
  {
    private String groupName;

    public SelectMissdTechOption(String groupName)
    {
      this.groupName = groupName;
      buttonGroup.setSelected(groupName);
    }

    /**
     * Records this option's group name, where null stands for "none".
     */
    public void run() throws ApplicationError, ValidationError
    {
      _setSelectedGroupName(groupName);
    }
  }

}
