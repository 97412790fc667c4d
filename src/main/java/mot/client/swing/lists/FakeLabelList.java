package mot.client.swing.lists;

import java.awt.Color;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.common.bean.MotComparable;
import mot.common.util.PropertyManager;

/**
 * Lays out a list as a one-column table of components instead of using a JList, so rows can be
 * real Swing components with their own listeners.
 */
public class FakeLabelList extends ComponentTable {

    private MouseListener mouseListener;
    private ListCellRenderer renderer;
    private Object[] content;
    private Object selection;
    private static Color selectedBackgroundColour = null;
    private static Color listBackgroundColour = null;
    private JScrollPane scrollPane;

    /**
     * Gets the colour that should highlight the active item in a list
     * @return the PropertyManager.getMandatoryAsColorNoError colour
     */
    public static Color getSelectedBackgroundColour() {
        // Loaded lazily and cached for every list; a null result is tried again on the next call.
        if (selectedBackgroundColour == null) {
            selectedBackgroundColour = PropertyManager.getMandatoryAsColorNoError("list.color.background.selected");
        }
        return selectedBackgroundColour;
    }

    /**
     * Gets the background colour of the items in a list
     * @return the PropertyManager.getMandatoryAsColorNoError colour
     */
    public static Color getListBackgroundColour() {
        if (listBackgroundColour == null) {
            listBackgroundColour = PropertyManager.getMandatoryAsColorNoError("list.color.background");
        }
        return listBackgroundColour;
    }

    /**
     * Gets the colour of the outline drawn around the selected item
     * @return a colour
     */
    public Color getSelectedOutlineColour() {
        return Color.WHITE;
    }

    /**
     * Default constructor
     */
    public FakeLabelList() {
        // One column with no gaps; the row count is set per content with setQtyRows.
        super("HT", 0, 1, 0, 0, 0);
        setOpaque(true);
    }

    /**
     * Constructor with renderer
     * @param renderer the renderer to turn the content into a visual label
     */
    public FakeLabelList(ListCellRenderer renderer) {
        this();
        this.renderer = renderer;
    }

    /**
     * Constructor with renderer and content
     * @param content the content
     * @param selection the selected item
     * @param renderer the renderer to turn the content into a visual label
     */
    public FakeLabelList(Object[] content, Object selection, ListCellRenderer renderer) {
        this();
        this.renderer = renderer;
        setContent(content, selection);
    }


    public void clearContent() {
        setQtyRows(0);
        removeAll();
    }

    public void setContent(JComponent c) {
        JComponent[] comps = new JComponent[1];
        comps[0] = c;
        setContent(comps, null);
    }

    /**
     * The index is ignored: a non-empty array always selects its first element, and null or empty
     * content selects nothing.
     */
    public void setContent(Object[] content, int selectedIndex) {
        if (content == null || content.length <= 0) {
            setContent(content, null);
        }
        else {
            setContent(content, content[0]);
        }
    }

