/*
 * Accepts a URL only if its host exactly equals the host of the state's URL.
 */
package info.caldenia.nlpext.crawl.accept;

import info.caldenia.nlpext.crawl.sys.CrawlState;

import java.net.URL;

public class OnlySameHost implements LinkAccepter {

	public boolean accept(URL url, CrawlState state) {
		return url.getHost().equals(state.getURL().getHost());
	}

}
