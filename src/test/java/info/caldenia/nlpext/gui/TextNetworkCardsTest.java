/*
 * Drives the NLP cards headlessly as a user would. Fields are filled through UserActions.set,
 * apply starts a task, and await blocks until it ends. The card then hands its network to the
 * shared mediator, where the test reads it. Messages the cards would show in dialogs are collected
 * in dialogs.messages, and each test checks them. The text file is written fresh into a temporary
 * folder before each test.
 */
package info.caldenia.nlpext.gui;

import static info.caldenia.nlpext.UserActions.await;
import static info.caldenia.nlpext.UserActions.edges;
import static info.caldenia.nlpext.UserActions.nodes;
import static info.caldenia.nlpext.UserActions.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import info.caldenia.base.Network;
import info.caldenia.ext.NetworkUtil;
import info.caldenia.gui.tasks.SimpleAlgorithmTaskGroup;
import info.caldenia.nlpext.UserActions;
import info.caldenia.nlpext.network.CreationProcess;
import info.caldenia.nlpext.network.TextNetwork;
import info.caldenia.tasks.TaskGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The text network cards, run as a user runs them, headless with a mediator without window.
 */
public class TextNetworkCardsTest {
	/**
	 * Two sentences. In the tokenised OriginalText the second begins at character 46, because "The
	 * quick brown fox jumps over the lazy dog . " is 46 characters long.
	 */
	private static final String TEXT = "The quick brown fox jumps over the lazy dog. The dog sleeps in the warm sun.";
	private static final List<String> ATTRIBUTES = List.of("SentenceBeginnings", "WordBeginnings", "OriginalText",
			"CreationTime", "NetworkDescription");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Shared by every card in a test; getNetwork returns whichever network a card last made
	 * current.
	 */
	private final UserActions.Mediator mediator = new UserActions.Mediator();
	private UserActions.Dialogs dialogs;
	private File text;

	@Before
	public void writeText() throws Exception {
		text = write("text.txt", TEXT);
		// Created anew per test so messages from one test never reach another's assertions.
		dialogs = new UserActions.Dialogs();
	}

	@After
	public void closeDialogs() {
		dialogs.close();
	}

	private File write(String name, String content) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** @return the network of the card, made the current one */
	private Network create(NLPPanel card) throws Exception {
		set(card, "text file", text);
		// apply returns null when nothing starts (see the test at 237), and await would then have
		// nothing to wait for.
		await(card.apply());
		return mediator.getNetwork();
	}

	private static void assertTextAttributes(Network network, String description) {
		assertEquals(ATTRIBUTES, List.copyOf(network.getAttributes().keySet()));
		assertTrue(NetworkUtil.getNetworkAttribute(network, "NetworkDescription").startsWith(description));
		assertEquals("The quick brown fox jumps over the lazy dog . The dog sleeps in the warm sun . ",
				NetworkUtil.getNetworkAttribute(network, "OriginalText"));
		assertEquals("0,46", NetworkUtil.getNetworkAttribute(network, "SentenceBeginnings"));
		assertEquals("Word", network.getNodeLabel());
		Map<Integer, Object> words = nodes(network, "Word");
		// Node numbers follow insertion order, so the index in the values list is the node number
		// used by the other node attributes.
		int dog = List.copyOf(words.values()).indexOf("dog");
		assertEquals(2, nodes(network, "number of occurences").get(dog));
		// Read as sentence:word, "dog" is word 8 of sentence 0 (counting from "The" as 0) and word
		// 1 of sentence 1, which also gives the count of 2 above.
		assertEquals("0:8 1:1", nodes(network, "TextPosString").get(dog));
	}

	@Test
	public void craCardCreatesTheNetworkOfCenterWords() throws Exception {
		Network network = create(new CRACard(mediator));
		// Only words of noun phrases get nodes, so "jumps", "sleeps" and the determiners are
		// absent.
		assertEquals(List.of("quick", "brown", "fox", "lazy", "dog", "warm", "sun"),
				List.copyOf(nodes(network, "Word").values()));
		// Words within a phrase are linked, and each phrase's last word is linked to the next
		// phrase's first, as in "fox - lazy" and "dog - warm".
		assertEquals(List.of("quick - brown", "quick - fox", "brown - fox", "lazy - dog", "fox - lazy",
				"warm - sun", "dog - warm"), edges(network));
		assertTextAttributes(network, "CRA-network");
	}

	@Test
	public void wnaCardCreatesTheWordNetwork() throws Exception {
		WNACard card = new WNACard(mediator);
		set(card, "use co-occurrence", true);
		Network network = create(card);
		// Unlike CRA, WNA keeps verbs, reduced to "jump" and "sleep".
		assertEquals(List.of("quick", "brown", "fox", "jump", "lazy", "dog", "sleep", "warm", "sun"),
				List.copyOf(nodes(network, "Word").values()));
		// "quick" and "dog" share the first sentence, while "sun" occurs only in the second.
		assertTrue(edges(network).contains("quick - dog"));
		assertFalse(edges(network).contains("quick - sun"));
		assertTextAttributes(network, "WNA-network");
	}

