package info.caldenia.base;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Caldenia host's network: a graph with network attributes (a value and a
 * description each), node and edge attributes (a value for each node or edge number) and the node
 * attribute that labels the nodes. {@link #toString()} gives all of it as text.
 */
public class Network {
	private final Graph2D graph = new Graph2D();
	private final Map<String, String[]> attributes = new LinkedHashMap<String, String[]>();
	private final Map<String, Map<Integer, Object>> nodeAttributes = new LinkedHashMap<String, Map<Integer, Object>>();
	private final Map<String, String> nodeAttributeDescriptions = new HashMap<String, String>();
	private final Map<String, Map<Integer, Object>> edgeAttributes = new LinkedHashMap<String, Map<Integer, Object>>();
	private String nodeLabel;

	public Graph2D getGraph2D() {
		return graph;
	}

	/** @return the network attributes: name to {value, description} */
	public Map<String, String[]> getAttributes() {
		return attributes;
	}

	public Map<String, Map<Integer, Object>> getNodeAttributes() {
		return nodeAttributes;
	}

	public Map<String, String> getNodeAttributeDescriptions() {
		return nodeAttributeDescriptions;
	}

	public Map<String, Map<Integer, Object>> getEdgeAttributes() {
		return edgeAttributes;
	}

	/** @return the name of the node attribute that labels the nodes, null for none */
	public String getNodeLabel() {
		return nodeLabel;
	}

	public void setNodeLabel(String attributeName) {
		nodeLabel = attributeName;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		text.append(graph.N()).append(" nodes, ").append(graph.getEdges().size()).append(" edges\n\nnodes:\n");
		for (int node = 0; node < graph.N(); node++) {
			text.append(name(node));
			appendValues(text, nodeAttributes, node);
		}
		text.append("\nedges:\n");
		for (int edge = 0; edge < graph.getEdges().size(); edge++) {
			int[] e = graph.getEdges().get(edge);
			text.append(name(e[0])).append(e[2] == 1 ? " -> " : " -- ").append(name(e[1]));
			appendValues(text, edgeAttributes, edge);
		}
		text.append("\nnetwork attributes:\n");
		for (Map.Entry<String, String[]> a : attributes.entrySet()) {
			text.append(a.getKey()).append(" = ").append(a.getValue()[0]).append("  (").append(a.getValue()[1]).append(")\n");
		}
		return text.toString();
	}

	/** @return the node's number and, when the nodes are labelled, its label */
	private String name(int node) {
		Map<Integer, Object> labels = nodeLabel == null ? null : nodeAttributes.get(nodeLabel);
		return labels == null ? String.valueOf(node) : node + " [" + labels.get(node) + "]";
	}

	private static void appendValues(StringBuilder text, Map<String, Map<Integer, Object>> attributes, int item) {
		for (Map.Entry<String, Map<Integer, Object>> a : attributes.entrySet()) {
			if (a.getValue().containsKey(item)) {
				text.append("  ").append(a.getKey()).append('=').append(a.getValue().get(item));
			}
		}
		text.append('\n');
	}
}
