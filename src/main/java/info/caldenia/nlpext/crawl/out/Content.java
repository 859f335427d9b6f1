package info.caldenia.nlpext.crawl.out;

import info.caldenia.nlpext.crawl.sys.Link;

import java.net.URL;

/**
 * All the information that is extracted from one individual (X)HTML element.
 * 
 * <p>When a crawler visits an (X)HTML element, it creates an <code>Content</code> object.</p>
 *
 */
public interface Content {
	/**
	 * The text of this element.
	 * 
	 * <p>The meaning of 'text' depends on the crawler, but usually it is the text content
	 * of an element, without the contents of child elements.</p>
	 *
	 * @return the text.
	 */
	String getText();
	
	/**
	 * All links that were accepted during the crawl.
	 * 
	 * <p>This never includes links that were not followed, even if their content is available in
	 * the <code>text</code> member.</p>
	 *
	 * @return the accepted links.
	 */
	Link[] getAcceptedLinks();

	/**
	 * All links that were rejected during the crawl.
	 * 
	 * @return the other links.
	 */
	Link[] getOtherLinks();

	/**
	 * The source URL of the current page.
	 * 
	 * @return the URL.
	 */
	URL getURL();
}
