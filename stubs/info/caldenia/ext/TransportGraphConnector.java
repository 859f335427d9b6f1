package info.caldenia.ext;

import info.caldenia.base.Graph2D;
import info.caldenia.base.Mediator;
import info.caldenia.base.Network;

import java.util.HashMap;
import java.util.Map;

import transportgraph.TransportGraph;

/**
 * Stand-in for the Caldenia host's import of transport graphs.
 */
public final class TransportGraphConnector {

	private TransportGraphConnector() {
	}

	/**
	 * Builds a network with the transport graph's nodes, edges and attributes, not yet made the
	 * current network. Each node's number is stored in the node attribute idAttribute.
	 */
	public static Network createUnregisteredNetwork(TransportGraph tg, String idAttribute, Mediator mediator) {
		Network network = new Network();
		Graph2D graph = network.getGraph2D();
		Map<Integer, Object> ids = new HashMap<Integer, Object>();
		for (int i = 0; i < tg.nodeCount; i++) {
			ids.put(graph.addNode(), i);
		}
		network.getNodeAttributes().put(idAttribute, ids);
		for (int[] edge : tg.edges) {
			graph.addEdge(edge[0], edge[1], edge[2] == 1);
		}
		copy(tg.nodeAttributes, network.getNodeAttributes());
		copy(tg.edgeAttributes, network.getEdgeAttributes());
		return network;
	}

	private static void copy(Map<String, Object[]> from, Map<String, Map<Integer, Object>> to) {
		for (Map.Entry<String, Object[]> attribute : from.entrySet()) {
			Map<Integer, Object> values = new HashMap<Integer, Object>();
			for (int i = 0; i < attribute.getValue().length; i++) {
				if (attribute.getValue()[i] != null) {
					values.put(i, attribute.getValue()[i]);
				}
			}
			to.put(attribute.getKey(), values);
		}
	}
}
