/*
 * Shows technologies in a JList by name or full name, keeping the array behind the shown strings
 * so a selected row index maps back to its Technology. update rebuilds both together, and
 * getScrollPane wraps the list with the chosen scrollbar policies and size.
 */
package mot.client.swing.lists;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionListener;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;

/**
 * At JList that contains Technologies.
 * Very simple formatting in that it
 * just displays the Tech name.
 *
 */
public class TechList extends JList 
{
  private boolean useFullName;
  private Technology[] content; 

  /**
   * 
   * Create a list of Technologies
   * @param tl The initial technology list to show in the list
   * @param listener A listener for the list
   */
  public TechList(
    TechnologyList tl,
    Dimension size,
    ListSelectionListener listener,
    boolean useFullName) 
  {
    super();
    this.useFullName = useFullName;
    // Runs after useFullName is set, since update reads it to pick each label.
    this.update(tl);
    if (size != null)
      this.setPreferredSize(size);
    if (listener != null)
      this.addListSelectionListener(listener);
  }
  
  public void update(TechnologyList tl)
  {
    // A null list leaves the current content unchanged rather than clearing it.
    if (tl != null)
      this.update(tl.getAllAsArray(true));
  }
  
  public void update(Technology[] technologies)
  {
    // content and the shown names stay index-aligned; a null array shows an empty list.
    this.content = technologies;
    Vector names = new Vector();
    if (technologies != null)
    {
      for (int i = 0; i < technologies.length; i++)
      {
        if (this.useFullName)
          names.add(technologies[i].getFullName());
        else
          names.add(technologies[i].getName());
      }
    }
    this.setListData(names);
    this.repaint();
  }
  
  public Technology getSelectedTech()
  {
    int selected = this.getSelectedIndex();
    // Returns null when nothing is selected (index -1) or when the index lies beyond content.
    if (this.content != null && selected >= 0 && selected < this.content.length)
      return this.content[selected];
    return null;
   
  }
  public JScrollPane getScrollPane()
  {
    return this.getScrollPane(null, false, false);
  }
  
  public JScrollPane getScrollPane(Dimension d, boolean vAlways, boolean hAlways)
  {
    JScrollPane sp = new JScrollPane(
      this, 
      vAlways ? ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS : ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
      hAlways ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS : ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    if (d != null)
    {
      sp.setPreferredSize(d);
      // A minimum size is set only when a preferred size is given.
      sp.setMinimumSize(new Dimension(75, 100));
    }
    return sp;
  }
}
