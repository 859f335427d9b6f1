package info.caldenia.gui.tabs;

import info.caldenia.base.Mediator;
import info.caldenia.gui.tabs.option.BooleanOptionItem;
import info.caldenia.gui.tabs.option.OptionItem;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the Caldenia host's card: a panel of headings and labelled option items, filled by
 * initializePanel when the card is made; toggleOptionItemsEnabled runs after that and whenever an
 * item that affects others changes.
 */
public abstract class AbstractTabCard extends JPanel {
	protected final Mediator mediator;
	private final String cardName;
	private final JPanel options = new JPanel(new GridBagLayout());
	private final GridBagConstraints constraints = new GridBagConstraints();

	protected AbstractTabCard(String cardName, Mediator mediator) {
		super(new BorderLayout());
		this.cardName = cardName;
		this.mediator = mediator;
		add(options, BorderLayout.NORTH);
		constraints.gridy = 0;
		constraints.insets = new Insets(2, 4, 2, 4);
		constraints.anchor = GridBagConstraints.WEST;
		initializePanel();
		toggleOptionItemsEnabled();
	}

	public String getCardName() {
		return cardName;
	}

	protected abstract void initializePanel();

	/** Enables or disables option items after a change; does nothing unless overridden. */
	protected void toggleOptionItemsEnabled() {
	}

	protected void addHeading(String heading) {
		JLabel label = new JLabel(heading);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		addRow(label, null);
	}

	protected void addOptionItem(OptionItem<?> item, String label) {
		addRow(new JLabel(label), item.getView());
	}

	protected void addDummyOptionItem(OptionItem<?> item) {
		addRow(item.getView(), null);
	}

	/** Adds the button at the bottom of the card that runs apply. */
	protected void addApplyButton(String text, Runnable apply) {
		JButton button = new JButton(text);
		button.addActionListener(e -> apply.run());
		add(button, BorderLayout.SOUTH);
	}

	/** A change of the item runs toggleOptionItemsEnabled. */
	protected void affectsOthers(BooleanOptionItem item) {
		item.getComponent().addActionListener(e -> toggleOptionItemsEnabled());
	}

	private void addRow(JComponent first, JComponent second) {
		constraints.gridx = 0;
		constraints.gridwidth = second == null ? 2 : 1;
		constraints.fill = second == null ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
		options.add(first, constraints);
		if (second != null) {
			constraints.gridx = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1;
			options.add(second, constraints);
			constraints.weightx = 0;
		}
		constraints.gridy++;
	}
}
