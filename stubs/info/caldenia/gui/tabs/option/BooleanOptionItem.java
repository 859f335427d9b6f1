package info.caldenia.gui.tabs.option;

import javax.swing.JCheckBox;

/**
 * Stand-in for the Caldenia host's check box option; false at first.
 */
public class BooleanOptionItem extends OptionItem<Boolean> {
	private final JCheckBox box = new JCheckBox();

	public BooleanOptionItem() {
	}

	@Override
	public JCheckBox getComponent() {
		return box;
	}

	@Override
	public Boolean getValue() {
		return box.isSelected();
	}

	@Override
	public void setValue(Boolean value) {
		box.setSelected(value);
	}
}
