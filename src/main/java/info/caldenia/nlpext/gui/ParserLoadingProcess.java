package info.caldenia.nlpext.gui;

import edu.stanford.nlp.parser.lexparser.LexicalizedParser;

import info.caldenia.base.Mediator;
import info.caldenia.gui.window.CaldeniaWindow;
import info.caldenia.nlpext.NLPExtension;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.util.zip.GZIPInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Loads the Stanford lexicalized parser, either from a given file or from the builtin model.
 *
 */
public final class ParserLoadingProcess {

	/**
	 * The listener interface for receiving the result of loading a parser.
	 *
	 */
	public interface ParserLoaderListener {
		
		/**
		 * Finish loading.
		 * 
		 * @param parser the parser
		 * @param filename the filename
		 */
		void finishLoading(final LexicalizedParser parser, final String filename);
		
		/**
		 * Fail loading.
		 * 
		 * @param filename the filename
		 */
		void failLoading(final String filename);
	}
	
	/** The Constant logger.*/
	private final static Logger logger = Logger.getLogger(ParserLoadingProcess.class);

	/**
	 * Error message for parser loading, if parser file was not found.
	 */
	public final static String PARSER_FILE_NOT_FOUND = "please specify a valid parser file";
	
	/** The Constant DEFAULT_PARSER_PATH. */
	private final static String DEFAULT_PARSER_PATH = "models/englishPCFG.ser.gz";
	
	/**
	 * Loads the Stanford parser.
	 * 
	 * @param listener the listener
	 * @param filename the filename
	 * @param mediator the mediator
	 */
	public static void loadParser(final ParserLoaderListener listener, final String filename, final Mediator mediator) {
		final CaldeniaWindow parentWindow = mediator.getWindow();
		final String parserPath;
		// A null filename means the builtin model; otherwise the given file is used.
		if (filename != null) {
			// getParserFile rejects only a null or empty name and never checks that the file
			// exists, so a missing file fails later in loadModel.
			final File parserFile = getParserFile(filename, parentWindow);
			if (parserFile == null) {
				listener.failLoading(filename);
				return;
			}
			parserPath = parserFile.getAbsolutePath();
			logger.debug("loading parser file: " + parserPath);
		} else {
			parserPath = null;
			logger.debug("loading builtin parser");
		}
		
		final ProgressDialog progressDialog;
		if (parentWindow != null) {
			// indeterminate progress bar
			progressDialog = new ProgressDialog(parentWindow, "loading parser...", ProgressDialog.STYLE_INDETERMINATE);
			progressDialog
					.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			progressDialog.setVisible(true);
			// Loading blocks this thread, so the bar is painted now; otherwise it would not be
			// drawn before the load finishes.
			progressDialog.indeterminateProgressBar
					.paintImmediately(progressDialog.indeterminateProgressBar
							.getVisibleRect());
		} else {
			progressDialog = null;
		}
		try {
			logger.debug("create parser");
			final LexicalizedParser parser;
			if (parserPath == null) {
				// The builtin model is a gzip-compressed serialized stream, resolved relative to
				// the package of NLPExtension.
				try (final ObjectInputStream inputStream = new ObjectInputStream(
						new GZIPInputStream(
								NLPExtension.class.getResourceAsStream(DEFAULT_PARSER_PATH)))) {
					parser = LexicalizedParser.loadModel(inputStream);
				}
			}
			else {
				parser = LexicalizedParser.loadModel(parserPath);
				// loadModel returns null for a file it cannot read
				if (parser == null) throw new FileNotFoundException(parserPath);
			}
			// For the builtin model the path passed here is null, matching what getParserFileName
			// returns for that choice.
			listener.finishLoading(parser, parserPath);
			logger.debug("parser created");
		} catch (final OutOfMemoryError e) {
			// Out of memory gets its own message with a heap-size hint; all other failures go to
			// the general handler below.
			logger.error("out of memory", e);
			error(parentWindow,
					"could not load parser -- out of memory. please start Java with option -Xmx1g.");
			listener.failLoading(parserPath);
			return;
		} catch (final Throwable t) {
			logger.error("loading error: " + t.getMessage(), t);
			// For the builtin model the name shown is "null".
			error(parentWindow, "parser could not be loaded.\n ("
					+ filename + ")\n" + t.getMessage());
			listener.failLoading(parserPath);
			return;
		} finally {
			// Runs after success, failure and the early returns alike, so the dialog is always
			// hidden.
			if (progressDialog != null) {
				progressDialog.dispose();
			}
		}
	}

	/**
	 * Gets the parser local file
	 * 
	 * @param filename the name of the parser file
	 * @param parent the parent frame for error messages
	 * @return parser file, <code>null</code> if the file name is missing
	 */
	private static File getParserFile(final String filename, final JFrame parent) {
		try {
			// An empty name is handled like a null one: an error dialog is shown and null is
			// returned.
			if (filename == null || filename.equals("")) {
				throw new IllegalArgumentException(PARSER_FILE_NOT_FOUND);
			}
			return new File(filename);
		} catch (final Exception e) {
			logger.error("parser file missing " + e.getMessage(), e);
			error(parent, PARSER_FILE_NOT_FOUND);
		}
		return null;
	}


	/**
	 * Error.
	 * 
	 * @param parent
	 *            frame
	 * @param message
	 *            message
	 */
	private static void error(final JFrame parent, final String message) {
		JOptionPane.showMessageDialog(parent, message, "error loading parser",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Private constructor to prevent instatiation.
	 */
	private ParserLoadingProcess() {
		// nothing to do
	}
}
