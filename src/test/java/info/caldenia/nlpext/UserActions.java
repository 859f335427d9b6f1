package info.caldenia.nlpext;

import info.caldenia.base.Network;
import info.caldenia.nlpext.util.HeadlessMediator;
import info.caldenia.tasks.TaskGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * What a user does with a card: sets its options by their labels, presses apply and reads the
 * messages shown; a headless mediator that keeps the status line.
 */
public final class UserActions {

	private UserActions() {
	}

	/** A mediator without a window that keeps the last status. */
	public static class Mediator extends HeadlessMediator {
		public volatile String status;

		@Override
		public void setStatus(String text) {
			status = text;
			super.setStatus(text);
		}
	}

	/** Closes every message dialog as it opens and keeps its message. */
	public static class Dialogs implements AutoCloseable {
		public final List<String> messages = new CopyOnWriteArrayList<String>();
		private final Timer timer = new Timer(50, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find(w, JOptionPane.class);
					messages.add(pane == null ? ((JDialog) w).getTitle() : String.valueOf(pane.getMessage()));
					w.dispose();
				}
			}
		});

		public Dialogs() {
			timer.start();
		}

		@Override
		public void close() {
			timer.stop();
		}
	}

	/** Sets the option with that label, as a user would type or click it. */
	public static void set(Container card, String label, Object value) {
		Component item = itemOf(card, label);
		if (item instanceof JCheckBox) {
			((JCheckBox) item).setSelected((Boolean) value);
		} else if (item instanceof JSpinner) {
			((JSpinner) item).setValue(value);
		} else if (item instanceof JComboBox) {
			((JComboBox<?>) item).setSelectedItem(value);
		} else {
			JTextField field = item instanceof JTextField ? (JTextField) item : find((Container) item, JTextField.class);
			field.setText(value instanceof File ? ((File) value).getPath() : String.valueOf(value));
		}
	}

	/** Waits for the tasks and for what they left for the Swing thread. */
	public static void await(TaskGroup tasks) throws Exception {
		tasks.waitFor();
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** @return each node's value of the node attribute, by node number */
	public static Map<Integer, Object> nodes(Network network, String attribute) {
		return new TreeMap<Integer, Object>(network.getNodeAttributes().get(attribute));
	}

	/** @return each edge as "source label - target label" by the network's node label */
	public static List<String> edges(Network network) {
		Map<Integer, Object> labels = network.getNodeAttributes().get(network.getNodeLabel());
		List<String> edges = new ArrayList<String>();
		for (int[] e : network.getGraph2D().getEdges()) {
			edges.add(labels.get(e[0]) + " - " + labels.get(e[1]));
		}
		return edges;
	}

	private static Component itemOf(Container card, String label) {
		Component item = search(card, label);
		if (item == null) {
			throw new IllegalArgumentException("no option " + label);
		}
		return item;
	}

	/** @return the component after the label that reads so, null when there is none */
	private static Component search(Container c, String label) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JLabel && label.equals(((JLabel) children[i]).getText())
					&& i + 1 < children.length) {
				return children[i + 1];
			}
			if (children[i] instanceof Container) {
				Component found = search((Container) children[i], label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
