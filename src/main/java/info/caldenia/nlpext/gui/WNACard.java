/*
 * Option panel for building a word network from a text file, adding tagger, window, co-occurrence
 * and POS-tag filter settings to the inherited basic options. getTextNetwork loads a Stanford
 * MaxentTagger when none is loaded or the chosen tagger file changed, then builds a WNANetwork
 * from it plus the filter and stop-word lines. setupTasks wraps that network and the text file in
 * a CreationProcess. The tagger and taggerFileName fields are shared by loadTagger and
 * finishLoading, and a null file name stands for the built-in tagger throughout.
 */
package info.caldenia.nlpext.gui;

import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import info.caldenia.base.Mediator;
import info.caldenia.gui.tabs.option.BooleanOptionItem;
import info.caldenia.gui.tabs.option.InputFileOptionItem;
import info.caldenia.gui.tabs.option.IntegerOptionItem;
import info.caldenia.gui.tasks.SimpleAlgorithmTaskGroup;
import info.caldenia.nlpext.NLPExtension;
import info.caldenia.nlpext.network.CreationProcess;
import info.caldenia.nlpext.network.TextNetwork;
import info.caldenia.nlpext.network.WNANetwork;
import info.caldenia.tasks.TaskGroup;

import java.awt.Frame;
import java.io.File;
import java.io.InterruptedIOException;
import java.util.Collections;

import javax.swing.WindowConstants;

public class WNACard extends NLPPanel {

	private static final String TAGGER_FILE_NOT_FOUND = "please specify a valid tagger file";

	private static final String COOCCURRENCE_LABEL = "use co-occurrence";

	private static final String USE_DEFAULT_LABEL = "use default tag set";

	private static final String TAG_FILTER_LABEL = "tag file";

	private static final String WINDOW_SIZE_LABEL = "size";

	private static final String TAGGER_FILE_LABEL = "tagger file";

	/**
	 * Relative classpath name, resolved against the package of NLPExtension when the built-in
	 * tagger is loaded.
	 */
	private static final String DEFAULT_TAGGER_PATH = "models/wsj-0-18-left3words.tagger";

	private static final File TAGGERFILE = new File("left3words-wsj-0-18.tagger");

	private static final String POS_TAG_FILTER = "/info/caldenia/nlpext/resource/pos_tag_filter.txt";

	private MaxentTagger tagger;

	/**
	 * Absolute path of the loaded tagger file, or null for the built-in one; set only after a
	 * successful load.
	 */
	private String taggerFileName;

	private InputFileOptionItem taggerOption;
	private BooleanOptionItem cooccurence;
	private IntegerOptionItem windowSize;
	private InputFileOptionItem posTagBox;
	private BooleanOptionItem defaultPOSTags;
	private BooleanOptionItem useBuiltin;

	private static final int DEFAULT_WINSIZE = 5;
	private static final int MIN_WINSIZE = 2;
	private static final int MAX_WINSIZE = 30;

	public WNACard(Mediator mediator) {
		super(mediator, "word network analysis");
	}

	@Override
	public String getApplyText() {
		return "create WNA network";
	}

	protected void initializePanel() {

		addBasicOptions();

		addHeading("Stanford maxent tagger");

		useBuiltin = new BooleanOptionItem();
		useBuiltin.setValue(true);
		affectsOthers(useBuiltin);
		addOptionItem(useBuiltin, "use builtin");

		taggerOption = new InputFileOptionItem(TAGGER_FILE_LABEL, ".tagger");
		taggerOption.setValue(TAGGERFILE);
		addOptionItem(taggerOption, TAGGER_FILE_LABEL);

		addHeading("window");
		cooccurence = new BooleanOptionItem();
		affectsOthers(cooccurence);
		addOptionItem(cooccurence, COOCCURRENCE_LABEL);

		windowSize = new IntegerOptionItem(DEFAULT_WINSIZE, MIN_WINSIZE,
				MAX_WINSIZE);
		addOptionItem(windowSize, WINDOW_SIZE_LABEL);

		addHeading("POS tag filter");
		defaultPOSTags = new BooleanOptionItem();
		defaultPOSTags.setValue(true);
		affectsOthers(defaultPOSTags);
		addOptionItem(defaultPOSTags, USE_DEFAULT_LABEL);
		posTagBox = new InputFileOptionItem("tag filter", ".txt");
		addOptionItem(posTagBox, TAG_FILTER_LABEL);
	}

	/**
	 * Window size is enabled only when co-occurrence is off, the filter file only when default
	 * tags are off, the tagger file only when the built-in tagger is off.
	 */
	@Override
	protected void toggleOptionItemsEnabled() {
		windowSize.setEnabled(!cooccurence.getValue());
		posTagBox.setEnabled(!defaultPOSTags.getValue());
		taggerOption.setEnabled(!useBuiltin.getValue());
		super.toggleOptionItemsEnabled();
	}

	public boolean useDefaultPOSTags() {
		return defaultPOSTags.getValue();
	}

	public int getWindowSize() {
		return windowSize.getValue();
	}

	public boolean useCoOccurrence() {
		return cooccurence.getValue();
	}

