/*
 * Lays components out on a grid of qtyRows by qtyCols cells through a GridBagLayout, filling cells
 * in the order they are added. A cursor made of colCount and rowCount marks the next cell. Each
 * add takes a constraint string, either given or the current column's default from colConstraints,
 * and constraintsFor turns its flag characters into insets, spans, weights, anchor and fill before
 * moving the cursor on. removeAll, clean and reset put the cursor back at the first cell, and
 * setters for sizes, gaps and weights affect only later adds.
 */
package mot.client.swing.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.common.bean.Settings;
import mot.common.util.ApplicationError;

public class ComponentTable extends JPanel
{
   /**
    * One default constraint string per column, looked up by colCount when an add gives none, so it
    * needs at least qtyCols entries; the String constructor splits on commas, so "R,LH" gives two
    * columns.
    */
   private String[] colConstraints;
   private double[] colWidths;
   private double[] rowHeights;
   private int qtyRows;
   private int qtyCols;
   private int margin;
   private int cellHGap;
   private int cellVGap;
   /**
    * Cursor for the next cell; constraintsFor and skip advance it, and removeAll, clean and reset
    * set it back to zero.
    */
   private int colCount = 0;
   private int rowCount = 0;
   private GridBagLayout gridBag;
   private JScrollPane scrollPane;
   /**
    * Flag characters are detected anywhere in a constraint string, so their order inside the
    * string does not matter, and a flag can be added but never cancelled.
    */
   public static final char CONSTRAINT_END_ROW = 'F';
   public static final char CONSTRAINT_END_COL = 'E';
   public static final char CONSTRAINT_COLSPAN2 = '2';
   public static final char CONSTRAINT_COLSPAN3 = '3';
   public static final char CONSTRAINT_COLSPAN4 = '4';
   public static final char CONSTRAINT_ALLCOLS = 'x';
   public static final char CONSTRAINT_ROWSPAN2 = 'a';
   public static final char CONSTRAINT_ROWSPAN3 = 'b';
   public static final char CONSTRAINT_ROWSPAN4 = 'c';
   public static final char CONSTRAINT_ALLROWS = 'y';
   public static final char CONSTRAINT_LEFT = 'L';
   public static final char CONSTRAINT_RIGHT = 'R';
   public static final char CONSTRAINT_CENTERED = 'C';
   public static final char CONSTRAINT_TOP = 'T';
   public static final char CONSTRAINT_BOTTOM = 'B';
   public static final char CONSTRAINT_FILL_HORIZONTAL = 'H';
   public static final char CONSTRAINT_FILL_VERTICAL = 'V';
   public static final char CONSTRAINT_USE_VERTICAL_SPACE = 'S';
   public static final char CONSTRAINT_USE_HORIZONTAL_SPACE = 'P';
   /**
    * These set gridwidth or gridheight to RELATIVE, making this cell the next-to-last in its row
    * or column so the following one takes the rest.
    */
   public static final char NEXT_COL_IS_SKIP = '%';
   public static final char NEXT_ROW_IS_SKIP = '!';
   /**
    * One constraints object serves every cell: GridBagLayout.setConstraints stores a copy, and
    * constraintsFor resets each field it uses, so values do not carry over between cells.
    */
   private GridBagConstraints gridBagConstraints = new GridBagConstraints();
   private boolean logConstraints = false;
   private Integer textSize;

   public ComponentTable(String colConstraints, int qtyRows, int qtyCols, int margin, int cellHGap, int cellVGap)
   {
      this(colConstraints.split(","), qtyRows, qtyCols, margin, cellHGap, cellVGap);
   }

   public ComponentTable(String[] colConstraints, int qtyRows, int qtyCols, int margin, int cellHGap, int cellVGap)
   {
      super();
      gridBag = new GridBagLayout();
      this.colConstraints = colConstraints;
      this.qtyRows = qtyRows;
      this.qtyCols = qtyCols;
      this.margin = margin;
      this.cellHGap = cellHGap;
      this.cellVGap = cellVGap;
      setLayout(gridBag);
   }

