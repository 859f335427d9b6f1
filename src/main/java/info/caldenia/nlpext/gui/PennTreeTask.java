/*
 * Background task that parses one sentence into a Penn tree and hands the tree text to a
 * PennTreeAlgorithm, which runs on a dummy network from the mediator. runAlgorithm prepares the
 * algorithm before delegating to the base task. finishOnMainThread then installs the resulting
 * network in the mediator and fits the window view to it.
 */
package info.caldenia.nlpext.gui;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.parser.lexparser.LexicalizedParserQuery;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;
import edu.stanford.nlp.trees.Tree;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.ext.nlp.PennTreeAlgorithm;
import info.caldenia.gui.tasks.NetworkAlgorithmTask;
import info.caldenia.gui.window.CaldeniaWindow;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class PennTreeTask extends NetworkAlgorithmTask<PennTreeAlgorithm> {

	private final LexicalizedParser parser;
	private final String sentence;

	public PennTreeTask(PennTreeAlgorithm algorithm, LexicalizedParser parser,
			String sentence, String eventName, Mediator mediator) {

		super(algorithm, mediator.createDummyNetwork(), false, eventName, false,
				mediator, null);
		this.parser = parser;
		this.sentence = sentence;
	}

	@Override
	protected void runAlgorithm(Network network) {

		// Same tokenizing and flattening as PennTreeCard.getParseTree: every sentence found is
		// merged into one word list.
		List<List<HasWord>> sentences = MaxentTagger
				.tokenizeText(new StringReader(sentence));
		if (sentences.isEmpty())
			return;

		List<HasWord> words = new ArrayList<HasWord>();
		for (List<HasWord> sent : sentences)
			words.addAll(sent);

		LexicalizedParserQuery parserQuery = parser.parserQuery();
		// The Penn string is set before super.runAlgorithm so the algorithm has it when it runs;
		// on empty input or a failed parse, super.runAlgorithm is skipped entirely.
		if (parserQuery.parse(words)) {
			Tree parsedTree = parserQuery.getBestParse();
			getAlgorithm().setPennString(parsedTree.pennString());
			super.runAlgorithm(network);
		}

	}

	protected void finishOnMainThread(Network network) {
		getMediator().setNetwork(network);
		CaldeniaWindow window = getMediator().getWindow();
		// Without a window only the network is set on the mediator.
		if (window != null) {
			window.doModeSelect();
			window.doFitContent(network);
		}
	}
}
