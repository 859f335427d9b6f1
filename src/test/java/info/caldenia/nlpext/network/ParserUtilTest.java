/*
 * Checks the text helpers of ParserUtil: the command line's synonym replacement, stemming and the
 * stop word list.
 */
package info.caldenia.nlpext.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ParserUtilTest {

	@Test
	public void synonymsCommandPrintsTheTextWithItsSynonymsReplaced() {
		// System.out is swapped for a buffer to capture what main prints. The finally restores it
		// even when main throws, so later tests don't write into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			ParserUtil.main(new String[] { "From New York City to the United States of America by e-mail." });
		} finally {
			System.setOut(out);
		}
		// Multiword names collapse to an underscore-joined form, "New York City" to "New_York",
		// and "e-mail" loses its hyphen.
		assertEquals("From New_York to the United_States by email.", printed.toString().trim());
	}

	@Test
	public void stemKeepsUnderscoreWordsAndStopWordsComeFromTheList() {
		assertEquals("dog", ParserUtil.stem("dogs"));
		// The underscore word is lowercased but kept whole.
		assertEquals("new_york", ParserUtil.stem("New_York"));
		assertTrue(ParserUtil.isStopword("the"));
		assertFalse(ParserUtil.isStopword("dog"));
	}
}
