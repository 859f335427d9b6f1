package atomicwheel.why;

import atomicwheel.Attribute;
import atomicwheel.Edge;
import atomicwheel.Graph;
import atomicwheel.Node;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import transportgraph.TransportGraph;

/**
 * Replacement for the graph library: copies a graph into a transport graph.
 */
public final class TransportGraphConverter {

	private TransportGraphConverter() {
	}

	public static TransportGraph createTransportGraph(Graph graph) {
		List<Node> nodes = graph.getNodes();
		List<Edge> edges = graph.getEdges();
		Map<Node, Integer> index = new IdentityHashMap<Node, Integer>();
		for (Node node : nodes) {
			index.put(node, index.size());
		}
		TransportGraph tg = new TransportGraph(nodes.size());
		for (Edge edge : edges) {
			tg.edges.add(new int[] { index.get(edge.getSource()), index.get(edge.getTarget()),
					edge.isDirected() ? 1 : 0 });
		}
		for (Map.Entry<String, Attribute<Node, ?>> a : graph.getNodeAttributeManager().getAttributes().entrySet()) {
			tg.nodeAttributes.put(a.getKey(), values(a.getValue(), nodes));
		}
		for (Map.Entry<String, Attribute<Edge, ?>> a : graph.getEdgeAttributeManager().getAttributes().entrySet()) {
			tg.edgeAttributes.put(a.getKey(), values(a.getValue(), edges));
		}
		return tg;
	}

	private static <T> Object[] values(Attribute<T, ?> attribute, List<T> items) {
		Object[] values = new Object[items.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = attribute.get(items.get(i));
		}
		return values;
	}
}
