/*
 * Two-line tip box drawn straight onto a canvas. It uses a background image with a fixed 200 pixel
 * width and a height that fits two lines, centred vertically on the given y, and draws both lines
 * in bold white. Nothing is painted when no background image is configured.
 */
package mot.client.swing.window.galaxy;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;

import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.MotLaF;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.util.ApplicationError;

public class GalaxyTip 
{
    private static final int MARGIN=8;
    private static final int LINE_HEIGHT=15;
    private static final int LINE_BASE_HEIGHT=12;
    
    private int left;
    private int top;
    private int width;
    private int height;

    private Container container;
    private String    line1;
    private String    line2;
    private Font      font;
    

    public GalaxyTip(Container container,int left,int centerY, String line1, String line2)
    {
        this.container=container;
        this.left=left;
        this.line1=line1;
        this.line2=line2;

        width=200;
        // Example: 8 + 15*2 + 8 = 46 pixels high, so for centerY 100 the top is 100 - 23 = 77.
        height=MARGIN+LINE_HEIGHT*2+MARGIN;
        top=centerY-height/2;
    }


    public void paint(Graphics2D canvas)
       throws ApplicationError
    {
       String   path=ImageConfigFactory.getImageForConfig("TipBackground");
       
       if (path==null)   
          return;

       ImageUtils.drawImage(container,canvas, path,left,top,width,height);
       
       canvas.setColor(Color.WHITE);
       
       Font  currentFont=canvas.getFont();
       
       // The bold font is built from the canvas font on the first paint and reused afterwards, two
       // points larger than the look-and-feel size.
       if (font==null)
          font=new Font(currentFont.getName(), Font.BOLD, MotLaF.fontSize+2);
       
       canvas.setFont(font);
       canvas.drawString(line1,left+MARGIN,top+MARGIN+LINE_BASE_HEIGHT);
       canvas.drawString(line2,left+MARGIN,top+MARGIN+LINE_HEIGHT+LINE_BASE_HEIGHT);

       // Restores the caller's font so later drawing on the same canvas is unaffected.
       canvas.setFont(currentFont);
    }
    
}
