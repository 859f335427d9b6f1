package info.caldenia.nlpext.crawl.xml;

import info.caldenia.nlpext.crawl.Settings;
import info.caldenia.nlpext.crawl.accept.LinkAccepter;
import info.caldenia.nlpext.crawl.accept.MaxDepth;
import info.caldenia.nlpext.crawl.accept.OnlySameHost;
import info.caldenia.nlpext.crawl.out.CrawlListener;
import info.caldenia.nlpext.crawl.sys.CrawlState;
import info.caldenia.nlpext.crawl.sys.UrlPool;
import info.caldenia.nlpext.crawl.texter.PageTexter;
import info.caldenia.nlpext.crawl.texter.Texter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Crawls pages from a start url: fetches each page of the url pool with the user agent of the
 * settings, parses it with TagSoup into a {@link Texter} and hands the texter to the crawl
 * listener. The crawl stops after the page limit, when the pool is empty or when it is cancelled;
 * on an error it stops or, if errors are ignored, waits the cool down and goes on. At the end the
 * listener is closed and the progress listener is told.
 */
public class Crawler implements ProgressProducer {

	private static final Logger logger = Logger.getLogger(Crawler.class);

	/** connect and read timeout of a request in ms. */
	private static final int TIMEOUT = 30000;

	private final Settings settings;
	private final CrawlListener listener;
	private final List<LinkAccepter> accepters = new ArrayList<LinkAccepter>();
	private final Random random = new Random();

	private ProgressListener progressListener;
	private volatile boolean fresh = true;
	private volatile boolean crawling;
	private volatile boolean canceled;

	public Crawler(final Settings settings, final CrawlListener listener) {
		this.settings = settings;
		this.listener = listener;
		accepters.add(new MaxDepth(settings.maxDepth));
		if (settings.onlySameHost) {
			accepters.add(new OnlySameHost());
		}
	}

	/**
	 * Runs the crawl on the calling thread and returns when it has ended.
	 */
	public void run() {
		fresh = false;
		crawling = true;
		final UrlPool pool = new UrlPool();
		int pages = 0;
		int crawled = 0;
		Exception failure = null;
		try {
			pool.add(new URL(settings.url), 0);
			CrawlState state;
			while (!canceled && pages < settings.killLimit && (state = pool.next()) != null) {
				if (pages > 0) {
					pause(settings.meanDelay / 2 + random.nextInt(settings.meanDelay + 1));
				}
				pages++;
				try {
					final Texter texter = new PageTexter(state, accepters, settings);
					crawl(state, texter, pool);
					listener.pageCrawled(texter);
					texter.dispose();
					crawled++;
				} catch (final IOException | SAXException e) {
					logger.warn("cannot crawl " + state.getURL() + ": " + e.getMessage());
					if (settings.haltOnError) {
						failure = e;
						break;
					}
					pause(settings.coolDown);
				}
				if (progressListener != null) {
					progressListener.progressAdvanced(pages, crawled, (double) pages / (pages + pool.size()));
				}
			}
		} catch (final MalformedURLException e) {
			failure = e;
		} finally {
			try {
				listener.close();
			} catch (final IOException e) {
				logger.error("cannot close the crawl output", e);
				failure = e;
			}
			crawling = false;
		}
		if (progressListener != null) {
			final String status = failure != null ? "crawl stopped by an error: " + failure.getMessage()
					: canceled ? "crawl cancelled after " + crawled + " pages"
					: "crawl finished: " + crawled + " pages";
			progressListener.finished(status, failure);
		}
	}

	/**
	 * Fetches the page and parses it into the texter; the texter's links go into the pool.
	 */
	private void crawl(final CrawlState state, final Texter texter, final UrlPool pool)
			throws IOException, SAXException {
		final URLConnection connection = state.getURL().openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		if (settings.userAgent != null) {
			connection.setRequestProperty("User-Agent", settings.userAgent);
		}
		final int status = connection instanceof HttpURLConnection
				? ((HttpURLConnection) connection).getResponseCode() : 0;
		if (status >= 400) {
			throw new IOException("HTTP " + status + " for " + state.getURL());
		}
		try (InputStream in = connection.getInputStream()) {
			final Parser parser = new Parser();
			parser.setContentHandler(new DefaultHandler() {
				private String href;
				private final StringBuilder display = new StringBuilder();

				@Override
				public void startElement(final String uri, final String localName, final String qName,
						final Attributes atts) {
					texter.startTag(localName, atts);
					if (localName.equals("a")) {
						href = atts.getValue("href");
						display.setLength(0);
					}
				}

				@Override
				public void endElement(final String uri, final String localName, final String qName) {
					if (localName.equals("a") && href != null) {
						link(href, display.toString());
						href = null;
					}
					texter.endTag(localName);
				}

				@Override
				public void characters(final char[] ch, final int start, final int length) {
					if (texter.acceptString()) {
						texter.string(new String(ch, start, length));
						display.append(ch, start, length);
					}
				}

				private void link(final String target, final String text) {
					try {
						final URL url = new URL(state.getURL(), target.trim());
						// only web pages are crawled, not mail or script links
						if (url.getProtocol().startsWith("http")) {
							texter.link(url, text, pool, state);
						}
					} catch (final MalformedURLException e) {
						logger.debug("no url: " + target);
					}
				}
			});
			final InputSource source = new InputSource(in);
			source.setSystemId(state.getURL().toString());
			final String type = connection.getContentType();
			source.setEncoding(type != null && type.contains("charset=")
					? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8");
			parser.parse(source);
		}
	}

	private void pause(final int millis) {
		try {
			Thread.sleep(millis);
		} catch (final InterruptedException e) {
			canceled = true;
		}
	}

	public boolean isCrawling() {
		return crawling;
	}

	public boolean isFresh() {
		return fresh;
	}

	public void setProgressListener(final ProgressListener pl) {
		progressListener = pl;
	}

	public void cancelAction() {
		canceled = true;
	}
}
