/*
 * Runs text-network creation as a background task. prepare shows a two-bar progress dialog when
 * the mediator has a window, doWorkInBackground builds the network from the text file, and doDone
 * reports a failure or the network's message and registers the network once it is ready. The
 * constructor makes this task the network's progress listener, so progress and cancel requests go
 * through the dialog during building. The dialog is disposed when the task ends, and save works
 * only after a successful build.
 */
package info.caldenia.nlpext.network;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.collections.NetworkCollection;
import info.caldenia.gui.tasks.AbstractAlgorithmTask;
import info.caldenia.nlpext.gui.ProgressDialog;
import info.caldenia.nlpext.gui.ProgressListener;
import info.caldenia.tasks.Task;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class CreationProcess extends AbstractAlgorithmTask implements ProgressListener {
	private static final Logger logger = Logger.getLogger(CreationProcess.class);
	private final boolean logging = false;
	
    private final File textFile;
    private final TextNetwork textNetw;
    private final Mediator mediator;

    private ProgressDialog progressDialog;


    public CreationProcess(File textFile, TextNetwork textNetw, boolean doLayout, Mediator mediator) {
    	super(mediator, "npl.createtextnetwork");
    		
    	this.textFile = textFile;
        this.textNetw = textNetw;
        this.mediator = mediator;
        
        // From here on, progress callbacks from textNetw during buildNetwork reach setProgress and
        // isCanceled of this task.
        textNetw.setProgressListener(this);
    }

	public boolean prepare(Task.TaskState taskState) {
		logger.debug("start network creation");
		
        final Frame parentWindow = mediator.getWindow();
        
        // With no window, progressDialog stays null, so setProgress does nothing and isCanceled
        // always returns false.
        if (mediator.getWindow() != null) {
            progressDialog = new ProgressDialog(parentWindow, "Creating Network...", ProgressDialog.STYLE_TWO_BARS);
            progressDialog.setDefaultCloseOperation(ProgressDialog.DISPOSE_ON_CLOSE);
            progressDialog.setFilename(textFile.getName());
            progressDialog.setTotalProgressLabelText("Processing...");
            progressDialog.setVisible(true);
        }
        
        return true;
	}

	public void doWorkInBackground(Task.TaskState taskState) {
		logger.debug("building network");
		
		try {
			textNetw.buildNetwork(textFile);
		} catch (IOException e) {
			// The IOException is wrapped because this method declares no checked exceptions.
			throw new UncheckedIOException(e);
		}
	}
	
	protected boolean doDone(Task.CompletionStatus completionStatus, Task.TaskState taskState) {
		try {
			// A failure returns false before any message dialog or registration; the finally block
			// still disposes the dialog.
			if (completionStatus.getUnderlyingReason() != null) {
				logger.error("Something went wrong during network creation...", completionStatus.getUnderlyingReason());
				return false;
			}
			
			if (textNetw.message != null) {
				JOptionPane.showMessageDialog(mediator.getWindow(), textNetw.message, "Notification", JOptionPane.INFORMATION_MESSAGE);
			}
			
			// The network is registered only if the build finished, so it is not registered when
			// building stopped early.
			if (textNetw.isReadyBuild()) {
				textNetw.registerNetwork();
			}
			
			logger.debug("network creation finished");
			return true;
			
		} finally {
			if (progressDialog != null) progressDialog.dispose();
		}
	}
	
    public boolean isCanceled() {
        return progressDialog != null && progressDialog.isCanceled();
    }

    public void setProgress(int numProcessed, int numTotal) {
    	
    	if (progressDialog != null) {
    		
        	// numProcessed counts finished sentences, so the label names the one being parsed:
        	// numProcessed 2 with numTotal 10 shows "parsing sentence 3 of 10..." and progress
        	// 0.2.
        	String singleTitle = String.format("parsing sentence %d of %d...", numProcessed + 1, numTotal);
			progressDialog.setSingleProgressLabelText(singleTitle);
			
        	double singleProgress = ((double) numProcessed) / numTotal;
			progressDialog.setSingleProgress(singleProgress);
			
        }
    }

	public void save(File outputFile) {
        // save may only follow a completed buildNetwork.
        if (!textNetw.isReadyBuild()) throw new IllegalStateException("Please call buildNetwork() before saving the graph!");

		mediator.getIOManager().write(outputFile, mediator.getBundle(textNetw.getNetwork()));
	}

	public List<NetworkCollection> getDependentNetworkCollections() { return null; }
	public List<Network> getDependentNetworks() { return null; }
} //class
