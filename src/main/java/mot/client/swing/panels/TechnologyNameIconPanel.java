/*
 * Shows a technology's icon beside its name label. Options control the font size, the colour,
 * whether the full name is used, and whether the description appears as a tooltip. Clicks on the
 * label go to the given listener.
 */
package mot.client.swing.panels;

import java.awt.Color;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.labels.TechnologyLabel;
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.common.bean.Size;
import mot.common.technology.Technology;

public class TechnologyNameIconPanel extends ComponentTable
{
	private Technology tech;

	public TechnologyNameIconPanel(Technology tech, Size iconSize, int fontSize, Color fontColor, boolean showFullName, boolean showToolTips, TechnologyLabelClickListener labelClickListener)
	{
		super("HV,RSP", 1, 2, 4, 4, 0);

		this.tech = tech;

		TechnologyIconPanel icon = new TechnologyIconPanel(tech, iconSize);
		String techName = showFullName ? tech.getFullName() : tech.getName();
		TechnologyLabel nameLabel = new TechnologyLabel(techName, tech, labelClickListener, false, true);
		nameLabel.setOpaque(false);

		// Zero keeps the label's default font size and a null colour keeps its default foreground.
		if (fontSize != 0)
			nameLabel.changeFontSize(fontSize, false);
		if (fontColor != null)
			nameLabel.setForeground(fontColor);

		// When tooltips are on, the description is set on the icon, the label and the panel
		// itself, so hovering anywhere over the panel shows it.
		String tooltip = tech.getDescription();
		if (showToolTips)
		{
			icon.setToolTipText(tooltip);
			nameLabel.setToolTipText(tooltip);
			setToolTipText(tooltip);
		}

		// Transparent so the parent's background shows through.
		setOpaque(false);

		add(icon);
		add(nameLabel);
	}
}
