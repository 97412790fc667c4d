/*
 * Pairs a player name with that player's Graph, so several players' graphs can be carried together
 * in GraphState's array.
 */
package mot.common.bean.stats;

import java.io.Serializable;

public class GraphPlayerState implements Serializable {
	private String playerName;
	/**
	 * May be null; GraphState.getMaximumValue skips players whose graph is null.
	 */
	private Graph graph;

	public GraphPlayerState() {
		super();
	}

	public GraphPlayerState(String name, Graph graph) {
		super();
		this.playerName = name;
		this.graph = graph;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String name) {
		this.playerName = name;
	}

	public Graph getGraph() {
		return graph;
	}

	public void setGraph(Graph graph) {
		this.graph = graph;
	}

	public String toString() {
		return "GraphPlayerState [name=" + playerName + ", graph=" + graph + "]";
	}
}
