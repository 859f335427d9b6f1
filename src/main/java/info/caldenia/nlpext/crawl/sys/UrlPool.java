package info.caldenia.nlpext.crawl.sys;

import java.net.URL;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

/**
 * The urls still to be crawled, in the order they were found, each with its depth. A url is taken
 * only once.
 */
public class UrlPool {
	private final Queue<CrawlState> queue = new ArrayDeque<CrawlState>();
	private final Set<String> seen = new HashSet<String>();

	/**
	 * Adds the url, unless it was added before.
	 *
	 * @return true, if the url is new
	 */
	public boolean add(URL url, int depth) {
		if (!seen.add(url.toString())) {
			return false;
		}
		return queue.add(new CrawlState(url, depth));
	}

	/**
	 * @return the next page to crawl, null when there is none
	 */
	public CrawlState next() {
		return queue.poll();
	}

	public int size() {
		return queue.size();
	}
}
