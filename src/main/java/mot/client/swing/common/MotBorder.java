/*
 * Wraps one component in a panel with a raised etched border, using highlight and shadow colors
 * read from the border.color.highlight and border.color.shadow properties. A name turns the border
 * into a titled border at the left and top. A color makes the panel opaque with that background.
 * The other constructors chain to the three-argument one, then resize the panel or enlarge the
 * title font; setPanelName retitles the border later.
 */
package mot.client.swing.common;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class MotBorder extends ComponentTable {
    /**
     * Border colors; both are null when construction starts, so each new panel reads them from the
     * properties.
     */
    private Color borderColorHighlight;
    private Color borderColorShadow;

    public MotBorder(JComponent comp, String name)
        throws ApplicationError
    {
        this(comp, name, null);
    }

    public MotBorder(JComponent comp, String name, Color color)
        throws ApplicationError
    {
        super("SPHV", 1, 1, 0, 0, 0);

        add(comp);

        if (borderColorHighlight == null) {
            borderColorHighlight = PropertyManager.getMandatoryAsColor("border.color.highlight");
        }

        if (borderColorShadow == null) {
            borderColorShadow = PropertyManager.getMandatoryAsColor("border.color.shadow");
        }

        // Raised etched edge in the configured colors. With a name it is wrapped in a
        // TitledBorder, which setPanelName and the font constructor later cast back to.
        Border b = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
                                                    borderColorHighlight,
                                                    borderColorShadow);
        if (name != null) {
            setBorder(new TitledBorder(b, name, TitledBorder.LEFT, TitledBorder.TOP));
        }
        else {
            setBorder(b);
        }

        // Without a color the panel keeps its default background and opacity.
        if (color != null) {
            setBackground(color);
            setOpaque(true);
        }
    }

    public MotBorder(JComponent comp)
        throws ApplicationError
    {
        this(comp, null);
    }

    public MotBorder(JComponent comp, String name, Color color, Size size)
        throws ApplicationError
    {
        this(comp, name, color);

        // Sizes the whole bordered panel through PanelUtils.
        PanelUtils.setTheBloodySize(this, size);
    }

    /**
     * The title is drawn fontSizeIncrease points larger, and bold when asked.
     */
    public MotBorder(JComponent comp, String name, Color color, int fontSizeIncrease, boolean bold)
        throws ApplicationError
    {
        this(comp, name, color);

        if (name != null) {
            TitledBorder tb = (TitledBorder)getBorder();
            // Starts from the border's title font, or the look-and-feel TitledBorder.font when
            // none is set. A 12-point plain font with increase 2 and bold becomes 14-point bold;
            // with bold false the old style is kept.
            Font font = tb.getTitleFont() != null ? tb.getTitleFont() : UIManager.getFont("TitledBorder.font");
            tb.setTitleFont(new Font(font.getName(), bold ? Font.BOLD : font.getStyle(), font.getSize() + fontSizeIncrease));
        }
    }

    public void setPanelName(String name) {
        // Works only on a panel built with a name; otherwise the border is a plain etched border
        // and the cast throws ClassCastException.
        TitledBorder tb = (TitledBorder)getBorder();
        tb.setTitle(name);
    }
}
