package info.caldenia.gui.tabs.option;

/**
 * Stand-in for the Caldenia host's option of a file to read.
 */
public class InputFileOptionItem extends FileOptionItem {

	public InputFileOptionItem(String description, String extension) {
		super(description, extension, false);
	}
}
