/*
 * Factory for the NLP extension. If construction throws IOException because the version resource
 * cannot be read, the error is logged as a warning and null is returned in place of an extension.
 */
package info.caldenia.nlpext;

import info.caldenia.base.Mediator;
import info.caldenia.ext.Extension;
import info.caldenia.ext.ExtensionService;

import java.io.IOException;

import org.apache.log4j.Logger;

public class NLPExtensionService implements ExtensionService {
	private static final Logger LOGGER = Logger.getLogger(NLPExtensionService.class);

	public Extension makeExtension(Mediator mediator) {
		try {
			return new NLPExtension(mediator);
		} catch (IOException e) {
			LOGGER.warn("Could not load NLP extension.", e);
			return null;
		}
	}

	public String getMainClassName() {
		return NLPExtension.class.getCanonicalName();
	}

}
