/*
 * Runs the crawl cards end to end against a JDK HttpServer on a free port of 127.0.0.1. serveSite
 * registers seven pages, and their handlers record each requested path and User-Agent header. Each
 * test sets options by their labels, applies the card, waits for its tasks, then checks the
 * requests, status line, dialog messages and resulting network. The start page holds a case for
 * each link rule: a duplicate target, a missing page, a nofollow link, the same server under the
 * name localhost, and a mailto link.
 */
package info.caldenia.nlpext.crawl;

import static info.caldenia.nlpext.UserActions.await;
import static info.caldenia.nlpext.UserActions.nodes;
import static info.caldenia.nlpext.UserActions.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import info.caldenia.base.Network;
import info.caldenia.nlpext.UserActions;
import info.caldenia.nlpext.crawl.gui.CrawlLinksCard;
import info.caldenia.nlpext.crawl.gui.CrawlTextCard;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * The crawl cards against a small site served on 127.0.0.1.
 */
public class CrawlTest {
	/**
	 * Gives the text card a fresh output file for each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String site;
	/** the paths requested, in order */
	private final List<String> requests = new ArrayList<String>();
	/**
	 * The User-Agent of each request, in the same order as requests.
	 */
	private final List<String> userAgents = new ArrayList<String>();
	private UserActions.Mediator mediator;
	private UserActions.Dialogs dialogs;

	@Before
	public void serveSite() throws Exception {
		// Port 0 lets the system pick a free port, and site is built from the port it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site = "http://127.0.0.1:" + server.getAddress().getPort();
		page("/", "<title>Start</title><p>Welcome home.</p><script>var hidden = 1;</script>"
				+ "<a href='a.html'>first</a> <a href='/b.html'>second</a> <a href='b.html'>bee</a>"
				+ "<a href='missing.html'>gone</a> <a href='c.html'>third</a>"
				+ "<a rel='nofollow' href='secret.html'>secret</a>"
				+ "<a href='http://localhost:" + server.getAddress().getPort() + "/elsewhere.html'>away</a>"
				+ "<a href='mailto:me@example.org'>mail</a>");
		page("/a.html", "<p>Page A</p><a href='deep.html'>deeper</a>");
		page("/b.html", "<p>Page B</p>");
		page("/c.html", "<p>Page C</p>");
		page("/secret.html", "<p>Secret</p>");
		page("/elsewhere.html", "<p>Elsewhere</p>");
		page("/deep.html", "<p>Deep</p>");
		server.start();
		mediator = new UserActions.Mediator();
		dialogs = new UserActions.Dialogs();
	}

