/*
 * Gives a container a GridBagLayout that behaves like a box layout: along the X axis each added
 * component takes one column spanning all rows, otherwise each takes its own full-width row. One
 * GridBagConstraints object is reused for every add. GridBagLayout stores a copy per component, so
 * changes made by setAlignment or the useAllSpace flag affect only later adds.
 */
package mot.client.swing.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class BoxLayout2
{
   private int axis;
   private JComponent container;
   private GridBagLayout gridBag;
   private GridBagConstraints constraints;

   public void setAlignment(int newAlignment)
   {
      // Takes a GridBagConstraints anchor value; it applies to components added afterwards.
      constraints.anchor = newAlignment;
   }

   public BoxLayout2(JComponent container, int axisToUse, int fill)
   {
      this(container, axisToUse, 0, GridBagConstraints.NORTHWEST, fill);
   }

   public BoxLayout2(JComponent container, int axisToUse, int insets, int fill)
   {
      this(container, axisToUse, insets, GridBagConstraints.NORTHWEST, fill);
   }

   public BoxLayout2(JComponent container, int axisToUse, int insets, int alignment, int fill)
   {
      this.container = container;
      axis = axisToUse;
      gridBag = new GridBagLayout();
      container.setLayout(gridBag);
      constraints = new GridBagConstraints();
      constraints.insets = new Insets(insets, insets, insets, insets);
      constraints.fill = fill;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.anchor = alignment;
      // Any axis other than X_AXIS is treated as vertical.
      if (axis == BoxLayout.X_AXIS)
      {
         constraints.gridwidth = 1;
         constraints.gridheight = GridBagConstraints.REMAINDER;
      }
      else
      {
         constraints.gridwidth = GridBagConstraints.REMAINDER;
         constraints.gridheight = 1;
      }
      gridBag.setConstraints(container, constraints);
   }

   public void add(JPanel panel, JComponent componentToAdd)
   {
      // The constraints land in this object's GridBagLayout, so they take effect only when panel
      // is the container passed to the constructor.
      gridBag.setConstraints(componentToAdd, constraints);
      panel.add(componentToAdd);
   }

   /**
    * When useAllSpace is true the component takes spare space. The weights return to 0
    * afterwards, so later adds are unaffected.
    */
   public void add(JPanel panel, JComponent componentToAdd, boolean useAllSpace)
   {
      constraints.weightx = useAllSpace ? 1.0 : 0;
      constraints.weighty = useAllSpace ? 1.0 : 0;
      add(panel, componentToAdd);
      constraints.weightx = 0;
      constraints.weighty = 0;
   }

   public LayoutManager getLayout()
   {
      return gridBag;
   }
}
