package info.caldenia.nlpext.crawl.out;

import java.io.PrintStream;

/**
 * A crawl listener that writes to one output stream.
 */
public abstract class SingleCSVWriter implements CrawlListener {
	private final PrintStream out;

	public SingleCSVWriter(PrintStream out) {
		this.out = out;
	}

	/**
	 * Writes the string as it is, followed by a line break.
	 */
	protected void writeRaw(String s) {
		out.println(s);
	}

	public void close() {
		out.close();
	}
}
