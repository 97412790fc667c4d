package mot.client.swing.panels;

import mot.client.swing.common.PanelUtils;
import mot.common.bean.Size;
import mot.common.technology.Technology;

/**
 * Small icon for a technology, using the hull thumbnail when there is one and the category
 * background otherwise.
 */
public class TechnologyIconPanel extends PlainTextBackgroundImagePanel
{
	private Technology tech;

	public TechnologyIconPanel(Technology tech)
	{
		this.tech = tech;
	}

	public TechnologyIconPanel(Technology tech, Size backgroundSize)
	{
		this.tech = tech;

		// A null size keeps whatever size the layout gives.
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

	@Override
	protected String getImageName()
	{
		return TechnologyPicturePanel.getActualImageThumb(tech);
	}
}
