/*
 * A menu button that gathers sub-buttons and, when activated or pressed, asks its context panel to
 * show that list.
 */
package mot.client.swing.window.galaxy;

import java.util.ArrayList;

import mot.common.util.ApplicationError;

public class GalaxyWindowButtonMenu extends GalaxyWindowMenuButton
{
    private ArrayList<GalaxyWindowMenuButton> buttons;
    private GalaxyWindowContextPanel containerPanel;

    public GalaxyWindowButtonMenu(GalaxyWindowListener listener, GalaxyWindowContextPanel containerPanel, String label, String tooltip) throws ApplicationError
    {
        // No icon is passed to the base button.
        super(listener, label, null);
        buttons = new ArrayList<GalaxyWindowMenuButton>();
        this.containerPanel = containerPanel;

        // The tooltip is set only when one is given.
        if (tooltip != null)
        {
            setToolTipText(tooltip);
        }
    }

    public void add(GalaxyWindowMenuButton b)
    {
        buttons.add(b);
    }

    public void activate()
    {
        performAction();
    }

    @Override
    protected void performAction()
    {
        containerPanel.showMenu(buttons);
    }

    /**
     * Returns the live list, so any changes the caller makes alter the menu.
     */
    public ArrayList<GalaxyWindowMenuButton> getButtons()
    {
        return buttons;
    }
}
