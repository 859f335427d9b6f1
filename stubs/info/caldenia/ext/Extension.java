package info.caldenia.ext;

import info.caldenia.gui.tabs.AbstractTabCard;

/**
 * Stand-in for the Caldenia host's extension interface.
 */
public interface Extension {
	String getID();

	AbstractTabCard getPanel();

	String getFriendlyName();

	String getRequiredCaldeniaVersion();
}
