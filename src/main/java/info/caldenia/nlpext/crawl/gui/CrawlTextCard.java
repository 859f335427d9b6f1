/*
 * Swing tab card that crawls pages for their text and writes it to a chosen file. Its settings fix
 * the depth at 0 and turn off links, and the XML flag is offered only in development mode. The
 * listener is a TextWriter over a PrintStream on the output file. Errors always halt the crawl.
 */
package info.caldenia.nlpext.crawl.gui;

import info.caldenia.base.Mediator;
import info.caldenia.gui.tabs.option.BooleanOptionItem;
import info.caldenia.gui.tabs.option.FileOptionItem;
import info.caldenia.gui.tabs.option.OutputFileOptionItem;
import info.caldenia.nlpext.crawl.Settings;
import info.caldenia.nlpext.crawl.out.CrawlListener;
import info.caldenia.nlpext.crawl.out.TextWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class CrawlTextCard extends AbstractCrawlCard {

    private static final Logger logger = Logger.getLogger(CrawlTextCard.class);

    private static final String CARD_NAME = "crawl text";
    private FileOptionItem out;
    private BooleanOptionItem getXml;

    public CrawlTextCard(Mediator mediator) {
        super(CARD_NAME, mediator);
    }

    protected boolean wantsIntro() {
        return false;
    }

    protected void fillAdditionalImportantOptions() {
        out = new OutputFileOptionItem("output file", ".txt");
        addOptionItem(out, "output file");
    }

    protected void fillAdditionalObscureOptions() {
        getXml = new BooleanOptionItem();
        // Outside development mode this item is never added to the card, so the false default is
        // the value createSettings always reads.
        getXml.setValue(false);
        if (Mediator.DEVEL_MODE) {
            addOptionItem(getXml, "save as XML");
        }
    }

    protected Settings createSettings(String url) {
        Settings s = super.createSettings(url);
        // These fixed values replace whatever the base settings hold for depth and links; unlike
        // the link card, they are not user options.
        s.maxDepth = 0;
        s.doLinks = false;
        s.xmlText = getXml.getValue();
        return s;
    }

    public CrawlListener getCrawlListener(Settings s) {
        File outputFile = out.getValue();
        // With no file chosen, the card shows an error dialog, moves focus to the file field and
        // returns null rather than a listener.
        if (outputFile == null) {
            JOptionPane.showMessageDialog(null,
                    "please specify an output file", "no output file",
                    JOptionPane.ERROR_MESSAGE);
            out.getComponent().requestFocusInWindow();
            return null;
        }
        try {
            // PrintStream(File) creates or truncates the file and throws FileNotFoundException
            // when it cannot be opened; the stream is handed to the TextWriter.
            return new TextWriter(new PrintStream(outputFile));
        } catch (FileNotFoundException e) {
            logger.error("cannot create output file " + outputFile, e);
            JOptionPane.showMessageDialog(null,
                    "the output file could not be created",
                    "cannot create output file", JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    protected boolean getHaltOnError() {
        // Unlike the link card, there is no option to ignore errors here.
        return true;
    }
}
