package info.caldenia.gui.tasks;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.collections.NetworkCollection;
import info.caldenia.tasks.Task;

import java.util.List;

/**
 * Stand-in for the Caldenia host's base of algorithm tasks.
 */
public abstract class AbstractAlgorithmTask implements Task {
	private final Mediator mediator;
	private final String name;

	protected AbstractAlgorithmTask(Mediator mediator, String name) {
		this.mediator = mediator;
		this.name = name;
	}

	public Mediator getMediator() {
		return mediator;
	}

	public String getName() {
		return name;
	}

	@Override
	public final boolean done(CompletionStatus status, TaskState state) {
		return doDone(status, state);
	}

	protected abstract boolean doDone(CompletionStatus status, TaskState state);

	/** @return the networks the task works on, null for none */
	public abstract List<Network> getDependentNetworks();

	/** @return the collections the task works on, null for none */
	public abstract List<NetworkCollection> getDependentNetworkCollections();
}
