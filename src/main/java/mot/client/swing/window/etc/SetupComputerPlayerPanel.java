/*
 * Lays out the setup row for one computer player: a race combo, a difficulty combo, and a title
 * with a description that combines both choices. Both combos receive the same description label
 * and a provider that returns an empty string until the constructed flag is set. Once all cells
 * are added, the constructor sets the flag and refreshes the description. The second constructor
 * preselects race and level, picking a random race when no race index is given.
 */
package mot.client.swing.window.etc;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.swing.combos.DescriptionProvider;
import mot.client.swing.combos.LevelCombo;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.labels.HtmlLabel;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;

public class SetupComputerPlayerPanel extends ComponentTable
{
  private RaceCombo raceComboBox;
  private LevelCombo levelComboBox;
  private JLabel descriptionLabel = new HtmlLabel(SwingConstants.CENTER, 2, false);
  /**
   * Set to true only after both combos exist and the layout is complete; until then, the provider
   * returns an empty string.
   */
  private boolean constructed = false;

  public SetupComputerPlayerPanel() throws ApplicationError
  {
    // One row of four cells, filled in the order of the add calls below.
    super("HV,HV,HV,HVSP", 1, 4, 4, 4, 10);
    // description is only built once both combos exist
    DescriptionProvider provider = new DescriptionProvider()
    {
      public String getDescription()
      {
        if(constructed)
        {
          return _getDescription();
        }
        return "";
      }
    };
    raceComboBox = new RaceCombo(GraphicsFactory.getRaceGraphicsList(), descriptionLabel, true, new Size(100, 100), false, true, provider);
    levelComboBox = new LevelCombo(descriptionLabel, new Size(100, 100), false, provider);
    ComponentTable descriptionTable = new ComponentTable("HV", 4, 1, 0, 0, 1);
    descriptionTable.setOpaque(false);
    descriptionTable.add(new PadPanel(1), "HVSP");
    descriptionTable.add(new MotLabel("Computer Player", 5, null, null, SwingConstants.LEFT, true, null, null));
    descriptionTable.add(descriptionLabel);
    descriptionTable.add(new PadPanel(1), "HVSP");
    add(raceComboBox);
    add(levelComboBox);
    add(descriptionTable);
    add(new PadPanel(1));
    constructed = true;
    // Refreshes now that constructed is true, so the label shows the real description instead of
    // the empty one produced during construction.
    raceComboBox.updateDescription();
    setBackground(PropertyManager.getMandatoryAsColor("window.setup.color.background.race"));
    setMinimumSize(new Dimension(500, 70));
  }

  /**
   * A null race index selects a random player. After setting a given index, the description is
   * refreshed again only when that index is the random-player entry.
   */
  public SetupComputerPlayerPanel(Integer intialRaceIndex, Integer initialLevelIndex) throws ApplicationError
  {
    this();
    if (intialRaceIndex != null)
    {
      raceComboBox.setSelectedIndex(intialRaceIndex);
      if (raceComboBox.hasSelectedRandomPlayer())
      {
        raceComboBox.updateDescription();
      }
    }
    else
    {
       raceComboBox.selectRandomPlayer();
    }
    levelComboBox.setSelectedIndex(initialLevelIndex);
  }

  public RaceCombo getRaceComboBox()
  {
    return raceComboBox;
  }
  public LevelCombo getLevelComboBox()
  {
    return levelComboBox;
  }

  /**
   * Builds a race phrase and appends a handicap or bonus phrase chosen by matching the level
   * image's name against the GameStrings labels. An unmatched level returns only the race phrase.
   * For example, a random race on hard gives "of a random race with production and research
   * bonuses".
   */
  public String _getDescription()
  {
    if (raceComboBox != null && levelComboBox != null)
    {
      String race = raceComboBox.hasSelectedRandomPlayer()? "of a random race" : "of race " + raceComboBox.getRace();
      ImageConfig image = levelComboBox.getLevelImageConfig();
      if (Comp.same(image.getName(), GameStrings.tutorialLabel))
      {
        return race + " with production and research handicaps";
      }
      if (Comp.same(image.getName(), GameStrings.easyLabel))
      {
        return race + " with production and research handicaps";
      }
      if (Comp.same(image.getName(), GameStrings.normalLabel))
      {
        return race + " with production and research output identical to a human player";
      }
      if (Comp.same(image.getName(), GameStrings.hardLabel))
      {
        return race + " with production and research bonuses";
      }
      if (Comp.same(image.getName(), GameStrings.realHardLabel))
      {
        return race + " with significant production and research bonuses";
      }
      return race;
    }
    return "";
  }
}
