/*
 * A combo of five galaxy sizes, tiny to huge, shown as 100x100 icons. The selected icon's name
 * drives three parallel lookups: planet count, nebula count and galaxy dimensions. getDescription
 * combines those dimensions with the sector size property to report sector and planet totals. A
 * label, if given, is updated on each selection. Adding a size means extending the constructor and
 * all three lookups with the same label.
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
import mot.common.util.PropertyManager;

public class GalaxySizeCombo extends JComboBox implements ItemListener {
  
  private JLabel descriptionLabel;
  /**
   * Sector edge length, read once when the class loads and used only to count sectors in
   * getDescription.
   */
  private static final int SECTOR_SIZE = PropertyManager.getMandatoryNoErrorAsInt("sector.size");
  
  public GalaxySizeCombo(JLabel descriptionLabel) throws ApplicationError {
    // The no-label constructor fills the items first, so the label's initial text reflects the
    // default selection. The listener is added only afterwards.
    this();
    this.descriptionLabel = descriptionLabel;
    descriptionLabel.setText(getDescription());
    addItemListener(this);
  }

  public GalaxySizeCombo() throws ApplicationError {
    setRenderer(new CellRendererImageConfig(new Size(100, 100)));
        
    ImageConfigFactory factory = ImageConfigFactory.getInstance();        
    addItem(factory.getGalaxySizeIconConfig().getImageConfig(GameStrings.tinyLabel));
    addItem(factory.getGalaxySizeIconConfig().getImageConfig(GameStrings.smallLabel));    
    addItem(factory.getGalaxySizeIconConfig().getImageConfig(GameStrings.mediumLabel));
    addItem(factory.getGalaxySizeIconConfig().getImageConfig(GameStrings.largeLabel));
    addItem(factory.getGalaxySizeIconConfig().getImageConfig(GameStrings.hugeLabel));
    
    // Index 1 is small, the default: 42 planets, 2 nebulae, 600x500.
    setSelectedIndex(1);
  }
  
  public int getQtyPlanets() {
    ImageConfig config = (ImageConfig)getSelectedItem();
    
    // 25 is the tiny value, and it is also what an unmatched name returns.
    int qty = 25;
    String name = config.getName();
    
    if (Comp.same(name, GameStrings.tinyLabel)) {
      qty = 25;
    } else if (Comp.same(name, GameStrings.smallLabel)) {
      qty = 42;    
    } else if (Comp.same(name, GameStrings.mediumLabel)) {
      qty = 60;
    } else if (Comp.same(name, GameStrings.largeLabel)) {
      qty = 75;
    } else if (Comp.same(name, GameStrings.hugeLabel)) {
      qty = 90;
    }
    return qty;
  }
  
  
  public int getQtyNebula() {
    ImageConfig config = (ImageConfig)getSelectedItem();
    
    // 1 is the tiny value and the fallback for an unmatched name.
    int qty = 1;
    String name = config.getName();
    
    if (Comp.same(name, GameStrings.tinyLabel)) {
      qty = 1;
    } else if (Comp.same(name, GameStrings.smallLabel)) {
      qty = 2;    
    } else if (Comp.same(name, GameStrings.mediumLabel)) {
      qty = 3;
    } else if (Comp.same(name, GameStrings.largeLabel)) {
      qty = 4;
    } else if (Comp.same(name, GameStrings.hugeLabel)) {
      qty = 5;
    }
    return qty;
  }  
  
  
  public Size getGalaxySize() {
    ImageConfig config = (ImageConfig)getSelectedItem();
    
    // Unlike the two counts, an unmatched name leaves the size null.
    Size size = null;
    String name = config.getName();
    
    if (Comp.same(name, GameStrings.tinyLabel)) {
      size = new Size(500, 400);
    } else if (Comp.same(name, GameStrings.smallLabel)) {
      size = new Size(600, 500);    
    } else if (Comp.same(name, GameStrings.mediumLabel)) {
     size = new Size(700, 600);
    } else if (Comp.same(name, GameStrings.largeLabel)) {
      size = new Size(800, 700);
    } else if (Comp.same(name, GameStrings.hugeLabel)) {
      size = new Size(1000, 900);
    }
    return size;    
  }
  
  
  public String getDescription() {
    Object obj = getSelectedItem();
    if (obj != null && obj instanceof ImageConfig) {
      ImageConfig config = (ImageConfig)obj;
      
      Size size = getGalaxySize();
      
      // Java evaluates this left to right with integer division, as ((x / s) * y) / s, which can
      // differ from (x / s) * (y / s). With s = 150 and tiny 500x400: 500/150 = 3, 3*400 = 1200,
      // 1200/150 = 8. The other grouping would give 3*2 = 6.
      int qtySectors = size.getX() / SECTOR_SIZE * size.getY() / SECTOR_SIZE;
      
      return GameStrings.galaxyWillHave + qtySectors + GameStrings.sectorsContaining + getQtyPlanets() + GameStrings.planetsSuffix;
    } else {
      return null;
    }
  }
  
  @Override
  public void itemStateChanged(ItemEvent event) {
    // Only the SELECTED half of a change refreshes the label.
    if (event.getStateChange() == ItemEvent.SELECTED) {
      if (descriptionLabel != null) {
        descriptionLabel.setText(getDescription());
      }
    }
  }
}
