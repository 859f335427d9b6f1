package info.caldenia.nlpext.network;

import atomicwheel.Attribute;
import atomicwheel.AttributeManager;
import atomicwheel.Edge;
import atomicwheel.Graph;
import atomicwheel.IDAttribute;
import atomicwheel.Node;
import atomicwheel.why.TransportGraphConverter;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.ling.Word;
import edu.stanford.nlp.process.Morphology;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.ext.NetworkUtil;
import info.caldenia.ext.TransportGraphConnector;
import info.caldenia.ext.nlp.TextNetworkUtil;
import info.caldenia.ext.nlp.TextPosition;
import info.caldenia.gui.window.CaldeniaWindow;
import info.caldenia.nlpext.gui.ProgressListener;
import info.caldenia.nlpext.util.Timer;
import info.caldenia.util.LayoutUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * This class represents a {@link Network} that has been created from a text
 * document.
 */
public abstract class TextNetwork {	

	/**
	 * Names of the network attributes that addAttributesToNetwork writes for the creation time and
	 * the description.
	 */
	public static final String ATTR_NAME_TIME = "CreationTime";	
	public static final String ATTR_NAME_DESCR = "NetworkDescription";

	/**
	 * The same key names the node attribute on myGraph and its description on myNetwork, so both
	 * uses must stay in step.
	 */
	protected static final String NUMBER_OF_OCCURENCES = "number of occurences";

	// are we logging information?
	private static final boolean logging = false;

	// we use the MorphologyAnalyzer of Stanford to stem words	
	private static Morphology morphology = new Morphology();

	// the stopword list
	private static HashSet<String> stopWords;

	// the minimal length of extracted words
	private int minWordLength;

	// these lists are used to create the network via the graph library
	private Graph myGraph;
	/**
	 * Keyed by the stemmed word, so every form that stems alike maps to one node. Only addNode
	 * fills it.
	 */
	private Hashtable<String, Node> word2NodeMap;
	private Attribute<Node, String> wordNodeMap;
	/**
	 * Gives each node an id when addNode creates it. addEdge compares these ids to orient edges.
	 */
	private IDAttribute<Node> index;
	/**
	 * Every node created by addNode gets a non-null list here, so addAttributesToGraph can read
	 * its size without a null check.
	 */
	private Attribute<Node, List<TextPosition>> myTextPositions;


	// a listener that is informed about the progress of creating this network
	public ProgressListener progressListener = null;
	// the tokenized sentences of the text
	List<List<? extends HasWord>> myDocument; 


	/**
	 * Timer that measures the needed time for creating this text network. 
	 */
	protected Timer creationTimer;	

	/**
	 * The network this text network represents.
	 */
	protected Network myNetwork;

	/**
	 * Information if the layout of this network should be done.
	 */
	protected final boolean doLayout;

	/**
	 * The text corpus on which this network will be based on.
	 */
	protected StringBuilder myText;

	/**
	 * It must be set true, when the network data has been filled with the {@link #buildNetwork} methods (or similar).
	 * Other wise it is set false.
	 */
	protected boolean isReadyBuild = false;

	/**
	 * Status messages from the network creation step.
	 */
	public String message;

	private final Mediator mediator;

	/**
	 * The character offset for each sentence of this text network.
	 */
	protected int[] sentenceBeginnings;
	/**
	 * The corresponding character offset for all words of all sentences.
	 * Check this to get a word's character offset for a given {@link TextPosition}.
	 */
	protected int[][] wordBeginnings;

	/**
	 * Counts every token appended to myText, whether a subclass keeps it as a node or not.
	 */
	protected int totalWordCount; 


	/**
	 * @param doLayout set to <code>true</code> if the builded network
	 * should be layouted.
	 */
	public TextNetwork(final boolean doLayout, final Mediator mediator) {
		this.doLayout = doLayout;
		this.mediator = mediator;
	}

	/**
	 * Internal method that sets up the internal data structure for a TextNetwork.
	 */
	public void setNetwork() {
		// Discards any earlier graph, text and counts. buildNetwork calls this first, so each
		// build starts empty. myNetwork is not reset here.
		myGraph = new Graph();
		myTextPositions = new Attribute<Node, List<TextPosition>>(LinkedList.class,TextPosition.class);
		wordNodeMap = new Attribute<Node, String>(String.class);
		word2NodeMap = new Hashtable<String, Node>();		
		index = new IDAttribute<Node>();
		isReadyBuild = false;	

		myText = new StringBuilder();
		totalWordCount = 0;
	}

	/**
	 * This method sets a {@link ProgressListener} that is informed about the
	 * progress of the process of filling this text network.
	 * Can be null, but the default is no listener.
	 * @param progressListener
	 */
	public void setProgressListener(ProgressListener progressListener){
		this.progressListener = progressListener;
	}


