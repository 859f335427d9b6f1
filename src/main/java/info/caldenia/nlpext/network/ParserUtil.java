package info.caldenia.nlpext.network;

import edu.stanford.nlp.ling.Word;
import edu.stanford.nlp.process.Morphology;
import edu.stanford.nlp.trees.Tree;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParserUtil {
	private static final String STOP_WORDS_PATH = "/info/caldenia/nlpext/resource/stop_words.txt";
	/**
	 * Loaded once at class initialisation. A failed read only prints a message and leaves the set
	 * as far as it was filled.
	 */
	private static HashSet<String> stopWords;
	private static final String SYNONYMS_PATH = "/info/caldenia/nlpext/resource/synonyms.txt";
	private static final LinkedHashMap<String, String> synonyms;
	private static Morphology morphology = new Morphology(); 
	
	static {
		stopWords = new HashSet<String>();
		try {
			InputStream inStream = ParserUtil.class.getResource(STOP_WORDS_PATH).openStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
			
			// Each line is trimmed and stored as one stop word.
			while(reader.ready()) {
				stopWords.add(reader.readLine().trim());
			}

			reader.close();
		} catch( IOException e) {
			System.out.println("ParserUtil: Could not read " + STOP_WORDS_PATH + "!");
		}
	
		
		synonyms = new LinkedHashMap<String, String>();	
		try {
			InputStream inStream = ParserUtil.class.getResource(SYNONYMS_PATH).openStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
			
			while(reader.ready()) {
				String line = reader.readLine();
				
				if (line == null) break;
				
				// remove comments
				if(line.indexOf("#") != -1)
					line = line.substring(0,line.indexOf("#")).trim();
				
				if (line!="" && !line.startsWith("#")) {
					// Lines have the form "key/value". Lines with fewer than two parts are
					// skipped, and parts after the second are ignored.
					String[] entries = line.split("/");
					
					if (entries.length < 2) continue;
					
					// A repeated key overwrites the earlier value but keeps the key's first
					// position in the iteration order.
					synonyms.put(entries[0].trim(), entries[1].trim());
				}
			}

			reader.close();
		} catch( IOException e) {
			System.out.println("ParserUtil: Could not read " + SYNONYMS_PATH + "!");
		} 
	}
	
	private ParserUtil() {
	}
	
	/**
	 * Stems a word; words containing "_" are only lower-cased.
	 * @param word a word without whitespace
	 */
	public static String stem (String word){
		if(word.contains("_"))
			return word.toLowerCase();
		else
			return morphology.stem(new Word(word)).word();
	}
	
	public static boolean isStopword(String word) {
		// Exact, case-sensitive match against the trimmed lines of the stop word file.
		return stopWords.contains(word);
	}
	
	public static String replaceSynonyms(String text) {
		// Keys act as regular expressions and are applied in file order. Example: with entries a/b
		// and then b/c, an "a" in the text ends up as "c".
		for (String key : synonyms.keySet())
			text = text.replaceAll(key, synonyms.get(key));
		
		return text;
	}

	public static void assignWordPositions(Tree t, Map<Tree, Integer> positions) {
		List<Tree> yield = t.getLeaves();	
	
		for(int i = 0; i < yield.size(); i++) {
			positions.put(yield.get(i), i);
			System.out.println("*** size:" + positions.size());
		}
	}
	
    /**
     * Collects the topmost NP subtrees; a found NP is not searched further.
     */
    public static List<Tree> getTopNPs(Tree tree, List<Tree> phrases) {
			if (tree != null)
			{
				// Only the label "NP" matches here. CRANetwork's own version uses its configured
				// labels instead.
				if(tree.label().value().equals("NP"))
				{
					phrases.add(tree);
				}
				else
				{
					for(Tree t : tree.children())
					{
						getTopNPs(t, phrases);
					}
				}
			}
			return phrases;
    	}
    
    /**
	 * find bottom NPs (non-leaves).
	 * Updates List given as function parameter and returns true if this tree or one of its subtrees
	 * is a phrase as defined by isRightKindOfPhrase.
	 * @param tree The to be searched root of a tree.
	 * @param phrases A list of subtrees of tree, where minimal NPs as defined by isRightKindOfPhrase are found.
	 */
	public static boolean getBottomNPs(Tree tree, List<Tree> phrases) {
		if(tree == null) {
			return false;
		}
		
		boolean hasLowerNP = false;
		for(Tree t: tree.children()) {
			// true, if lowerNP was found
			hasLowerNP = getBottomNPs(t, phrases) | hasLowerNP;
		}
		
		// This static version uses the fixed labels NP, ADJP and VP.
		boolean isNP = isRightKindOfPhrase(tree.label().value());
		
		if( isNP && !hasLowerNP ) {
			phrases.add(tree);
		}
		
		return hasLowerNP || isNP;
	}

	public static boolean isRightKindOfPhrase(String s) {
		if(s.equals("NP") || s.equals("ADJP") || s.equals("VP")) {
			return true;
		} else {
			return false;
		}
	} 

	/**
	 * retrieves a list of the tree's leaves whose pre-terminal tag is contained in existingTags
	 * @param t			The input tree.
	 * @return	the matching leaves in tree-order
	 */
	public static List<Tree> getLeaves(Tree t, List<Tree> leaves, Set<String> existingTags) {
		if(t != null) {
			Tree[] subTrees = t.children();

			for(Tree s: subTrees) {

				// The tag tested is the parent's label, i.e. the pre-terminal's part-of-speech
				// tag. Example: (NN dog) yields "dog" if "NN" is in existingTags.
				if(s.isLeaf() && existingTags.contains(t.label().value())) {
					leaves.add(s);
				} else {
					getLeaves(s, leaves, existingTags);
				}
			}
		}
		return leaves;
	}
	
	/*
	 * removes duplicate elements from the list, keeping the last occurrence of each.
	 * NOTE: O(N^2)
	 */
	public static <E>void makeUnique(List<E> l) {
		// Uses equals. Example: [a, b, a] becomes [b, a].
		for(int i = 0; i < l.size(); i++) {
			E ith = l.get(i);
			if(l.lastIndexOf(ith) > i) {
				// Removing shifts the following elements one index to the left.
				l.remove(i);
				// re-check the element that moved into position i
				i--;
			}
		}
	}
	
	public static void main(String[] args) { //for test
		System.out.println(ParserUtil.replaceSynonyms(args[0]));
	}
	
}
