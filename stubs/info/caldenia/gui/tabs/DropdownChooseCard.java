package info.caldenia.gui.tabs;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the Caldenia host's choice of cards: a drop-down of the cards' names above the
 * chosen card.
 */
public class DropdownChooseCard extends AbstractTabCard {
	private final String chooserLabel;
	private final List<AbstractTabCard> cards = new ArrayList<AbstractTabCard>();

	public DropdownChooseCard(String chooserLabel, String cardName) {
		super(cardName, null);
		this.chooserLabel = chooserLabel;
	}

	@Override
	protected void initializePanel() {
	}

	protected void addCards(AbstractTabCard[] newCards) {
		for (AbstractTabCard card : newCards) {
			cards.add(card);
		}
	}

	/** Shows the drop-down and the cards added so far. */
	protected void initCardHierarchy() {
		CardLayout layout = new CardLayout();
		JPanel shown = new JPanel(layout);
		JComboBox<String> chooser = new JComboBox<String>();
		for (AbstractTabCard card : cards) {
			shown.add(card, card.getCardName());
			chooser.addItem(card.getCardName());
		}
		chooser.addActionListener(e -> layout.show(shown, (String) chooser.getSelectedItem()));
		JPanel top = new JPanel(new BorderLayout(4, 0));
		top.add(new JLabel(chooserLabel), BorderLayout.WEST);
		top.add(chooser, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		add(shown, BorderLayout.CENTER);
	}
}
