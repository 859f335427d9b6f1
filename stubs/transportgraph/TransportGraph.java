package transportgraph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the graph library's transport graph: nodes by index, edges as {source, target,
 * directed (1 or 0)}, and named attributes with one value for each node or edge (null for none).
 */
public class TransportGraph {
	public final int nodeCount;
	public final List<int[]> edges = new ArrayList<int[]>();
	public final Map<String, Object[]> nodeAttributes = new LinkedHashMap<String, Object[]>();
	public final Map<String, Object[]> edgeAttributes = new LinkedHashMap<String, Object[]>();

	public TransportGraph(int nodeCount) {
		this.nodeCount = nodeCount;
	}
}