	/**
	 * This method sets the words that should not be included into the text
	 * network.
	 * @param words the stop words; may be <code>null</code>, which means
	 * no stop words are used.
	 */
	public void setStopWords(String words[]){
		// The set is static: each call, from any instance, replaces the stop words used by all
		// text networks.
		stopWords = new HashSet<String>();
		if (words != null) {
			for (String word : words) {
				stopWords.add(word);
			}
		}
	}


	/**
	 * This method explicitly reads the String from a file and
	 * then splits it into sentences, sets the sentence and word
	 * beginning offsets and hands each sentence to
	 * {@link TextNetwork#processSentence}.
	 * Afterwards {@link TextNetwork#finalizeCreation} is called
	 * (which will most likely build the remaining node links).
	 * @param file that stores the text
	 */
	public void buildNetwork(final File file) throws IOException{	
		// FileReader decodes with the platform default charset.
		buildNetwork(new FileReader(file));
	}


	/**
	 * This method explicitly reads the String from the reader and
	 * then splits it into sentences, sets the sentence and word
	 * beginning offsets and hands each sentence to
	 * {@link TextNetwork#processSentence}.
	 * Afterwards {@link TextNetwork#finalizeCreation} is called
	 * (which will most likely build the remaining node links).
	 */
	public void buildNetwork(final Reader inText) throws IOException {
		String text = "";
		try (Reader myInput = inText) {
			try (BufferedReader theInput = new BufferedReader(myInput)) {
				String tmpLine;
				while ((tmpLine = theInput.readLine()) != null) {
					// Every line, the last included, ends with "\n", so the tokenizer only ever
					// sees "\n" as the line separator.
					text += tmpLine + "\n";
				}
			}
		}
		buildNetwork(text);
	}


	/**
	 * This method builds the text network of a given String. This method splits this string into
	 * sentences, sets the sentence and word beginning offsets and hands each
	 * sentence to {@link TextNetwork#processSentence}.
	 * Afterwards {@link TextNetwork#finalizeCreation} is called
	 * (which will most likely build the remaining node links).
	 * @param text the text document that is used as base for the network creation
	 */
	public void buildNetwork(final String text) {
		// Started before any work, so CreationTime covers tokenizing, sentence processing and
		// conversion.
		creationTimer = new Timer(true);
		setNetwork();
		List<List<? extends HasWord>> allSentences = TextPreprocessor.getAllSentences(text);
		sentenceBeginnings = new int[allSentences.size()];
		wordBeginnings = new int[allSentences.size()][];
		for(int sent_i = 0; sent_i < allSentences.size(); sent_i++) {
			if(progressListener != null){
				if(progressListener.isCanceled()){
					// A cancel returns before finalizeCreation. Nothing is converted, isReadyBuild
					// stays false and myNetwork keeps its previous value (null on a first build).
					return;
				}else{
					// Reports the index of the sentence about to be processed, so the last report
					// is size-1 of size.
					progressListener.setProgress(sent_i, allSentences.size());
				}
			}
			List<? extends HasWord> nextSentence = allSentences.get(sent_i);
			// if using the stanford tools, some filtering can be done
	    	// during the parsing
			processSentence(nextSentence, sent_i);
			// Offsets are read from myText before the sentence is appended. Sentence offsets are
			// absolute, word offsets are relative to their sentence, and each token is followed by
			// one space. Example: sentences [The, cat, .] and [Hi] give myText "The cat . Hi ",
			// sentenceBeginnings {0, 10} and wordBeginnings {{0, 4, 8}, {0}}.
			sentenceBeginnings[sent_i] = myText.length();
			wordBeginnings[sent_i] = new int[nextSentence.size()];
			int word_i = 0;
			for(HasWord word: nextSentence){		    		
				wordBeginnings[sent_i][word_i] = myText.length() - sentenceBeginnings[sent_i];
				word_i++;
				myText.append(word);
				myText.append(' ');
				totalWordCount++;
			} 
		}		
		// Order matters. finalizeCreation adds the last edges, node attributes go onto myGraph
		// before it is converted, and network attributes need myNetwork. Labeling by "Word" also
		// needs the attribute that addAttributesToGraph registers.
		finalizeCreation();
		addAttributesToGraph();
		createNetworkFromTransportGraph();
		TextNetworkUtil.setRealizers(myNetwork);
		addAttributesToNetwork();
		isReadyBuild = true;
	}


