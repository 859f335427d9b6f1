package info.caldenia.nlpext.crawl.xml;

/**
 * The producer of progress events.
 * 
 * <p>A class that implements this interface has
 * {@link #setProgressListener(ProgressListener) the ability to inform a listener} about it's progress.</p>
 *
 */
public interface ProgressProducer {
	
	/**
	 * Checks if this producer is active.
	 * 
	 * @return true, if this producer is active.
	 */
	boolean isCrawling();
	
	/**
	 * Tests, if this producer still has a chance to run.
	 *
	 * @return true, if this producer is still fresh.
	 */
	boolean isFresh();
	
	/**
	 * Sets the progress listener.
	 * 
	 * @param pl the new progress listener
	 */
	void setProgressListener(final ProgressListener pl);
	
	/**
	 * Cancels the current crawl process.
	 */
	void cancelAction();
}