	@Test
	public void pennTreeCardShowsTheTreeOfTheSentence() throws Exception {
		PennTreeCard card = new PennTreeCard(mediator);
		assertEquals("(ROOT\n  (S\n    (NP (DT The) (NN dog))\n    (VP (VBZ barks))\n    (. .)))\n",
				card.getParseTree("The dog barks."));
		set(card, "sentence", "The dog barks.");
		await(card.apply());
		Network network = mediator.getNetwork();
		// The tree is flattened in preorder with each word a node of its own, so "." appears
		// twice, once as the tag and once as the token.
		assertEquals(List.of("ROOT", "S", "NP", "DT", "The", "NN", "dog", "VP", "VBZ", "barks", ".", "."),
				List.copyOf(nodes(network, "label").values()));
		assertEquals(List.of("ROOT - S", "S - NP", "NP - DT", "DT - The", "NP - NN", "NN - dog", "S - VP",
				"VP - VBZ", "VBZ - barks", "S - .", ". - ."), edges(network));
	}

	@Test
	public void createAttributesCardWritesTheAttributesAnewFromTheText() throws Exception {
		Network network = create(new CRACard(mediator));
		// Three attributes are removed so the card must derive them again from OriginalText alone.
		network.getAttributes().remove("SentenceBeginnings");
		network.getAttributes().remove("WordBeginnings");
		network.getAttributes().remove("CreationTime");
		CreateAttributesCard card = new CreateAttributesCard(mediator);
		await(card.apply());
		assertSame(network, mediator.getNetwork());
		// Compared as a set because the re-added attributes now follow OriginalText, unlike the
		// order in ATTRIBUTES.
		assertEquals(new HashSet<String>(ATTRIBUTES), network.getAttributes().keySet());
		assertEquals("0,46", NetworkUtil.getNetworkAttribute(network, "SentenceBeginnings"));

		// A network without OriginalText gets only a message and no attributes.
		Network noText = new Network();
		mediator.setNetwork(noText);
		await(card.apply());
		assertEquals(List.of("this network has no text attribute."), dialogs.messages);
		assertTrue(noText.getAttributes().isEmpty());
	}

	@Test
	public void creationProcessSavesTheBuiltNetwork() throws Exception {
		CRACard card = new CRACard(mediator);
		TextNetwork textNetwork = card.getTextNetwork();
		CreationProcess process = new CreationProcess(text, textNetwork, false, mediator);
		File out = new File(folder.getRoot(), "network.txt");
		// Saving before the process has run is refused.
		assertThrows(IllegalStateException.class, () -> process.save(out));
		TaskGroup tasks = new SimpleAlgorithmTaskGroup("create", Collections.singletonList(process));
		tasks.start();
		await(tasks);
		process.save(out);
		String saved = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		// The saved text begins with the network's node and edge counts, which match the CRA
		// network of 7 words and 7 edges above.
		assertTrue(saved, saved.startsWith("7 nodes, 7 edges"));
		assertTrue(saved, saved.contains("[fox]"));
	}

	@Test
	public void nothingStartsWithoutTextFileOrWithAMissingParserOrTagger() throws Exception {
		CRACard cra = new CRACard(mediator);
		// Without a text file, apply returns null and no task starts.
		assertNull(cra.apply());
		set(cra, "text file", text);
		set(cra, "use builtin", false);
		set(cra, "parser file", new File(folder.getRoot(), "missing.ser.gz"));
		assertNull(cra.apply());
		WNACard wna = new WNACard(mediator);
		set(wna, "text file", text);
		set(wna, "use builtin", false);
		set(wna, "tagger file", new File(folder.getRoot(), "missing.tagger"));
		assertNull(wna.apply());
		// One message per failed load; no network was ever made current.
		assertEquals(2, dialogs.messages.size());
		assertTrue(dialogs.messages.get(0).startsWith("parser could not be loaded."));
		assertTrue(dialogs.messages.get(1).startsWith("tagger could not be loaded."));
		assertNull(mediator.getNetwork());
	}

	@Test
	public void unreadableStopWordFileFallsBackToTheDefaultList() throws Exception {
		// The missing stop word file yields the fallback message but no failure.
		WNACard card = new WNACard(mediator);
		set(card, "use default stopwords", false);
		set(card, "stopword file", new File(folder.getRoot(), "missing.txt"));
		set(card, "use default tag set", false);
		set(card, "tag file", write("tags.txt", "DT # determiners\nNN\n"));
		Network network = create(card);
		assertEquals(List.of("could not read stopword filter file. will use default filter."), dialogs.messages);
		// "the" is a default stop word, "fox" a noun
		assertEquals(List.of("fox", "dog", "sun"), List.copyOf(nodes(network, "Word").values()));

		set(card, "stopword file", write("stop.txt", "fox\n"));
		network = create(card);
		assertEquals(List.of("the", "dog", "sun"), List.copyOf(nodes(network, "Word").values()));
	}

	@Test
	public void parserIsLoadedAgainOnlyWhenItsChoiceChanges() throws Exception {
		CRACard card = new CRACard(mediator);
		create(card);
		// The test shares the card's package and so can read its parser field.
		Object builtin = card.parser;
		create(card);
		// A second run with the same choice reuses the loaded parser.
		assertSame(builtin, card.parser);

		set(card, "use builtin", false);
		set(card, "parser file", new File(folder.getRoot(), "missing.ser.gz"));
		assertNull(card.apply());
		// A failed load clears the cached parser, so switching back to the built-in loads a fresh
		// instance.
		assertNull(card.parser);
		set(card, "use builtin", true);
		create(card);
		assertNotSame(builtin, card.parser);
	}
}
