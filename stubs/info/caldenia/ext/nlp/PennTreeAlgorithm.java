package info.caldenia.ext.nlp;

import info.caldenia.base.Graph2D;
import info.caldenia.base.Network;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Caldenia host's Penn tree algorithm: turns a tree in Penn notation, such as
 * "(ROOT (NP (DT the) (NN dog)))", into a node for each label and word, labelled by the node
 * attribute "label", and an edge from each parent to each child.
 */
public class PennTreeAlgorithm implements Consumer<Network> {
	private static final Pattern TOKEN = Pattern.compile("\\(|\\)|[^\\s()]+");

	private String pennString;

	public void setPennString(String pennString) {
		this.pennString = pennString;
	}

	@Override
	public void accept(Network network) {
		Graph2D graph = network.getGraph2D();
		Map<Integer, Object> labels = new HashMap<Integer, Object>();
		network.getNodeAttributes().put("label", labels);
		network.setNodeLabel("label");
		Deque<Integer> parents = new ArrayDeque<Integer>();
		boolean opened = false;
		Matcher token = TOKEN.matcher(pennString);
		while (token.find()) {
			if (token.group().equals("(")) {
				opened = true;
			} else if (token.group().equals(")")) {
				parents.pop();
			} else {
				int node = graph.addNode();
				labels.put(node, token.group());
				if (!parents.isEmpty()) {
					graph.addEdge(parents.peek(), node, true);
				}
				// a label right after "(" heads the subtree until its ")"; a word is a leaf
				if (opened) {
					parents.push(node);
				}
				opened = false;
			}
		}
	}
}
