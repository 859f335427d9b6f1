/*
 * Checks how CRA and WNA networks turn sentences into word nodes and edges, using the real parser
 * and tagger models. The models are loaded once per class and shared. Each helper builds a fresh
 * network from one fixed text and returns its graph, and edges and nodes turn the result into
 * comparable lists in insertion order.
 */
package info.caldenia.nlpext.network;

import static info.caldenia.nlpext.UserActions.edges;
import static info.caldenia.nlpext.UserActions.nodes;
import static org.junit.Assert.assertEquals;

import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import info.caldenia.base.Network;
import info.caldenia.nlpext.NLPExtension;
import info.caldenia.nlpext.util.HeadlessMediator;

import java.io.ObjectInputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules by which CRA and WNA networks link words.
 */
public class TextNetworkRulesTest {
	private static final HeadlessMediator MEDIATOR = new HeadlessMediator();
	private static final String NOUN_PHRASES = "The owner of the big dog bought fresh bread. Green apples grow on tall trees.";
	private static final String TWO_SENTENCES = "Alice likes green apples. Bob eats the red cherries.";

	private static LexicalizedParser parser;
	private static MaxentTagger tagger;

	/**
	 * Both models come from resources beside NLPExtension, and the parser from a gzipped
	 * serialized object stream.
	 */
	@BeforeClass
	public static void loadModels() throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(
				NLPExtension.class.getResourceAsStream("models/englishPCFG.ser.gz")))) {
			parser = LexicalizedParser.loadModel(in);
		}
		tagger = new MaxentTagger(NLPExtension.class.getResource("models/wsj-0-18-left3words.tagger").toExternalForm());
	}

	private static Network build(TextNetwork network, String text) {
		network.buildNetwork(text);
		return network.getNetwork();
	}

	/**
	 * Root labels are fixed to noun phrases; bottom picks the lowest NP over the outermost, and
	 * minLength is the shortest word that still gets a node.
	 */
	private static Network cra(boolean bottom, String[] stopWords, int minLength) {
		return build(new CRANetwork(parser, new String[] { "NP" }, stopWords, bottom, minLength, false, MEDIATOR),
				NOUN_PHRASES);
	}

	@Test
	public void craLinksTheWordsOfEachPhraseAndChainsThePhrasesOfASentence() {
		// lowest level: "The owner", "the big dog", "fresh bread" are phrases of their own
		assertEquals(List.of("big - dog", "owner - big", "fresh - bread", "dog - fresh", "green - apple",
				"tall - tree", "apple - tall"), edges(cra(true, null, 3)));
		// top level: "The owner of the big dog" is one phrase
		assertEquals(List.of("owner - big", "owner - dog", "big - dog", "fresh - bread", "dog - fresh",
				"green - apple", "tall - tree", "apple - tall"), edges(cra(false, null, 3)));
		// without root labels noun phrases are the phrases
		assertEquals(edges(cra(true, null, 3)), edges(build(new CRANetwork(parser, false, MEDIATOR), NOUN_PHRASES)));
	}

	@Test
	public void stopWordsAndShortWordsGetNoNode() {
		// Only the listed stop words lose their nodes here.
		assertEquals(List.of("owner", "dog", "fresh", "bread", "green", "apple", "tree"),
				List.copyOf(nodes(cra(true, new String[] { "big", "tall" }, 3), "Word").values()));
		// With a minimum of 5, "big" and "dog" (3 letters) and "tall" (4) lose their nodes, yet
		// "tree" stays.
		assertEquals(List.of("owner", "fresh", "bread", "green", "apple", "tree"),
				List.copyOf(nodes(cra(true, null, 5), "Word").values()));
	}

	@Test
	public void wnaLinksWordsWithinTheWindowAcrossSentencesOrWithinEachSentence() {
		// With the sixth argument false and a window of 2, each kept word is linked only to the
		// next one, and "apple - bob" crosses the sentence boundary.
		assertEquals(List.of("alice - likes", "likes - green", "green - apple", "apple - bob", "bob - eat",
				"eat - red", "red - cherry"), edges(build(new WNANetwork(tagger, 2, null, null, 3, false, false,
						MEDIATOR), TWO_SENTENCES)));
		// With it true, every pair of kept words within one sentence is linked and no edge crosses
		// from one sentence to the other.
		assertEquals(List.of("alice - likes", "alice - green", "alice - apple", "likes - green", "likes - apple",
				"green - apple", "bob - eat", "bob - red", "bob - cherry", "eat - red", "eat - cherry",
				"red - cherry"), edges(build(new WNANetwork(tagger, 2, null, null, 3, true, false, MEDIATOR),
						TWO_SENTENCES)));
	}
}
