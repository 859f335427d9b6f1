package info.caldenia.nlpext.gui;

import info.caldenia.base.Mediator;
import info.caldenia.gui.tabs.NetworkCreationCard;
import info.caldenia.gui.tabs.option.BooleanOptionItem;
import info.caldenia.gui.tabs.option.InputFileOptionItem;
import info.caldenia.gui.tabs.option.IntegerOptionItem;
import info.caldenia.nlpext.network.TextNetwork;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * The Class NLPPanel is the base class for all GUI cards of the text extension.
 */
public abstract class NLPPanel extends NetworkCreationCard {

	/** The logger. */
	private final static Logger logger = Logger.getLogger(NLPPanel.class);
	
	/** Default stopword file. */
	protected final static String STOP_WORDS_FILTER = "/info/caldenia/nlpext/resource/stop_words.txt";
	
	/** Error message for invalid stopword file. */
	protected final static String CANNOT_LOAD_STOPWORDS = "could not read stopword filter file. will use default filter.";
	
	/** minimal word length. */
	private final static String MIN_LENGTH_LABEL = "minimal word length";

	/** stopword file. */
	private final static String STOPWORD_FILE_LABEL = "stopword file";

	/** use default stopword file. */
	private final static String DEFAULT_STOPWORDS_LABEL = "use default stopwords";

	/** text file. */
	private final static String TEXT_FILE_LABEL = "text file";

	/** use quick layout. */
	private final static String QUICK_LAYOUT_LABEL = "quick layout";

	// options
	/** The quick layout parser option. */
	private BooleanOptionItem quickLayout;

	/** The text file option. */
	private InputFileOptionItem text;
	
	/** The stopwords option. */
	protected InputFileOptionItem stopwords;
	
	/** The default stop words option. */
	private BooleanOptionItem defaultStopWords;
	
	/** The minimal word length option. */
	private IntegerOptionItem minLength;

	/**
	 * Creates the NLPPanel.
	 * 
	 * @param mediator
	 *            The mediator
	 * @param cardname the cardname
	 */
	protected NLPPanel(final Mediator mediator, final String cardname) {
		super(cardname, mediator);
	}

	/**
	 * Adds the basic options.
	 */
	protected void addBasicOptions() {
		addHeading("options");
		this.quickLayout = new BooleanOptionItem();
		this.quickLayout.setValue(true);
		addOptionItem(this.quickLayout, QUICK_LAYOUT_LABEL);

		addHeading("natural language text");
		this.text = new InputFileOptionItem(TEXT_FILE_LABEL, ".txt");
		addOptionItem(this.text, TEXT_FILE_LABEL);

		addHeading("stopword filter");

		this.defaultStopWords = new BooleanOptionItem();
		this.defaultStopWords.setValue(true);
		addOptionItem(this.defaultStopWords, DEFAULT_STOPWORDS_LABEL);
		// Changing this option re-runs toggleOptionItemsEnabled, which enables the stopword file
		// only when the defaults are off.
		this.affectsOthers(this.defaultStopWords);

		this.stopwords = new InputFileOptionItem(STOPWORD_FILE_LABEL, ".txt");
		addOptionItem(this.stopwords, STOPWORD_FILE_LABEL);

		this.minLength = new IntegerOptionItem(3, 1, 5);
		addOptionItem(this.minLength, MIN_LENGTH_LABEL);
	}

	@Override
	protected void toggleOptionItemsEnabled() {
		// stopwords is created after defaultStopWords, so when stopwords is non-null,
		// defaultStopWords is too; before addBasicOptions this does nothing.
		if (this.stopwords != null) {
			this.stopwords.setEnabled(!this.defaultStopWords.getValue());
		}
	}

	/**
	 * Use default stop words.
	 * 
	 * @return true, if using the default stop words
	 */
	public boolean useDefaultStopWords() {
		return this.defaultStopWords.getValue();
	}

	/**
	 * Gets the minimal word length.
	 * 
	 * @return the minimal word length
	 */
	public int getMinWordLength() {
		return this.minLength.getValue();
	}

	/**
	 * Gets the layout mode.
	 * 
	 * @return true, if using quick layout
	 */
	public boolean getLayoutMode() {
		return this.quickLayout.getValue();
	}

	/**
	 * Gets the text file.
	 * 
	 * @return the text file
	 */
	public File getTextFile() {
		return this.text.getValue();
	}

	/**
	 * Gets the label of the apply button.
	 * 
	 * @return the text for the apply button
	 */
	public abstract String getApplyText();

	/**
	 * shows an error box.
	 * 
	 * @param msg
	 *            message
	 */
	protected void error(final String msg) {
		// A null window is allowed; showMessageDialog then uses a default frame as parent.
		JOptionPane.showMessageDialog(this.mediator.getWindow(),
				msg, "error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Extract lines from file.
	 * 
	 * @param file
	 *            the file
	 * @param defaultResource
	 *            the default resource if the file is not valid
	 * @param errorField
	 *            the error message in case of problems
	 * @param useDefault
	 *            true if default resource should be used
	 * @return the string[] lines of a text file
	 */
	protected String[] extractLinesFromFile(final File file,
			final String defaultResource,
			final String errorField, final boolean useDefault) {
		// Returns the non-empty lines with '#' comments removed, or null if anything fails,
		// including a missing default resource.
		try {
			final ArrayList<String> lineList = new ArrayList<String>();
			BufferedReader br = null;
			Throwable t = null;
			try {
				// A null file makes the FileReader constructor throw, which falls through to the
				// default resource below.
				if (!useDefault) {
					logger.debug("reading from file: " + file);
					br = new BufferedReader(
							new FileReader(file));
				}
			} catch (final Exception e) {
				// The user sees the error dialog, but reading continues with the default resource
				// instead of aborting.
				error(errorField);
				t = e;
				logger.error("problem while opening file: " + e.getMessage(), e);
			}
			// Any of these means no usable reader was opened from the file, so the bundled default
			// list is used.
			if (useDefault || t != null || br == null) {
				logger.debug("using default file: " + defaultResource);
				logger.debug("resource: " + NLPPanel.class.getResource(defaultResource));
				// The leading '/' makes the path absolute, so it is resolved from the classpath
				// root, not from this package.
				final InputStream in = NLPPanel.class.getResourceAsStream(defaultResource);
				if (br != null) {
					br.close();
				}
				br = new BufferedReader(new InputStreamReader(in));
			}

			String line;
			while ((line = br.readLine()) != null) {
				// A '#' starts a comment anywhere in the line, e.g. "the   # article" becomes
				// "the"; a word containing '#' cannot be listed.
				if (line.indexOf("#") != -1) {
					line = line.substring(0, line.indexOf("#"));
				}
				line = line.trim();
				// Blank and comment-only lines are dropped; duplicate words are kept.
				if (line.equals("")) {
					continue;
				}
				lineList.add(line);
			}
			br.close();
			final String[] lineArray = new String[lineList.size()];
			for (int i = 0; i < lineArray.length; i++) {
				lineArray[i] = lineList.get(i);
			}

			return lineArray;
		} catch (final Exception e) {
			logger.error("exception while reading file: " + e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * Gets the text network.
	 * 
	 * @return the text network
	 */
	public abstract TextNetwork getTextNetwork();
}
