/*
 * Draws a dialog title bar from an image configuration and, when navigation is enabled, turns
 * left-button clicks into navigation calls on the owning window. The font is static and shared by
 * all instances; each panel keeps the arrows or dots image it chose, which getImageName returns.
 */
package mot.client.swing.window.common;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotActionListener;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

class TitlePanel extends PlainTextBackgroundImagePanel
{
    // *********************************************************************
    // static fields
    // *********************************************************************
    private static Font TITLE_FONT = null;

    // *********************************************************************
    // state
    // *********************************************************************
    private boolean hasNavigation = false;
    private MotInternalWindow motInternalWindow = null;
    private ImageConfig titleImage = null;
    
    // *********************************************************************
    // public methods
    // *********************************************************************
    public TitlePanel(boolean hasNavigation, MotInternalWindow motInternalWindow) throws ApplicationError
    {
        super("", null, 0, false, 0.001, 0.98, 0.1, 0.8, SwingConstants.CENTER, SwingConstants.CENTER);
        
        this.hasNavigation = hasNavigation;
        this.motInternalWindow = motInternalWindow;
        
        titleImage = ImageConfigFactory.getInstance().getImageConfig(hasNavigation ? "DialogTitleArrows" : "DialogTitleDots");

        // The font is derived once, from the default label font made bold and 10 points larger, so
        // 12 becomes 22.
        if (TITLE_FONT == null)
        {
            Font f = new JLabel().getFont();
            f.getStyle();

            TITLE_FONT = new Font(f.getName(), Font.BOLD, f.getSize() + 10);
        }
        
        Size s = titleImage.getImageSize();

        // The preferred size matches the image, while the minimum keeps the image height but lets
        // the width shrink to 10.
        this.setPreferredSize(new Dimension(s.getX(), s.getY()));
        this.setMinimumSize(new Dimension(10, s.getY()));

        this.setFont(TITLE_FONT);
    }
    
    protected String getImageName()
    {
        return titleImage.getImage();
    }
    
    public void motMouseClicked(MouseEvent event)
    {
        // Only primary-button clicks on panels built with navigation do anything.
        if (event.getButton() != MouseEvent.BUTTON1)
        {
            return;
        }
        
        if (!hasNavigation)
        {
            return;
        }
        
        final MotActionListener left = new MotActionListener() {
            protected void execute() throws ApplicationError, ValidationError
            {
                motInternalWindow.navigateLeft();
            }
        };

        final MotActionListener right = new MotActionListener() {
            protected void execute() throws ApplicationError, ValidationError
            {
                motInternalWindow.navigateRight();
            }
        };
        
        // a click on the left half navigates left, on the right half right
        int x = event.getX();
        int width = this.getWidth();
        
        // The split is at integer half width: with width 201, width/2 is 100, so x 99 goes left
        // and x 100 goes right.
        if (x < (width/2))
        {
            left.runAction();
        }
        else
        {
            right.runAction();
        }
    }
}
