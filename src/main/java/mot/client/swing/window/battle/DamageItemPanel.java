/*
 * Draws a horizontal bar from two damage fractions scaled to its width. Health colour runs up to
 * the lower value, a band between the two values changes colour on each repaint, and damage colour
 * fills the rest. tick() repaints on every second call while both values are set, which makes the
 * band blink.
 */
package mot.client.swing.window.battle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class DamageItemPanel extends JPanel
{
	private int tickCount = 0;
	
	private Double damage1;
	private Double damage2;
	private boolean hasBorder = false;
	private Color damageColor;
	private Color healthColor;
	private Color lastColor;
	private String label = null;
	
	/**
	 * Leaves both damage values null and the border off, and reads no properties.
	 */
	public DamageItemPanel(Color _damageColor, Color _healthColor) 
	{
		super();
		damageColor = _damageColor;
		healthColor = _healthColor;
	}

	public DamageItemPanel(Double _damage1, Double _damage2, boolean _hasBorder, String _label, Color _damageColor) throws ApplicationError
	{
		super();
		damage1 = _damage1;
		damage2 = _damage2;
		hasBorder = _hasBorder;
		label = _label;
		damageColor = _damageColor;
		
		if (_damageColor == null)
			damageColor = PropertyManager.getMandatoryAsColor("panel.damage.damage.color");
		// healthColor is always null here because this constructor takes no health colour, so it
		// always comes from the properties.
		if (healthColor == null)
			healthColor = PropertyManager.getMandatoryAsColor("panel.damage.health.color");
		
		this.setForeground(PropertyManager.getMandatoryAsColor("panel.damage.border.color"));
	}
	
	public void setDamage(Double _damage1, Double _damage2)
	{
		damage1 = _damage1;
		damage2 = _damage2;
		repaint();
	}
	
	public Double getDamage1()
	{
		return damage1;
	}
	
	public void setDamage1(Double _damage1)
	{
		damage1 = _damage1;
		repaint();
	}
	
	public Double getDamage2()
	{
		return damage2;
	}
	
	public void setDamage2(Double _damage2)
	{
		damage2 = _damage2;
		repaint();
	}
	
	//
	// Paints current damage details
	//
	@Override
	public void paint(Graphics gf)
	{
		Graphics2D g = (Graphics2D)gf;

		Dimension d = this.getSize();
		int height = d.height;
		int width = d.width;
		
		int xOfs = 0;
		int yOfs = 0;
		if (hasBorder)
		{
			g.setColor(getForeground());
			
			// With a border, the bar is drawn one pixel inside it and its width and height shrink
			// by two.
			g.drawRect(xOfs, yOfs, width - 1, height - 1);
			xOfs++;
			yOfs++;
			width -= 2;
			height -= 2;
		}

		// Example with width 100, damage1 0.3 and damage2 0.6: this gives 30 and 60, so health
		// fills 0–30, the band 30–60 and damage 60–100.
		int damage1Int = (int)(width * (damage1 == null ? 0.0 : damage1.doubleValue()));
		int damage2Int = (int)(width * (damage2 == null ? 0.0 : damage2.doubleValue()));
		
		// The values are swapped so damage1Int is always the smaller one.
		if (damage2Int < damage1Int)
		{
			int tmp = damage1Int;
			damage1Int = damage2Int;
			damage2Int = tmp;
		}
		
		// When the smaller value is 0, health runs to the larger value and no band is drawn.
		int greenWidth = damage1Int > 0 ? damage1Int : damage2Int;

		//Green
		g.setColor(healthColor);
		g.fillRect(xOfs, 			yOfs,					greenWidth,		height);

		// Band between the two damage values alternates colour on each paint
		if (damage1Int > 0 && damage2Int > 0)
		{
			// Alternates on each paint: health on the first paint, when lastColor is null, then
			// damage, then health again.
			Color color = lastColor != null && lastColor != damageColor ? damageColor : healthColor; 
			
			g.setColor(color);
			g.fillRect(xOfs + greenWidth, yOfs, damage2Int - greenWidth, height);
			greenWidth = damage2Int;
			lastColor = color;
		}
		
		//Red
		g.setColor(damageColor);
		g.fillRect(xOfs + greenWidth, 			yOfs,				width - greenWidth, 	height);
		
		if (label != null)
		{
			g.setColor(Color.WHITE);
			// The label is drawn at a fixed 3-pixel inset, whatever the border offset.
			g.drawString(label, 3, height - 3);
		}
	}

	public String getLabel()
	{
		return label;
	}
	
	public void setLabel(String _label)
	{
		label = _label;
	}
	
	public void tick()
	{
		tickCount++;
		
		// Repaints on every second tick only while both values are set, and each repaint flips the
		// band colour.
		if (damage1 != null && damage2 != null && tickCount % 2 == 0)
		{
			this.repaint();
		}
	}
	
}
