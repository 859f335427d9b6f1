package info.caldenia.nlpext.network;

import atomicwheel.Node;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.ling.TaggedWord;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import info.caldenia.base.Mediator;
import info.caldenia.ext.nlp.TextPosition;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Text network that links words occurring together within a sliding
 * window, or within the same sentence in co-occurrence mode.
 */
public class WNANetwork extends TextNetwork {

	/**
	 * At least 2, enforced by setWindowSize.
	 */
	private int windowSize;

	// 	the FIFO queue for detecting word links
	private final List<Node> wordQueue = new LinkedList<Node>();

	// ...and the word types that are kept as nodes
	private Set<String> tagFilter;

	//the part-of-speech tagger (put trough constructor)
	private final MaxentTagger tagger;

	/**
	 * When true, the kept words of each sentence are linked pairwise and the queue is emptied per
	 * sentence. When false, the queue carries over, so windows span sentence boundaries.
	 */
	private boolean m_coOccurrence;

	/**
	 * Instantiates a new WNANetwork with the given properties
	 * @param posTagger
	 * @param windowSize
	 * @param addLayout
	 */
	public WNANetwork(MaxentTagger posTagger, int windowSize, boolean addLayout, Mediator mediator){
		// Defaults: the default tag set, no stop words, a minimum word length of 3 and
		// sliding-window mode.
		this(posTagger, windowSize, null, null, 3, false, addLayout, mediator);
	}

	/**
	 * Sets the given properties to create a WNANetwork.
	 * @param posTagger
	 * @param windowSize
	 * @param posFilter a custom set of POS tags of words that are kept as possible nodes
	 * @param stopWords a custom set of stop words
	 * @param minWordLength
	 * @param filledWindows <code>true</code> to link all words of a sentence
	 * @param addLayout
	 */
	public WNANetwork(MaxentTagger posTagger, int windowSize, String[] posFilter, 
			String[] stopWords, int minWordLength, boolean filledWindows, boolean addLayout, Mediator mediator) {
		super(addLayout, mediator);
		tagger = posTagger;
		setWindowSize(windowSize);
		setTagFilter(posFilter);
		// setStopWords is static, so constructing a network replaces the stop words of all others.
		setStopWords(stopWords);
		setMinWordLength(minWordLength);
		this.m_coOccurrence = filledWindows;
	}

	@Override
	public void setNetwork() {
		super.setNetwork();
		// Clears leftovers, so a rebuild does not link new nodes to nodes of the earlier graph.
		wordQueue.clear();
	}
	
	public void setCoOccurrence(boolean cooc) {
		m_coOccurrence = cooc;
	}


	@Override
	protected void processSentence(List<? extends HasWord> sentence, int sentenceNr) {

		List<TaggedWord> taggedSent = tagger.apply(sentence);

		for (int word_i = 0; word_i < taggedSent.size(); word_i++) {

			TaggedWord taggedWord = taggedSent.get(word_i);
			String word = taggedWord.word();
			String tag = taggedWord.tag();
			// Tag, stop word and length are checked on the unstemmed token. addNode stems only the
			// words that are kept.
			if(tagFilter.contains(tag) && !isStopword(word) && word.length() >= getMinWordLength()){
				// word_i counts every tagged token, filtered ones included, so the position
				// indexes the sentence's tokens rather than the kept words.
				TextPosition textPos = new TextPosition(sentenceNr, word_i);
				Node node = addNode(word, textPos);
				wordQueue.add(node);
			}
		}

		processWindow();
	}


	private void processWindow() {
		if(m_coOccurrence) {
			// new co-occurrence mode
			while (!wordQueue.isEmpty()) {
				// Links every pair of this sentence's kept words and leaves the queue empty.
				Node v = wordQueue.remove(0);
				for (Node w : wordQueue) {
					addEdge(v, w);
				}
			}
		} else {
			// sliding window mode
			while (wordQueue.size() >= windowSize) {
				// take the first element
				Node v = wordQueue.remove(0);
				// and now connect it with all other elements in the window
				for (Node w : wordQueue.subList(0, windowSize-1)) {
					// Runs only while at least windowSize-1 nodes remain after the head is
					// removed, so subList stays in range. Example with size 3 and kept words A B C
					// D: A links B and C, B links C and D, and C and D wait for the next sentence
					// or finalizeCreation.
					addEdge(v, w);
				}
			}
		}
	}

	@Override
	protected void finalizeCreation() {
		// Links the words still queued at the end of the text pairwise. In co-occurrence mode the
		// queue is already empty.
		while (! wordQueue.isEmpty()){
			Node v = wordQueue.remove(0);
			for (Node w : wordQueue){
				addEdge(v, w);
			}
		}
	}


	@Override
	public String getDescription(){
		return "WNA-network with window size " + windowSize;
	}	

	/**
	 * Changes the windowSize of this network.
	 * @param windowSize
	 * @throws IllegalArgumentException if the window size is less than 2
	 */
	public void setWindowSize(int windowSize) {
		// A window of 1 would link no words.
		if (windowSize < 2) {
			throw new IllegalArgumentException("Window size " + windowSize + " makes no sense!");
		}
		this.windowSize = windowSize;
	}

	/**
	 * @return what window size has been set.
	 */
	public int getWindowSize(){
		return windowSize;
	}

	/**
	 * Sets the set of word types to be included as nodes for text network creation.
	 * If <code>null</code>, the default tag set is used.
	 * @param kindOfWords
	 */
	public void setTagFilter(String kindOfWords[]){
		// null selects the default set. An empty array keeps no words at all.
		if(kindOfWords == null){
			tagFilter = getDefaultTagSet();
		}else{
			HashSet<String> filter = new HashSet<String>();
			for (String posTag : kindOfWords)
				filter.add(posTag);
			tagFilter = filter;
		}
	}

	/**
	 * @return a set of all part-of-speech tags that are default in the WNA Network Class
	 */
	public static HashSet<String> getDefaultTagSet(){
		// Penn Treebank tags for foreign words, adjectives, nouns, adverbs and verbs. Each call
		// returns a new mutable set.
		HashSet<String> filter = new HashSet<String>();
		filter.add("FW");
		filter.add("JJ");
		filter.add("JJR");
		filter.add("JJS");
		filter.add("NN");
		filter.add("NNS");
		filter.add("NNP");
		filter.add("NNPS");
		filter.add("RB");
		filter.add("RBR");
		filter.add("RBS");
		filter.add("VB");
		filter.add("VBD");
		filter.add("VBG");
		filter.add("VBN");
		filter.add("VBP");
		filter.add("VBZ");
		return filter;
	}
}
