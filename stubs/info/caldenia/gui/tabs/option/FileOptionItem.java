package info.caldenia.gui.tabs.option;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the Caldenia host's file option: a path field and a button that opens a file
 * chooser for files with the given extension.
 */
public abstract class FileOptionItem extends OptionItem<File> {
	private final JTextField field = new JTextField(20);
	private final JButton choose = new JButton("...");
	private final JPanel view = new JPanel(new BorderLayout());

	protected FileOptionItem(String description, String extension, boolean save) {
		view.add(field, BorderLayout.CENTER);
		view.add(choose, BorderLayout.EAST);
		choose.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser(getValue());
			chooser.setFileFilter(new FileFilter() {
				@Override
				public boolean accept(File f) {
					return f.isDirectory() || f.getName().endsWith(extension);
				}

				@Override
				public String getDescription() {
					return description + " (*" + extension + ")";
				}
			});
			int answer = save ? chooser.showSaveDialog(view) : chooser.showOpenDialog(view);
			if (answer == JFileChooser.APPROVE_OPTION) {
				setValue(chooser.getSelectedFile());
			}
		});
	}

	@Override
	public JTextField getComponent() {
		return field;
	}

	@Override
	public JComponent getView() {
		return view;
	}

	/** @return the file, null when the field is empty */
	@Override
	public File getValue() {
		String path = field.getText().trim();
		return path.isEmpty() ? null : new File(path);
	}

	@Override
	public void setValue(File value) {
		field.setText(value == null ? "" : value.getPath());
	}

	@Override
	public void setEnabled(boolean enabled) {
		field.setEnabled(enabled);
		choose.setEnabled(enabled);
	}
}
