/*
 * Label naming a technology. A left or right click on it goes to the click listener with the
 * technology; with no technology or no listener a click does nothing.
 */
package mot.client.swing.labels;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import mot.client.swing.common.MotTransparentLabel;
import mot.common.technology.Technology;

public class TechnologyLabel extends MotTransparentLabel
{
  private Technology technology;

  private TechnologyLabelClickListener listener;

  public TechnologyLabel( TechnologyLabelClickListener listener, boolean bold, boolean handCursor )
  {
    this(null, null, listener, bold, handCursor);
  }


  public TechnologyLabel( String text, Technology technology, TechnologyLabelClickListener listener,
      boolean bold, boolean handCursor )
  {
    super(text, 0, bold);
    this.technology = technology;
    this.listener = listener;
    if (handCursor && listener != null)
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
    addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked( MouseEvent e )
      {
        if (TechnologyLabel.this.technology == null || TechnologyLabel.this.listener == null)
          return;
        if (e.getButton() == MouseEvent.BUTTON1)
          TechnologyLabel.this.listener.leftClick(TechnologyLabel.this.technology);
        else if (e.getButton() == MouseEvent.BUTTON3)
          TechnologyLabel.this.listener.rightClick(TechnologyLabel.this.technology);
      }
    });
  }


  public void setTechnology( String text, Technology technology )
  {
    setText(text);
    this.technology = technology;
  }


  /**
   * Shows the technology's name; null clears the label.
   */
  public void setTechnology( Technology technology )
  {
    setTechnology(technology == null ? null : technology.getName(), technology);
  }


  /**
   * Changes the font size by sizeDiff points and sets or clears bold.
   */
  public void changeFontSize( int sizeDiff, boolean bold )
  {
    Font font = getFont();
    setFont(font.deriveFont(bold ? Font.BOLD : Font.PLAIN, font.getSize() + sizeDiff));
  }
}
