package info.caldenia.ext;

import info.caldenia.base.Network;

import java.io.File;

/**
 * Stand-in for the Caldenia host's network helpers.
 */
public final class NetworkUtil {
	/** The config directory .caldenia in the user's home. */
	public static final File CALDENIA_CONFIG_DIR = new File(System.getProperty("user.home"), ".caldenia");

	private NetworkUtil() {
	}

	/** @return the value of the network attribute, null when absent */
	public static String getNetworkAttribute(Network network, String name) {
		String[] attribute = network.getAttributes().get(name);
		return attribute == null ? null : attribute[0];
	}

	/** Creates the network attribute, or replaces its value and description. */
	public static void createNetworkAttribute(Network network, String name, String value, String description) {
		network.getAttributes().put(name, new String[] { value, description });
	}

	public static void setNodeAttributeDescription(Network network, String name, String description) {
		network.getNodeAttributeDescriptions().put(name, description);
	}

	/** Labels the nodes with the node attribute of that name. */
	public static void setNodeLabel(Network network, String name) {
		network.setNodeLabel(name);
	}
}
