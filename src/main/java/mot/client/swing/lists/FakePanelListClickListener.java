package mot.client.swing.lists;

import javax.swing.JPanel;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Receives clicks on the panels of a FakePanelList.
 */
public interface FakePanelListClickListener {

  /**
   * Called on the first press over a panel; thrown errors are reported by the list.
   */
  void click(JPanel panel) throws ApplicationError, ValidationError;


}
