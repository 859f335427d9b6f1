package info.caldenia.nlpext.network;

import atomicwheel.Node;

import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.trees.Tree;

import info.caldenia.base.Mediator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/*
 * CRANetwork
 * 
 * Construction rule A: concepts that co-occur in a phrase are connected to each other (a clique per phrase),
 * and consecutive phrases of a sentence are chained by an edge from the last node of one phrase
 * to the first node of the next.
 * 
 * Phrases are selected either as the topmost or as the lowest subtrees whose label is one of the root labels.
 */
public class CRANetwork extends ParserNetwork {
	
	// ============	Attributes		==============
	/** represents the use of phrases in NPs of the highest level of sub-nps */
	public final static int NP_MODE_TOP = 0;
	/** represents the use of phrases in NPs of the lowest level of sub-nps */
	public final static int NP_MODE_BOTTOM = 1;
	/** default NP mode */
	public static final int NP_MODE_DEFAULT = NP_MODE_BOTTOM;
	
	/**
	 * Indexed by npMode in getDescription, so NP_MODE_TOP and NP_MODE_BOTTOM must stay 0 and 1 in
	 * this order.
	 */
	private static final String[] NP_MODE_DESCR = {"Top level", "Lowest level"};

	/** selected mode of NP processing */
	private int npMode;
	
	/** tags that are allowed during getLeaves operation (Penn Treebank compatible) */
	private final Set<String> tagFilter = getDefaultTagSet();
	
	/**
	 * Labels that mark a phrase. setRootLabels replaces the whole set rather than adding to it.
	 */
	private HashSet<String> rootLabels;
	
	/**
	 * Per-sentence state: both are reset at the start of every processSentence(Tree) call.
	 */
	private List<Tree> phrases;
	private Node lastNode;
	
	public CRANetwork(LexicalizedParser lp,
			String[] rootLabels,
			String[] stopWords,
			boolean npFirst,
			int minWordLen,
			boolean aDoLayout,
			Mediator mediator) {
		// Starts from the default mode, then overrides it from npFirst: true selects the
		// lowest-level phrases, false the topmost.
		this(lp, "no parser description", aDoLayout, mediator);
		setRootLabels(rootLabels);
		setStopWords(stopWords);
		setNPMode((npFirst) ? NP_MODE_BOTTOM : NP_MODE_TOP);
		setMinWordLength(minWordLen);
	}

	public CRANetwork(LexicalizedParser lp, boolean aDoLayout, Mediator mediator) {
		this(lp, "no parser description", aDoLayout, mediator);
	}
	
	public CRANetwork(LexicalizedParser lp,
						String parserDesc,
						boolean aDoLayout,
						Mediator mediator) {
		this(lp, parserDesc, NP_MODE_DEFAULT, aDoLayout, mediator);
	}
	
	public CRANetwork(LexicalizedParser lp,
			String parserDesc,
			int npMode,
			boolean aDoLayout,
			Mediator mediator) {
		super(lp, parserDesc, aDoLayout, mediator);
		
		// Only 0 and 1 are accepted, because getDescription uses the mode as an array index.
		if( npMode != NP_MODE_BOTTOM && npMode != NP_MODE_TOP )
			throw new IllegalArgumentException("NP selection mode " + npMode + " not allowed!");
		
		if(lp == null)
			throw new IllegalArgumentException("Parser must not be null!");
		
		this.npMode = npMode;
		setRootLabels(null);
	}
	
	// ==========	Construction rule A		==========
	/**
	 * Main method to construct CRA network from the sentence tree t.
	 */
	public void processSentence(Tree t) {
		// A fresh list per sentence, so phrases of earlier sentences are not reprocessed.
		phrases = new Vector<Tree>();
		switch(npMode) {
			case NP_MODE_TOP:
				getTopNPs(t);
				break; 
			case NP_MODE_BOTTOM:
				getBottomNPs(t);
				break;
		}
				
		boolean isConnected = false;
		// Reset so the phrase chain never links the last node of one sentence to a node of the
		// next.
		lastNode = null;
		
		for (Tree tp : phrases) {

			// retrieves tagged words as filtered by tagFilter
			List<Tree> words = ParserUtil.getLeaves(tp, new Vector<Tree>(), tagFilter);

			// clique: set of new nodes, that will be connected among each other
			List<Node> newClique = new Vector<Node>();
			
			for(Tree word : words) {

				String currentTerm = word.toString();
	
				// Stop words and words shorter than the minimum length get no node and are left
				// out of the clique.
				if( !isStopword(currentTerm) &&
					currentTerm.length() >= getMinWordLength()) {
	
					Node node = addNode(word);
					newClique.add(node);
				}
				
			}
			
			// A phrase left with no words neither forms a clique nor breaks the chain. lastNode
			// keeps the last node of the previous non-empty phrase.
			if (!newClique.isEmpty()) {
				buildClique(newClique);
				// connect to the previous phrase of this sentence
				if (lastNode != null) {
					// Chains phrases in order. Example: phrases [a b] and [c d] give the cliques
					// a-b and c-d plus the edge b-c.
					addEdge(lastNode, newClique.get(0));
				}
				lastNode = newClique.get(newClique.size() - 1);
			}
		}
	}// processSentence
	
