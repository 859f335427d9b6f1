package atomicwheel;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the graph library: numbers items in the order they are added, from 0.
 */
public class IDAttribute<T> {
	private final Map<T, Integer> ids = new HashMap<T, Integer>();

	public int add(T item) {
		int id = ids.size();
		ids.put(item, id);
		return id;
	}

	public int get(T item) {
		return ids.get(item);
	}
}
