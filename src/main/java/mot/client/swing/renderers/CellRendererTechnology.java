/*
 * List cell renderer that builds a fresh component for each Technology or TechnologyBundle, made
 * of an optional icon panel, an optional text label, or both side by side, as chosen by the
 * constructor flags. The renderer panel itself is never returned; each call creates new components
 * and styles them through applySelectionStyle. The list argument is not read, so callers may pass
 * null.
 */
package mot.client.swing.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.labels.TechnologyLabel;
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.client.swing.panels.TechnologyIconPanel;
import mot.client.swing.window.common.MessagePanel;
import mot.common.bean.Size;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

/**
 * Renders a technology
 */
public class CellRendererTechnology extends JPanel implements ListCellRenderer {

    private boolean showFullNames;
    private boolean displayIcons, displayText;
    private Size iconSize;
    private boolean iconHasName;
    private Integer textSizeDiff;
    private boolean textBold;
    private ImageIcon textIcon;
    private TechnologyLabelClickListener listener;
    private Color textColour;
    private Color backgroundColour;
    private boolean descriptionAsToolTip;
    private Integer maxLineLength;

    /**
     * Only stores the options; nullable settings such as textSizeDiff, textColour, textIcon and
     * maxLineLength mean "leave the default" when null.
     */
    public CellRendererTechnology(boolean showFullNames, boolean displayIcons, boolean iconHasName, Size iconSize,
                                  boolean displayText, Integer textSizeDiff, boolean textBold, Color textColour,
                                  ImageIcon textIcon, boolean descriptionAsToolTip, TechnologyLabelClickListener listener,
                                  Integer maxLineLength) {

        this.showFullNames = showFullNames;
        this.displayIcons = displayIcons;
        this.iconHasName = iconHasName;
        this.iconSize = iconSize;
        this.displayText = displayText;
        this.textSizeDiff = textSizeDiff;
        this.textBold = textBold;
        this.textColour = textColour;
        this.textIcon = textIcon;
        this.descriptionAsToolTip = descriptionAsToolTip;
        this.listener = listener;
        this.maxLineLength = maxLineLength;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Grab the quantity first before we convert it
        String appendName = null;

        // A bundle is unwrapped to its technology, and a quantity above one is kept as a suffix,
        // so a bundle of 3 shows its name followed by " X 3"; a quantity of 1 adds nothing.
        if (value instanceof TechnologyBundle) {
            int qty = ((TechnologyBundle) value).getQty();
            if (qty > 1) {
                appendName = " X " + qty;
            }
            value = ((TechnologyBundle) value).getTechnology();
        }
        else if (!(value instanceof Technology)) {
            // Any other value, including null, is logged with a stack trace and rendered as an
            // "ERROR" label instead of throwing.
            Logger.logError("Not a Technology : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
            return new JLabel("ERROR");
        }

        Technology technology = (Technology) value;

        // Optional text label
        TechnologyLabel textLabel = null;
        if (displayText) {
            String text = showFullNames ? technology.getFullName() : technology.getName();
            if (appendName != null) {
                text += appendName;
            }
            // With a maximum line length, the text is turned into HTML by MessagePanel so the
            // label can wrap; otherwise it stays plain text.
            if (maxLineLength != null) {
                String html = MessagePanel.toHtml(text, maxLineLength, false);
                textLabel = new TechnologyLabel(html, technology, listener, false, true);
            }
            else {
                textLabel = new TechnologyLabel(text, technology, listener, false, true);
            }

            // Transparent by default so the list or table background shows through unless
            // applySelectionStyle later makes it opaque.
            textLabel.setOpaque(false);
            if (textSizeDiff != null) {
                // Adjusts the font size by textSizeDiff, and boldness is only applied along with
                // it, so textBold has no effect when textSizeDiff is null.
                textLabel.changeFontSize(textSizeDiff, textBold);
            }
            if (textIcon != null) {
                textLabel.setIcon(textIcon);
            }
            if (textColour != null) {
                textLabel.setForeground(textColour);
            }
            if (descriptionAsToolTip) {
                textLabel.setToolTipText(technology.getDescription());
            }
        }

        // Optional icon
        TechnologyIconPanel panel = null;
        if (displayIcons) {
            panel = new TechnologyIconPanel(technology, iconSize);
            if (descriptionAsToolTip) {
                panel.setToolTipText(technology.getDescription());
            }
        }

        //Put them together.
        if (panel != null && textLabel != null) {
            
            // When both parts exist they share one table, icon first and label second, and the
            // selection style goes on the table rather than on each child.
            ComponentTable table = new ComponentTable("HV,HCSP", 1, 2, 0, 4, 0);
            applySelectionStyle(isSelected, table);
            table.add(panel);
            table.add(textLabel);

            // Laid out before returning so the two children have positions when the component is
            // painted.
            table.doLayout();
            return table;
        }
        else if (panel != null) {
            applySelectionStyle(isSelected, panel);
            return panel;
        }
        else if (textLabel != null) {
            applySelectionStyle(isSelected, textLabel);
            return textLabel;
        }
        else {
            // Reached only when both displayIcons and displayText are false.
            return new JLabel("-");
        }
    }

    /**
     * Applies a selection style to a component
     * @param isSelected is the component selected
     * @param c the component
     */
    private void applySelectionStyle(boolean isSelected, JComponent c) {
        // A selected component gets the shared selected colour with a white outline, but keeps its
        // own look if that colour is null; an unselected one is recoloured only when
        // backgroundColour is set.
        Color selectedBackgroundColor = PropertyManager.getSelectedBackgroundColor();
        if (isSelected) {
            if (selectedBackgroundColor != null) {
                c.setOpaque(true);
                c.setBackground(selectedBackgroundColor);
                c.setBorder(new LineBorder(Color.WHITE));
            }
        }
        else {
           if (backgroundColour != null) {
               c.setOpaque(true);
               c.setBackground(backgroundColour);
           }
        }
    }

}
