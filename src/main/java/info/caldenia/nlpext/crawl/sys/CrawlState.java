package info.caldenia.nlpext.crawl.sys;

import java.net.URL;

/**
 * A page to be crawled: its url and its depth, the number of links from the start page.
 */
public class CrawlState {
	private final URL url;
	private final int depth;

	public CrawlState(URL url, int depth) {
		this.url = url;
		this.depth = depth;
	}

	public URL getURL() {
		return url;
	}

	public int getDepth() {
		return depth;
	}
}
