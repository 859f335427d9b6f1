package info.caldenia.ext.nlp;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.ext.NetworkUtil;
import info.caldenia.ext.TransportGraphConnector;

import transportgraph.TransportGraph;

/**
 * Stand-in for the Caldenia host's text network helpers.
 */
public final class TextNetworkUtil {

	private TextNetworkUtil() {
	}

	public static Network createUnregisteredNetwork(TransportGraph tg, Mediator mediator) {
		return TransportGraphConnector.createUnregisteredNetwork(tg, "id", mediator);
	}

	/** The stand-in draws no networks, so there are no realizers to set. */
	public static void setRealizers(Network network) {
	}

	/** @return the offsets separated by commas, e.g. "0,10" */
	public static String formatSentenceBeginnings(int[] offsets) {
		StringBuilder text = new StringBuilder();
		for (int offset : offsets) {
			text.append(text.length() == 0 ? "" : ",").append(offset);
		}
		return text.toString();
	}

	/** @return each sentence's offsets as in formatSentenceBeginnings, sentences separated by ';' */
	public static String formatWordBeginnings(int[][] offsets) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < offsets.length; i++) {
			text.append(i == 0 ? "" : ";").append(formatSentenceBeginnings(offsets[i]));
		}
		return text.toString();
	}

	/** @return the text the network was created from, null when the network has none */
	public static String getText(Network network) {
		return NetworkUtil.getNetworkAttribute(network, "OriginalText");
	}
}
