package atomicwheel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for the graph library: the named attributes of a graph's nodes or edges.
 */
public class AttributeManager<T> {
	private final Map<String, Attribute<T, ?>> attributes = new LinkedHashMap<String, Attribute<T, ?>>();

	public <V> Attribute<T, V> createAttribute(String name, Class<V> type) {
		Attribute<T, V> attribute = new Attribute<T, V>(type);
		add(name, attribute);
		return attribute;
	}

	public void add(String name, Attribute<T, ?> attribute) {
		attributes.put(name, attribute);
	}

	public Map<String, Attribute<T, ?>> getAttributes() {
		return attributes;
	}
}
