/*
 * Callback for reporting progress as value of endValue and querying cancellation.
 */
package info.caldenia.nlpext.gui;

import java.util.EventListener;

public interface ProgressListener extends EventListener {

	void setProgress(int value, int endValue);

	boolean isCanceled();
}
