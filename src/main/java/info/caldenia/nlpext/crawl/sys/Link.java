package info.caldenia.nlpext.crawl.sys;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A link target of a page, with every link text seen for it on that page.
 */
public class Link {
	private final URL url;
	private final List<String> text = new ArrayList<String>();

	public Link(URL url) {
		this.url = url;
	}

	public URL getUrl() {
		return url;
	}

	/**
	 * @return the link texts, one for each link to the target; add to it for another link
	 */
	public List<String> getText() {
		return text;
	}
}
