package info.caldenia.gui.tasks;

import info.caldenia.tasks.Task;
import info.caldenia.tasks.TaskGroup;

import java.util.List;

/**
 * Stand-in for the Caldenia host's group of algorithm tasks.
 */
public class SimpleAlgorithmTaskGroup extends TaskGroup {

	public SimpleAlgorithmTaskGroup(String name, List<? extends Task> tasks) {
		super(name, tasks);
	}
}
