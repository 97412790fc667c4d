/*
 * Callback for left and right clicks on a technology in a build list.
 */
package mot.client.swing.labels;

import mot.common.technology.Technology;

public interface BuildListItemClickListener
{
  public void rightClick( Technology tech );


  public void leftClick( Technology tech );
}
