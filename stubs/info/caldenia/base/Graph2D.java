package info.caldenia.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Caldenia host's graph of a network: nodes are numbered from 0, edges are
 * {source, target, directed (1 or 0)}.
 */
public class Graph2D {
	private int nodeCount;
	private final List<int[]> edges = new ArrayList<int[]>();

	/** @return the number of nodes */
	public int N() {
		return nodeCount;
	}

	/** @return the new node's number */
	public int addNode() {
		return nodeCount++;
	}

	public void addEdge(int source, int target, boolean directed) {
		edges.add(new int[] { source, target, directed ? 1 : 0 });
	}

	public List<int[]> getEdges() {
		return edges;
	}
}
