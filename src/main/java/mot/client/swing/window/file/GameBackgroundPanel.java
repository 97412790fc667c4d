/*
 * Background panel that draws the startup game image and places one control panel on it with no
 * layout manager.
 */
package mot.client.swing.window.file;

import javax.swing.JPanel;

import mot.client.swing.panels.BackgroundImagePanel;

class GameBackgroundPanel extends BackgroundImagePanel
{
    private JPanel controlPanel;
    private int height;
    
    public GameBackgroundPanel(JPanel panel,int height)
    {
        super();
        this.controlPanel = panel;
        this.height = height;
        
        // With a null layout, the control panel's bounds come only from setPosition in
        // layoutComponents.
        setLayout(null);
        add(controlPanel);
    }
    
    @Override
    protected void layoutComponents()
    {
        setPosition(controlPanel,0.7, height,225,false);
    }

    @Override
    protected String getImageName()
    {
        return StartupWindow.GAME_BACKGROUND_IMAGE;
    }
 
}
