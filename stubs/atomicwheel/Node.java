package atomicwheel;

/**
 * Replacement for the graph library: a node, known by its identity.
 */
public class Node {
}
