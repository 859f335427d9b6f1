package info.caldenia.gui.tabs.option;

/**
 * Stand-in for the Caldenia host's option of a file to write.
 */
public class OutputFileOptionItem extends FileOptionItem {

	public OutputFileOptionItem(String description, String extension) {
		super(description, extension, true);
	}
}
