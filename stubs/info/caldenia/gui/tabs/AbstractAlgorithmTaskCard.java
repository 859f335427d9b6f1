package info.caldenia.gui.tabs;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.collections.NetworkCollection;
import info.caldenia.gui.tasks.SimpleAlgorithmTaskGroup;
import info.caldenia.tasks.Task;
import info.caldenia.tasks.TaskGroup;

import java.util.List;

/**
 * Stand-in for the Caldenia host's card that runs an algorithm on the current network: its apply
 * button runs the task that createTask returns.
 */
public abstract class AbstractAlgorithmTaskCard extends AbstractTabCard {

	protected AbstractAlgorithmTaskCard(String cardName, Mediator mediator) {
		super(cardName, mediator);
		addApplyButton(getApplyText(), this::apply);
	}

	public abstract String getApplyText();

	protected abstract Task createTask(Network network, NetworkCollection collection);

	/** The stand-in has no copies: the task always works on the current network itself. */
	public abstract boolean canWorkOnCopy();

	/**
	 * What the apply button does.
	 *
	 * @return the started task group, null when there is no current network
	 */
	public TaskGroup apply() {
		Network network = mediator.getNetwork();
		if (network == null) {
			mediator.setStatus("there is no network to work on");
			return null;
		}
		// after the task the window shows the network anew
		Task show = new Task() {
			public boolean prepare(TaskState state) {
				return true;
			}

			public void doWorkInBackground(TaskState state) {
			}

			public boolean done(CompletionStatus status, TaskState state) {
				mediator.setNetwork(mediator.getNetwork());
				return true;
			}
		};
		TaskGroup tasks = new SimpleAlgorithmTaskGroup(getCardName(), List.of(createTask(network, null), show));
		tasks.start();
		return tasks;
	}
}
