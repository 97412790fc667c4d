/*
 * A combo of difficulty levels, optionally headed by a tutorial entry. It converts the selected
 * icon's name into a numeric level multiplier and back. Icons come from the factory's level icon
 * config and are drawn at flagSize. The optional label shows either the selected item's own
 * description or, when a DescriptionProvider is supplied, the provider's text, and it is refreshed
 * on every selection.
 */
package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.renderers.CellRendererImageConfig;
import mot.common.bean.Size;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class LevelCombo extends JComboBox implements ItemListener {

  private JLabel descriptionLabel;
  private boolean includeTutorial;
  private DescriptionProvider desriptionProvider;
  
  public LevelCombo(JLabel descriptionLabel, Size flagSize, boolean includeTutorial, DescriptionProvider provider) throws ApplicationError {
    this.descriptionLabel = descriptionLabel; 
    this.includeTutorial = includeTutorial;
    this.desriptionProvider = provider;
    // The listener is registered before any items exist. The automatic selection of the first
    // added item therefore already fires itemStateChanged, so the label, and any provider, are
    // consulted during construction.
    addItemListener(this);
        
    setRenderer(new CellRendererImageConfig(flagSize));
        
    ImageConfigFactory factory = ImageConfigFactory.getInstance();
    
    if (includeTutorial) {
      addItem(factory.getLevelIconConfig().getImageConfig(GameStrings.tutorialLabel));
    }
    addItem(factory.getLevelIconConfig().getImageConfig(GameStrings.easyLabel));
    addItem(factory.getLevelIconConfig().getImageConfig(GameStrings.normalLabel));
    addItem(factory.getLevelIconConfig().getImageConfig(GameStrings.hardLabel));
    addItem(factory.getLevelIconConfig().getImageConfig(GameStrings.realHardLabel));
    setSelectedIndex(0);
    
    // Unlike the other combos, this one accepts a null label, so each label write is guarded.
    if (descriptionLabel != null) {
      descriptionLabel.setText(getDescription());
    }
  }

  public ImageConfig getLevelImageConfig() {
    return (ImageConfig)getSelectedItem();
  }
  
  public Double getLevel() {
    ImageConfig config = (ImageConfig)getSelectedItem();
    
    Double level = null;
    
    // Tutorial and easy both map to 0.5, normal to 1, hard to 2 and real hard to 4. An unknown
    // name falls back to 1.
    if (Comp.same(config.getName(), GameStrings.tutorialLabel)) {
      level = new Double(0.5d);
    } else if (Comp.same(config.getName(), GameStrings.easyLabel)) {
      level = new Double(0.5d);
    } else if (Comp.same(config.getName(), GameStrings.normalLabel)) {
      level = new Double(1d);
    } else if (Comp.same(config.getName(), GameStrings.hardLabel)) {
      level = new Double(2d);
    } else if (Comp.same(config.getName(), GameStrings.realHardLabel)) {
      level = new Double(4d);
    } else {
      level = new Double(1d);
    }
    return level;
  }
  
  /**
   * Easy and normal use fixed indices whatever includeTutorial was; hard and real hard count from
   * the end. A value of exactly 0.75 or 1.75 matches no range and falls through to the last index.
   */
  public void setLevel(Double level, boolean isTutorial) {
    if (level == null) {
      setSelectedIndex(-1);
    } else if (level > 0.25d && level < 0.75d) {
      if (isTutorial) {
        setSelectedIndex(0);
      } else {
        setSelectedIndex(1);
      }
    } else if (level > 0.75d && level < 1.75d) {
      setSelectedIndex(2);
    } else if (level > 1.75d && level < 2.75d) {
      setSelectedIndex(getItemCount() - 2);
    } else {
      setSelectedIndex(getItemCount() - 1);
    }
  }
  
  /**
   * True only while the tutorial entry is selected.
   */
  public boolean hasTutorial() {
    ImageConfig config = (ImageConfig)getSelectedItem();
    
    Double level = null;
    
    if (Comp.same(config.getName(), GameStrings.tutorialLabel)) {
      return true;
    } else {
      return false;
    }
  }
  
  public String getDescription() {
    ImageConfig config = (ImageConfig)getSelectedItem();
    
    // A supplied provider takes priority over the selected item's own description.
    if (desriptionProvider == null) {
      return config.getDescription();
    } else {
      return desriptionProvider.getDescription();
    }
  }
  
  @Override
  public void itemStateChanged(ItemEvent event) {
    if (event.getStateChange() == ItemEvent.SELECTED) {
      if (descriptionLabel != null) {
        descriptionLabel.setText(getDescription());
      }
    }
  }
}