	protected void loadTagger() {
		String newTaggerFileName = getTaggerFileName();

		// load tagger if it is not set yet
		boolean mustLoadTagger = (tagger == null);

		// check for different tagger options
		if (taggerFileName == null && newTaggerFileName != null)
			mustLoadTagger = true;
		if (taggerFileName != null && newTaggerFileName == null)
			mustLoadTagger = true;
		if (taggerFileName != null && newTaggerFileName != null)
			if (!newTaggerFileName.equals(taggerFileName))
				mustLoadTagger = true;

		// Null counts as a name here, so switching from the built-in tagger to a file reloads
		// while null to null keeps the tagger; after a failed load tagger is null and forces a
		// retry.
		if (mustLoadTagger) {
			// The loading process runs to completion inside its constructor on the calling thread,
			// so tagger is settled before this returns.
			new TaggerLoadingProcess(getTaggerFile(newTaggerFileName));
		}
	}

	@Override
	public TextNetwork getTextNetwork() {
		try {

			loadTagger();

			if (tagger == null)
				return null;

			String[] posTags = extractLinesFromFile(posTagBox.getValue(),
					POS_TAG_FILTER,
					"could not read POS tag filter file. will use default filter.",
					useDefaultPOSTags());

			String[] stopWords = extractLinesFromFile(stopwords.getValue(),
					STOP_WORDS_FILTER,
					CANNOT_LOAD_STOPWORDS,
					useDefaultStopWords());

			int minWordLength = getMinWordLength();
			return new WNANetwork(tagger, getWindowSize(), posTags, stopWords,
					minWordLength, useCoOccurrence(), getLayoutMode(), mediator);
		} catch (Exception ex) {
			error("network could not be created.\n" + ex.getMessage());
			return null;
		}
	}

	public TaskGroup setupTasks() {

		File textFile = getTextFile();
		if (textFile == null)
			return null;

		TextNetwork textNetw = getTextNetwork();
		if (textNetw == null)
			return null;

		boolean doQuickLayout = getLayoutMode();
		return new SimpleAlgorithmTaskGroup("nlp.wna", Collections
				.singletonList(new CreationProcess(textFile, textNetw,
						doQuickLayout, mediator)));
	}

	private String getTaggerFileName() {
		if (useBuiltin.getValue())
			return null;
		return taggerOption.getValue().getAbsolutePath();
	}

	private File getTaggerFile(String filename) {

		// no file given: the builtin tagger is used
		if (filename == null)
			return null;

		try {
			// An empty name is reported and gives null, the same value that selects the built-in
			// tagger.
			if (filename.equals("")) {
				throw new IllegalArgumentException(TAGGER_FILE_NOT_FOUND);
			}
			return new File(filename);
		} catch (Exception e) {
			error(TAGGER_FILE_NOT_FOUND);
			return null;
		}
	}

	/**
	 * Success records the name so the next loadTagger sees it unchanged; failure clears the
	 * tagger. Out-of-memory gets its own hint, and an InterruptedIOException counts as a cancel
	 * and is not reported.
	 */
	private void finishLoading(Throwable throwable, String filename) {
		if (throwable == null)
			taggerFileName = filename;
		else {
			tagger = null;

			if (throwable instanceof OutOfMemoryError) {
				error("could not load tagger -- out of memory. please start Java with option -Xmx1g.");
			} else {
				boolean isCanceled = (throwable instanceof InterruptedIOException);
				if (!isCanceled)
					error("tagger could not be loaded.\n (" + filename + ")\n"
							+ throwable.getMessage());
			}
		}
	}

	private class TaggerLoadingProcess {

		private File taggerFile = null;
		private Throwable throwable = null;

		ProgressDialog progressDialog;

		public TaggerLoadingProcess(File taggerFile) {
			this.taggerFile = taggerFile;
			run();
		}

		public void run() {
			try {
				Frame parentWindow = mediator.getWindow();
				if (mediator.getWindow() != null) {
					progressDialog = new ProgressDialog(parentWindow,
							"Loading POS Tagger...",
							ProgressDialog.STYLE_INDETERMINATE);
					progressDialog
							.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
					progressDialog.setVisible(true);
					// Draws the bar now, since the blocking load below runs on this same thread
					// and a queued repaint may wait until it ends.
					progressDialog.indeterminateProgressBar
							.paintImmediately(progressDialog.indeterminateProgressBar
									.getVisibleRect());
				}

				if (taggerFile == null) {
					// A missing resource makes getResource return null; the resulting exception is
					// caught below and reported like any failed load.
					tagger = new MaxentTagger(NLPExtension.class.getResource(
							DEFAULT_TAGGER_PATH).toExternalForm());
				} else {
					tagger = new MaxentTagger(taggerFile.getAbsolutePath());
				}
			} catch (Throwable t) {
				throwable = t;
			} finally {
				// Runs on success and failure alike, so finishLoading is always called and the
				// dialog is always disposed.
				if (taggerFile != null)
					finishLoading(throwable, taggerFile.getAbsolutePath());
				else
					finishLoading(throwable, null);
				if (progressDialog != null) {
					progressDialog.dispose();
				}

			}
		}

	}

}
