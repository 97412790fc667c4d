/*
 * A JPanel laid out with a BoxLayout on the given axis, horizontal by default, that can wrap
 * itself in a scroll pane.
 */
package mot.client.swing.common;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.common.bean.Settings;

public class BoxPanel extends JPanel
{
   public BoxPanel(int axis)
   {
      super();
      setLayout(new BoxLayout(this, axis));
   }

   public BoxPanel()
   {
      super();
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
   }

   public JScrollPane getScrollPane()
   {
      // A new scroll pane is made on every call rather than cached.
      JScrollPane scrollPane = new JScrollPane(this);
      Settings.setScrollSpeed(scrollPane);
      return scrollPane;
   }
}
