package info.caldenia.collections;

/**
 * Stand-in for the Caldenia host's collection of networks; the extension only names the type.
 */
public class NetworkCollection {
}
