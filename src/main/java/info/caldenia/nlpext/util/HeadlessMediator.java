/*
 * Configures log4j from an XML resource when the mediator is constructed, or when the static
 * method is called directly.
 */
package info.caldenia.nlpext.util;

import info.caldenia.base.SimpleMediator;

import org.apache.log4j.LogManager;
import org.apache.log4j.xml.DOMConfigurator;

public class HeadlessMediator extends SimpleMediator {
    public HeadlessMediator() {
        configureLogging();
    }

    public static void configureLogging() {
        final DOMConfigurator cfg = new DOMConfigurator();
        // The unqualified name resolves against this class's package, and the result is applied to
        // the default logger repository.
        cfg.doConfigure(HeadlessMediator.class.getResourceAsStream("log4j.xml"), LogManager.getLoggerRepository());
    }
}
