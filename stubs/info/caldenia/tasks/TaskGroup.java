package info.caldenia.tasks;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Stand-in for the Caldenia host's task group: runs its tasks one after another on a background
 * thread, each prepared and done on the Swing thread, done told of anything the work threw.
 */
public class TaskGroup {
	private static final Logger logger = Logger.getLogger(TaskGroup.class);

	private final String name;
	private final List<Task> tasks;
	private final CountDownLatch finished = new CountDownLatch(1);

	public TaskGroup(String name, List<? extends Task> tasks) {
		this.name = name;
		this.tasks = new ArrayList<Task>(tasks);
	}

	/** Starts the tasks and returns at once. */
	public void start() {
		new Thread(this::runTasks, name).start();
	}

	/** Waits until all tasks are done. */
	public void waitFor() throws InterruptedException {
		finished.await();
	}

	private void runTasks() {
		try {
			for (Task task : tasks) {
				Task.TaskState state = new Task.TaskState();
				boolean[] prepared = new boolean[1];
				onSwingThread(() -> prepared[0] = task.prepare(state));
				if (!prepared[0]) {
					continue;
				}
				Throwable reason = null;
				try {
					task.doWorkInBackground(state);
				} catch (Throwable t) {
					reason = t;
				}
				Task.CompletionStatus status = new Task.CompletionStatus(reason);
				onSwingThread(() -> task.done(status, state));
			}
		} finally {
			finished.countDown();
		}
	}

	private void onSwingThread(Runnable step) {
		try {
			SwingUtilities.invokeAndWait(step);
		} catch (InvocationTargetException e) {
			logger.error("task " + name + " failed", e.getCause());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
