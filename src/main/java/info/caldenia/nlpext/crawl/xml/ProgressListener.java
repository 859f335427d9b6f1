package info.caldenia.nlpext.crawl.xml;

/**
 * The listener interface for receiving progress events.
 * The class that is interested in processing a progress
 * event implements this interface, and the object created
 * with that class is registered with a producer using the
 * producer's setProgressListener method. When
 * the progress event occurs, that object's appropriate
 * method is invoked.
 *
 */
public interface ProgressListener {
	
	/**
	 * Progress advanced.
	 * 
	 * @param elements total number of crawled elements so far
	 * @param accepted number of elements that passed the filters
	 * @param progressFactor the progress factor
	 */
	void progressAdvanced(final int elements, final int accepted, final double progressFactor);
	
	/**
	 * Finished.
	 * 
	 * @param status the status message of the finished crawl
	 * @param nestedException the nested exception if the crawl did not finish successfully.
	 */
	void finished(final String status, final Exception nestedException);
}
