package info.caldenia.nlpext.network;

import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.process.DocumentPreprocessor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into sentences and computes the character offsets of
 * sentences and words.
 */
public class TextPreprocessor {
	// are we logging information?
	private static final boolean logging = false;

	private int[] sentenceBeginnings;
	private int[][] wordBeginnings;
	private StringBuilder resultText;



	public void preprocessText(String text) {
		List<List<? extends HasWord>> sentences = getAllSentences(text);
		sentenceBeginnings = new int[sentences.size()];
		wordBeginnings = new int[sentences.size()][];
		// Sentence offsets here start at 1 and advance by the length of the sentence's list
		// string, brackets included. They are computed independently of TextNetwork.buildNetwork,
		// which starts at 0.
		int sent_i = 0, sentenceBegin = 1;
		resultText = new StringBuilder();
		for(List<? extends HasWord> sentence : sentences){
			int[] wordIsBeginnings = new int[sentence.size()];
			int word_j = 0, wordBegin = 0;
			for(HasWord word : sentence){
				// Word offsets are relative to the sentence and assume one separator after each
				// token, so [The, cat] gives {0, 4}.
				wordIsBeginnings[word_j] = wordBegin; // offset of the current word within the sentence
				wordBegin += word.toString().length()+1; //don't forget the white-space
				word_j++;
			}
			wordBeginnings[sent_i] = wordIsBeginnings;
			sentenceBeginnings[sent_i] = sentenceBegin;

			String stringSent = sentence.toString().replace(", .]", ".]").replaceAll(", ", " "); // cleaning list commas
			resultText.append(stringSent);
			sentenceBegin += stringSent.length(); //update sentence beginning offset
			sent_i++;
		}		
	}


	/**
	 * DocumentPreprocessor tokenizes the text and splits it into sentences. An empty text yields
	 * an empty list.
	 */
	protected static List<List<? extends HasWord>> getAllSentences(String text) {
		List<List<? extends HasWord>> allSentences = new ArrayList<List<? extends HasWord>>();

		DocumentPreprocessor tokenizer =
				new DocumentPreprocessor(new StringReader(text));
		for (List<HasWord> sentence : tokenizer) {
			allSentences.add(sentence);		
		}
		return allSentences;
	}

}
