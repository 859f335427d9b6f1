package info.caldenia.nlpext;

import info.caldenia.base.Mediator;
import info.caldenia.ext.AbstractExtension;
import info.caldenia.gui.tabs.AbstractTabCard;
import info.caldenia.nlpext.gui.NLPCard;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class NLPExtension extends AbstractExtension {
	private AbstractTabCard nlpCard;
	private final String requiredVersion;
	
	public NLPExtension(Mediator m) throws IOException {
		super(m);
		// Read once at construction; getRequiredCaldeniaVersion only returns this cached value.
		requiredVersion = getCaldeniaVersion();
	}

	/**
	 * Reads "caldenia.version" from the "versions.properties" resource beside this class; the result
	 * is null when that key is absent.
	 */
	public static String getCaldeniaVersion() throws IOException {
		Properties p = new Properties();
		try (InputStream in = NLPExtension.class.getResourceAsStream("versions.properties")) {
			p.load(in);
		}
		return p.getProperty("caldenia.version");
	}
	
	public String getID() {
		return "nlpControl";
	}

	public AbstractTabCard getPanel() {
		// The card is created on first request and reused for every later call.
		if (nlpCard == null) {
			nlpCard = new NLPCard(mediator);
		}
		return nlpCard;
	}

	@Override
	public String getFriendlyName() {
		return "text network creation";
	}

	@Override
	public String getRequiredCaldeniaVersion() {
		return requiredVersion;
	}

}
