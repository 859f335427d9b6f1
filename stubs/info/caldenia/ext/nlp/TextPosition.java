package info.caldenia.ext.nlp;

import java.util.List;

/**
 * Stand-in for the Caldenia host's position of a word in a text: its sentence and its word in
 * that sentence.
 */
public class TextPosition {
	private final int sentence;
	private final int word;

	public TextPosition(int sentence, int word) {
		this.sentence = sentence;
		this.word = word;
	}

	/** @return the positions as "sentence:word", separated by spaces */
	public static String toString(List<TextPosition> positions) {
		StringBuilder text = new StringBuilder();
		for (TextPosition p : positions) {
			text.append(text.length() == 0 ? "" : " ").append(p.sentence).append(':').append(p.word);
		}
		return text.toString();
	}
}
