/*
 * Records periodic snapshots of population, fleet size and research into a player's graph,
 * creating the graph when missing. generate decides whether the interval has passed since the last
 * snapshot, and _generate writes one.
 */
package mot.engine.players;

import mot.common.bean.stats.Graph;
import mot.common.bean.stats.Statistic;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;

public class StatisticFactory
{
	private final static int STATISTIC_INTERVAL = 25;

	private static Graph getOrCreateGraph(Player player) throws ApplicationError
	{
		Graph g = player.getGraph();
		if (g == null)
		{
			g = new Graph();
			player.setGraph(g);
		}
		return g;
	}

	public static void generate(Player player) throws ApplicationError
	{
		int date = MotEngine.instance.getDate();
		Graph g = getOrCreateGraph(player);
		long lastDate = g.getLastDate();
		// With no stored last date, the date of the last Population entry is used instead; if
		// there is none, a snapshot is taken at once.
		if ( lastDate <= 0)
		{
			Statistic stat = g.getLast("Population");
			if ( stat == null)
			{
				long firstDate = date;
				_generate(player);
				return;
			}
			lastDate = stat.getDate();
		}
		// For example, after a snapshot at 100 the next one is taken at 125 or later.
		if (date >= lastDate + STATISTIC_INTERVAL)
			_generate(player);
	}

	public static void _generate(Player player) throws ApplicationError
	{
		Graph g = getOrCreateGraph(player);
		// The date is stamped so that the next generate call measures from this snapshot.
		g.setLastDate(MotEngine.instance.getDate());
		int date = MotEngine.instance.getDate();
		g.add("Population", date, player.getTotalPopulation());
		g.add("Fleet", date, player.getQtyCrafts());
		g.add("Research", date, player.getTotalResearch());
	}
}
