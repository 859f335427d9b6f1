package info.caldenia.base;

import info.caldenia.gui.window.CaldeniaWindow;
import info.caldenia.io.IOManager;

import org.apache.log4j.Logger;

/**
 * Stand-in for the Caldenia host's mediator: keeps the current network and hands it and the
 * status to the window, when there is one.
 */
public class SimpleMediator extends Mediator {
	private static final Logger logger = Logger.getLogger(SimpleMediator.class);

	private final IOManager ioManager = new IOManager();
	private CaldeniaWindow window;
	private Network network;

	public SimpleMediator() {
	}

	public void setWindow(CaldeniaWindow window) {
		this.window = window;
	}

	@Override
	public CaldeniaWindow getWindow() {
		return window;
	}

	@Override
	public Network getNetwork() {
		return network;
	}

	@Override
	public void setNetwork(Network network) {
		this.network = network;
		if (window != null) {
			window.showNetwork(network);
		}
	}

	@Override
	public void setStatus(String status) {
		logger.info(status);
		if (window != null) {
			window.setStatus(status);
		}
	}

	@Override
	public Network createDummyNetwork() {
		return new Network();
	}

	@Override
	public IOManager getIOManager() {
		return ioManager;
	}

	@Override
	public Network getBundle(Network network) {
		return network;
	}
}
