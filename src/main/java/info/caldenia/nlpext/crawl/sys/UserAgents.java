package info.caldenia.nlpext.crawl.sys;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class manages a list of predefined user agent names/values.
 *
 */
public final class UserAgents {
	
	/**
	 * Instantiates a new user agents.
	 */
	private UserAgents() {}

	/** The Constant LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(UserAgents.class);

	/** a direct name->user-agent mapping. */
	private static final Map<String, String> USER_AGENTS = new HashMap<String, String>();
	
	/** a list of all names. */
	private static final List<String> USER_AGENT_NAMES = new ArrayList<String>();

	/** The array containing all user agent names. */
	private static final String[] NAMES;
	static {
		try {
			final BufferedReader in =
				new BufferedReader(
					new InputStreamReader(
						UserAgents.class.getResourceAsStream("useragents.txt"), "utf-8"));
			while (true) {
				final String line = in.readLine();
				if (line == null) {
					in.close();
					break;
				}
				// Limit 2 keeps any further '=' in the value, e.g. "firefox = Mozilla/5.0 (a=b)"
				// gives name "firefox" and header "Mozilla/5.0 (a=b)". Lines without '=' are
				// skipped.
				final String[] fields = line.split("=", 2);
				if (fields.length != 2) {
					continue;
				}
				// Names are stored lowercase, so getUserAgent matches only lowercase names.
				final String name = fields[0].trim().toLowerCase();
				final String header = fields[1].trim();
				USER_AGENTS.put(name, header);
				// A duplicate name keeps the last header in the map but appears twice in the name
				// list.
				USER_AGENT_NAMES.add(name);
			}
		} catch (final UnsupportedEncodingException e) {
			LOGGER.error("utf8 is invalid", e);
		} catch (final IOException e) {
			LOGGER.error("cannot read useragents.txt", e);
		}
		// This also runs after a read failure, so NAMES is never null; it holds whatever was read
		// before the failure.
		NAMES = USER_AGENT_NAMES.toArray(new String[0]);
	}

	/**
	 * Gets a list of all user agent names.
	 * 
	 * @return the names
	 */
	public static String[] getNames() {
		return NAMES;
	}

	/**
	 * Gets the user agent.
	 * 
	 * @param name the name
	 * @return the user agent, or the given name itself if it is not a predefined name
	 */
	public static String getUserAgent(final String name) {
		if (USER_AGENTS.containsKey(name))
			return USER_AGENTS.get(name);
		else
			return name;
	}

	/**
	 * Gets the default user agent.
	 * 
	 * @return the default
	 */
	public static String getDefault() {
		// The first entry of useragents.txt is the default; null when the file gave no entries.
		if (NAMES.length == 0)
			return null;
		else
			return getUserAgent(NAMES[0]);
	}
}
