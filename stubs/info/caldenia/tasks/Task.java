package info.caldenia.tasks;

/**
 * Stand-in for the Caldenia host's task: prepared and done on the Swing thread, its work done on
 * a background thread (see {@link TaskGroup}).
 */
public interface Task {

	/** The state of a running task. */
	class TaskState {
	}

	/** How a task's work ended. */
	class CompletionStatus {
		private final Throwable underlyingReason;

		public CompletionStatus(Throwable underlyingReason) {
			this.underlyingReason = underlyingReason;
		}

		/** @return what the work threw, null when it ended normally */
		public Throwable getUnderlyingReason() {
			return underlyingReason;
		}
	}

	/** @return false to skip the task */
	boolean prepare(TaskState state);

	void doWorkInBackground(TaskState state);

	boolean done(CompletionStatus status, TaskState state);
}
