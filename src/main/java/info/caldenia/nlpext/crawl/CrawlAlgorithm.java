/*
 * Turns crawled pages into a directed graph, with one processContents call per page. Each distinct
 * URL string becomes exactly one node, looked up through nodeMap, so a page that was linked before
 * it was crawled reuses the same node. Each link text gets its own edge, and the confirmation
 * attribute marks it true for an accepted link or false for another link. Page text is stored only
 * when enabled at construction.
 */
package info.caldenia.nlpext.crawl;

import atomicwheel.Attribute;
import atomicwheel.AttributeManager;
import atomicwheel.Edge;
import atomicwheel.Graph;
import atomicwheel.Node;

import info.caldenia.nlpext.crawl.out.Content;
import info.caldenia.nlpext.crawl.sys.Link;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrawlAlgorithm {

	private final Graph network;
	private final Map<String, Node> nodeMap;

	private final Attribute<Node, String> urlAttribute;
	private final Attribute<Edge, String> linkText;
	/**
	 * Null when text storage is off; processContents checks for null before writing.
	 */
	private final Attribute<Node, String> pageText;
	private final Attribute<Edge, Boolean> confirmation;

	public CrawlAlgorithm(boolean doText, Graph net) {
		network = net;
		nodeMap = new HashMap<String, Node>();
		AttributeManager<Node> nodeManager = network.getNodeAttributeManager();
		urlAttribute = nodeManager.createAttribute("url", String.class);
		AttributeManager<Edge> edgeManager = network
				.getEdgeAttributeManager();
		linkText = edgeManager
				.createAttribute("linktext", String.class);
		if (doText) {
			pageText = nodeManager.createAttribute("text", String.class);
		} else {
			pageText = null;
		}
		confirmation = network.getEdgeAttributeManager()
				.createAttribute("confirmation", Boolean.class);
	}

	public void processContents(Content content) {
		Node source = createNode(content.getURL().toString());
		for (Link link : content.getAcceptedLinks()) {
			Node target = createNode(link.getUrl().toString());
			createEdge(source, target, link.getText(), true);
		}
		for (Link link : content.getOtherLinks()) {
			Node target = createNode(link.getUrl().toString());
			createEdge(source, target, link.getText(), false);
		}
		if (pageText != null) {
			pageText.set(source, content.getText());
		}
	}

	/**
	 * Returns the node already recorded for this URL; otherwise adds a new node to the graph,
	 * records it in the map and sets its url attribute.
	 */
	protected Node createNode(String url) {
		if (nodeMap.containsKey(url)) {
			return nodeMap.get(url);
		} else {
			Node node = new Node();
			network.add(node);
			nodeMap.put(url, node);
			urlAttribute.set(node, url);
			return node;
		}
	}

	/**
	 * Adds one directed edge per entry in texts. A link seen with texts ["Home", "Start"] gives
	 * two parallel edges, while an empty list adds no edge and leaves only the target node.
	 */
	protected void createEdge(Node source, Node target, List<String> texts,
			boolean confirmed) {
		for (String s : texts) {
			Edge edge = new Edge(source, target, true);
			network.add(edge);
			linkText.set(edge, s);
			confirmation.set(edge, confirmed);
		}
	}
}
