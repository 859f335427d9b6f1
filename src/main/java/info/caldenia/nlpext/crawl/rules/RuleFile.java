package info.caldenia.nlpext.crawl.rules;

import info.caldenia.ext.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The RuleFile class represents rule files for the rule-based xml cralwer.
 * 
 * Such rule files are either read from jar or from the config directory .caldenia in
 * the user's home directory. a rule file that is saved will be created in the config directory.
 * 
 * 
 */
public class RuleFile {

	/** the logger. */
	private final static Logger logger = Logger.getLogger(RuleFile.class);

	/** base directory for all crawl rule files. */
	private final static File BASE = NetworkUtil.CALDENIA_CONFIG_DIR;

	/** the name of the subdirectory which contains the builtin rule files. */
	private final static String BUILTIN_RULES_SUBPACKAGE = "builtin/";

	/** an empty string array. */
	private final static String[] STRING_ARRAY = new String[0];

	/** the rule file's name. */
	private final String name;

	/** the builtin rule file's url. may be <code>null</code>, if the rule is not builtin. */
	private final URL builtinFile;

	/**
	 * the rule file in the BASE directory. builtin rules may be overridden in the BASE directory.
	 * in that case the BASE directory rule takes predecence.
	 */
	private final File localFile;

	/**
	 * Instantiates a new rule file.
	 * 
	 * @param ruleName the name of the rule
	 */
	public RuleFile(final String ruleName) {
		this.name = ruleName;
		this.localFile = new File(BASE, ruleName);
		// The path is resolved against the package of RuleManager, not of RuleFile; the result is
		// null when no builtin rule has this name.
		this.builtinFile = RuleManager.class.getResource(BUILTIN_RULES_SUBPACKAGE + ruleName);
	}

	/**
	 * Tests if this rule exists.
	 * 
	 * @return true, if the rule exists
	 */
	public boolean exists() {
		// A rule exists if either copy exists; a local file alone is enough, even without a
		// builtin of that name.
		if (this.localFile.exists()) return true;
		if (this.builtinFile != null) return true;
		return false;
	}

	/**
	 * Gets the name of the rule.
	 * 
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Reads the rule file.
	 * 
	 * @return an input stream to read from the rule file.
	 * @throws FileNotFoundException thrown, if the rule file does not exist.
	 */
	public InputStream getInputStream() throws FileNotFoundException {
		// The local file wins over the builtin, so a saved rule shadows a builtin rule with the
		// same name.
		if (this.localFile.exists()) return new FileInputStream(this.localFile);
		try {
			if (this.builtinFile != null) return this.builtinFile.openStream();
		} catch (final IOException e) {
			// A builtin that cannot be opened is logged and then reported like a missing rule, by
			// the FileNotFoundException below.
			logger.error("cannot read builtin rule file", e);
		}
		throw new FileNotFoundException("no such file: " + this.name);
	}

	/**
	 * Creates the rule file for writing.
	 * 
	 * @return an output stream to write the rule file
	 * @throws FileNotFoundException thrown, if the rule file cannot be created.
	 */
	public OutputStream getOutputStream() throws FileNotFoundException {
		// The config directory is created on the first save; if this fails it is only logged, and
		// the FileOutputStream below then throws FileNotFoundException.
		if (!BASE.exists()) {
			if (!BASE.mkdirs()) {
				logger.warn("failed to create the rule directory " + BASE);
			}
		}
		// Writing always targets the local file, never the builtin, so after a save the local copy
		// takes precedence on reads.
		return new FileOutputStream(this.localFile);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof RuleFile) {
			final RuleFile otherRule = (RuleFile) obj;
			// Equality depends on the name alone; two instances with the same name share the same
			// local file and builtin resource.
			return this.name.equals(otherRule.name);
		}
		return false;
	}

	/** a list of all builtin rules. */
	private static final ArrayList<String> BUILTIN_RULES = new ArrayList<String>();

	/**
	 * Static initialization block. Reads the names of all rule files that are included in the jar
	 * from the list file rules.list.
	 */
	static {
		// If rules.list is missing, the null stream makes the reader constructor throw, the
		// catch below logs it, and the builtin list stays empty.
		try (final BufferedReader in =
				new BufferedReader(new InputStreamReader(RuleManager.class
						.getResourceAsStream(BUILTIN_RULES_SUBPACKAGE + "rules.list")))) {
			while (true) {
				final String line = in.readLine();
				if (line == null) {
					break;
				}
				// Lines are stored untrimmed, blank lines included.
				BUILTIN_RULES.add(line);
			}
		} catch (final Exception e) {
			logger.error("cannot read list of builtin rules", e);
		}
	}

	/**
	 * Gets a sorted list of all available crawl rules.
	 * 
	 * @return the rules
	 */
	public static String[] getRules() {
		// The set merges a builtin and a local rule of the same name into one entry.
		final Set<String> rules = new HashSet<String>(BUILTIN_RULES);
		try {
			rules.addAll(Arrays.asList(!BASE.isDirectory() ? STRING_ARRAY : BASE.list(new FilenameFilter() {
				@Override
				public boolean accept(final File dir, final String filename) {
					return filename.endsWith(".rule");
				}
			})));
			final String[] array = rules.toArray(STRING_ARRAY);
			// Natural String order is case-sensitive, so names starting with uppercase letters
			// sort before lowercase ones.
			Arrays.sort(array);
			return array;
		} catch (final Exception e) {
			logger.error("could not read rules for text crawling");
			return new String[0];
		}
	}

	/**
	 * Checks whether it is a locally stored rule (modifiable or deletable) or not.
	 * 
	 * @return true, if the rule is stored locally
	 */
	public boolean isLocal() {
		// A builtin rule that has been overridden by a saved copy also counts as local.
		if (this.localFile.exists()) return true;
		return false;
	}

	/**
	 * Deletes the rule file.
	 */
	public void delete() {
		// Only the local copy is removed; a builtin rule of the same name becomes visible again
		// afterwards.
		this.localFile.delete();
	}
}
