package info.caldenia.nlpext.crawl.out;

import java.io.PrintStream;

/**
 * Writes the text of all elements to a CSV file.
 * 
 */
public class TextWriter extends SingleCSVWriter {
	/**
	 * Instantiates a new text writer.
	 * 
	 * @param out the output stream
	 */
	public TextWriter(PrintStream out) {
		super(out);
	}

	@Override
	public void pageCrawled(Content c) {
		// Only the element text is written; the links and URL of the content are not part of the
		// output.
		writeRaw(c.getText());
	}
}
