package info.caldenia.gui.tabs.option;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Stand-in for the Caldenia host's number option: a spinner from min to max.
 */
public class IntegerOptionItem extends OptionItem<Integer> {
	private final SpinnerNumberModel model;
	private final JSpinner spinner;

	public IntegerOptionItem(int value, int min, int max) {
		this(value, min, max, 1);
	}

	public IntegerOptionItem(int value, int min, int max, int step) {
		model = new SpinnerNumberModel(value, min, max, step);
		spinner = new JSpinner(model);
	}

	@Override
	public JSpinner getComponent() {
		return spinner;
	}

	@Override
	public Integer getValue() {
		return model.getNumber().intValue();
	}

	@Override
	public void setValue(Integer value) {
		model.setValue(value);
	}
}
