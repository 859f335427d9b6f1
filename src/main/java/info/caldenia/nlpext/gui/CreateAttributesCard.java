/*
 * Offers a card that creates the text-network attributes an existing network lacks. createTask
 * wraps the chosen network in a CreateAttributes text network and hands it to a CreationProcess.
 * The panel shows only a read-only explanation, so there are no options to read.
 */
package info.caldenia.nlpext.gui;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.collections.NetworkCollection;
import info.caldenia.gui.tabs.AbstractAlgorithmTaskCard;
import info.caldenia.gui.tabs.option.DummyCaldeniaOptionItem;
import info.caldenia.nlpext.network.CreateAttributes;
import info.caldenia.nlpext.network.CreationProcess;
import info.caldenia.nlpext.network.TextNetwork;
import info.caldenia.tasks.Task;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JTextPane;

/**
 * This can modify old text networks to make them compatible with the newest version.
 *
 */
public class CreateAttributesCard extends AbstractAlgorithmTaskCard {

	/**
	 * Instantiates a new create attributes card.
	 * 
	 * @param mediator the mediator
	 */
	public CreateAttributesCard(final Mediator mediator) {
		super("create text attributes", mediator);
	}

	@Override
	public String getApplyText() {
		return "create attributes";
	}

	@Override
	protected Task createTask(final Network network, final NetworkCollection collection) {
		final TextNetwork textNetw = new CreateAttributes(network, this.mediator);
		// An empty path stands in the place where other cards pass the chosen text file, and quick
		// layout is turned off.
		return new CreationProcess(new File(""), textNetw, false, this.mediator);
	}

	@Override
	public boolean canWorkOnCopy() {
		// Returning false tells the base card that this task must not be given a copy of the
		// network.
		return false;
	}

	@Override
	protected void initializePanel() {
		final JTextPane text = new JTextPane();
		text.setContentType("text/html");
		text.setPreferredSize(new Dimension(200, 100));
		text.setEditable(false);
		text.setText("<html><p>use this algorithm if the TEXT button doesn't work on a text network created by an old version of the text extension."
				+ " it creates the required network attributes that old versions didn't create.</p>"
				+ "<p>for networks created with the current version of the text extension, this operation isn't necessary.</p></html>");
		// The pane is added as a dummy option item, so it only displays the explanation and
		// supplies no value.
		addDummyOptionItem(new DummyCaldeniaOptionItem(text, this.mediator));
	}
}
