/*
 * Non-modal progress dialog with two layouts chosen by a style constant: a two-bar view with a
 * file label, per-item and total bars, an estimated remaining time and a cancel button, or a
 * message pane with one bar. Cancelling only raises a flag that callers poll through isCanceled.
 * The total-progress setter also derives the remaining time from a Timer made at construction. The
 * public setters touch two-bar widgets, which stay null in the indeterminate style, so they may
 * only be called on a two-bar dialog.
 */
package info.caldenia.nlpext.gui;

import info.caldenia.nlpext.util.Timer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog implements ActionListener {

	private static final String EST_REMAIN_TIME = "estimated remaining time";

	private static final String FILE_PATTERN = "creating network from file \"%s\"...";

	private static final String CANCEL = "cancel";

	public static final int STYLE_TWO_BARS = 0;

	public static final int STYLE_INDETERMINATE = 1;

	private static final int GAP = 5, PROGRESS_BAR_HEIGHT = 14;

	private boolean isCanceled = false;

	private JLabel fileLabel, timeLabel;

	public JLabel singleProgressLabel, totalProgressLabel;

	public JProgressBar singleProgressBar, totalProgressBar;
	
	private JButton cancelButton;

	private Timer timer;
	
	public JProgressBar indeterminateProgressBar;

	public ProgressDialog(Frame owner, String title) {
		super(owner, false);
		setTitle(title);
	}

	/**
	 * A style other than the two constants builds no content, leaving an empty dialog.
	 */
	public ProgressDialog(Frame owner, String title, int style) {
		this(owner, title);

		switch (style) {
		case STYLE_TWO_BARS:
			initTwo();
			break;
		case STYLE_INDETERMINATE:
			initOne();
			break;
		}

		setLocationRelativeTo(owner);

		timer = new Timer(true);
	}

	/**
	 * Inits dialog with two progress bars.
	 */
	private void initTwo() {
		// Closing the window sets the cancel flag as well as hiding the dialog.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(GAP, GAP, GAP, GAP);

		fileLabel = new JLabel();
		// A single space keeps each label at text height before real text is set.
		singleProgressLabel = new JLabel(" ");
		totalProgressLabel = new JLabel(" ");
		singleProgressBar = createProgressBar();
		totalProgressBar = createProgressBar();
		timeLabel = new JLabel();
		cancelButton = new JButton(CANCEL);
		cancelButton.addActionListener(this);

		// Rows run 0 file label, 1 item label, 2 item bar, 3 total label, 4 total bar, 5 time
		// label, 6 button; the two progress labels get no bottom inset so they sit right above
		// their bars.
		c.anchor = GridBagConstraints.WEST;
		c.insets.bottom = 0;
		c.weightx = 1;
		c.gridy = 1;
		getContentPane().add(singleProgressLabel, c);
		c.gridy = 3;
		getContentPane().add(totalProgressLabel, c);
		c.insets.bottom = GAP;
		c.gridy = 0;
		getContentPane().add(fileLabel, c);
		c.gridy = 5;
		getContentPane().add(timeLabel, c);
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridy = 2;
		getContentPane().add(singleProgressBar, c);
		c.gridy = 4;
		getContentPane().add(totalProgressBar, c);
		c.fill = GridBagConstraints.NONE;
		c.gridy = 6;
		getContentPane().add(cancelButton, c);

		// Initial texts are set before pack so the dialog is sized to hold a filled file label and
		// time line.
		setFilename("example.txt");
		setRemainingTime(-1);
		
		pack();
	}

	/**
	 * Inits dialog with a loading message and a single progress bar.
	 */
	private void initOne() {

		JOptionPane pane = new JOptionPane(
				"loading parser. please wait...",
				JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(GAP, GAP, GAP, GAP);
		c.anchor = GridBagConstraints.CENTER;

		indeterminateProgressBar = new JProgressBar();
		indeterminateProgressBar.setPreferredSize(new Dimension(300,
				PROGRESS_BAR_HEIGHT));
		// The bar is placed inside the option pane, and the pane becomes the whole content.
		pane.add(indeterminateProgressBar);
		
		getContentPane().add(pane);

		pack();
		setResizable(false);
	}

	private JProgressBar createProgressBar() {
		return new JProgressBar();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton)
			cancel();
	}

	/**
	 * Only the flag tells the running work to stop; the label change is just feedback.
	 */
	private void cancel() {
		fileLabel.setText("Breaking up process...");
		isCanceled = true;
	}

	public boolean isCanceled() {
		return isCanceled;
	}

	public void setFilename(String filename) {
		fileLabel.setText(String.format(FILE_PATTERN, filename));
	}

	/**
	 * Negative means unknown and shows "-"; otherwise hours:minutes:seconds, e.g. 3725 gives
	 * 01:02:05.
	 */
	public void setRemainingTime(int seconds) {
		String time = (seconds < 0) ? "-" : String.format("%02d:%02d:%02d",
				seconds / 3600, seconds % 3600 / 60, seconds % 60);
				
		timeLabel.setText(EST_REMAIN_TIME + ": " + time);
	}

	public void setSingleProgressLabelText(String text) {
		singleProgressLabel.setText(text);
	}

	public void setTotalProgressLabelText(String text) {
		totalProgressLabel.setText(text);
	}

	public void setSingleProgress(double progress) {
		setProgress(singleProgressBar, progress);
	}

	public void setTotalProgress(double progress) {

		setProgress(totalProgressBar, progress);

		// Extrapolates from progress so far: an elapsed value of 30000 at progress 0.25 gives
		// 30000 / 250 * 0.75 = 90, shown as 00:01:30; progress of zero or less shows "-" and
		// avoids dividing by zero.
		setRemainingTime(progress <= 0 ? -1 : (int) (timer.getElapsedTime() / (1000 * progress)
				* (1 - progress)));
	}

	private void setProgress(JProgressBar progressBar, double progress) {

		// Clamps to [0, 1] and maps linearly onto the bar's range; with the default 0..100 range,
		// 0.456 becomes 45 and 1.7 becomes 100.
		progress = Math.min(1, progress);
		progress = Math.max(0, progress);

		int min = progressBar.getMinimum();
		int max = progressBar.getMaximum();
		int value = min + (int) ((max - min) * progress);

		progressBar.setValue(value);
	}
}