	protected void finalizeCreation() {
		// nothing to do
	}
	
	/**
	 * Describes the NP selection strategy and the parser used.
	 */
	public String getDescription() {
		String descr = "CRA-network with NP selection strategy " + NP_MODE_DESCR[npMode];
		
		if( parserDescription != null )
			descr += ", used parser: " + parserDescription;
		
		return descr;
	}
	
	public void setNPMode(int npMode) {
		if( npMode!= NP_MODE_BOTTOM && npMode != NP_MODE_TOP )
			throw new IllegalArgumentException("Illegal NP-mode identifier!");
		else
			this.npMode = npMode;
	}
	
	/**
	 * With null labels only "NP" marks a phrase. Otherwise exactly the given labels are used;
	 * duplicates collapse in the set.
	 */
	public void setRootLabels(String[] labels) {
		HashSet<String> tempRootLabels = new HashSet<String>();
		if(labels == null) {
			tempRootLabels.add("NP");
		}
		else {
			for(String s: labels) {
				tempRootLabels.add(s);
			}
		}
		rootLabels = tempRootLabels;
	}

	// ============		Getter & default configurations		============
	public int getNPMode() {
		return npMode;
	}
	
	/**
	 * The part-of-speech tags whose words are allowed in the result.
	 */
	public static HashSet<String> getDefaultTagSet() {
		
		// Builds a new set on every call, so a caller can modify it without affecting other
		// instances.
		final HashSet<String> filter = new HashSet<String>();
		
		filter.add("FW"); // Foreign-word
		filter.add("JJ"); // Adjective
		filter.add("JJR"); // Comparative adjective
		filter.add("JJS"); // Superlative adjective
		
		filter.add("NN"); // Noun
		filter.add("NNS"); // Noun, plural
		filter.add("NNP"); // Proper noun, singular
		filter.add("NNPS"); // Proper noun, plural
		
		filter.add("VB"); // Verb
		filter.add("VBD"); // Verb
		filter.add("VBG"); // Verb
		filter.add("VBN"); // Verb
		filter.add("VBP"); // Verb
		filter.add("VBZ"); // Verb
		
		return filter;
	} // get default filter
	
	/**
	 * A matching subtree is added whole and not searched further, so phrases nested inside it are
	 * never selected separately.
	 */
	private void getTopNPs(Tree tree) {
		if (tree != null) {
			if(isRightKindOfPhrase(tree.label().value())) {
					phrases.add(tree);
				}
			else {
				for(Tree t: tree.children()) {
					getTopNPs(t);
				}
			}
		}
	}

	/**
	 * Collects the lowest matching phrases into the phrase list and returns true if
	 * this tree or one of its subtrees is a matching phrase.
	 * @param tree The to be searched root of a tree.
	 */
	public boolean getBottomNPs(Tree tree) {
		// Post-order search: children are searched first, and a matching node is added only if no
		// descendant matched.
		if(tree == null) {
			return false;
		}
		
		boolean hasLowerNP = false;
		for(Tree t: tree.children()) {
			// true, if lowerNP was found
			hasLowerNP = getBottomNPs(t) | hasLowerNP;
		}
		
		boolean isNP = isRightKindOfPhrase(tree.label().value());
		
		// Example: (NP (NP the dog) (PP of (NP the man))) adds the two inner NPs but not the outer
		// one.
		if( isNP && !hasLowerNP ) {
			phrases.add(tree);
		}
		
		return hasLowerNP || isNP;
	}
	
	/**
	 * Exact string match on the label value, so a label with a suffix such as "NP-TMP" does not
	 * match "NP".
	 */
	public boolean isRightKindOfPhrase(String s) {

		// phrase labels are configured via setRootLabels
		if(rootLabels.contains(s)) {
			return true;
		} else {
			return false;
		}
	}

}
