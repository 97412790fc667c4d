package mot.client.swing.lists;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders list values that are themselves components.
 *
 */
public class PanelCellRenderer implements ListCellRenderer
{
  /* (non-Javadoc)
   * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
   */
  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // Each list value must itself be a Component; any other value fails this cast.
    return (Component)value;
  }
}
