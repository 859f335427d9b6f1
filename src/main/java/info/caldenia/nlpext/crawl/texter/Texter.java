package info.caldenia.nlpext.crawl.texter;

import info.caldenia.nlpext.crawl.out.Content;
import info.caldenia.nlpext.crawl.sys.CrawlState;
import info.caldenia.nlpext.crawl.sys.UrlPool;

import java.net.URL;

import org.xml.sax.Attributes;

/**
 * The Texter is the central part of the text crawling process.
 * It is the interface to the SAX callback functions and it creates the returned {@link Content} object.
 * 
 */
public interface Texter extends Content {
	
	/**
	 * Signals that the start of a new tag.
	 * 
	 * @param qname the complete qualified tag name
	 * @param atts the attributes
	 */
	void startTag(final String qname, final Attributes atts);
	

	/**
	 * Signals the end of a new tag.
	 * 
	 * @param qname the complete qualified tag name
	 */
	void endTag(final String qname);
	
	/**
	 * Checks if the content in this state should be stored.
	 * 
	 * @return true, if we should store all strings.
	 */
	boolean acceptString();
	
	
	/**
	 * Signals that content was read.
	 * 
	 * @param str the string that was read
	 */
	void string(final String str);


	/**
	 * Signals a link.
	 * 
	 * @param targetURL the target url
	 * @param display the text of the link
	 * @param urlPool the url pool
	 * @param crawlState the crawl state
	 */
	void link(final URL targetURL, final String display, final UrlPool urlPool,
			final CrawlState crawlState);


	/**
	 * Releases all allocated resources.
	 */
	void dispose();

}
