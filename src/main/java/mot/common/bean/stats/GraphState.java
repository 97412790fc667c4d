/*
 * Command result carrying one GraphPlayerState per player, and finding the largest value of a
 * named line across all their graphs.
 */
package mot.common.bean.stats;

import mot.common.command_results.CommandResult;

public class GraphState extends CommandResult {
	private GraphPlayerState[] graphPlayerState;

	public GraphState() {
		super();
	}

	public GraphState(GraphPlayerState[] graphPlayers) {
		super();
		this.graphPlayerState = graphPlayers;
	}

	public GraphPlayerState[] getGraphPlayerState() {
		return graphPlayerState;
	}

	public void setGraphPlayerState(GraphPlayerState[] graphPlayerState) {
		this.graphPlayerState = graphPlayerState;
	}

	/**
	 * Starts at 10 and only rises, so it never returns less than 10, and the -1 from a graph
	 * lacking the line is ignored. Values 4 and 25 give 25; 4 alone gives 10.
	 */
	public int getMaximumValue(String linename) {
		int max = 10;
		if (graphPlayerState == null)
			return (max);

		for (int loop = 0; loop < graphPlayerState.length; loop++) {
			Graph g = graphPlayerState[loop].getGraph();
			if (g == null)
				continue;
			int tmp = g.getMaximumValue(linename);
			if (tmp > max)
				max = tmp;
		}

		return (max);
	}
}
