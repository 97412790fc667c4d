/*
 * Horizontal bar that fills its width from the left in damageColor in proportion to damage and
 * paints the rest in the background colour. It can also draw a one-pixel border and a white text
 * label. setDamage and tick trigger repaints, and the view sets damage fractions between 0 and 1
 * on focus.
 */
package mot.client.swing.window.battle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class DamagePanel extends JPanel
{
  private Color damageColor;
  private double damage;
  /**
   * Only the three-argument constructor sets this, and that constructor also loads the colours
   * from configuration.
   */
  private boolean hasBorder = false;
  private String label = null;

  /**
   * Builds a bar with no border and no configured colours, so the panel keeps its default
   * background and foreground.
   */
  public DamagePanel(Color damageColor, double damage)
  {
    this.damageColor = damageColor;
    this.damage = damage;
  }

  public DamagePanel(Color damageColor, double damage, boolean hasBorder) throws ApplicationError
  {
    this.damageColor = damageColor;
    this.damage = damage;
    this.hasBorder = hasBorder;
    this.setBackground(PropertyManager.getMandatoryAsColor("panel.damage.background.color"));
    this.setForeground(PropertyManager.getMandatoryAsColor("panel.damage.border.color"));
  }
  
  /**
   * A bordered bar in the configured damage colour, filled by updatePanel.
   */
  public DamagePanel() throws ApplicationError
  {
    this(PropertyManager.getMandatoryAsColor("panel.damage.damage.color"), 0, true);
  }

  /**
   * Shows the hull damage of a battle object; any other object shows none.
   */
  public void updatePanel(ImageObjectDelegate delegate) throws ApplicationError
  {
    setDamage(delegate instanceof BattleObjectDelegate ? ((BattleObjectDelegate)delegate).getState().getDamagePercent() : 0);
  }

  public void tick()
  {
    repaint();
  }

  public Color getDamageColor()
  {
    return damageColor;
  }

  public void setDamageColor(Color damageColor)
  {
    this.damageColor = damageColor;
  }

  public double getDamage()
  {
    return damage;
  }

  public void setDamage(double damage)
  {
    this.damage = damage;
    repaint();
  }

  /**
   * Draws every pixel of the panel itself, without calling the superclass paint.
   */
  @Override
  public void paint(Graphics g)
  {
    Graphics2D g2d = (Graphics2D) g;
    Dimension size = getSize();

    int height = size.height;
    int width = size.width;
    int topLeftX = 0;
    int topLeftY = 0;

    // The border is drawn in the foreground colour, and the fill area then shrinks by one pixel on
    // each side.
    if (hasBorder)
    {
      g2d.setColor(getForeground());
      g2d.drawRect(topLeftX, topLeftY, width - 1, height - 1);
      topLeftX++;
      topLeftY++;
      width-=2;
      height-=2;
    }

    // The filled width is the damage fraction of the inner width, truncated. A 50-pixel bar with a
    // border has 48 inner pixels, and damage 0.3 fills 14 of them and leaves 34 in the background
    // colour.
    int damageWidth = (int)(width * damage);
    g2d.setColor(damageColor);
    g2d.fillRect(topLeftX, topLeftY, damageWidth, height);
    g2d.setColor(getBackground());
    g2d.fillRect(topLeftX + damageWidth, topLeftY, width - damageWidth, height); 

    if (label != null)
    {
      g2d.setColor(Color.WHITE);
      // The label sits at a fixed offset from the bottom left and uses the inner height left after
      // any border shrink.
      g2d.drawString(label, 3, height - 3);
    }

  }

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }
};