    /**
     * Switches the content of the list on the fly to new content
     * @param content the content
     * @param selection the selected item
     */
    public void setContent(Object[] content, Object selection) {
        this.content = content;
        this.selection = selection;

        // Null content shows the placeholder as a single row if a subclass supplies one, otherwise
        // leaves the list blank. An empty array falls to the branch below with zero rows.
        if (content == null) {
            String placeholderText = getPlaceholderText();
            if (placeholderText != null) {
                removeAll();
                setQtyRows(1);
                reset();
                add(new JLabel(placeholderText), "HTS");
                revalidateLayout();
            }
            else {
                removeAll();
                revalidateLayout();
            }
        }
        else {
            removeAll();

            setQtyRows(content.length);
            reset();

            for (int i = 0; i < content.length; i++) {

                JComponent c = null;
                if (content[i] instanceof JComponent) {

                    boolean bSelected = false;
                    if (selection != null) {
                        // MotComparable items match by same(), so an equal copy counts as
                        // selected; any other item must be the identical object.
                        if (content[i] instanceof MotComparable && selection instanceof MotComparable) {
                            bSelected = ((MotComparable) content[i]).same((MotComparable) selection);
                        }
                        else {
                            bSelected = selection == content[i];
                        }
                    }

                    c = (JComponent) content[i];
                    if (bSelected) {
                        Color colour = getSelectedBackgroundColour();
                        if (colour != null) {
                            c.setBackground(colour);
                        }
                        colour = getSelectedOutlineColour();
                        if (colour != null) {
                            c.setBorder(new LineBorder(colour));
                        }
                    }
                    else {
                        // Uses the lazily loaded list colour; a null result inherits the parent's
                        // colour.
                        c.setBackground(getListBackgroundColour());
                        c.setBorder(null);
                    }
                }
                else {
                    if (renderer == null) {
                        c = new JLabel(content[i].toString());
                    }
                    else {
                        // Renderer items are matched by identity only, even when they are
                        // MotComparable, and no JList is passed, so renderers must accept a null
                        // list.
                        boolean bSelected = selection == content[i];
                        c = (JComponent) renderer.getListCellRendererComponent(null, content[i], i, bSelected, false);
                    }

                }

                // Listeners are added again each time content is set, so a component reused across
                // calls collects duplicate listeners.
                if (mouseListener != null) {
                    c.addMouseListener(mouseListener);
                }

                // The last row gets the "HTS" constraint so it takes the leftover space; a list of
                // three puts it on the third row only.
                if (i == (content.length - 1)) {
                    add(c, "HTS");
                }
                else {
                    add(c);
                }
            }

            revalidateLayout();
        }
    }

    /**
     * Validates the outermost known container so row changes reach the scroll pane's extent.
     */
    private void revalidateLayout() {
        if (scrollPane != null) {
            scrollPane.validate();
        }
        else if (getParent() == null) {
            validate();
        }
        else {
            getParent().validate();
        }
    }

    /**
     * When there is no content a placeholder can be displayed for the whole list
     *
     * @return the text of the label
     */
    protected String getPlaceholderText() {
        return null;
    }

    /**
     * Removes all display content
     */
    public void emptyContent() {
        removeAll();
        setQtyRows(0);
        validate();
    }

    /**
     * Gets the content in its original form
     * @return the content
     */
    public Object[] getContent() {
        return content;
    }

    @Override
    public void doLayout() {
        // Skips layout while empty so the table layout never works over zero rows.
        if (getComponentCount() > 0) {
            super.doLayout();
        }
    }

    /**
     * Returns a scroll pane, all components will update the same scroll pane object
     * @return the scroll pane
     */
    public JScrollPane getScrollPane() {
        // The first getScrollPane variant called fixes the pane for good; later calls, including
        // other variants, return it unchanged.
        if (scrollPane == null) {
            scrollPane = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // The mouse listener is only attached here if it was already set when the pane was
            // built.
            if (mouseListener != null) {
                scrollPane.addMouseListener(mouseListener);
                scrollPane.getViewport().addMouseListener(mouseListener);
            }
        }
        return scrollPane;
    }

    /**
     * Returns a scroll pane, all components will update the same scroll pane object
     * @return the scroll pane
     */
    public JScrollPane getScrollPane(int top) {
        if (scrollPane == null) {
            scrollPane = new JScrollPane(new PadPanel(this, top), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return scrollPane;
    }

    /**
     * Returns a scroll pane, all components will update the same scroll pane object
     * @return the scroll pane
     */
    public JScrollPane getScrollPaneNoBorder() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setBorder(null);
        }
        return scrollPane;
    }

    /**
     * Returns a scroll pane, all components will update the same scroll pane object
     * @return the scroll pane
     */
    public JScrollPane getScrollPaneNoBorder(int top) {
        if (scrollPane == null) {
            scrollPane = new JScrollPane(new PadPanel(this, top), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setBorder(null);
        }
        return scrollPane;
    }

    public ListCellRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(ListCellRenderer renderer) {
        this.renderer = renderer;
    }

    public Object getSelection() {
        return selection;
    }

    /**
     * Rebuilds every row to move the highlight, so it costs as much as setContent.
     */
    public void setSelection(Object selection) {
        setContent(content, selection);
    }
}
