/*
 * Paints a technology's thumbnail as the panel background, getting the image name from
 * TechnologyPicturePanel.getActualImageThumb. It can also show a text caption and a fixed size.
 * The technology can be given at construction, or later through setContent.
 */
package mot.client.swing.panels;

import mot.client.swing.common.PanelUtils;
import mot.common.bean.Size;
import mot.common.technology.Technology;

public class TechnologyIconPanel extends PlainTextBackgroundImagePanel
{
	private Technology tech;

	private boolean showName;

	/**
	 * Starts empty; setContent gives the technology, captioned with its name when showName is set.
	 */
	public TechnologyIconPanel(boolean showName)
	{
		super((String)null);
		this.showName = showName;
	}

	/**
	 * A null technology is allowed: the caption is cleared when showName is set. The size is
	 * always applied, then the panel is repainted.
	 */
	public void setContent(Technology tech, Size panelSize)
	{
		this.tech = tech;
		if (showName)
		{
			setText(tech == null ? null : tech.getName());
		}
		PanelUtils.setTheBloodySize(this, panelSize);
		repaint();
	}

	/**
	 * Uses the superclass's no-argument constructor, so no text is set and no size is applied.
	 */
	public TechnologyIconPanel(Technology tech)
	{
		this.tech = tech;
	}

	public TechnologyIconPanel(Technology tech, Size backgroundSize)
	{
		this.tech = tech;

		if (backgroundSize != null)
		{
			PanelUtils.setTheBloodySize(this, backgroundSize);
		}
	}

	public TechnologyIconPanel(Technology tech, String text, int fontSize, Size panelSize)
	{
		super(text, null, fontSize, false);

		this.tech = tech;

		if (panelSize != null)
		{
			PanelUtils.setTheBloodySize(this, panelSize);
		}
	}

	/**
	 * A null technology yields null, because getImage returns null for it.
	 */
	@Override
	protected String getImageName()
	{
		return TechnologyPicturePanel.getActualImageThumb(tech);
	}
}
