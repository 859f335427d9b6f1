/*
 * Gives the crawl cards their shared form and crawl run. initializePanel puts the start url field
 * and the user agent box around the subclasses' option hooks. setupTasks checks the url, builds
 * the Settings through createSettings, asks the subclass for a CrawlListener and wraps a Crawler
 * in a one-task group. Progress and end callbacks come from the thread that runs
 * doWorkInBackground and reach the status line through invokeLater. The two fields exist only
 * after initializePanel has run, so setupTasks and createSettings depend on it.
 */
package info.caldenia.nlpext.crawl.gui;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.collections.NetworkCollection;
import info.caldenia.gui.tabs.NetworkCreationCard;
import info.caldenia.gui.tabs.option.DummyCaldeniaOptionItem;
import info.caldenia.gui.tabs.option.TextOptionItem;
import info.caldenia.gui.tasks.AbstractAlgorithmTask;
import info.caldenia.gui.tasks.SimpleAlgorithmTaskGroup;
import info.caldenia.nlpext.crawl.Settings;
import info.caldenia.nlpext.crawl.out.CrawlListener;
import info.caldenia.nlpext.crawl.sys.UserAgents;
import info.caldenia.nlpext.crawl.xml.Crawler;
import info.caldenia.nlpext.crawl.xml.ProgressListener;
import info.caldenia.tasks.TaskGroup;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The base of the crawl cards: the start url and user agent options, the subclasses' options, and
 * the crawl, run as a task with its progress and end shown in the status line.
 */
public abstract class AbstractCrawlCard extends NetworkCreationCard {

	private static final Logger logger = Logger.getLogger(AbstractCrawlCard.class);

	/**
	 * The fixed body width makes the Swing HTML label wrap at 300 pixels instead of growing to one
	 * long line.
	 */
	private static final String INTRO = "<html><body style='width: 300px'>crawls the web pages reachable from the start url and "
			+ "creates the network of their links: a node for each page, an edge for each link.</html>";

	/**
	 * Set by initializePanel; null before it.
	 */
	private TextOptionItem startUrl;
	private JComboBox<String> userAgent;

	protected AbstractCrawlCard(final String cardName, final Mediator mediator) {
		super(cardName, mediator);
	}

	/**
	 * True to show the INTRO label above every other option.
	 */
	protected abstract boolean wantsIntro();

	/**
	 * Called right after the start url, so these options appear under the "crawl" heading.
	 */
	protected abstract void fillAdditionalImportantOptions();

	/**
	 * Called after the user agent box, so these options appear under the "advanced" heading.
	 */
	protected abstract void fillAdditionalObscureOptions();

	/**
	 * @return the listener that gets the crawled pages, null to start no crawl
	 */
	public abstract CrawlListener getCrawlListener(Settings s);

	/**
	 * Copied into Settings.haltOnError by createSettings for each new crawl.
	 */
	protected abstract boolean getHaltOnError();

	@Override
	public String getApplyText() {
		return "start crawling";
	}

	@Override
	protected void initializePanel() {
		if (wantsIntro()) {
			addDummyOptionItem(new DummyCaldeniaOptionItem(new JLabel(INTRO), mediator));
		}
		addHeading("crawl");
		startUrl = new TextOptionItem();
		startUrl.setValue("http://");
		addOptionItem(startUrl, "start url");
		fillAdditionalImportantOptions();

		addHeading("advanced");
		// a name of useragents.txt, or a header of one's own
		userAgent = new JComboBox<String>(UserAgents.getNames());
		userAgent.setEditable(true);
		addOptionItem(new DummyCaldeniaOptionItem(userAgent, mediator), "user agent");
		fillAdditionalObscureOptions();
	}

	protected Settings createSettings(final String url) {
		final Settings s = new Settings();
		s.url = url;
		// The box is editable, so the selection may be typed text; it is trimmed before UserAgents
		// looks it up.
		s.userAgent = UserAgents.getUserAgent(String.valueOf(userAgent.getSelectedItem()).trim());
		s.haltOnError = getHaltOnError();
		return s;
	}

	@Override
	protected TaskGroup setupTasks() {
		final String url = startUrl.getValue().trim();
		try {
			if (new URL(url).getHost().isEmpty()) {
				throw new MalformedURLException("no host");
			}
		} catch (final MalformedURLException e) {
			JOptionPane.showMessageDialog(mediator.getWindow(), "the start url is not a valid url:\n" + url,
					"invalid url", JOptionPane.ERROR_MESSAGE);
			// Returning null starts no task.
			return null;
		}
		final Settings settings = createSettings(url);
		final CrawlListener listener = getCrawlListener(settings);
		// A null listener means the subclass declined the crawl, so no task is made.
		if (listener == null) {
			return null;
		}
		final Crawler crawler = new Crawler(settings, listener);
		crawler.setProgressListener(new ProgressListener() {
			public void progressAdvanced(final int elements, final int accepted, final double progressFactor) {
				// accepted counts the pages crawled without error, and elements counts every page
				// tried.
				status("crawled " + accepted + " of " + elements + " pages");
			}

			public void finished(final String status, final Exception nestedException) {
				// a successful crawl keeps the status its listener has set
				if (nestedException != null) {
					logger.error(status, nestedException);
					status(status);
				}
			}
		});
		// A group holding one task named after the card.
		return new SimpleAlgorithmTaskGroup(getCardName(), Collections.singletonList(
				new AbstractAlgorithmTask(mediator, getCardName()) {
					public boolean prepare(final TaskState state) {
						mediator.setStatus("crawling " + url);
						return true;
					}

					public void doWorkInBackground(final TaskState state) {
						crawler.run();
					}

					protected boolean doDone(final CompletionStatus status, final TaskState state) {
						// Only exceptions that escape Crawler.run arrive here; its own url, I/O
						// and parse errors reach finished instead.
						if (status.getUnderlyingReason() != null) {
							logger.error("crawl failed", status.getUnderlyingReason());
							mediator.setStatus("crawl failed: " + status.getUnderlyingReason());
							return false;
						}
						return true;
					}

					// Null: the crawl depends on no open network.
					public List<Network> getDependentNetworks() {
						return null;
					}

					public List<NetworkCollection> getDependentNetworkCollections() {
						return null;
					}
				}));
	}

	/**
	 * Moves the status update onto the Swing event thread, because the crawler calls back from its
	 * worker thread.
	 */
	private void status(final String text) {
		SwingUtilities.invokeLater(() -> mediator.setStatus(text));
	}
}
