/*
 * Base class for networks built from parse trees. processSentence parses each sentence with one
 * reused parser query, records each leaf's index in the sentence, and hands the best parse to the
 * subclass's processSentence(Tree). Subclasses call addNode on leaves, which joins the current
 * sentence index and the stored leaf index into a TextPosition. Positions are keyed by object
 * identity and rebuilt for every sentence, so addNode should only get leaves of the tree now being
 * processed.
 */
package info.caldenia.nlpext.network;

import atomicwheel.Node;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.parser.lexparser.LexicalizedParserQuery;
import edu.stanford.nlp.trees.Tree;

import info.caldenia.base.Mediator;
import info.caldenia.ext.nlp.TextPosition;

import java.util.IdentityHashMap;
import java.util.List;

public abstract class ParserNetwork extends TextNetwork {
	private static boolean logging = false;
	
	private final LexicalizedParserQuery myParserQuery;
	
	/** Describes the used parser. Defaults to null. */
	protected String parserDescription = null;
	
	/**
	 * Identity keys keep leaves with the same word apart, so two "the" leaves in one sentence keep
	 * their own indices.
	 */
	private IdentityHashMap<Tree, Integer> positions;
	private int currentSentenceIndex;

	public ParserNetwork(LexicalizedParser parser, String parserDescription, boolean doLayout, Mediator mediator) {
		super(doLayout, mediator);
		
		if(parser == null)
			throw new IllegalArgumentException("Parser must not be null!");
		
		this.myParserQuery = parser.parserQuery();
		this.parserDescription = parserDescription;
		
		this.positions = new IdentityHashMap<Tree, Integer>();
	}

	protected void processSentence(List<? extends HasWord> currentSentence, int sentenceIndex) {
		currentSentenceIndex = sentenceIndex;
		
		try {
			myParserQuery.parse(currentSentence);
			Tree t = myParserQuery.getBestParse();
			assignWordPositions(t);

			if(logging) {
				System.out.println("\n(" + sentenceIndex + ") " +
					currentSentence.toString() + "\n" + t.toString() + "\n");
			}

			processSentence(t);
		} catch (UnsupportedOperationException e) {
			message = e.getMessage() + "ParserNetwork.processSentence: SENTENCE SKIPPED! " + 
			"(" + sentenceIndex + ") " + currentSentence.toString();
		}
	}

	protected abstract void processSentence(Tree t); 
	
	/**
	 * create node for current word
	 * @param t the tree containing the word
	 * @return the added node
	 */
	protected Node addNode(Tree t) {
		

		if(!t.isLeaf()) 
			throw new IllegalArgumentException("Tree is not a leaf!");

		String word = t.toString();

		// The leaf index is 0-based in left-to-right leaf order, as set by assignWordPositions for
		// this sentence.
		TextPosition textPos = new TextPosition(currentSentenceIndex, positions.get(t));

		return addNode(word, textPos);
	}

	public void assignWordPositions(Tree t) {
		// A new map per sentence drops the earlier trees; for the leaves "the dog barks" it maps
		// them to 0, 1 and 2.
		positions = new IdentityHashMap<Tree, Integer>();
		
		List<Tree> yield = t.getLeaves();
	
		for(int i = 0; i < yield.size(); i++) {
			positions.put(yield.get(i), i);
		}
	}
	
}
