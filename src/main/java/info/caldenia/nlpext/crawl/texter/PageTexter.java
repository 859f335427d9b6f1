package info.caldenia.nlpext.crawl.texter;

import info.caldenia.nlpext.crawl.Settings;
import info.caldenia.nlpext.crawl.accept.LinkAccepter;
import info.caldenia.nlpext.crawl.sys.CrawlState;
import info.caldenia.nlpext.crawl.sys.Link;
import info.caldenia.nlpext.crawl.sys.UrlPool;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Collects the text of a page's elements, except scripts and styles, and its links. A link is
 * accepted when every link accepter accepts it and, if nofollow is respected, its element is not
 * marked rel="nofollow"; accepted links go into the url pool one level deeper.
 */
public class PageTexter implements Texter {

	private final CrawlState page;
	private final List<LinkAccepter> accepters;
	private final Settings settings;

	private final StringBuilder text = new StringBuilder();
	private final Map<String, Link> acceptedLinks = new LinkedHashMap<String, Link>();
	private final Map<String, Link> otherLinks = new LinkedHashMap<String, Link>();

	/** the number of open script and style elements. */
	private int hidden;

	/** true, if the last link element was marked rel="nofollow". */
	private boolean noFollow;

	public PageTexter(CrawlState page, List<LinkAccepter> accepters, Settings settings) {
		this.page = page;
		this.accepters = accepters;
		this.settings = settings;
	}

	public void startTag(final String qname, final Attributes atts) {
		if (qname.equals("script") || qname.equals("style")) {
			hidden++;
		}
		if (qname.equals("a")) {
			final String rel = atts.getValue("rel");
			noFollow = rel != null && rel.toLowerCase().contains("nofollow");
		}
		text.append(settings.xmlText ? "<" + qname + ">" : " ");
	}

	public void endTag(final String qname) {
		if (qname.equals("script") || qname.equals("style")) {
			hidden--;
		}
		text.append(settings.xmlText ? "</" + qname + ">" : " ");
	}

	public boolean acceptString() {
		return hidden == 0;
	}

	public void string(final String str) {
		text.append(str);
	}

	public void link(final URL targetURL, final String display, final UrlPool urlPool,
			final CrawlState crawlState) {
		if (!settings.doLinks) {
			return;
		}
		boolean accepted = !(settings.readNoFollow && noFollow);
		for (final LinkAccepter accepter : accepters) {
			accepted = accepted && accepter.accept(targetURL, crawlState);
		}
		if (accepted) {
			urlPool.add(targetURL, crawlState.getDepth() + 1);
		}
		final Map<String, Link> links = accepted ? acceptedLinks : otherLinks;
		links.computeIfAbsent(targetURL.toString(), u -> new Link(targetURL)).getText().add(display.trim());
	}

	public void dispose() {
		text.setLength(0);
		acceptedLinks.clear();
		otherLinks.clear();
	}

	/**
	 * @return the text; without the tags, white space is folded to single blanks
	 */
	public String getText() {
		return settings.xmlText ? text.toString() : text.toString().replaceAll("\\s+", " ").trim();
	}

	public Link[] getAcceptedLinks() {
		return acceptedLinks.values().toArray(new Link[0]);
	}

	public Link[] getOtherLinks() {
		return otherLinks.values().toArray(new Link[0]);
	}

	public URL getURL() {
		return page.getURL();
	}
}
