package info.caldenia.gui.tabs.option;

import javax.swing.JComponent;

/**
 * Stand-in for the Caldenia host's option item: a value shown in a component.
 */
public abstract class OptionItem<T> {

	/** @return the component that holds the value */
	public abstract JComponent getComponent();

	/** @return what the card shows for the item; the component unless overridden */
	public JComponent getView() {
		return getComponent();
	}

	public abstract T getValue();

	public abstract void setValue(T value);

	public void setEnabled(boolean enabled) {
		getComponent().setEnabled(enabled);
	}
}
