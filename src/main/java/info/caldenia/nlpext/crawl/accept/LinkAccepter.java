/*
 * Decides whether a found URL may be followed, given the current crawl state.
 */
package info.caldenia.nlpext.crawl.accept;

import info.caldenia.nlpext.crawl.sys.CrawlState;

import java.net.URL;

public interface LinkAccepter {
	public boolean accept(URL url, CrawlState state);
}
