/*
 * Measures wall-clock milliseconds elapsed since construction.
 */
package info.caldenia.nlpext.util;

public class Timer {

    private final long start = System.currentTimeMillis();

    public Timer(boolean isDebug) {
        // the flag is not used
    }

    public long getElapsedTime() {
        // Can be called repeatedly; each call measures from the same start.
        return System.currentTimeMillis() - start;
    }
}