	/**
	 * HttpServer matches contexts by path prefix, so the "/" context also answers unknown paths
	 * such as /missing.html. found is false there, and the handler replies 404 with no body (-1).
	 */
	private void page(String path, String body) {
		server.createContext(path, exchange -> {
			// Handlers run on the server's threads while the test reads these lists.
			synchronized (requests) {
				requests.add(exchange.getRequestURI().getPath());
				userAgents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
			}
			boolean found = exchange.getRequestURI().getPath().equals(path);
			byte[] html = ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? html.length : -1);
			if (found) {
				exchange.getResponseBody().write(html);
			}
			exchange.close();
		});
	}

	@After
	public void stop() {
		dialogs.close();
		server.stop(0);
	}

	/** The links card with no delays, as the user leaves it otherwise. */
	private CrawlLinksCard linksCard(String start) {
		// Mean delay and cool down are set to 0, so the crawl does not wait between requests or
		// after the 404.
		CrawlLinksCard card = new CrawlLinksCard(mediator);
		set(card, "start url", start);
		set(card, "mean delay", 0);
		set(card, "cool down after error", 0);
		return card;
	}

	/** @return the crawled network's edges as "from-page to-page linktext confirmation" */
	private TreeSet<String> crawl(CrawlLinksCard card) throws Exception {
		await(card.apply());
		Network network = mediator.getNetwork();
		Map<Integer, Object> urls = nodes(network, "url");
		TreeSet<String> edges = new TreeSet<String>();
		List<int[]> all = network.getGraph2D().getEdges();
		// Edge i's attributes sit at index i, and the TreeSet makes the check independent of edge
		// order.
		for (int i = 0; i < all.size(); i++) {
			edges.add(name(urls.get(all.get(i)[0])) + " " + name(urls.get(all.get(i)[1])) + " "
					+ network.getEdgeAttributes().get("linktext").get(i) + " "
					+ network.getEdgeAttributes().get("confirmation").get(i));
		}
		return edges;
	}

	private String name(Object url) {
		return url.toString().replace(site + "/", "/").replaceAll("http://localhost:\\d+", "localhost");
	}

	@Test
	public void crawlLinkStructureGivesTheNetworkOfPagesAndLinks() throws Exception {
		CrawlLinksCard card = linksCard(site + "/");
		set(card, "max depth", 1);
		set(card, "store text", true);
		set(card, "user agent", "firefox");
		TreeSet<String> edges = crawl(card);

		// At max depth 1, links from the start page (depth 0) are followed but a.html's are not.
		// The nofollow link and the localhost link stay unfollowed, the 404 target still gets an
		// edge, and the mailto link gets no edge.
		assertEquals(new TreeSet<String>(List.of("/ /a.html first true", "/ /b.html second true",
				"/ /b.html bee true", "/ /missing.html gone true", "/ /c.html third true",
				"/ /secret.html secret false", "/ localhost/elsewhere.html away false",
				"/a.html /deep.html deeper false")), edges);
		// The 8 pages are the distinct urls in the edges above: the start page plus seven targets.
		assertEquals("crawling found 8 pages", mediator.status);
		assertTrue(userAgents.get(0).contains("Firefox"));
		// the start page's text, without its script
		Network network = mediator.getNetwork();
		// The link texts, including "mail", are part of the page text, but the script body is left
		// out.
		assertEquals("Start Welcome home. first second bee gone third secret away mail",
				network.getNodeAttributes().get("text").get(0));
		assertEquals("Page A deeper", network.getNodeAttributes().get("text").get(1));
	}

	@Test
	public void crawlTextWritesTheStartPageText() throws Exception {
		CrawlTextCard card = new CrawlTextCard(mediator);
		File out = folder.newFile("out.txt");
		set(card, "start url", site + "/a.html");
		set(card, "output file", out);
		await(card.apply());
		assertEquals("Page A deeper\n", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
		// With the text card's defaults only the start page is requested.
		assertEquals(List.of("/a.html"), requests);
	}

	@Test
	public void nothingIsCrawledWithoutOutputFileOrValidUrl() throws Exception {
		CrawlTextCard card = new CrawlTextCard(mediator);
		set(card, "start url", site + "/");
		assertNull(card.apply());
		CrawlLinksCard links = linksCard("no url at all");
		assertNull(links.apply());
		// The text card shows its own message and returns null; the links card fails the url
		// check.
		assertEquals(List.of("please specify an output file", "the start url is not a valid url:\nno url at all"),
				dialogs.messages);
		assertTrue(requests.isEmpty());
	}

	@Test
	public void depthLimitSameHostAndNofollowDecideWhichLinksAreFollowed() throws Exception {
		CrawlLinksCard card = linksCard(site + "/");
		set(card, "max depth", 2);
		set(card, "same host only", false);
		set(card, "respect nofollow", false);
		TreeSet<String> edges = crawl(card);
		assertTrue(edges.contains("/ /secret.html secret true"));
		assertTrue(edges.contains("/ localhost/elsewhere.html away true"));
		assertTrue(edges.contains("/a.html /deep.html deeper true"));
		assertTrue(requests.contains("/deep.html"));

		// The card is reused, so only the depth changes between the two crawls.
		requests.clear();
		set(card, "max depth", 0);
		edges = crawl(card);
		assertEquals(List.of("/"), requests);
		// At depth 0 the start page's links become edges but none are followed.
		assertTrue(edges.contains("/ /a.html first false"));
	}

	@Test
	public void pageLimitStopsTheCrawl() throws Exception {
		CrawlLinksCard card = linksCard(site + "/");
		set(card, "page limit", 2);
		crawl(card);
		// The limit of 2 takes the start page and the first link queued from it.
		assertEquals(List.of("/", "/a.html"), requests);
	}

	@Test
	public void unreachablePageIsSkippedOnlyWhenErrorsAreIgnored() throws Exception {
		CrawlLinksCard card = linksCard(site + "/");
		crawl(card);
		// Pages are requested in the order they were found. /b.html and b.html resolve to one url,
		// so it is requested once. deep.html comes last because it was queued while a.html was
		// crawled.
		assertEquals(List.of("/", "/a.html", "/b.html", "/missing.html", "/c.html", "/deep.html"), requests);
		assertEquals("crawling found 8 pages", mediator.status);

		requests.clear();
		set(card, "ignore errors", false);
		crawl(card);
		// With errors not ignored, the crawl stops at the 404 and finished puts the error into the
		// status line.
		assertEquals(List.of("/", "/a.html", "/b.html", "/missing.html"), requests);
		assertTrue(mediator.status, mediator.status.startsWith("crawl stopped by an error: HTTP 404"));
		assertFalse(requests.contains("/c.html"));
	}
}