	/**
	 * Registers this network in the caldenia-window, makes sure
	 * it gets displayed.
	 */
	public void registerNetwork() {
		// Throws NullPointerException if no network has been created yet, for example when the
		// first build was canceled.
		mediator.setNetwork(Objects.requireNonNull(myNetwork));
		CaldeniaWindow window = mediator.getWindow();
		// Without a window nothing is displayed, but the network is still set on the mediator.
		if (window != null) {
			window.doModeSelect();
			window.doFitContent(myNetwork);
		}
	}


	/**
	 * The transport graph is every time used to create
	 * the network.
	 */
	protected void createNetworkFromTransportGraph() {
		// Each build creates a new network from myGraph. The layout does not fit the view;
		// registerNetwork fits it later, and only when a window exists.
		myNetwork = TransportGraphConnector.createUnregisteredNetwork(
				TransportGraphConverter.createTransportGraph(myGraph), "id", mediator);
		if (doLayout) {
			LayoutUtils.doDefaultLayoutNoFit(myNetwork);
		}
	}

	private void addAttributesToGraph() {
		AttributeManager<Node> nodeAttrManager = myGraph.getNodeAttributeManager();
		//Word
		nodeAttrManager.add("Word", wordNodeMap);

		//TextPosString
		Attribute<Node, String> textPosStringNodeMap = new Attribute<Node, String>(String.class);
		//number of occurences
		Attribute<Node, Integer> occurrenceCount = nodeAttrManager.createAttribute(NUMBER_OF_OCCURENCES, Integer.class);

		for (Node node : myGraph.getNodes()) {
			// Each node has a position list from addNode. The count includes every occurrence of
			// the stem, so two words with the same stem at two places give 2.
			List<TextPosition> textPosList = this.myTextPositions.get(node);
			textPosStringNodeMap.set(node, TextPosition.toString(textPosList));
			occurrenceCount.set(node, textPosList.size());
		}
		nodeAttrManager.add("TextPosString", textPosStringNodeMap);
	}


	/**
	 * Adds the network and node attributes describing the text and the
	 * creation of this network.
	 */
	private void addAttributesToNetwork(){		
		NetworkUtil.createNetworkAttribute(myNetwork, "SentenceBeginnings",
				TextNetworkUtil.formatSentenceBeginnings(sentenceBeginnings),
				"offset at which each sentence starts");
		NetworkUtil.createNetworkAttribute(myNetwork, "WordBeginnings",
				TextNetworkUtil.formatWordBeginnings(wordBeginnings),
				"offset at which each word starts");

		NetworkUtil.createNetworkAttribute(myNetwork,
			"OriginalText", myText.toString(),
			"The text this network has been created from");
		
		// The creation time for this network in ms
		long millis = creationTimer.getElapsedTime();
		NetworkUtil.createNetworkAttribute(myNetwork, 
				ATTR_NAME_TIME, millis + " ms = " + millisToString(millis), 
				"The time this network needed to be created");
		
		// The TextNetwork type
		NetworkUtil.createNetworkAttribute(myNetwork, ATTR_NAME_DESCR, 
		getDescription(), "Description of the type of this text network");

		//Node attributes		
		//set description and activate the label for Word - attribute 
		NetworkUtil.setNodeAttributeDescription(myNetwork, "Word", "Word a specific node is representing");
		// Requires the "Word" node attribute registered in addAttributesToGraph.
		NetworkUtil.setNodeLabel(myNetwork, "Word"); 
		
		//set number of occurences
		NetworkUtil.setNodeAttributeDescription(myNetwork, NUMBER_OF_OCCURENCES, "the number of occurences of this word in the text");
		//set description for TextPosString and the attribute itself can be used to find all positions of a word
		NetworkUtil.setNodeAttributeDescription(myNetwork, "TextPosString", "position(s) in the text where a specific word occures");

	}


	/**
	 * Processes a single sentence of the text.
	 * @param sentence the words of the sentence
	 * @param nr the index of the sentence in the text
	 */
	protected abstract void processSentence(List<? extends HasWord> sentence, int nr);

	/**
	 * Every logic needed to finish processing the words/sentences can go here 
	 */
	protected abstract void finalizeCreation();

	/**
	 * @param word
	 * @return <code>true</code> if the queried word is in the stoplist
	 */
	public static boolean isStopword(String word){
		// Requires setStopWords to have run at least once, or stopWords is null. The word is
		// lowercased before the lookup, so only lowercase entries in the list can match.
		return stopWords.contains(word.toLowerCase());
	}

	/**
	 * Uses the {@link Morphology#stem} method to return the
	 * stem of this word, if it does not contain an "_". If the word does
	 * contain an "_", return it in lower case.
	 */
	public String stem(String word){
		// Words containing "_" skip Morphology and are only lowercased. The result becomes the
		// node key in addNode.
		return word.contains("_")? 
				word.toLowerCase(): 
					morphology.stem(new Word(word)).word();
	}


