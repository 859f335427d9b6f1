package info.caldenia.base;

import info.caldenia.gui.window.CaldeniaWindow;
import info.caldenia.io.IOManager;

/**
 * Stand-in for the Caldenia host's mediator: what an extension asks of the host.
 */
public abstract class Mediator {
	/** Development mode, from the system property caldenia.devel. */
	public static boolean DEVEL_MODE = Boolean.getBoolean("caldenia.devel");

	/** @return the main window, null when headless */
	public abstract CaldeniaWindow getWindow();

	/** @return the current network, null for none */
	public abstract Network getNetwork();

	/** Makes the network the current one. */
	public abstract void setNetwork(Network network);

	/** Shows the message in the status line. */
	public abstract void setStatus(String status);

	/** @return a new empty network */
	public abstract Network createDummyNetwork();

	public abstract IOManager getIOManager();

	/** @return what the IO manager writes for the network */
	public abstract Network getBundle(Network network);
}
