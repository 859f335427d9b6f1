/*
 * Provides the settings card for Centering Resonance Analysis and turns its options into a
 * CRANetwork inside a task group. setupTasks needs a text file, then calls getTextNetwork. That
 * method loads the Stanford parser through the inherited loadParser before reading the center
 * tags, stopwords, level mode and minimal word length. Any missing input or failure ends in null,
 * so no task group is built.
 */
package info.caldenia.nlpext.gui;

import info.caldenia.base.Mediator;
import info.caldenia.gui.tabs.option.BooleanOptionItem;
import info.caldenia.gui.tabs.option.TextOptionItem;
import info.caldenia.gui.tasks.SimpleAlgorithmTaskGroup;
import info.caldenia.nlpext.network.CRANetwork;
import info.caldenia.nlpext.network.CreationProcess;
import info.caldenia.nlpext.network.TextNetwork;
import info.caldenia.tasks.TaskGroup;

import java.io.File;
import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * The CRACard represents the GUI card for the Centering Resonance Analysis.
 */
public class CRACard extends ParserNetworkCard {

	// labels
	/** The Constant LEVEL_LABEL. */
	private final static String LEVEL_LABEL =
			"take centers from bottom level";

	/** The Constant CENTER_TAGS_LABEL. */
	private final static String CENTER_TAGS_LABEL =
			"center tags";

	/** The Constant DEFAULT_CENTER_TAG. */
	private final static String DEFAULT_CENTER_TAG = "NP";

	/** The level. */
	private BooleanOptionItem level;

	/** The tags box. */
	private TextOptionItem tagsBox;

	/** Logging instance. */
	private final static Logger logger = Logger.getLogger(CRACard.class);

	/**
	 * Constructor.
	 * 
	 * @param mediator
	 *            The mediator
	 */
	public CRACard(final Mediator mediator) {
		super(mediator, "centering resonance analysis");
	}

	@Override
	public String getApplyText() {
		return "create CRA network";
	}

	@Override
	protected void initializePanel() {

		addBasicOptions();
		addParserOptions();

		addHeading("center identifying tags (comma separated)");
		this.tagsBox = new TextOptionItem();
		// NP is also the tag that getRootTags falls back to when the box cannot be read.
		this.tagsBox.setValue(DEFAULT_CENTER_TAG);
		addOptionItem(this.tagsBox, CENTER_TAGS_LABEL);

		this.level = new BooleanOptionItem();
		this.level.setValue(true);
		addOptionItem(this.level, LEVEL_LABEL);
	}

	@Override
	public TextNetwork getTextNetwork() {
		try {
			// Runs synchronously and reloads only when no parser is held or the parser file choice
			// changed. On failure the failLoading callback sets parser to null, which the next
			// check catches.
			loadParser();
			if (this.parser != null) {
				final String[] labels = getRootTags();
				// Lines are cut at # and blank lines are skipped. The builtin stopword resource is
				// used when the default box is ticked or the chosen file cannot be opened.
				final String[] stopWords =
						extractLinesFromFile(this.stopwords.getValue(),
								STOP_WORDS_FILTER,
								CANNOT_LOAD_STOPWORDS, useDefaultStopWords());
				final boolean levelMode = getLevelMode();
				final int minWordLength = getMinWordLength();

				return new CRANetwork(this.parser, labels, stopWords,
						levelMode, minWordLength, getLayoutMode(),
						this.mediator);
			}
			logger.debug("parser is null");
			return null;
		} catch (final Exception e) {
			logger.debug("parser threw exception:", e);
			return null;
		}
	}

	/**
	 * Gets the root tags.
	 * 
	 * @return the root tags
	 */
	private String[] getRootTags() {
		try {
			// Splits on commas, then trims and upper-cases each tag, so "np, vp" becomes {"NP",
			// "VP"}.
			final String[] tags = this.tagsBox.getValue().split(",");
			for (int i = 0; i < tags.length; i++) {
				tags[i] = tags[i].trim().toUpperCase();
			}
			return tags;
		} catch (final Exception e) {
			// Any failure while reading the box shows an error dialog and falls back to noun
			// phrases only.
			error("could not read center tags. will just use noun phrases.");
			return new String[] { DEFAULT_CENTER_TAG };
		}
	}

	/**
	 * Gets the level mode.
	 * 
	 * @return the level mode
	 */
	private boolean getLevelMode() {
		return this.level.getValue();
	}

	@Override
	protected TaskGroup setupTasks() {
		final File textFile = getTextFile();
		// Without a text file, no parser is loaded and no network is built.
		if (textFile == null) return null;
		final TextNetwork textNetw = getTextNetwork();
		logger.debug("text network received");
		if (textNetw == null) {
			logger.error("text network is null");
			return null;
		}
		final boolean doQuickLayout = getLayoutMode();
		logger.debug("start create process");
		return new SimpleAlgorithmTaskGroup("nlp.creatcra",
				Collections.singletonList(new CreationProcess(textFile, textNetw, doQuickLayout,
						this.mediator)));
	}
}
