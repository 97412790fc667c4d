/*
 * Describes one header column: the technology type it lists, an optional group filter, a fixed
 * width and an optional connector offset for one group. It sizes itself to two text lines and
 * paints the type's short name and the group.
 */
package mot.client.swing.window.tech;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class TechTreeWinHeaderColumn extends Rectangle {
	
	private final static int MARGIN_Y = 4;
	private final static int GAP = 4;
	
	private Class techType;
	private String group;
	private int width;
	private GroupDependenceOffset offset;
	
	public TechTreeWinHeaderColumn(Class techType, String group, int width, GroupDependenceOffset offset) throws ApplicationError {
		this.techType = techType;
		this.group = group;
		this.width = width;
		this.offset = offset;
	}

	public Class getTechType() {
		return techType;
	}

	public void setTechType(Class techClass) {
		this.techType = techClass;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Returns the configured offset only when the asked group matches the stored one; every other
	 * case, including no offset, gets 5.
	 */
	public int getOffsetFor(String group) {
		if (offset != null && Comp.same(offset.group, group)) {
			return offset.offset;
		} else {
			return 5;
		}
	}

	public String getTechTypeName() {
		String name = techType.getName();
		// Keeps the text after the last dot, so a.b.Hull gives Hull; a name with no dot stays
		// whole because lastIndexOf gives -1.
		name = name.substring(name.lastIndexOf('.') + 1);
		return name;
	}

	public void layout(Graphics2D g2, int x, int y) {
		FontMetrics fm = g2.getFontMetrics();
		int textHeight = fm.getHeight() * 2;
		// With a 15 pixel font the height is 30 + 8 + 4 = 42.
		setRectangle(x, y, width, textHeight + MARGIN_Y * 2 + GAP);
	}

	public void paint(Container p, Graphics2D g2) {
		// getting the text
		FontMetrics fm = g2.getFontMetrics();
		String techName = getTechTypeName();
		int textWidth = fm.stringWidth(techName);
		int textLeft = (getWidth() - textWidth) / 2;

		// painting the text
		g2.setColor(Color.WHITE);
		int techTextHeight = fm.getHeight() * 2;
		// Baselines are measured from y 0, not from the column top, and the group text shares the
		// type name's left edge.
		g2.drawString(techName, getLeft() + textLeft, MARGIN_Y + techTextHeight / 2);
		if (group != null) {
			g2.drawString(group, getLeft() + textLeft, MARGIN_Y + techTextHeight + GAP);
		}
	}

}
