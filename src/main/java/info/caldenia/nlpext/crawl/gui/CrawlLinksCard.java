/*
 * Swing tab card that crawls a link structure and shows it as a network. The fill methods create
 * and register the option items, and createSettings then copies their current values into a
 * Settings object. The listener feeds every crawled page into a CrawlAlgorithm that builds a
 * Graph. On close, it converts that graph into a network and hands the network to the mediator on
 * the Swing event thread.
 */
package info.caldenia.nlpext.crawl.gui;

import atomicwheel.Graph;
import atomicwheel.why.TransportGraphConverter;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.ext.nlp.TextNetworkUtil;
import info.caldenia.gui.tabs.option.BooleanOptionItem;
import info.caldenia.gui.tabs.option.IntegerOptionItem;
import info.caldenia.gui.window.CaldeniaWindow;
import info.caldenia.nlpext.crawl.CrawlAlgorithm;
import info.caldenia.nlpext.crawl.Settings;
import info.caldenia.nlpext.crawl.out.Content;
import info.caldenia.nlpext.crawl.out.CrawlListener;

import java.io.IOException;

import javax.swing.SwingUtilities;

import transportgraph.TransportGraph;

public class CrawlLinksCard extends AbstractCrawlCard {
	static private final String CARD_NAME = "crawl link structure";

	/**
	 * Option fields stay null until the fill methods run, so createSettings and getHaltOnError
	 * depend on those methods having been called first.
	 */
	private IntegerOptionItem maxDepth;
	private IntegerOptionItem limit;
	private BooleanOptionItem onlySameHost;
	private BooleanOptionItem textAsWell;
	private BooleanOptionItem readNoFollow;

	private IntegerOptionItem meanDelay;
	private IntegerOptionItem coolDown;
	private BooleanOptionItem ignoreErrors;

	public CrawlLinksCard(Mediator mediator) {
		super(CARD_NAME, mediator);
	}

	@Override
	protected boolean wantsIntro() {
		return true;
	}

	@Override
	protected void fillAdditionalImportantOptions() {
		maxDepth = new IntegerOptionItem(2, 0, 20);
		limit = new IntegerOptionItem(1000, 1, 10000, 1000);
		onlySameHost = new BooleanOptionItem();
		textAsWell = new BooleanOptionItem();

		addOptionItem(maxDepth, "max depth");
		addOptionItem(limit, "page limit");
		onlySameHost.setValue(true);
		addOptionItem(onlySameHost, "same host only");
		addOptionItem(textAsWell, "store text");
	}

	@Override
	protected void fillAdditionalObscureOptions() {
		ignoreErrors = new BooleanOptionItem();
		ignoreErrors.setValue(true);
		addOptionItem(ignoreErrors, "ignore errors");
		meanDelay = new IntegerOptionItem(1000, 0, 10000, 1000);
		coolDown = new IntegerOptionItem(5000, 0, 20000, 1000);
		addOptionItem(meanDelay, "mean delay");
		addOptionItem(coolDown, "cool down after error");
		readNoFollow = new BooleanOptionItem();
		readNoFollow.setValue(true);
		addOptionItem(readNoFollow, "respect nofollow");
	}

	@Override
	protected Settings createSettings(String url) {
		// Starts from the base settings for the URL and overwrites the link-specific fields with
		// the option values read at the moment of this call.
		Settings s = super.createSettings(url);
		s.meanDelay = meanDelay.getValue();
		s.coolDown = coolDown.getValue();
		s.doText = textAsWell.getValue();
		s.onlySameHost = onlySameHost.getValue();
		s.readNoFollow = readNoFollow.getValue();
		s.maxDepth = maxDepth.getValue();
		s.killLimit = limit.getValue();
		return s;
	}

	@Override
	public CrawlListener getCrawlListener(Settings s) {
		// Each call makes a fresh graph and algorithm, so every crawl gets its own node map and
		// never merges into an earlier result; the anonymous listener captures both.
		final Graph graph = new Graph();
		final CrawlAlgorithm algo = new CrawlAlgorithm(s.doText, graph);
		return new CrawlListener() {
			public void pageCrawled(Content c) {
				algo.processContents(c);
			}

			public void close() throws IOException {
				// The graph conversion and network creation run on whatever thread calls close;
				// only the mediator and window updates are deferred to the Swing event thread
				// through invokeLater.
				TransportGraph tg = TransportGraphConverter
						.createTransportGraph(graph);
				final Network net = TextNetworkUtil.createUnregisteredNetwork(
						tg, mediator);
				SwingUtilities.invokeLater(() -> {
						mediator.setNetwork(net);
						mediator.setStatus("crawling found "
								+ net.getGraph2D().N() + " pages");
						CaldeniaWindow window = mediator.getWindow();
						// The mediator may have no window, and then mode selection is skipped
						// instead of failing.
						if (window != null) {
							window.doModeSelect();
						}
					});
			}
		};
	}

	@Override
	protected boolean getHaltOnError() {
		// Inverse of the "ignore errors" option, which defaults to true, so by default an error
		// does not halt the crawl.
		return !ignoreErrors.getValue();
	}

}
