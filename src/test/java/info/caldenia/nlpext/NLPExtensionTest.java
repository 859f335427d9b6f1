/*
 * Loads the extension through ServiceLoader, as the host does, and checks its name, its main
 * class, a required version and the card names in the first combo box of its panel, in order. In
 * development mode one more card is expected at the end. The After method resets the static
 * DEVEL_MODE flag, so one test cannot leak into another.
 */
package info.caldenia.nlpext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import info.caldenia.base.Mediator;
import info.caldenia.ext.Extension;
import info.caldenia.ext.ExtensionService;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ServiceLoader;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

public class NLPExtensionTest {

	private static final List<String> CARDS = Arrays.asList("centering resonance analysis",
			"word network analysis", "crawl link structure", "crawl text", "show penn tree");

	@After
	public void leaveDevelopmentMode() {
		// DEVEL_MODE is static, so it must be reset after each test.
		Mediator.DEVEL_MODE = false;
	}

	/** Loads the extension as the host does and reads the names its panel offers. */
	private static List<String> offeredCards() {
		List<String> names = new ArrayList<String>();
		// Names from every registered service are joined, so a second service would make the list
		// fail to match.
		for (ExtensionService service : ServiceLoader.load(ExtensionService.class)) {
			Extension extension = service.makeExtension(new UserActions.Mediator());
			assertEquals("text network creation", extension.getFriendlyName());
			assertEquals(NLPExtension.class.getCanonicalName(), service.getMainClassName());
			assertNotNull(extension.getRequiredCaldeniaVersion());
			JComboBox<?> chooser = chooser(extension.getPanel());
			for (int i = 0; i < chooser.getItemCount(); i++) {
				names.add((String) chooser.getItemAt(i));
			}
		}
		return names;
	}

	/**
	 * Searches depth first and returns the first combo box found, or null when there is none.
	 */
	private static JComboBox<?> chooser(Container panel) {
		for (Component c : panel.getComponents()) {
			JComboBox<?> found = c instanceof JComboBox ? (JComboBox<?>) c
					: c instanceof Container ? chooser((Container) c) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void hostLoadsTheExtensionWithItsCardsInOrder() {
		assertEquals(CARDS, offeredCards());
	}

	@Test
	public void developmentModeAddsTheAttributeCard() {
		Mediator.DEVEL_MODE = true;
		List<String> expected = new ArrayList<String>(CARDS);
		expected.add("create text attributes");
		assertEquals(expected, offeredCards());
	}
}
