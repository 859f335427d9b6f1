package atomicwheel;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the graph library: a value for each item. The classes given to the constructors
 * only name the value type (a collection type and its element type); any value is kept.
 */
public class Attribute<K, V> {
	private final Map<K, V> values = new HashMap<K, V>();

	public Attribute(Class<?> type) {
	}

	public Attribute(Class<?> collectionType, Class<?> elementType) {
	}

	public void set(K item, V value) {
		values.put(item, value);
	}

	/**
	 * @return the value of the item, null when none was set
	 */
	public V get(K item) {
		return values.get(item);
	}
}
