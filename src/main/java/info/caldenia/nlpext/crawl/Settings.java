package info.caldenia.nlpext.crawl;

/**
 * The settings of one crawl, set by the crawl cards and read by the crawler. The defaults crawl
 * the start page alone, keep its text and collect its links.
 */
public class Settings {
	/** the url of the first page. */
	public String url;
	/** links are followed from pages of a depth below this; the start page has depth 0. */
	public int maxDepth = 0;
	/** the crawl stops after this many pages. */
	public int killLimit = 1000;
	/** the mean delay between two requests in ms. */
	public int meanDelay = 1000;
	/** the wait after an error in ms, when the crawl goes on. */
	public int coolDown = 5000;
	/** true to keep the text of the pages. */
	public boolean doText = true;
	/** true to collect the links of the pages. */
	public boolean doLinks = true;
	/** true to follow only links to the host of their page. */
	public boolean onlySameHost = true;
	/** true to follow no links marked rel="nofollow". */
	public boolean readNoFollow = true;
	/** true to keep the elements' tags in the text. */
	public boolean xmlText = false;
	/** the User-Agent header of the requests. */
	public String userAgent;
	/** true to stop at the first error. */
	public boolean haltOnError = true;
}
