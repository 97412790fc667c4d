package mot.client.swing.window.main;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JComponent;

/**
 Base message that can be shown in the main window message area
 */
public interface MainWindowMessage {
	/**
	 ticks
	 @return true if no longer needed
	 */
	public boolean tick(Container view);
    /**
     * Restarts the display lifetime from now, keeping its original length.
     */
    public void resetExpireTimes();
	
	public Color getCurrentBackgroundColor();
	public void setCurrentBackgroundColor(Color c);
	
	/**
	 * The same component is shown each time the message list is rebuilt.
	 */
	public JComponent getComponent();
    public int getPriority();
	
	public String getSound();
}
