package info.caldenia.ext;

import info.caldenia.base.Mediator;

/**
 * Stand-in for the Caldenia host's extension service, found through java.util.ServiceLoader.
 */
public interface ExtensionService {
	Extension makeExtension(Mediator mediator);

	String getMainClassName();
}
