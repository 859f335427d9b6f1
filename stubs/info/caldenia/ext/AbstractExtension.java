package info.caldenia.ext;

import info.caldenia.base.Mediator;

/**
 * Stand-in for the Caldenia host's base of extensions: holds the mediator.
 */
public abstract class AbstractExtension implements Extension {
	protected final Mediator mediator;

	protected AbstractExtension(Mediator mediator) {
		this.mediator = mediator;
	}
}
