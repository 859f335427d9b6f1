/*
 * Accepts links while the state's depth is below maxDepth: with 2, depths 0 and 1 pass and 2
 * fails.
 */
package info.caldenia.nlpext.crawl.accept;

import info.caldenia.nlpext.crawl.sys.CrawlState;

import java.net.URL;

public class MaxDepth implements LinkAccepter {
	private final int maxDepth;

	public MaxDepth(int maxDepth) {
		this.maxDepth = maxDepth;
	}

	public boolean accept(URL url, CrawlState state) {
		return state.getDepth() < maxDepth;
	}

}
