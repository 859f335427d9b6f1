package info.caldenia.util;

import info.caldenia.base.Network;

/**
 * Stand-in for the Caldenia host's layouts. The stand-in draws no networks, so there is nothing to
 * lay out.
 */
public final class LayoutUtils {

	private LayoutUtils() {
	}

	public static void doDefaultLayoutNoFit(Network network) {
	}
}
