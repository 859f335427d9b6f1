package atomicwheel;

/**
 * Replacement for the graph library: an edge from a source to a target node.
 */
public class Edge {
	private final Node source;
	private final Node target;
	private final boolean directed;

	public Edge(Node source, Node target, boolean directed) {
		this.source = source;
		this.target = target;
		this.directed = directed;
	}

	public Node getSource() {
		return source;
	}

	public Node getTarget() {
		return target;
	}

	public boolean isDirected() {
		return directed;
	}
}