   public void removeAll()
   {
      super.removeAll();
      colCount = 0;
      rowCount = 0;
   }

   public void setGridWidths(String s)
   {
      if (s != null)
         setGridWidths(s.split(","));
   }

   public void setGridWidths(String[] widths)
   {
      if (widths == null)
         return;
      else
      {
         // Entries that fail to parse stay 0.0, so "1,x,2" gives {1.0, 0.0, 2.0}.
         double[] d = new double[widths.length];
         for (int i = 0; i < widths.length; i++)
            try
            {
               d[i] = Double.parseDouble(widths[i]);
            }
            catch (NumberFormatException e)
            {
            }
         setGridWidths(d);
      }
   }

   public void setGridHeights(String s)
   {
      if (s != null)
         setGridHeights(s.split(","));
   }

   public void setGridHeights(String[] widths)
   {
      if (widths == null)
         return;
      else
      {
         double[] d = new double[widths.length];
         for (int i = 0; i < widths.length; i++)
            try
            {
               d[i] = Double.parseDouble(widths[i]);
            }
            catch (NumberFormatException e)
            {
            }
         setGridHeights(d);
      }
   }

   /**
    * Row weights are indexed by rowCount and column weights by colCount; when set, they replace
    * the computed weights, so they need an entry for every row and column start reached.
    */
   public void setGridHeights(double[] rowHeights)
   {
      this.rowHeights = rowHeights;
   }

   public void setGridWidths(double[] colWidths)
   {
      this.colWidths = colWidths;
   }

   public JPanel getWithBorder(String s) throws ApplicationError
   {
      // With a non-null title a MotBorder is made for this table; the table itself is returned
      // either way.
      if (s != null)
         new MotBorder(this, s);
      return this;
   }

   private boolean hasConstraint(String constraints, char c)
   {
      boolean hasIt = false;
      if (constraints != null)
         hasIt = (constraints.indexOf(c) > -1);
      return hasIt;
   }

