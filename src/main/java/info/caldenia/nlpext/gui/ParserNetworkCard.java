package info.caldenia.nlpext.gui;

import edu.stanford.nlp.parser.lexparser.LexicalizedParser;

import info.caldenia.base.Mediator;
import info.caldenia.gui.tabs.option.BooleanOptionItem;
import info.caldenia.gui.tabs.option.InputFileOptionItem;

import java.io.File;

/**
 * The Class ParserNetworkCard is the base class for all GUI cards of the text extension
 * that depend on Stanford parser.
 */
public abstract class ParserNetworkCard extends NLPPanel implements  ParserLoadingProcess.ParserLoaderListener {

	/** The Constant PARSER_EXT. */
	private final static String PARSER_EXT = ".ser.gz";

	/** The Constant PARSER_FILE_TYPE. */
	private final static String PARSER_FILE_TYPE = "parser serialized configuration file";

	/** Stanford parser title. */
	private final static String STANFORD_PARSER_TITLE = "Stanford lexicalized parser";

	/** parser file label. */
	private final static String PARSER_FILE_LABEL = "parser file";

	/** default value of the parser file option. */
	private final static File PARSERFILE = new File("englishPCFG.ser.gz");

	/** parser file. */
	private InputFileOptionItem parserOption;

	/** builtin option. */
	private BooleanOptionItem useBuiltinParser;

	/** Stanford parser. */
	protected LexicalizedParser parser;

	/** parser file location. */
	private String parserFileName;

	/**
	 * Creates the ParserNetworkCard.
	 * 
	 * @param mediator
	 *            The mediator
	 * @param cardname the cardname
	 */
	public ParserNetworkCard(final Mediator mediator, final String cardname) {
		super(mediator, cardname);
	}

	/** {@inheritDoc} */
	@Override
	protected void toggleOptionItemsEnabled() {
		// Requires addParserOptions to have run; the file option is usable only while the builtin
		// parser is off.
		this.parserOption.setEnabled(!this.useBuiltinParser.getValue());
		super.toggleOptionItemsEnabled();
	}

	/**
	 * Adds the parser options.
	 */
	public void addParserOptions() {
		addHeading(STANFORD_PARSER_TITLE);
		this.useBuiltinParser = new BooleanOptionItem();
		this.useBuiltinParser.setValue(true);
		// Changing this option re-runs toggleOptionItemsEnabled to enable or disable the parser
		// file option.
		affectsOthers(this.useBuiltinParser);
		addOptionItem(this.useBuiltinParser, "use builtin");

		this.parserOption = new InputFileOptionItem(PARSER_FILE_TYPE,
				PARSER_EXT);
		// The default is a relative name, resolved against the working directory when
		// getParserFileName makes it absolute.
		this.parserOption.setValue(PARSERFILE);
		addOptionItem(this.parserOption, PARSER_FILE_LABEL);
	}

	/**
	 * Gets the parser file name.
	 * 
	 * @return the parser file name, <code>null</code>, if the builtin parser is used
	 */
	protected String getParserFileName() {
		if (this.useBuiltinParser.getValue()) {
			return null;
		}
		// The absolute path is what loadParser compares against the path of the currently loaded
		// parser.
		return this.parserOption.getValue().getAbsolutePath();
	}

	/**
	 * Loads the parser.
	 */
	protected void loadParser() {

		final String newParserFileName = getParserFileName();

		// Reload when no parser is loaded, when switching between builtin (null) and a file, or
		// when the file path changed. For example "/a" then "/a" keeps the parser; null then "/a"
		// reloads it.
		boolean mustLoadParser = this.parser == null;

		if (this.parserFileName == null && newParserFileName != null)
			mustLoadParser = true;
		if (this.parserFileName != null && newParserFileName == null)
			mustLoadParser = true;
		if (this.parserFileName != null && newParserFileName != null
				&& !(newParserFileName.equals(this.parserFileName))) {
			mustLoadParser = true;
		}

		if (mustLoadParser)
			ParserLoadingProcess.loadParser(this, newParserFileName, this.mediator);
	}

	/* (non-Javadoc)
	 * @see info.caldenia.nlpext.gui.ParserLoadingProcess.ParserLoaderListener#failLoading(java.lang.String)
	 */
	@Override
	public void failLoading(final String filename) {
		// Clearing both fields makes the next loadParser call try again.
		this.parser = null;
		this.parserFileName = null;
	}

	/* (non-Javadoc)
	 * @see info.caldenia.nlpext.gui.ParserLoadingProcess.ParserLoaderListener#finishLoading(edu.stanford.nlp.parser.lexparser.LexicalizedParser, java.lang.String)
	 */
	@Override
	public void finishLoading(final LexicalizedParser loadedParser, final String filename) {
		this.parser = loadedParser;
		// The filename is null for the builtin parser, so a later switch to a file is detected as
		// a change.
		this.parserFileName = filename;
	}
}
