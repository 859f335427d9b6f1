package info.caldenia;

import info.caldenia.base.SimpleMediator;
import info.caldenia.ext.Extension;
import info.caldenia.ext.ExtensionService;
import info.caldenia.gui.window.CaldeniaWindow;

import java.util.ServiceLoader;

import javax.swing.SwingUtilities;

import org.apache.log4j.BasicConfigurator;

/**
 * Stand-in for the start of the Caldenia host: loads each extension through ServiceLoader and
 * shows its panel in the window.
 */
public final class Launcher {

	private Launcher() {
	}

	public static void main(String[] args) {
		BasicConfigurator.configure();
		SwingUtilities.invokeLater(() -> {
			SimpleMediator mediator = new SimpleMediator();
			CaldeniaWindow window = new CaldeniaWindow();
			mediator.setWindow(window);
			for (ExtensionService service : ServiceLoader.load(ExtensionService.class)) {
				Extension extension = service.makeExtension(mediator);
				if (extension != null) {
					window.addPanel(extension.getFriendlyName(), extension.getPanel());
				}
			}
			window.setVisible(true);
		});
	}
}