   private GridBagConstraints constraintsFor(String constraints)
   {
      //// compute margins ////
      int leftMargin = colCount == 0 ? margin : cellHGap;
      int rightMargin = colCount == qtyCols - 1 ? margin : cellHGap;
      int topMargin = rowCount == 0 ? margin : cellVGap;
      int bottomMargin = rowCount == qtyRows - 1 ? margin : cellVGap;
      // Outer sides get the margin and inner sides the gaps. With 3 columns, 2 rows, margin 5 and
      // gaps 2, the top-left cell gets top 5, left 5, bottom 2, right 2. A spanning cell is judged
      // by its starting column, so a width-2 cell starting at column 1 gets the gap on its right.
      gridBagConstraints.insets = new Insets(topMargin, leftMargin, bottomMargin, rightMargin);
      //// compute grid width ////
      int width = 1;
      // Several span flags may appear; the checks run in rising order, so the largest wins and
      // "23" gives width 3.
      if (hasConstraint(constraints, CONSTRAINT_COLSPAN2))
         width = 2;
      if (hasConstraint(constraints, CONSTRAINT_COLSPAN3))
         width = 3;
      if (hasConstraint(constraints, CONSTRAINT_COLSPAN4))
         width = 4;
      //// compute grid height ////
      int height = 1;
      // Row spans follow the same rule, with the largest of a, b and c winning.
      if (hasConstraint(constraints, CONSTRAINT_ROWSPAN2))
         height = 2;
      if (hasConstraint(constraints, CONSTRAINT_ROWSPAN3))
         height = 3;
      if (hasConstraint(constraints, CONSTRAINT_ROWSPAN4))
         height = 4;
      //// compute end of row or col ////
      boolean endOfRow = (colCount == qtyCols - width || hasConstraint(constraints, CONSTRAINT_END_ROW));
      boolean endOfCol = (rowCount == qtyRows - height || hasConstraint(constraints, CONSTRAINT_END_COL));
      // A cell ends the row when it reaches the last column or carries 'F'; it then spans the rest
      // of the row with weightx 1, so spare width goes there. With 3 columns, a width-2 cell at
      // column 1 ends the row because 1 == 3 - 2. The column end works the same way with rowCount,
      // qtyRows and 'E'.
      if (endOfRow)
      {
         gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
         gridBagConstraints.weightx = 1.0;
      }
      else
      {
         gridBagConstraints.gridwidth = width;
         gridBagConstraints.weightx = 0;
      }
      if (endOfCol)
      {
         gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
         gridBagConstraints.weighty = 1.0;
      }
      else
      {
         gridBagConstraints.gridheight = height;
         gridBagConstraints.weighty = 0;
      }
      // Explicit weights override the computed ones for the cell's starting column and row; an
      // index beyond the array's length throws ArrayIndexOutOfBoundsException.
      if (colWidths != null)
         gridBagConstraints.weightx = colWidths[colCount];
      if (rowHeights != null)
         gridBagConstraints.weighty = rowHeights[rowCount];
      //// computer spanning constraints ////
      if (hasConstraint(constraints, CONSTRAINT_USE_VERTICAL_SPACE))
         gridBagConstraints.weighty = 100000;
      // Like 'S' above does for weighty, 'P' sets a weight so large that the cell takes almost all
      // spare space against ordinary weights such as 1.0.
      if (hasConstraint(constraints, CONSTRAINT_USE_HORIZONTAL_SPACE))
         gridBagConstraints.weightx = 100000;
      if (hasConstraint(constraints, CONSTRAINT_ALLCOLS))
         gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      if (hasConstraint(constraints, CONSTRAINT_ALLROWS))
         gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
      if (hasConstraint(constraints, NEXT_COL_IS_SKIP))
         gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
      if (hasConstraint(constraints, NEXT_ROW_IS_SKIP))
         gridBagConstraints.gridheight = GridBagConstraints.RELATIVE;
      //// compute alignment ////
      if (hasConstraint(constraints, CONSTRAINT_LEFT))
      {
         if (hasConstraint(constraints, CONSTRAINT_TOP))
            gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
         else
            if (hasConstraint(constraints, CONSTRAINT_BOTTOM))
               gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
            else
               gridBagConstraints.anchor = GridBagConstraints.EAST;
      }
      else
         if (hasConstraint(constraints, CONSTRAINT_RIGHT))
         {
            if (hasConstraint(constraints, CONSTRAINT_TOP))
               gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            else
               if (hasConstraint(constraints, CONSTRAINT_BOTTOM))
                  gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
               else
                  gridBagConstraints.anchor = GridBagConstraints.WEST;
         }
         else
            if (hasConstraint(constraints, CONSTRAINT_CENTERED))
            {
               if (hasConstraint(constraints, CONSTRAINT_LEFT))
                  gridBagConstraints.anchor = GridBagConstraints.EAST;
               else
                  if (hasConstraint(constraints, CONSTRAINT_RIGHT))
                     gridBagConstraints.anchor = GridBagConstraints.WEST;
                  else
                     gridBagConstraints.anchor = GridBagConstraints.CENTER;
            }
            else
               if (hasConstraint(constraints, CONSTRAINT_TOP))
                  gridBagConstraints.anchor = GridBagConstraints.NORTH;
               else
                  if (hasConstraint(constraints, CONSTRAINT_BOTTOM))
                     gridBagConstraints.anchor = GridBagConstraints.SOUTH;
                  else
                     gridBagConstraints.anchor = GridBagConstraints.CENTER;
      //// computer fill ////
      if (hasConstraint(constraints, CONSTRAINT_FILL_HORIZONTAL))
         if (hasConstraint(constraints, CONSTRAINT_FILL_VERTICAL))
            gridBagConstraints.fill = GridBagConstraints.BOTH;
         else
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      else
         if (hasConstraint(constraints, CONSTRAINT_FILL_VERTICAL))
            gridBagConstraints.fill = GridBagConstraints.VERTICAL;
         else
            gridBagConstraints.fill = GridBagConstraints.NONE;
      //// common computer stuff for end of row or col ////
      if (endOfRow)
      {
         // After a row end the cursor moves down by exactly one row, even for a taller cell;
         // otherwise it moves right by the span width.
         colCount = 0;
         rowCount++;
      }
      else
         colCount += width;
      // An 'x' cell that did not already end the row still fills it, so the cursor jumps down by
      // the cell's height to stay in step.
      if (!endOfRow && hasConstraint(constraints, CONSTRAINT_ALLCOLS))
      {
         colCount = 0;
         rowCount += height;
      }
      return gridBagConstraints;
   }

