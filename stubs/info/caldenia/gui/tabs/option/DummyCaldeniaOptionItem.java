package info.caldenia.gui.tabs.option;

import info.caldenia.base.Mediator;

import javax.swing.JComponent;

/**
 * Stand-in for the Caldenia host's item that only shows a component; its value is the component.
 */
public class DummyCaldeniaOptionItem extends OptionItem<JComponent> {
	private final JComponent component;

	public DummyCaldeniaOptionItem(JComponent component, Mediator mediator) {
		this.component = component;
	}

	@Override
	public JComponent getComponent() {
		return component;
	}

	@Override
	public JComponent getValue() {
		return component;
	}

	/** The shown component is fixed. */
	@Override
	public void setValue(JComponent value) {
	}
}
