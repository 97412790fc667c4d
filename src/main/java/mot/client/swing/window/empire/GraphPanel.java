/*
 * Draws a line chart of one statistic per player on a black panel. The constructor asks ProxyStore
 * for the graph state; the callback stores it and repaints, and until then painting draws nothing.
 * paintComponent sets each player's colour and hands that player's graph to paintGraph, which
 * plots only the line named by selection. actionPerformed changes selection and repaints.
 */
package mot.client.swing.window.empire;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.common.bean.stats.Graph;
import mot.common.bean.stats.GraphPlayerState;
import mot.common.bean.stats.GraphState;
import mot.common.bean.stats.Line;
import mot.common.bean.stats.Statistic;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class GraphPanel extends JPanel implements ActionListener
{
  private GraphState  graph;
  /**
   * Name of the line to plot; it must equal a line name in the graph data, or nothing is drawn for
   * that player.
   */
  private String      selection   = "Population";
  private JScrollPane scroll_panel;

  public GraphPanel() throws ApplicationError, ValidationError
  {
    setBackground(Color.BLACK);

    CompletedCallback callback = new CompletedCallback()
    {
      @Override
      public void complete(Object obj)
      {
        graph = (GraphState) obj;
        repaint();
      }
    };

    ProxyStore.getInstance().getGraph(callback, null);
  }

  @Override
  public void paintComponent(Graphics graphics)
  {
    super.paintComponent(graphics);
    if(graph == null)
      return;

    GraphPlayerState[] graphPlayerStates = graph.getGraphPlayerState();
    if(graphPlayerStates == null || graphPlayerStates.length == 0)
      return;

    // Scaling to 120% of the highest value for the selection leaves headroom: a maximum of 100
    // becomes 120, so the highest point sits a sixth of the height below the top.
    int maxValue = (int) (((float) graph.getMaximumValue(selection)) * 1.2);

    for(int i = 0; i < graphPlayerStates.length; i++)
    {
      Graph graphState = graphPlayerStates[i].getGraph();
      if(graphState != null)
      {
        try
        {
          // If the colour lookup fails the error is logged, and the graphics keeps its previous
          // colour for this player's line.
          graphics.setColor(DeligateCacheManager.getPlayer(graphPlayerStates[i].getPlayerName()).getColor().getColor());
        }
        catch(Exception e)
        {
          Logger.logError("Colour Error " + graphPlayerStates[i], e);
        }
        paintGraph(graphics, graphState, maxValue);
      }
    }
  }

  public void paintGraph(Graphics graphics, Graph graphState, int maxValue)
  {
    int firstDate = graphState.getMinimumDate();
    // Shifting by 10 puts the earliest date 10 pixels from the left edge, at one pixel per date
    // unit: minimum 100 and a point dated 105 give x = 15.
    firstDate -= 10;

    Line[] lines = graphState.getGraphLines();
    if(lines == null)
      return;

    int h = getHeight();

    for(int i = 0; i < lines.length; i++)
    {
      if(Comp.same(lines[i].getName(), selection))
      {
        Statistic[] line = lines[i].getStatsData();

        Statistic statistic = null;

        for(int j = 0; line != null && j < line.length; j++)
        {
          int date = line[j].getDate();
          if(statistic == null)
          {
            // The first point is joined to the bottom-left corner, so each line starts at (0,
            // height).
            graphics.drawLine(0, h, date - firstDate, valueToY((int) line[j].getValue(), maxValue));
          }
          else
          {
            // Every later point is joined to the previous statistic.
            graphics.drawLine(statistic.getDate() - firstDate, valueToY((int) statistic.getValue(), maxValue), date - firstDate, valueToY((int) line[j].getValue(), maxValue));
          }
          statistic = line[j];
        }
      }
    }
  }

  private int valueToY(float value, float maxValue)
  {
    float h = getHeight();
    // Maps a value to pixels from the top: height 200, value 60 and maximum 120 give 200 - 100 =
    // 100.
    return (int) (h - ((value / maxValue) * h));
  }

  public JScrollPane getScrollPane()
  {
    // Created once and reused, so repeated calls return the same scroll pane wrapping this panel.
    if(scroll_panel == null)
      scroll_panel = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    return scroll_panel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    // An unknown command keeps the current selection but still repaints.
    if(Comp.same(event.getActionCommand(), "Population"))
      selection = "Population";
    else if(Comp.same(event.getActionCommand(), "Fleet"))
      selection = "Fleet";
    else if(Comp.same(event.getActionCommand(), "Research"))
      selection = "Research";

    repaint();
  }
}