	/**
	 * Tries to add a new node with the given word and the
	 * textposition. If the word has already been used, only the
	 * text position is added to the existing node.
	 * @param word non-null
	 * @param textPos non-null
	 * @return the new node, or the node, that has already existed
	 * @throws IllegalArgumentException if any of the paramaters is <code>null</code>
	 */
	protected Node addNode(String word, TextPosition textPos){
		// Checked before stemming, which would fail on a null word.
		if (word == null) {
			throw new IllegalArgumentException("Word of TextNetwork Node must not be null!");
		}
		if (textPos == null) {
			throw new IllegalArgumentException("Text Position of TextNetwork Node must not be null!");
		}

		// stem the current word
		word = stem(word);

		// The lookup uses the stem, so inflected forms share one node and its position list. The
		// "Word" attribute holds the stem, not the form found in the text.
		Node node = word2NodeMap.get(word);
		List<TextPosition> occurrences;
		if (node == null) {
			node = new Node();
			myGraph.add(node);
			index.add(node);
			word2NodeMap.put(word, node);
			wordNodeMap.set(node, word);

			occurrences = new LinkedList<TextPosition>();
			myTextPositions.set(node, occurrences);
		} else {
			occurrences = myTextPositions.get(node);
		}
		// Positions are appended in call order. A repeated call with an equal position adds it
		// again.
		occurrences.add(textPos);

		return node;
	}

	/**
	 * Adds a new edge to the TextNetwork module. It is made sure, that   
	 * only the Node with lesser ID is used as source and the node with higher
	 * ID as target node
	 * @param n1, n2
	 * @return the new edge, or <code>null</code> if nodes are equals or null.
	 */
	protected Edge addEdge(Node n1, Node n2){
		// Each call adds a new edge, so a pair that co-occurs repeatedly gets parallel edges. Two
		// words with the same stem give n1 == n2 and get no self-loop.
		if (n1 != null && n2!= null) {
			if(n1 == n2) {
				return null;
			}
			// Orients the edge from the node with the lower index id to the higher one, whatever
			// the argument order.
			if (index.get(n1) > index.get(n2)) {
				Node tmpNode = n1;
				n1 = n2;
				n2 = tmpNode;
			}
			Edge edge = new Edge(n1, n2, true);
			myGraph.add(edge);
			return edge;
		}
		return null;
	}

	/**
	 * Adds edges between all nodes in the list.
	 * @param nodes
	 */
	protected void buildClique(List<Node> nodes){
		// Calls addEdge for each of the n(n-1)/2 pairs, e.g. 6 for 4 nodes. Repeated or null
		// entries yield fewer edges.
		for (int i = 0; i < nodes.size(); i++) {
			for (int j = i + 1; j < nodes.size(); j++) {
				addEdge(nodes.get(i), nodes.get(j));
			}
		}
	}

	/**
	 * @return the minWordLength
	 */
	public int getMinWordLength() {
		return minWordLength;
	}

	/**
	 * @param minWordLength the minWordLength to set
	 */
	protected void setMinWordLength(int minWordLength) {
		this.minWordLength = minWordLength;
	}

	/**
	 * Returns the text document the network has been built from, with
	 * its tokens separated by spaces.
	 * @return
	 */
	public String getText(){
		return myText.toString();
	}


	/**
	 * @return Whether the created network has already been built. In detail, 
	 * this method returns the below mentioned status for the {@link #isReadyBuild}
	 * status accordingly.
	 */
	public boolean isReadyBuild() {
		return isReadyBuild;
	}

	/**
	 * Returns a completely filled String that stores all important information
	 * of this special TextNetwork 
	 * @return a String that should be displayed in the {@link NetworkPropertyPanel}
	 */
	protected abstract String getDescription();

	/**
	 * @return the readily build Network of this TextNetwork
	 */
	public Network getNetwork() {
		return myNetwork;
	}

	/**
	 * Creates a readable String of this long
	 * @param millis > 0
	 * @return 0:00:00.000 s hours:minutes:seconds.millisec
	 */
	public static String millisToString(final long millis) {
		// Example: 3723004 ms gives "1:02:03.004 s". Hours are neither padded nor wrapped at 24.
		String hours = (millis / (60* 60 * 1000)) + "";
		String mins = ((millis / (60 * 1000)) % 60) + "";
		String secs = ((millis / 1000) % 60) + "";
		String mils = (millis % 1000) + "";

		// Pads minutes and seconds to two digits and milliseconds to three.
		while (mins.length() < 2) {
			mins = "0" + mins;
		}
		while (secs.length() < 2) {
			secs = "0" + secs;
		}
		while (mils.length() < 3) {
			mils = "0" + mils;
		}

		return hours + ":" + mins + ":" + secs + "." + mils + " s";
	}
}
