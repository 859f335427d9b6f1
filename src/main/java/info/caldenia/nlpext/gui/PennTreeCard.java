/*
 * Offers an option panel where a sentence is typed in, and turns that sentence into a Penn-format
 * constituency tree with the inherited parser. setupTasks hands the sentence, the parser and a
 * PennTreeAlgorithm to a single PennTreeTask. getParseTree parses directly and returns the tree
 * text. Both paths first call loadParser and give up with null when the parser field is still null
 * afterwards.
 */
package info.caldenia.nlpext.gui;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.parser.lexparser.LexicalizedParserQuery;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;
import edu.stanford.nlp.trees.Tree;

import info.caldenia.base.Mediator;
import info.caldenia.ext.nlp.PennTreeAlgorithm;
import info.caldenia.gui.tabs.option.TextOptionItem;
import info.caldenia.gui.tasks.SimpleAlgorithmTaskGroup;
import info.caldenia.nlpext.network.TextNetwork;
import info.caldenia.tasks.TaskGroup;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PennTreeCard extends ParserNetworkCard {

	private static final String SENTENCE_LABEL = "sentence";

	private TextOptionItem sentence;

	public PennTreeCard(Mediator mediator) {
		super(mediator, "show penn tree");
	}

	@Override
	public String getApplyText() {
		return "create penn tree";
	}

	public String getParseTree(String sentence) {
		loadParser();

		if (parser == null)
			return null;

		// tokenizeText may split the input into several sentences; they are merged below, so "It
		// rains. Go home." is parsed as one tree over all its tokens rather than two trees.
		List<List<HasWord>> sentences = MaxentTagger
				.tokenizeText(new StringReader(sentence));
		if (sentences.isEmpty())
			return null;

		List<HasWord> words = new ArrayList<HasWord>();
		for (List<HasWord> sent : sentences)
			words.addAll(sent);

		LexicalizedParserQuery parserQuery = parser.parserQuery();
		if (parserQuery.parse(words)) {
			Tree parsedTree = parserQuery.getBestParse();
			return parsedTree.pennString();
		}

		return null;
	}

	protected TaskGroup setupTasks() {
		loadParser();

		if (parser == null)
			return null;

		// The sentence is read from the option at setup time, so later edits do not reach the
		// queued task.
		return new SimpleAlgorithmTaskGroup("nlp.penntree",
				Collections.singletonList(new PennTreeTask(
						new PennTreeAlgorithm(), parser, getSentence(),
						getCardName(), mediator)));
	}

	/**
	 * Needs initializePanel to have run, since the sentence option is created there.
	 */
	private String getSentence() {
		return sentence.getValue();
	}

	protected void initializePanel() {
		addParserOptions();

		addHeading("sentence to parse and visualize");
		sentence = new TextOptionItem();
		sentence.setValue("this is just an example of what a sentence could look like.");
		addOptionItem(sentence, SENTENCE_LABEL);
	}

	@Override
	public TextNetwork getTextNetwork() {
		throw new UnsupportedOperationException();
	}

}
