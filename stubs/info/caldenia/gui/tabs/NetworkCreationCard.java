package info.caldenia.gui.tabs;

import info.caldenia.base.Mediator;
import info.caldenia.tasks.TaskGroup;

/**
 * Stand-in for the Caldenia host's card that creates networks: its apply button runs the task
 * group that setupTasks returns.
 */
public abstract class NetworkCreationCard extends AbstractTabCard {

	protected NetworkCreationCard(String cardName, Mediator mediator) {
		super(cardName, mediator);
		addApplyButton(getApplyText(), this::apply);
	}

	public abstract String getApplyText();

	/** @return the tasks to run, null for nothing */
	protected abstract TaskGroup setupTasks();

	/**
	 * What the apply button does.
	 *
	 * @return the started task group, null when nothing started
	 */
	public TaskGroup apply() {
		TaskGroup tasks = setupTasks();
		if (tasks != null) {
			tasks.start();
		}
		return tasks;
	}
}
