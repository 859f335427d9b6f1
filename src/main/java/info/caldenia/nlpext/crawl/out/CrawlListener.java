package info.caldenia.nlpext.crawl.out;

import java.io.Closeable;

/**
 * A listener for new <code>Content</code> objects.
 *
 */
public interface CrawlListener extends Closeable {
	/**
	 * Called by the crawler when a new page is crawled.
	 *
	 * @param c the content
	 */
	void pageCrawled(Content c);
}