   public void add(JComponent c)
   {
      add(c, null);
   }

   public JLabel add(String s)
   {
      // A MotLabel of textSize is made when textSize is set, otherwise a label from PanelUtils;
      // either way it is placed with the column default and returned so callers can change it.
      if (textSize != null)
      {
         MotLabel label = new MotLabel(s, textSize, false);
         add(label, null);
         return label;
      }
      else
      {
         JLabel label = PanelUtils.createLabel(s);
         add(label, null);
         return label;
      }
   }

   public void add(String s, String constraint)
   {
      JLabel label = PanelUtils.createLabel(s);
      add(label, constraint);
   }

   public void add(JComponent c, String constraints)
   {
      // A given constraint string replaces the column default entirely; colCount is read before
      // constraintsFor moves it.
      if (constraints == null)
         gridBag.setConstraints(c, constraintsFor(colConstraints[colCount]));
      else
         gridBag.setConstraints(c, constraintsFor(constraints));
      super.add(c);
   }

   public void addWithExtraConstraints(String s, String constraints)
   {
      JLabel label = PanelUtils.createLabel(s);
      addWithExtraConstraints(label, constraints);
   }

   public void addWithExtraConstraints(JComponent c, String constraints)
   {
      // Extra flags are appended to the column default and so add to it; a default of "L" plus "H"
      // gives "LH".
      if (constraints == null)
         gridBag.setConstraints(c, constraintsFor(colConstraints[colCount]));
      else
         gridBag.setConstraints(c, constraintsFor(colConstraints[colCount] + constraints));
      super.add(c);
   }

   public void skip()
   {
      // Moves the cursor one cell without adding anything, ending the row at the last column;
      // unlike constraintsFor it never looks at spans or at the end of the grid.
      boolean endOfRow = (colCount == qtyCols - 1);
      if (endOfRow)
      {
         colCount = 0;
         rowCount++;
      }
      else
         colCount++;
   }

   public void clean()
   {
      colCount = 0;
      rowCount = 0;
      removeAll();
   }

   public void setCellHGap(int cellHGap)
   {
      this.cellHGap = cellHGap;
   }

   public int getCellHGap()
   {
      return cellHGap;
   }

   public void setCellVGap(int cellVGap)
   {
      this.cellVGap = cellVGap;
   }

   public int getCellVGap()
   {
      return cellVGap;
   }

   public void logConstraints()
   {
      logConstraints = true;
   }

   public int getQtyCols()
   {
      return this.qtyCols;
   }

   public void setQtyCols(int qtyCols)
   {
      this.qtyCols = qtyCols;
   }

   public int getQtyRows()
   {
      return this.qtyRows;
   }

   public void setQtyRows(int qtyRows)
   {
      this.qtyRows = qtyRows;
   }

   public void reset()
   {
      this.colCount = 0;
      this.rowCount = 0;
   }

   public void setTextSize(Integer textSize)
   {
      this.textSize = textSize;
   }

   /**
    * A scroll pane around the table, made on the first call.
    */
   public JScrollPane getScrollPane()
   {
      // Built once and reused; its border is removed so the table shows no scroll-pane frame.
      if (scrollPane == null)
      {
         scrollPane = new JScrollPane(this);
         Settings.setScrollSpeed(scrollPane);
         scrollPane.setBorder(null);
      }
      return scrollPane;
   }
}
