/*
 * Renders a list cell for a technology, or for a bundle holding a technology and a quantity. The
 * cell can be an icon panel, a text label, or both, and can start with per-item controls built by
 * a factory. Settings fixed at construction decide which parts appear and how the text is styled.
 * getListCellRendererComponent builds new components on every call instead of returning this
 * panel. applyBackground then colours the returned component for selected or unselected rows on
 * some of the layouts.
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
import mot.client.swing.common.PadPanel;
import mot.client.swing.labels.TechnologyLabel;
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.client.swing.panels.TechnologyIconPanel;
import mot.client.swing.window.common.MessagePanel;
import mot.common.bean.Size;
import mot.common.bean.TechNameType;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

public class CellRendererTechnologyLabel extends JPanel implements ListCellRenderer {

    private boolean showFullNames;
    private boolean displayIcons;
    private boolean displayText;
    private Size iconSize;
    private boolean iconHasName;
    /**
     * Null leaves the label's font as created; otherwise the value is passed together with
     * textBold to changeFontSize.
     */
    private Integer textSizeDiff;
    private boolean textBold;
    private ImageIcon textIcon;
    private TechnologyLabelClickListener listener;
    private Color textColour;
    private Color backgroundColour;
    private boolean descriptionAsToolTip;
    /**
     * When non-null, names are wrapped into HTML by MessagePanel.toHtml at this line length; null
     * keeps the plain name on one line.
     */
    private Integer maxLineLength;
    /**
     * Optional; when set, each row gets a control component for the row's technology, placed
     * before the icon and text.
     */
    private ListItemControlPanelFactory itemControlPanelFactory;

    public CellRendererTechnologyLabel(boolean showFullNames, boolean displayIcons, boolean iconHasName, Size iconSize,
            boolean displayText, Integer textSizeDiff, boolean textBold,
            Color textColour, ImageIcon textIcon, boolean descriptionAsToolTip, TechnologyLabelClickListener listener,
            Integer maxLineLength, ListItemControlPanelFactory itemControlPanelFactory) {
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
        this.itemControlPanelFactory = itemControlPanelFactory;
    }

    /**
     * Full names are shown for TechNameType.fullName, plain names otherwise.
     */
    public CellRendererTechnologyLabel(TechNameType nameType, boolean displayIcons, boolean iconHasName, Size iconSize,
            boolean displayText, Integer textSizeDiff, boolean textBold,
            Color textColour, ImageIcon textIcon, boolean descriptionAsToolTip, TechnologyLabelClickListener listener,
            Integer maxLineLength, ListItemControlPanelFactory itemControlPanelFactory) {
        // Maps the name type to the showFullNames flag with an identity comparison, so a null
        // nameType also selects plain names.
        this(nameType == TechNameType.fullName, displayIcons, iconHasName, iconSize, displayText, textSizeDiff, textBold,
                textColour, textIcon, descriptionAsToolTip, listener, maxLineLength, itemControlPanelFactory);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean selected, boolean hasFocus) {
        // Stays null unless the value is a bundle of more than one item: quantity 3 gives " X 3",
        // so a name "Probe" shows as "Probe X 3", while a quantity of 1 or less adds nothing.
        String suffix = null;
        if (value instanceof TechnologyBundle) {
            int qty = ((TechnologyBundle) value).getQty();
            if (qty > 1) {
                suffix = " X " + qty;
            }
            // From here on the bundle is replaced by its technology, so the control panel factory
            // below receives the unwrapped Technology rather than the bundle.
            value = ((TechnologyBundle) value).getTechnology();
        } else if (!(value instanceof Technology)) {
            // Any other value, null included, is logged with a fresh exception for its stack trace
            // and drawn as the text ERROR, instead of throwing while the list paints.
            Logger.logError("Not a Technology : " + ((value == null) ? "NULL" : value.getClass().getName()), new Exception());
            return new JLabel("ERROR");
        }
        Technology technology = (Technology) value;

        TechnologyLabel label = null;
        if (displayText) {
            String name = showFullNames ? technology.getFullName() : technology.getName();
            if (suffix != null) {
                name += suffix;
            }

            // The suffix is appended before wrapping, so long quantity suffixes take part in the
            // line-length split.
            if (maxLineLength != null) {
                String html = MessagePanel.toHtml(name, maxLineLength.intValue(), false);
                label = new TechnologyLabel(html, technology, listener, false, true);
            } else {
                label = new TechnologyLabel(name, technology, listener, false, true);
            }
            // Left transparent so the row behind shows through, unless applyBackground later makes
            // it opaque.
            label.setOpaque(false);
            if (textSizeDiff != null) {
                label.changeFontSize(textSizeDiff, textBold);
            }
            if (textIcon != null) {
                label.setIcon(textIcon);
            }
            if (textColour != null) {
                label.setForeground(textColour);
            }
            // The same description becomes the tooltip of both the label and the icon panel, so
            // hovering either part shows it.
            if (descriptionAsToolTip) {
                label.setToolTipText(technology.getDescription());
            }
        }

        TechnologyIconPanel panel = null;
        if (displayIcons) {
            panel = new TechnologyIconPanel(technology, iconSize);
            if (descriptionAsToolTip) {
                panel.setToolTipText(technology.getDescription());
            }
        }

        // Both parts are present; the layout depends on whether per-item controls were requested.
        if (panel != null && label != null) {
            if (itemControlPanelFactory != null) {
                // The six layout entries match the six components added: control, spacer, icon,
                // spacer, text and a trailing spacer on the stretch entry. No selection background
                // is applied on this path.
                ComponentTable table = new ComponentTable("HV,HV,HV,HV,HV,HVSP", 1, 6, 0, 0, 0);
                table.setOpaque(false);
                table.add(itemControlPanelFactory.getControlPanel(value));
                table.add(new PadPanel(1, false));
                table.add(panel);
                table.add(new PadPanel(1, false));
                table.add(label);
                table.add(new PadPanel(1, false), "HVSP");
                table.doLayout();
                return table;
            } else {
                // Icon and text only; unlike the control path, this one colours the label for the
                // selection state.
                ComponentTable table = new ComponentTable("HV,HVSP", 1, 2, 0, 4, 0);
                table.setOpaque(false);
                table.add(panel);
                table.add(label);
                table.doLayout();
                applyBackground(selected, label);
                return table;
            }
        } else if (panel != null) {
            // Icon only, so the icon panel itself is returned and coloured.
            applyBackground(selected, panel);
            return panel;
        } else if (label != null) {
            if (itemControlPanelFactory != null) {
                // Text with controls: four layout entries for control, spacer, text and a
                // stretching filler. As with the icon-and-text control path, no selection
                // background is applied.
                ComponentTable table = new ComponentTable("HV,HV,HV,HVSP", 1, 4, 0, 0, 0);
                table.setOpaque(false);
                table.add(itemControlPanelFactory.getControlPanel(value));
                table.add(new PadPanel(1, false));
                table.add(label);
                table.add(new PadPanel(), "HVSP");
                table.invalidate();
                table.doLayout();
                return table;
            } else {
                applyBackground(selected, label);
            }
            return label;
        }
        // Reached only when both displayIcons and displayText are false, so the cell shows a dash.
        return new JLabel("-");
    }

    /**
     * Reads the selected colour from PropertyManager on each call. A selected row gets that colour
     * and a white line border, and an unselected row gets backgroundColour. When the needed colour
     * is null nothing changes, and the component keeps its earlier opacity and background.
     */
    private void applyBackground(boolean selected, JComponent component) {
        Color selectedBackgroundColor = PropertyManager.getSelectedBackgroundColor();
        if (selected) {
            if (selectedBackgroundColor != null) {
                component.setOpaque(true);
                component.setBackground(selectedBackgroundColor);
                component.setBorder(new LineBorder(Color.WHITE));
            }
        } else {
            if (backgroundColour != null) {
                component.setOpaque(true);
                component.setBackground(backgroundColour);
            }
        }
    }
}
