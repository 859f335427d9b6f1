package info.caldenia.gui.window;

import info.caldenia.base.Network;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Stand-in for the Caldenia host's main window: the extensions' panels, the current network as
 * text and the status line. It draws no networks, so it has no modes and no view to fit.
 */
public class CaldeniaWindow extends JFrame {
	private final JTabbedPane panels = new JTabbedPane();
	private final JTextArea networkText = new JTextArea(30, 60);
	private final JLabel status = new JLabel(" ");

	public CaldeniaWindow() {
		super("Caldenia (stand-in)");
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		networkText.setEditable(false);
		networkText.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(panels),
				new JScrollPane(networkText));
		split.setResizeWeight(0.5);
		add(split, BorderLayout.CENTER);
		setSize(1300, 800);
		add(status, BorderLayout.SOUTH);
	}

	public void addPanel(String title, Component panel) {
		panels.addTab(title, panel);
	}

	public void showNetwork(Network network) {
		networkText.setText(network == null ? "" : network.toString());
		networkText.setCaretPosition(0);
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	public void doModeSelect() {
	}

	public void doFitContent(Network network) {
	}
}
