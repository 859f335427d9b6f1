/*
 * Tests rule files against a config directory that is emptied before each test. A rule name
 * resolves to a local file in that directory when one exists and otherwise to a built-in copy.
 * Writing through getOutputStream creates the local file, which then shadows the built-in, and
 * delete removes it again. getRules lists built-in and local names together, alphabetically in the
 * expected arrays.
 */
package info.caldenia.nlpext.crawl.rules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import info.caldenia.ext.NetworkUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

/**
 * Rule files, with the config directory under target/ (the build sets user.home there).
 */
public class RuleFileTest {

	@Before
	public void removeConfigDirectory() throws IOException {
		Path dir = NetworkUtil.CALDENIA_CONFIG_DIR.toPath();
		// The assertion stops the test before anything is deleted unless the directory lies under
		// target, so a real home config directory is never wiped.
		assertTrue(dir.toString(), dir.toString().contains("target"));
		if (Files.exists(dir)) {
			try (Stream<Path> files = Files.walk(dir)) {
				// Reverse order puts children before their parent directories, since File.delete
				// fails on a non-empty directory and only returns false.
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	private static String read(RuleFile rule) throws IOException {
		try (InputStream in = rule.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void localRuleShadowsTheBuiltinUntilItIsDeleted() throws IOException {
		// With the directory emptied, only the built-in rule is listed.
		assertArrayEquals(new String[] { "paragraphs.rule" }, RuleFile.getRules());
		RuleFile builtin = new RuleFile("paragraphs.rule");
		assertTrue(builtin.exists());
		assertFalse(builtin.isLocal());
		String builtinText = read(builtin);
		assertTrue(builtinText.contains("h1"));

		try (OutputStream out = builtin.getOutputStream()) {
			out.write("div\n".getBytes(StandardCharsets.UTF_8));
		}
		RuleFile own = new RuleFile("own.rule");
		// Closing the stream at once leaves an empty local rule, which is enough for it to be
		// listed.
		own.getOutputStream().close();
		assertArrayEquals(new String[] { "own.rule", "paragraphs.rule" }, RuleFile.getRules());
		assertTrue(builtin.isLocal());
		assertEquals("div\n", read(builtin));

		// After the local copy is gone, reading falls back to the built-in text, unchanged by the
		// earlier write.
		builtin.delete();
		assertFalse(builtin.isLocal());
		assertEquals(builtinText, read(builtin));
	}

	@Test
	public void unknownRuleDoesNotExist() {
		RuleFile rule = new RuleFile("none.rule");
		assertFalse(rule.exists());
		// The name matches neither a local nor a built-in rule, so opening it fails.
		assertThrows(FileNotFoundException.class, rule::getInputStream);
	}
}
