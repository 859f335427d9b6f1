package info.caldenia.gui.tabs.option;

import javax.swing.JTextField;

/**
 * Stand-in for the Caldenia host's text option.
 */
public class TextOptionItem extends OptionItem<String> {
	private final JTextField field = new JTextField(20);

	public TextOptionItem() {
	}

	@Override
	public JTextField getComponent() {
		return field;
	}

	@Override
	public String getValue() {
		return field.getText();
	}

	@Override
	public void setValue(String value) {
		field.setText(value);
	}
}
