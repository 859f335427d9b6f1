package atomicwheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the graph library: nodes and edges in the order they were added, with their
 * named attributes.
 */
public class Graph {
	private final List<Node> nodes = new ArrayList<Node>();
	private final List<Edge> edges = new ArrayList<Edge>();
	private final AttributeManager<Node> nodeAttributes = new AttributeManager<Node>();
	private final AttributeManager<Edge> edgeAttributes = new AttributeManager<Edge>();

	public void add(Node node) {
		nodes.add(node);
	}

	public void add(Edge edge) {
		edges.add(edge);
	}

	public List<Node> getNodes() {
		return nodes;
	}

	public List<Edge> getEdges() {
		return edges;
	}

	public AttributeManager<Node> getNodeAttributeManager() {
		return nodeAttributes;
	}

	public AttributeManager<Edge> getEdgeAttributeManager() {
		return edgeAttributes;
	}
}
