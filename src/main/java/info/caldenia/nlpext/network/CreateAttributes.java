package info.caldenia.nlpext.network;

import edu.stanford.nlp.ling.HasWord;

import info.caldenia.base.Mediator;
import info.caldenia.base.Network;
import info.caldenia.ext.NetworkUtil;
import info.caldenia.ext.nlp.TextNetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Builds nothing new: it reprocesses the text stored in an existing network.
 */
public class CreateAttributes extends TextNetwork {
	/** Works on an existing network and processes the text stored in its text attribute. */
	public CreateAttributes(Network originNetw, Mediator mediator) {
		// Layout is off, since the network is not newly created.
		super(false, mediator);
		// Work on the given network instead of a new one.
		this.myNetwork = originNetw;
	}

	@Override
	protected void processSentence(List<? extends HasWord> currentSentence, int sentenceIndex) {
		// nothing to do here
	}

	@Override
	protected void finalizeCreation() {
		// nothing to do here
	}

	@Override
	protected String getDescription() {
		return NetworkUtil.getNetworkAttribute(myNetwork, "NetworkDescription");
	}

	@Override
	protected void createNetworkFromTransportGraph() {
		// nothing to do here
	}
	
	/**
	 * The file argument is ignored. The text is read from the network's text attribute.
	 */
	public void buildNetwork(File textInputFile) throws IOException {
		// no need to (re)read text file, just use given network
		// (ignoring the possibility that the content of the text may have changed without network attribute to reflect that)
		
		String text = TextNetworkUtil.getText(myNetwork);
		// Without a text attribute the user is told, and nothing is built.
		if (text == null) {
			JOptionPane.showMessageDialog(null, "this network has no text attribute.", "error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		this.buildNetwork(text);
	}

	@Override
	public void registerNetwork() {
		// nothing to do here, the network already exists
	}

} // end class
