/*
 * Checks that a HeadlessMediator has no window and sets up INFO logging to the console.
 */
package info.caldenia.nlpext.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

public class HeadlessMediatorTest {

	@Test
	public void configuresLoggingToTheConsoleAndHasNoWindow() {
		// Appenders are cleared first, so the check sees the one the constructor adds rather than
		// one left by earlier setup.
		Logger.getRootLogger().removeAllAppenders();
		HeadlessMediator mediator = new HeadlessMediator();
		assertNull(mediator.getWindow());
		assertTrue(Logger.getRootLogger().getAppender("console") instanceof ConsoleAppender);
		assertEquals(Level.INFO, Logger.getRootLogger().getLevel());
	}
}
