package info.caldenia.gui.tasks;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.collections.NetworkCollection;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.apache.log4j.Logger;

/**
 * Stand-in for the Caldenia host's task that runs an algorithm on a network: the algorithm runs in
 * the background, then, if it ended normally, finishOnMainThread gets the network.
 */
public abstract class NetworkAlgorithmTask<A extends Consumer<Network>> extends AbstractAlgorithmTask {
	private static final Logger logger = Logger.getLogger(NetworkAlgorithmTask.class);

	private final A algorithm;
	private final Network network;
	private final NetworkCollection collection;

	/**
	 * The stand-in has no copies and no undo: the algorithm always works on the network itself.
	 */
	protected NetworkAlgorithmTask(A algorithm, Network network, boolean workOnCopy, String eventName,
			boolean undoable, Mediator mediator, NetworkCollection collection) {
		super(mediator, eventName);
		this.algorithm = algorithm;
		this.network = network;
		this.collection = collection;
	}

	public A getAlgorithm() {
		return algorithm;
	}

	@Override
	public boolean prepare(TaskState state) {
		return true;
	}

	@Override
	public void doWorkInBackground(TaskState state) {
		runAlgorithm(network);
	}

	protected void runAlgorithm(Network network) {
		algorithm.accept(network);
	}

	@Override
	protected boolean doDone(CompletionStatus status, TaskState state) {
		if (status.getUnderlyingReason() != null) {
			logger.error("algorithm " + getName() + " failed", status.getUnderlyingReason());
			return false;
		}
		finishOnMainThread(network);
		return true;
	}

	protected abstract void finishOnMainThread(Network network);

	@Override
	public List<Network> getDependentNetworks() {
		return Collections.singletonList(network);
	}

	@Override
	public List<NetworkCollection> getDependentNetworkCollections() {
		return collection == null ? null : Collections.singletonList(collection);
	}
}
